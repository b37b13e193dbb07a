/*
 * Adds nothing to FunctionReference: every argument, kind included, is passed unchanged to its
 * constructor.
 */
package unnamed;

/** A bound reference to a method of the screen's layout state without arguments (kind 0: collapse). */
public final class LayoutStateReference extends FunctionReference {
    public LayoutStateReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
