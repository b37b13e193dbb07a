/*
 * Declares Compose modifier elements that only carry data: three hold an Analytics handler each,
 * and OverlayLayer ties an OverlayBox to the ParcelWriter and OverlayPolicy it is placed with.
 */
package unnamed

import androidx.compose.ui.Modifier

// AppUtils' input modifiers: each holds the handler that its element hands the events to.
class KeyHandlerLambda(@JvmField val analytics: Analytics) : Modifier.Element

class FocusHandlerLambda(@JvmField val analytics: Analytics) : Modifier.Element

class ScrollHandlerLambda(@JvmField val analytics: Analytics) : Modifier.Element

// A layer drawn over a box, with the writer and the policy that place it.
class OverlayLayer(@JvmField val box: OverlayBox, @JvmField val writer: ParcelWriter, @JvmField val policy: OverlayPolicy) : Modifier.Element

class OverlayBox

class OverlayPolicy
