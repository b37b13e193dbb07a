package unnamed;

/** Where a ServiceBundle keeps its data. */
public interface Storage {
}
