package unnamed;

public final class ErrorForwardingCallback extends Task {
    public s10 completer;
    public xi1 resource;

    @Override
    public final void run() {
        this.resource = null;
        this.completer = null;
    }

    @Override
    public final void throwUnchecked(Throwable error) {
        s10 completer = this.completer;
        if (completer != null) {
            completer.i(tq2.j(error));
        }
    }
}
