/*
 * Wraps a KeySource so that two wrappers are equal and hash alike exactly when their keys are
 * equal by Objects.equals, with two null keys counting as equal.
 */
package unnamed;

import java.util.Objects;

public final class KeyWrapper implements Keyed {
    public final KeySource key;

    public KeyWrapper(KeySource key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        KeyWrapper that = (KeyWrapper) other;
        return Objects.equals(key, that.key);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(key);
    }
}
