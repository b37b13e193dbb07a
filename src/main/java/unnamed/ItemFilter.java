package unnamed;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface ItemFilter {
    // Checks if the given item meets the criteria defined by this filter
    boolean apply(Object item);
}
