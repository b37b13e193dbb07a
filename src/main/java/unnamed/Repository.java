/*
 * As in Kotlin's continuation-passing form, fetch returns either its result or
 * COROUTINE_SUSPENDED.
 */
package unnamed;

/** The owner of the suspend function whose state machine is RepositoryContinuation: fetch is re-entered with it. */
public interface Repository {
    Object fetch(Object argument, int index, long time, RepositoryContinuation continuation);
}
