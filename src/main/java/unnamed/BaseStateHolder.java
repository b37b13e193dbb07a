/*
 * Base for holders that keep the StateHolderSource they take their state from.
 */
package unnamed;

/**
 * A holder of the state that its source gives.
 */
public abstract class BaseStateHolder {
    public final StateHolderSource source;

    public BaseStateHolder(StateHolderSource source) {
        this.source = source;
    }
}
