package grids

/**
 * National grid whose references are read and written: the British grid has two letters per
 * 100 km square, the Irish grid one.
 */
enum class GridType {
    BRITISH_GRID,
    IRISH_GRID,
}
