/*
 * Runs one of many unrelated suspend bodies through a single function object: the kind byte fixed
 * at construction picks the branch that invoke runs, and receiver and argument carry the objects
 * that branch casts to its expected types. Branches 7, 9, 10 and 14 also cast the value passed to
 * invoke, as a scope, a producer scope or a searcher. Each kind must therefore be paired with
 * matching receiver, argument and invocation value, or the branch fails with a cast exception.
 * Most branches return Unit, while kind 14 returns the searcher's result or an empty set.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.database.SQLException
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import androidx.room.Transactor.SQLiteTransactionType
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds the three construction values unchanged, and each invoke call reads receiver and argument
 * again, so one instance can be invoked more than once.
 */
class CoroutineTask(
    val receiver: Any?,
    val argument: Any?,
    val kind: Byte
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null, so it fits only kinds whose branch does not cast receiver to a
     * non-null type; kinds 0, 3, 4, 6, 9, 11, 13 and the else branch would throw.
     */
    constructor(argument: Any?, kind: Byte) : this(null, argument, kind)

    // The Java form, with the caller's continuation before the kind; the task runs in its own.
    constructor(receiver: Any?, argument: Any?, continuation: Continuation<*>?, kind: Byte) : this(receiver, argument, kind)

    /**
     * Dispatches on kind; the value parameter is read only by branches 7, 9, 10 and 14.
     */
    override suspend fun invoke(value: Any?): Any? {
        return when (kind) {
            0.toByte() -> {
                awaitAction(FrameAction(7))

                // A null current state ends the branch with Unit and nothing is collected.
                val state = (receiver as StateOwner).currentState() ?: return Unit
                state.collect(StateCollector(argument as StateListener, 0))
            }

            1.toByte() -> {
                val receiver = argument as BrowseViewModel

                // Starts over from the current section whenever a new section is requested meanwhile.
                do {
                    // Cleared at the start of each pass so that only requests arriving during this
                    // pass cause another loop.
                    receiver.refreshPending = false
                    val current = receiver.state.value.section
                    if (!receiver.isSectionFresh(current)) {
                        receiver.fetchSection(current)
                    }
                    // Example: if the current section is the second entry, it is fetched first,
                    // then the other entries follow in declaration order, skipping whichever is
                    // current at that moment and any that are fresh.
                    for (section in Section.entries) {
                        if (receiver.refreshPending) {
                            break
                        }
                        if (section != receiver.state.value.section && !receiver.isSectionFresh(section)) {
                            receiver.fetchSection(section)
                        }
                    }
                } while (receiver.refreshPending)
                Unit
            }

            2.toByte() -> {
                val receiver = argument as BlinkState

                (this.receiver as Job?)?.cancelAndJoin()
                try {
                    receiver.indicator.setLevel(1f)
                    if (!receiver.blinking) {
                        // A non-blinking state holds the level at 1 until cancellation, and the
                        // finally still resets it to 0.
                        awaitCancellation()
                    }
                    // Toggles the indicator every 500 ms until cancelled.
                    while (true) {
                        delay(500L)
                        receiver.indicator.setLevel(0f)
                        delay(500L)
                        receiver.indicator.setLevel(1f)
                    }
                } finally {
                    // Also runs on cancellation, leaving the indicator at 0 however the job ends.
                    receiver.indicator.setLevel(0f)
                }
            }

            3.toByte() -> {
                val store = receiver as StoreCore
                val request = argument as UpdateRequest

                when (val state = store.states.current()) {
                    is LoadedState -> store.coordinator().runExclusive(
                        TransformTask(store, request.callerContext, request.transform, null)
                    )

                    is ReadFailedState, is UninitializedState -> {
                        // Compared by identity: a state other than the one the request last saw
                        // has its error thrown, and only the same state leads to a fresh read and
                        // a retry.
                        if (state !== request.lastState) {
                            throw (state as ReadFailedState).error
                        }
                        // The store is read and initialised before the transform is handed to
                        // runExclusive.
                        store.readAndInit()
                        store.coordinator().runExclusive(
                            TransformTask(store, request.callerContext, request.transform, null)
                        )
                    }

                    is ClosedState -> throw state.error

                    is PendingState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }

            // Forwards each emission of the receiver flow to the argument's event sink and
            // suspends until the flow completes.
            4.toByte() -> {
                (receiver as Flow<Any?>).collect(ForwardingCollector(argument as EventSink, 0))

                Unit
            }

            5.toByte() -> {
                val receiver = argument as StateMachine

                val guide = GuideUiState()
                val playing = PlayingUiState()
                // update may rerun its lambda when another writer wins the race, so both UI states
                // are built once outside it and reused on any rerun.
                receiver.state.update {
                    it.copy(
                        guideState = guide,
                        playingState = playing
                    )
                }
                Unit
            }

            6.toByte() -> {
                val holder = receiver as SearchHolder

                // A null resolution ends the branch without launching anything.
                val result = holder.repository.resolve(argument as ResolveRequest) ?: return Unit
                // join keeps this task suspended until the launched job completes.
                holder.launchFor(result).join()
                Unit
            }

            7.toByte() -> {
                val scope = value as CoroutineScope
                val tracker = argument as PointerTracker

                try {
                    // Each receive suspends until an event arrives; cancellation or a closed
                    // channel leaves the loop through the finally.
                    while (scope.coroutineContext.isActive) {
                        val event = tracker.events.receive()
                        // Both pixel sizes are converted again for every event before tracking.
                        val outerPx = tracker.density.toPx(6f)
                        val innerPx = tracker.density.toPx(1f)
                        tracker.trackPointer(tracker.target, event, outerPx, innerPx)
                    }
                } finally {
                    // Clears the active gesture however the loop ends.
                    tracker.activeGesture = null
                }
                Unit
            }

            8.toByte() -> {
                val loader = argument as PlaylistLoader
                val repository = loader.repository

                val key = loader.profileKey
                // Without a profile key no access check is made; a status that disallows access
                // goes to onDenied and the branch stops before loading anything.
                val status = if (key == null) null else repository.graph.accessStore().status(key)
                if (status != null && !status.allowed) {
                    loader.callbacks.onDenied(status)
                    return Unit
                }
                val config = repository.loadConfig()
                val players = PlayerRegistry.players
                // Drops references matched by ClearedReferenceFilter(10) from the shared registry
                // before new players are created.
                players.removeAll(ClearedReferenceFilter(10))
                for (reference in players.toList()) {
                    val player = reference.get() as ItemPlayer?
                }
                val items = repository.relatedItems(loader.item).map { media ->
                    val graph = repository.graph
                    // Each related item gets its own player, and all of them share the config
                    // loaded above.
                    val player = ItemPlayer(
                        graph.appContext,
                        SourceFactory.create(graph.dataSource(), graph.client.value),
                        AppGraph.defaultOptions()
                    )
                    player.config = config
                    PlayerItem(media, player)
                }
                // The item list is written to state before any per-item load is launched.
                loader.state.update { it.copy(items, 0) }
                // Loads are launched in the loader's scope with their index and are not awaited,
                // so this branch finishes while they run.
                items.forEachIndexed { index, item ->
                    loader.scope.launch(block = ItemLoadTask(loader, index, item, null))
                }
                // start runs only while started is false.
                if (!loader.started) {
                    loader.start(items)
                }
                Unit
            }

            9.toByte() -> {
                val scope = value as ProducerScope<RestrictState>
                // The screen builds this task with the context first (CoroutineTask(context, null, 9)).
                val receiver = this.receiver as Context

                val cm = receiver.getSystemService(ConnectivityManager::class.java)
                // Without a connectivity service one fixed state is sent and the flow stays open
                // until it is closed.
                if (cm == null) {
                    scope.trySend(RestrictState(false, true, false, ExemptionMode.ON))
                    scope.awaitClose(CloseAction(26))
                } else {
                    // Any failure reading the active network's capabilities leaves the starting
                    // value null.
                    val current = runCatching {
                        cm.getNetworkCapabilities(cm.activeNetwork)
                    }.getOrNull()
                    // Shared by the callback, the broadcast receiver and the publisher, so each
                    // publish reads the latest capabilities.
                    val lastCapabilities = AtomicReference<NetworkCapabilities?>(current)
                    val callback = ConnectivityCallback(lastCapabilities, scope, cm)
                    val listener = RestrictBackgroundReceiver(lastCapabilities, scope, cm)
                    // Emits a first state before any registration, so collectors get a value even
                    // if no callback ever fires.
                    publishNetworkState(lastCapabilities, scope, cm)
                    try {
                        // A RuntimeException from registration is dropped, and the broadcast
                        // receiver below is still registered.
                        cm.registerDefaultNetworkCallback(callback)
                    } catch (e: RuntimeException) {
                    }

                    val filter = IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED)
                    ContextCompat.registerReceiver(
                        receiver,
                        listener,
                        filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                    // Suspends until the channel closes, then ConnectivityCleanup receives the
                    // callback, context and receiver.
                    scope.awaitClose(ConnectivityCleanup(scope, cm, callback, receiver, listener))
                }

                Unit
            }

            10.toByte() -> {
                val scope = value as CoroutineScope

                while (scope.isActive) {
                    (argument as ItemSource).refresh()
                    // 30 * 60 * 1000 = 1,800,000 ms, so refresh runs at once and then every 30
                    // minutes while the scope is active.
                    delay(30 * 60 * 1000L)
                }

                Unit
            }

            11.toByte() -> {
                val query = argument as String
                val receiver = receiver as PickedList

                // Cancelling the task during this 180 ms pause skips the search.
                delay(180L)
                val results = SearchService.run("Search.run", SearchTask(receiver, query, null, 10))
                // Results are discarded if the query changed during the search, so an older search
                // cannot overwrite newer state.
                receiver.state.update { current ->
                    if (current.query != query) current
                    else current.copy(results = results, page = SearchPage.ALL)
                }

                Unit
            }

            12.toByte() -> {
                val counter = argument as Counter

                val remaining = (counter.count as CountHolder).value as AtomicInteger
                // Requires a positive count; the loop then receives and handles exactly that many
                // items, checking for cancellation before each one.
                check(remaining.get() > 0)
                do {
                    (counter.scope as CoroutineScope).coroutineContext.ensureActive()
                    val handler = counter.handler as ItemHandler
                    val item = (counter.source as ReceiveChannel<*>).receive()
                    handler(item)
                } while (remaining.decrementAndGet() != 0)
                Unit
            }

            13.toByte() -> {
                (receiver as Job).join()

                // The reload happens only after the receiver job has completed.
                val item = argument as Holder
                item.reload()
                Unit
            }

            14.toByte() -> {
                val searcher = value as Searcher

                // Inside an existing transaction an empty set is returned instead of opening an
                // IMMEDIATE one.
                if (searcher.inTransaction()) {
                    return emptySet<Any?>()
                }
                try {
                    // An SQLException from execution yields an empty set instead of propagating.
                    searcher.execute(SQLiteTransactionType.IMMEDIATE, RefreshTask(argument as TableTracker, null, 2))
                } catch (e: SQLException) {
                    emptySet<Any?>()
                }
            }

            else -> {
                val receiver = receiver as PlayerViewModel

                // The loaded settings are published to the UI state before playback is prepared
                // with the same value.
                val restoredIndex = (receiver.services.graph as AppGraph).settingsStore().load()
                receiver.uiState.update { it.copy(parentalSettings = restoredIndex) }
                val selected = argument as MediaItem
                val player = receiver.preparePlayback(selected, restoredIndex)
                receiver.lastPlayback = player
                // lastPlayback is stored either way, but playback starts only while the view model
                // is not closed.
                if (!receiver.closed) {
                    receiver.play(player.first as MediaItem, player.second as Boolean)
                }

                Unit
            }
        }
    }

    companion object {
        /**
         * Builds a RestrictState from the shared capabilities and the manager's
         * restrict-background status and offers it with trySend, which does not suspend.
         */
        @JvmStatic
        fun publishNetworkState(
            reference: AtomicReference<NetworkCapabilities?>,
            scope: ProducerScope<RestrictState>,
            manager: ConnectivityManager
        ) {
            val capabilities = reference.get()
            // Without capabilities, whether the network is metered comes from the manager's active
            // network instead.
            val metered = if (capabilities != null) {
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            } else {
                manager.isActiveNetworkMetered
            }
            val cellular = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            // Disabled maps to OFF, whitelisted to EXEMPTED, and any other status to ON.
            val mode = when (manager.restrictBackgroundStatus) {
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> ExemptionMode.OFF
                ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> ExemptionMode.EXEMPTED
                else -> ExemptionMode.ON
            }
            // The first field tells whether capabilities were known; cellular stays false when
            // they were not.
            scope.trySend(RestrictState(capabilities != null, metered, cellular, mode))
        }
    }
}
