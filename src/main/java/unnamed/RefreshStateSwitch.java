/*
 * The static block fills the table by ordinal; every RefreshState other than DONE and FAILED keeps
 * 0, matching neither value, so a switch over the table finds no case for it.
 */
package unnamed;

/** The compiler's table for a switch on RefreshState: 1 for a refresh that is done, 2 for one that failed. */
public final class RefreshStateSwitch {
    public static final int[] $SwitchMap$unnamed$RefreshState = new int[RefreshState.values().length];

    static {
        $SwitchMap$unnamed$RefreshState[RefreshState.DONE.ordinal()] = 1;
        $SwitchMap$unnamed$RefreshState[RefreshState.FAILED.ordinal()] = 2;
    }

    private RefreshStateSwitch() {
    }
}
