/*
 * Adds nothing to FunctionReference: every constructor argument, the kind byte included, goes
 * straight to the superclass constructor.
 */
package unnamed;

/** A bound reference to a method of the player's actions without arguments (kind 29: cancelGate). */
public final class NoArgReference extends FunctionReference {
    public NoArgReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
