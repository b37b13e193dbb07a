/*
 * Carries the same by-name reflective call as FunctionReference, typed as a ReferenceFunction for
 * callers that take one.
 */
package unnamed;

/** A bound reference to a method without arguments (toggleFavourite), called by its name. */
public final class FunctionReferenceAdapter extends FunctionReference implements ReferenceFunction {
    public FunctionReferenceAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
