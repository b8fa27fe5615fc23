package core

import app.animation.VisibilityAnimation

/**
 * Animations of a view's visibility change.
 */
object ViewAnimations {

    /** Kind of animation, as the app's [VisibilityAnimation]. */
    enum class Animation(val animation: VisibilityAnimation) {
        ALPHA(VisibilityAnimation.ALPHA),
        SCALE(VisibilityAnimation.SCALE),
        REVEAL(VisibilityAnimation.REVEAL)
    }
}
