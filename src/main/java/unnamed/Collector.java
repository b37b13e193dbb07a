package unnamed;

import kotlin.coroutines.Continuation;

// Observer's collector over the container.
public final class Collector {
    public final AppComponents container;
    public final Continuation completion;

    public Collector(AppComponents container, Continuation completion) {
        this.container = container;
        this.completion = completion;
    }
}
