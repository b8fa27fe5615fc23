package app.animation;

/**
 * Base definition of possible visibility animations.
 *
 */
public enum VisibilityAnimation {

    /**
     * Related to transparency.
     */
    ALPHA,

    /**
     * Change of view scale - vertical and horizontal.
     */
    SCALE,

    /**
     * Has no description of its own.
     */
    REVEAL
}
