/*
 * Throws Kotlin's check failures for its callers. As a two-argument function it places a
 * zero-width item at the start of a line, and invoke never reads kind.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin's failed checks, and (kind 4) the start alignment of a spaced arrangement: the offset of
 * a line of the given size.
 */
public final class CheckHelpers implements Function2<Object, Object, Object> {
    public final byte kind;

    public CheckHelpers(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object size, Object direction) {
        // Start alignment of size 0 within a span of the given size: offset 0 left to right, and
        // the full span right to left, for example 120 for a span of 120.
        return Alignment.Companion.getStart().align(0, ((Number) size).intValue(), (LayoutDirection) direction);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void noWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
