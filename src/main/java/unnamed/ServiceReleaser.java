/*
 * Observer that calls release() on the four Releaser objects held by a ServiceSet, in order from
 * first to fourth, on every lifecycle event it receives, without checking which event it is.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ServiceReleaser implements LifecycleEventObserver {
    public final ServiceSet services;

    public ServiceReleaser(ServiceSet services) {
        this.services = services;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event payload) {
        ServiceSet set = this.services;
        ((Releaser) set.first).release();
        ((Releaser) set.second).release();
        ((Releaser) set.third).release();
        ((Releaser) set.fourth).release();
    }
}
