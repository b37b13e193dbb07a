/*
 * Exposes the single Unit value as a, so that Java code can return it.
 */
package unnamed;

import kotlin.Unit;

/** Kotlin's Unit under its short name: a is Unit.INSTANCE, what blocks without a result return. */
public final class kb5 {
    public static final Unit a = Unit.INSTANCE;

    private kb5() {
    }
}
