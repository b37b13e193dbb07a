/*
 * A singleton holder that exposes ComposeNodeFactory.INSTANCE as the default NodeFactory. Its
 * private constructor makes INSTANCE the only object of the class.
 */
package unnamed;

/** The node factory's companion, which the compiled layouts touch before creating a node. */
public final class NodeFactories {
    public static final NodeFactories INSTANCE = new NodeFactories();

    /** Compose UI's layout node constructor. */
    public static final NodeFactory defaultFactory = ComposeNodeFactory.INSTANCE;

    private NodeFactories() {
    }
}
