package unnamed

import androidx.compose.animation.core.DecayAnimationSpec

/** The decay that a ScaleAnimator's fling follows. */
class Scaler(val spec: DecayAnimationSpec<Float>)
