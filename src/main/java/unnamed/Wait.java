/*
 * Immutable delay in milliseconds; equals and hashCode use only delayMs, so two Waits with the
 * same delay compare equal, and toString prints the delay as Wait(ms=…).
 */
package unnamed;

public final class Wait {
    public final long delayMs;

    public Wait(long delayMs) {
        this.delayMs = delayMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Wait)) {
            return false;
        }
        Wait other = (Wait) obj;
        return this.delayMs == other.delayMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.delayMs);
    }

    @Override
    public final String toString() {
        return "Wait(ms=" + this.delayMs + ")";
    }
}
