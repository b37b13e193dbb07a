/*
 * A Compose modifier node that owns one platform Magnifier. On attach it builds the magnifier
 * through the factory when the platform supports it and then positions it; on detach it dismisses
 * the magnifier and drops it. recreate must run while the node is attached, since it reads the
 * node's view and density. refresh does nothing until both a magnifier and a density exist.
 */
package unnamed

import android.view.View
import android.widget.Magnifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.node.requireView
import androidx.compose.ui.unit.Density

/**
 * The magnifier node that SizeModifierElement creates and updates: a platform magnifier over the
 * node's view, shown at the source centre. NaN and the packed unspecified size mean the defaults.
 */
class OverlayNode(
    @JvmField var sourceCenter: (Density) -> Offset,
    @JvmField var overlayCenter: (Density) -> Offset,
    @JvmField var factory: OverlayFactory
) : Modifier.Node() {
    @JvmField var zoom = Float.NaN
    @JvmField var size = 9205357640488583168L
    @JvmField var cornerRadius = Float.NaN
    @JvmField var useDefaults = true
    @JvmField var elevation = Float.NaN
    @JvmField var clipping = true
    @JvmField var view: View? = null
    @JvmField var density: Density? = null
    @JvmField var overlay: Magnifier? = null

    override fun onAttach() {
        // On an unsupported platform no magnifier is made, so the refresh below returns at once.
        if (factory.isSupported()) recreate()
        refresh()
    }

    override fun onDetach() {
        overlay?.dismiss()
        // The field is cleared so that a refresh before the next attach finds nothing to show.
        overlay = null
    }

    /** Dismisses the magnifier and builds a new one for the current view and density. */
    fun recreate() {
        overlay?.dismiss()
        val view = requireView().also { this.view = it }
        density = requireDensity()
        overlay = factory.create(view)
    }

    /** Shows the magnifier at the source centre, or hides it while that centre is unspecified. */
    fun refresh() {
        val overlay = overlay ?: return
        // Only recreate sets density, so before that call the source centre is not computed at
        // all.
        val center = sourceCenter(density ?: return)
        // An unspecified centre, whose coordinates are NaN, hides the magnifier instead of moving
        // it.
        if (center.isSpecified) overlay.show(center.x, center.y) else overlay.dismiss()
    }
}

/** Makes the platform magnifiers of OverlayNode, where the platform has them. */
interface OverlayFactory {
    fun isSupported(): Boolean

    fun create(view: View): Magnifier
}
