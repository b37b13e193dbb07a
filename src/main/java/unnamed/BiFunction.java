package unnamed;

import kotlin.jvm.functions.Function2;

/** A two-argument block: a composable lambda (composer, changed) or an effect (scope, continuation). */
public interface BiFunction extends Function2 {
}
