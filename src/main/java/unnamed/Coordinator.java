/*
 * Holds two modules, a binder, the coroutine scope and the install coordinator so that they can be
 * passed as one; it only stores them and starts nothing.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

// Coordinates two modules and a binder of the container on its scope, with the install coordinator.
public final class Coordinator {
    public final Module firstModule;
    public final Module secondModule;
    public final Binder binder;
    public final CoroutineScope scope;
    public final InstallCoordinator installCoordinator;

    public Coordinator(Module firstModule, Module secondModule, Binder binder, CoroutineScope scope, InstallCoordinator installCoordinator) {
        this.firstModule = firstModule;
        this.secondModule = secondModule;
        this.binder = binder;
        this.scope = scope;
        this.installCoordinator = installCoordinator;
    }
}
