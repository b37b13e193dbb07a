package unnamed;

import kotlin.jvm.functions.Function2;

/** A two-argument block (Kotlin's Function2), as composable content takes a composer and its changed flags. */
public interface BinaryFunction extends Function2 {
}
