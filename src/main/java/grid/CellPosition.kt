package grid

/**
 * A cell of a grid, given by its [row] and [column] index. Two positions are equal when both
 * indices match, so a set of positions holds each cell once.
 */
data class CellPosition(val row: Int, val column: Int)
