package unnamed;

/** The node factory's companion, which the compiled layouts touch before creating a node. */
public final class NodeFactories {
    public static final NodeFactories INSTANCE = new NodeFactories();

    private NodeFactories() {
    }
}
