package unnamed;

/** An action without arguments, as the groups editor and the sheets hold their clicks (a vi1). */
public interface Function0 extends vi1 {
}
