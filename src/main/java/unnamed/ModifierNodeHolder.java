package unnamed;

/** A modifier node as the view lookups take it. */
public interface ModifierNodeHolder {
}
