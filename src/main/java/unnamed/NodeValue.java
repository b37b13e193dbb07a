package unnamed;

/** A value held in a group's first slot. */
public class NodeValue {
}
