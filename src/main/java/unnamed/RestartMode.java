/*
 * Enum with two constants, Restart then Reverse, in that ordinal order.
 */
package unnamed;

public enum RestartMode {
    Restart,
    Reverse;

    private RestartMode() {}
}
