/*
 * Shows a trailer in a WebView created once per call site. The page script relays every window
 * message to the JavaScript bridge, which pushes it into an unlimited channel. After the delay, a
 * TrailerPlayerController started in a LaunchedEffect reads that channel and drives the shared
 * states for view, mute, visibility, loading, status and end. A new videoId brings a new channel
 * and visibility flag and restarts the effect.
 */
package unnamed

import android.os.SystemClock
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

/**
 * The trailer player: the trailer page in a WebView, driven by TrailerPlayerController. The page
 * hands the embedded player's messages to the app through the "lumen" bridge, and the app's
 * commands reach the player through the page's lumenPost.
 */
object TrailerLayouts {
    @JvmField
    val centerArrangement: Arrangement.Vertical = Arrangement.Center

    /** The page's side of the bridge: each message it posts goes to the controller. */
    class Bridge(private val messages: Channel<String>) {
        @JavascriptInterface
        fun postMessage(message: String) {
            // JavascriptInterface calls arrive on a WebView background thread, and trySend never
            // suspends; on an unlimited channel it fails only once the channel is closed, and that
            // result is dropped.
            messages.trySend(message)
        }
    }

    @JvmStatic
    @Composable
    fun rememberController(): PreviewController = remember { PreviewController() }

    // The preview's call (ChannelActionsContent kind 1), its status and end handed to Analytics
    // blocks.
    @JvmStatic
    fun trailerPlayer(
        videoId: String, title: String, muted: Boolean, delayMs: Long, modifier: Modifier?, onLoading: ((Boolean) -> Unit)?, onStatus: Analytics, onEnd: Analytics,
        controller: PreviewController?, clock: (() -> Long)?, composer: androidx.compose.runtime.Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        // Wraps each Analytics block in a function value and turns the nullable modifier into a
        // Compose one, then calls the composable overload.
        composer.content { trailerPlayer(videoId, title, muted, delayMs, modifier.toCompose(), onLoading, { onStatus.invoke(it) }, { onEnd.invoke(it) }, controller, clock) }
    }

    /**
     * Plays [videoId] after [delayMs] (the hero's preview waits 2 s), muted or not, reporting
     * loading, its status and the end reason. [controller] shares its states with the caller.
     */
    @JvmStatic
    @Composable
    fun trailerPlayer(
        videoId: String,
        title: String,
        muted: Boolean,
        delayMs: Long,
        modifier: Modifier = Modifier,
        onLoading: ((Boolean) -> Unit)? = null,
        onStatus: (TrailerStatus) -> Unit,
        onEnd: (String?) -> Unit,
        controller: PreviewController? = null,
        clock: (() -> Long)? = null,
    ) {
        // A caller that passes its own controller can read the same states; otherwise one is
        // remembered here.
        val states = controller ?: rememberController()
        // Keyed on videoId, so messages from an earlier video's page stay in the old channel and
        // never reach the new controller.
        val messages = remember(videoId) { Channel<String>(Channel.UNLIMITED) }
        val shown = remember(videoId) { mutableStateOf(false) }
        // The controller reads the latest setting and callbacks through these states.
        val mute = remember { mutableStateOf(muted) }.apply { value = muted }
        val status = remember { mutableStateOf(onStatus) }.apply { value = onStatus }
        // A null onLoading becomes a no-op, so later calls need no null check.
        val loading = remember { mutableStateOf(onLoading ?: {}) }.apply { value = onLoading ?: {} }
        val end = remember { mutableStateOf(onEnd) }.apply { value = onEnd }
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    contentDescription = title
                    // Script must run for the page's relay and the bridge, and media must start
                    // playing without a tap.
                    settings.javaScriptEnabled = true
                    settings.mediaPlaybackRequiresUserGesture = false
                    // The name matches the object that the page script calls as lumen.postMessage.
                    addJavascriptInterface(Bridge(messages), "lumen")
                    webViewClient = object : WebViewClient() {
                        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
                            // Returning true tells WebView the app has handled the renderer's
                            // death, so the app process is not killed; the tag marks this view as
                            // dead.
                            view.tag = "renderer-gone"
                            return true
                        }
                    }
                    states.webView.value = this
                }
            },
            // The page stays hidden until the trailer really plays.
            modifier = modifier.alpha(if (shown.value) 1f else 0f),
        )
        // The view is set as the page is created, before this starts.
        LaunchedEffect(videoId) {
            val webView = states.webView.value ?: return@LaunchedEffect
            // The delay is cancellable, so if the call leaves composition or videoId changes
            // before it ends, no page loads.
            delay(delayMs)
            // The page is loaded from a string, with that base URL as its origin.
            webView.loadDataWithBaseURL("https://www.youtube.com", page(videoId), "text/html", "utf-8", null)
            loading.value(true)
            TrailerPlayerController(
                clock ?: SystemClock::elapsedRealtime, messages, states.webView, states.enabled, status, mute, shown, loading, end,
            ).run()
        }
    }

    /**
     * The iframe enables the embed's JS API and starts muted. lumenPost posts to it with any
     * target origin, and the iframe's load event also sends lumen:loaded through the bridge.
     */
    private fun page(videoId: String): String = """
        <html><body style="margin:0;background:#000">
        <iframe id="p" style="border:0;width:100%;height:100%" allow="autoplay"
          src="https://www.youtube.com/embed/$videoId?enablejsapi=1&controls=0&playsinline=1&mute=1"></iframe>
        <script>
          var p = document.getElementById('p');
          function lumenPost(m) { p.contentWindow.postMessage(m, '*'); }
          window.addEventListener('message', function (e) { lumen.postMessage(String(e.data)); });
          p.addEventListener('load', function () { lumen.postMessage('lumen:loaded'); });
        </script></body></html>
    """.trimIndent()
}
