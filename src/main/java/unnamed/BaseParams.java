/*
 * Immutable pair of two strings compared by value: equals needs both fields to match, and hashCode
 * is 31 times the base hash plus the params hash.
 */
package unnamed;

public final class BaseParams {
    public final String base;
    public final String params;

    public BaseParams(String base, String params) {
        this.base = base;
        this.params = params;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BaseParams that)) {
            return false;
        }
        // A null base or params throws NullPointerException here and in hashCode.
        return base.equals(that.base) && params.equals(that.params);
    }

    @Override
    public final int hashCode() {
        int baseHash = base.hashCode() * 31;
        return params.hashCode() + baseHash;
    }

    @Override
    public final String toString() {
        return "Base(base=" + base + ", params=" + params + ")";
    }
}
