package unnamed;

import kotlin.jvm.functions.Function2;

/** Composable content of a composer and its changed flags, under the transport row's name. */
public interface BiCallable extends Function2 {
}
