/*
 * Marks a reflective method reference as a FunctionWrapper; invoking it calls the receiver's
 * public method without arguments by name, as FunctionReference does.
 */
package unnamed;

/** A bound reference to a method without arguments (retrySource, openSettings, pickGroup), called by its name. */
public class FunctionRef extends FunctionReference implements FunctionWrapper {
    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
