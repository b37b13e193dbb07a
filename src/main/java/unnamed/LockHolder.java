/*
 * Carries only kind; an instance's identity serves as the lock.
 */
package unnamed;

/** An object to synchronize on (AppUtils.viewModelLock). */
public final class LockHolder {
    public final byte kind;

    public LockHolder(byte kind) {
        this.kind = kind;
    }
}
