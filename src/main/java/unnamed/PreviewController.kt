/*
 * Two Compose states for a trailer player: enabled starts true and webView starts null, and
 * readers recompose when either is set.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf

/** A trailer player's shared states: whether it may play, and its page's WebView once made. */
class PreviewController {
    val enabled = mutableStateOf(true)
    val webView = mutableStateOf<WebView?>(null)
}
