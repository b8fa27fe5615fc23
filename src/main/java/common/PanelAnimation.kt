package common

import app.animation.VisibilityAnimation

/**
 * Animations of a panel shown or hidden over the map.
 */
object PanelAnimation {

    /** Kind of animation, as the app's [VisibilityAnimation]. */
    enum class Type(val animation: VisibilityAnimation) {
        ALPHA(VisibilityAnimation.ALPHA),
        SCALE(VisibilityAnimation.SCALE),
        REVEAL(VisibilityAnimation.REVEAL)
    }
}
