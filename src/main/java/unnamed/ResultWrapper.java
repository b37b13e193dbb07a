package unnamed;

/** The scheduler a ServiceBundle runs its work on. */
public interface ResultWrapper {
}
