package unnamed;

/** An effect's block (scope, continuation), as the browse screens hand them to Effects. */
public interface BiCallback extends BiFunction {
}
