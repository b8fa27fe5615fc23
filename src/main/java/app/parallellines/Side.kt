package app.parallellines

/**
 * Side of the source line on which parallel lines are created, stored by ordinal. Lines on the
 * right are offset by negative distances.
 */
enum class Side {
    LEFT,
    RIGHT,
}
