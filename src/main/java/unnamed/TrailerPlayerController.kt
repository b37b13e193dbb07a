/*
 * Runs one trailer session as a polling loop over a web view. Each 250 ms tick drains the page's
 * messages, folds each one into an immutable PlayerStateData, applies the timeouts, then posts the
 * queued commands to the page through evaluateJavascript. Compose state holders supply the inputs
 * (web view, enabled, mute) and take the outputs (status, loading and error callbacks, and the
 * ended flag). The loop stops once the state is OVER or the web view's tag marks its renderer as
 * gone, and then every output is reset in a fixed order.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class TrailerPlayerController(
    private val clock: () -> Long,
    private val messages: Channel<String>,
    private val webViewFlow: MutableState<WebView?>,
    private val enabledFlow: MutableState<Boolean>,
    private val playerStateFlow: MutableState<(TrailerStatus) -> Unit>,
    private val muteFlow: MutableState<Boolean>,
    private val endedFlow: MutableState<Boolean>,
    private val loadingFlow: MutableState<(Boolean) -> Unit>,
    private val errorFlow: MutableState<(String?) -> Unit>,
) {

    /** Drives the trailer page in the web view until playback is over or its renderer is gone. */
    suspend fun run() {
        val webView = webViewFlow.value
        // Without a web view, or when trailers are off, nothing is reported, not even LOADING.
        if (webView == null || !enabledFlow.value) {
            return
        }
        playerStateFlow.value(TrailerStatus.LOADING)
        // startedAt anchors the 12 s deadline for the page's first event.
        var state = PlayerStateData(
            state = PlayerState.LOADING,
            visible = false,
            endReason = null,
            startedAt = clock(),
            pageLoaded = false,
            handshakeAt = null,
            lastEventAt = null,
            lastPlayRequestAt = null,
            bufferingSince = null,
        )
        var reportedState = PlayerState.LOADING
        // muted starts true, so a mute command goes out only after playing starts and the mute
        // flag is false.
        var muted = true
        var rendererGone = false

        while (state.state != PlayerState.OVER) {
            // This check runs before any transition, and the final error then reports
            // renderer-gone instead of the end reason.
            if (webView.tag === "renderer-gone") {
                rendererGone = true
                break
            }
            val commands = ArrayList<String>()

            // Drain the messages the page has posted since the last tick.
            while (true) {
                // tryReceive never suspends, so each tick takes only the messages already queued.
                val message = messages.tryReceive().getOrNull() ?: break
                // The loaded marker is plain text, not JSON. It only decides between no-handshake
                // and no-load when the handshake times out.
                if (message == "lumen:loaded") {
                    state = state.copy(pageLoaded = true)
                    continue
                }
                val json = runCatching { Json.parseToJsonElement(message) }.getOrNull()
                val obj = json as? JsonObject
                // A message that is not an object, or has no string event field, becomes null. A
                // null event neither changes state nor refreshes lastEventAt.
                val event: PlayerEvent? = if (obj == null) {
                    null
                } else {
                    val name = (obj["event"] as? JsonPrimitive)?.takeIf { it.isString }?.content
                    when (name) {
                        null -> null
                        "onError" -> {
                            // An onError with null or missing info still ends the session, with
                            // endReason "error:true".
                            val info = obj["info"]?.takeIf { it != JsonNull } ?: JsonPrimitive(true)
                            PlayerEvent(error = info)
                        }
                        else -> {
                            val info = obj["info"]
                            // onStateChange carries the code directly in info, while other events
                            // carry it in info.playerState. Only numeric values count: 1.0 gives
                            // 1, while the string "1" or NaN gives null.
                            val stateElement = if (name == "onStateChange") {
                                info
                            } else {
                                (info as? JsonObject)?.get("playerState")
                            }
                            val code = (stateElement as? JsonPrimitive)
                                ?.takeIf { !it.isString }
                                ?.content
                                ?.toDoubleOrNull()
                                ?.takeIf { it.isFinite() }
                                ?.toInt()
                            PlayerEvent(state = code)
                        }
                    }
                }

                val now = clock()
                // Once the state is OVER, later events in the same drain are ignored.
                val result = if (state.state != PlayerState.OVER && event != null) {
                    val code = event.state
                    var next = state.copy(lastEventAt = now)
                    val extra = ArrayList<String>()
                    if (next.handshakeAt == null) {
                        // The first event answers the page's handshake; ask the player to start.
                        next = next.copy(handshakeAt = now, lastPlayRequestAt = now)
                        extra.add(ScriptCommands.command("playVideo"))
                    }
                    val error = event.error
                    if (error != null) {
                        TransitionResult(next.copy(state = PlayerState.OVER, visible = false, endReason = "error:$error"))
                    } else if (code == 0) {
                        TransitionResult(next.copy(state = PlayerState.OVER, visible = false, endReason = "ended"))
                    } else {
                        // 1 is playing, 3 buffering; 5 and -1 ask for playback again.
                        when (code) {
                            1 -> next = next.copy(state = PlayerState.PLAYING, visible = true, bufferingSince = null)
                            // Only the first buffering time is kept. A later code 1 clears it.
                            3 -> if (next.bufferingSince == null) next = next.copy(bufferingSince = now)
                            5, -1 -> extra.add(ScriptCommands.command("playVideo"))
                        }
                        TransitionResult(next, extra.toList())
                    }
                } else {
                    TransitionResult(state)
                }
                commands.addAll(result.commands)
                state = result.state
            }

            // Timeouts and retries checked on every tick.
            val now = clock()
            val tick = if (state.state == PlayerState.OVER) {
                TransitionResult(state)
            } else {
                val lastEventAt = state.lastEventAt
                val handshakeAt = state.handshakeAt
                // 150 s without an event ends the session, even while it is playing.
                if (lastEventAt != null && now - lastEventAt >= 150_000L) {
                    endSession(state, "ceiling")
                } else if (handshakeAt == null) {
                    if (now - state.startedAt >= 12_000L) {
                        endSession(state, if (state.pageLoaded) "no-handshake" else "no-load")
                    } else {
                        // Until the first event arrives, every tick posts the listening message
                        // again.
                        TransitionResult(state, listOf("{\"event\":\"listening\",\"id\":\"lumen-hero-trailer\"}"))
                    }
                } else if (state.state != PlayerState.PLAYING && now - handshakeAt >= 8_000L) {
                    endSession(state, "no-play")
                } else if (state.state != PlayerState.PLAYING &&
                    now - (state.lastPlayRequestAt ?: handshakeAt) >= 750L
                ) {
                    TransitionResult(state.copy(lastPlayRequestAt = now), listOf(ScriptCommands.command("playVideo")))
                } else {
                    val bufferingSince = state.bufferingSince
                    // Buffering for 900 ms while visible hides the trailer, but the state stays
                    // PLAYING.
                    if (state.visible && bufferingSince != null && now - bufferingSince >= 900L) {
                        TransitionResult(state.copy(visible = false))
                    } else {
                        TransitionResult(state)
                    }
                }
            }
            state = tick.state
            commands.addAll(tick.commands)

            val visible = state.visible
            if (state.state == PlayerState.PLAYING) {
                // Mute changes are sent only while playing, so a toggle made earlier takes effect
                // on the first playing tick.
                if (muted != muteFlow.value) {
                    muted = muteFlow.value
                    commands.add(ScriptCommands.command(if (muted) "mute" else "unMute"))
                }
            }
            for (command in commands.toList()) {
                // Wrapping each command in a JsonPrimitive makes it a quoted, escaped script
                // string.
                webView.evaluateJavascript("lumenPost(${JsonPrimitive(command)})", null)
            }
            // endedFlow still holds the previous tick's visibility, so loading is cleared on the
            // tick the trailer becomes hidden.
            if (endedFlow.value && !visible) {
                loadingFlow.value(false)
            }
            endedFlow.value = visible
            // The state never goes from PLAYING back to LOADING, so PLAYING is reported at most
            // once.
            if (state.state != reportedState && state.state == PlayerState.PLAYING) {
                playerStateFlow.value(TrailerStatus.PLAYING)
                reportedState = state.state
            }
            delay(250L)
        }

        // Cleanup runs for every exit from the loop: it hides the trailer, clears loading, reports
        // the reason, disables trailers and reports IDLE.
        endedFlow.value = false
        loadingFlow.value(false)
        // If the renderer is gone, the state may not be OVER, so renderer-gone replaces any end
        // reason.
        errorFlow.value(if (!rendererGone) state.endReason else "renderer-gone")
        enabledFlow.value = false
        playerStateFlow.value(TrailerStatus.IDLE)
    }

    private fun endSession(state: PlayerStateData, reason: String) =
        TransitionResult(state.copy(state = PlayerState.OVER, visible = false, endReason = reason))

    /** A session's state: loading until the player plays, over once it has ended. */
    enum class PlayerState { LOADING, PLAYING, OVER }

    /** One event posted by the page: a player state code, or an error. */
    class PlayerEvent(val state: Int? = null, val error: Any? = null)
}
