package unnamed;

public final class ServiceReleaser implements EventListener {
    public final ServiceSet services;

    public ServiceReleaser(ServiceSet services) {
        this.services = services;
    }

    /**
     * Releases all four services in a fixed order on any event; source and payload are not read.
     * If one release throws, the later ones are skipped.
     */
    @Override
    public final void onEvent(EventSource source, EventPayload payload) {
        ServiceSet set = this.services;
        ((ServiceOne) set.first).release();
        ((ServiceTwo) set.second).release();
        ((ServiceThree) set.third).release();
        ((ServiceFour) set.fourth).release();
    }
}
