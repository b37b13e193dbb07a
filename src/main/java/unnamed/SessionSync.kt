/*
 * current starts as Session(null). Session is a data class, so setting an equal session emits
 * nothing new.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the signed-in account session that the account and schedule clients share; it starts
 * with no account.
 */
class SessionSync(val scope: CoroutineScope) {
    val current = MutableStateFlow(Session(null))
}
