package unnamed;

/** The row scope that the shared components hand their content (vb4 is the one instance). */
public interface RowScope extends ub4 {
}
