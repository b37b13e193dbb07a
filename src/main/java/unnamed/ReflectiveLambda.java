/*
 * The class adds no behaviour of its own: its constructor forwards arity, bound receiver, owner,
 * name, signature, flags and kind unchanged to FunctionReference.
 */
package unnamed;

/**
 * The browse screens' bound references to a method without arguments (Kotlin's function
 * references), selected by kind; kind 2, the only one built, is the home dashboard's settings
 * opener (SettingsActions.openSettings).
 */
public final class ReflectiveLambda extends FunctionReference {
    public ReflectiveLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
