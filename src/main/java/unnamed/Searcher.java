package unnamed;

/**
 * Adds execute and a Boolean matches check to cw3.
 */
public interface Searcher extends cw3 {
    Object execute(e75 chainProvider, lj1 statementHandler, gx4 mutation);

    Boolean matches(uj0 continuation);
}
