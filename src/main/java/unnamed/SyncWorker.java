/*
 * Holds the API client and the coroutine scope passed in when it is built, as public final fields
 * set once.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

// Syncs with the app backend on the container's scope.
public final class SyncWorker {
    public final ApiClient api;
    public final CoroutineScope scope;

    public SyncWorker(ApiClient api, CoroutineScope scope) {
        this.api = api;
        this.scope = scope;
    }
}
