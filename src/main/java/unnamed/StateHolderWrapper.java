/*
 * Final BaseStateHolder subclass that only passes its source to the superclass.
 */
package unnamed;

public final class StateHolderWrapper extends BaseStateHolder {
    public StateHolderWrapper(final StateHolderSource source) {
        super(source);
    }
}
