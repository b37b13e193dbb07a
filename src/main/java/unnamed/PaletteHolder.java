package unnamed;

/** What LoadContinuation keeps as its palette; the code calls none of its members. */
public interface PaletteHolder {
}
