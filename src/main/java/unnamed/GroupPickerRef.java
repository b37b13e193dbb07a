/*
 * Same by-name reflective call as FunctionReference, typed as a FunctionWrapper so that controls
 * which take one can hold it.
 */
package unnamed;

/** A bound reference to a method without arguments (retrySource, openSettings, pickGroup), called by its name. */
public final class GroupPickerRef extends FunctionReference implements FunctionWrapper {
    public GroupPickerRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
