package listeners

/**
 * Observer of a checkable image button's checked state.
 */
interface ImageCheckedChangeListener
