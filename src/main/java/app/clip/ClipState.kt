package app.clip

/** How a line relates to the clip area. */
enum class ClipState {
    /** The line crosses the area; the result holds the part inside it. */
    INTERSECTION,

    /** The line misses the area. */
    LIES_OUTSIDE,
}
