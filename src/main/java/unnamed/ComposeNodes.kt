/*
 * Gives the Java layout code Compose's node Updater calls, a supervisor job and mutableStateOf as
 * static Kotlin functions.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

// Compose's node Updater, for the screens' Java layout code (the setters are in ComposeKeys).
object RuntimeFunctions {
    /**
     * Updater.set runs key on the node only when the node is being inserted or value differs from
     * the last value remembered there.
     */
    @JvmStatic
    fun <T, V> set(key: T.(V) -> Unit, composer: Composer, value: V) {
        Updater<T>(composer).set(value, key)
    }

    // The job of a scope whose children fail alone.
    @JvmStatic
    fun newSupervisorJob(): CoroutineContext = SupervisorJob()

    /**
     * The cast only changes the static type, since both are one-argument functions at run time.
     * reconcile runs the block on every recomposition, not only when something changes.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun applyKeyHash(composer: Composer) {
        Updater<Any?>(composer).reconcile(ComposeKeys.APPLY_ON_DEACTIVATED as Any?.() -> Unit)
    }

    // Compose's mutableStateOf with the structural-equality policy, for the screens' Java code.
    @JvmStatic
    fun mutableStateOf(value: Any?): MutableState<Any?> = androidx.compose.runtime.mutableStateOf(value)
}
