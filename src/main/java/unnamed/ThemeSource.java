package unnamed;

/** What LoadContinuation keeps as its theme; the code calls none of its members. */
public interface ThemeSource {
}
