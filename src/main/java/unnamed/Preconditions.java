/*
 * Static forwarders with no state. The result checks hand off to Kotlin's Result helpers, and
 * providerRow and viewModel pass their arguments on to ProviderRows and KeyedViewModels.
 */
package unnamed;

import kotlin.ResultKt;

/** Checks the code's coroutines make on a resumed result. */
public final class Preconditions {

    private Preconditions() {
    }

    /** The provider panel's row (ChannelListContent kind 0). */
    public static void providerRow(ProviderEntry entry, boolean selected, String summary, boolean failed, Callback onClick, Callback rowAction, Callback handler, androidx.compose.runtime.Composer composer, int changed) {
        ProviderRows.providerRow(entry, selected, summary, failed, onClick, rowAction, handler, composer);
    }

    /** Throws the exception that a failed result holds; a value passes. */
    public static void throwOnFailure(Object result) {
        // Only Kotlin's failure wrapper throws; any other object, null included, counts as a value
        // and returns normally.
        ResultKt.throwOnFailure(result);
    }

    /** A failed result as a resumed coroutine receives it, for throwOnFailure to throw. */
    public static Object failure(Throwable exception) {
        // Wraps the exception without throwing it.
        return ResultKt.createFailure(exception);
    }

    /** The screen's view model under key, made by factory the first time (lifecycle-compose's viewModel()). */
    public static Object viewModel(String key, Callback factory, androidx.compose.runtime.Composer composer) {
        return KeyedViewModels.get(key, factory, composer);
    }
}
