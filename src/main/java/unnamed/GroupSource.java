package unnamed;

/**
 * A group of a composition's slot table, as RowRange views one.
 */
public interface GroupSource {
}
