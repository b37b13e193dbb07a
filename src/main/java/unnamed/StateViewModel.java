/*
 * Mirrors state values into a MutableValueHolder that starts at EmptyState: the constructor
 * attaches a subscription whose OnStateChange holds this instance, onState writes each value to
 * the holder and getValue reads it back.
 */
package unnamed;

public final class StateViewModel extends ViewModelBase implements StateSource, StateListener {
    public final MutableValueHolder stateFlow;
    public ViewState viewState;

    public StateViewModel(final ViewState viewState) {
        this.viewState = viewState;
        final EmptyState empty = EmptyState.INSTANCE;
        this.stateFlow = new MutableValueHolder(null, empty);
        this.attach(new Subscription(null, null, new OnStateChange(this, (byte)3)));
    }

    @Override
    public final Object getValue() {
        return this.stateFlow.getValue();
    }

    @Override
    public final void onState(final StateValue stateValue) {
        this.stateFlow.setValue(stateValue);
    }
}
