package terrain

import paints.TerrainPaintSet

/**
 * Colours and scale of a guided track line on the map: the normal colours, the highlight colours
 * used when the map shows alternate colours, and the paints built from them (normal and alternate
 * line width set).
 */
class TerrainStyle(
    val color: Int,
    val borderColor: Int,
    val highlightColor: Int,
    val highlightBorderColor: Int,
    val scale: Float,
) {
    /** Paints for the normal line width. */
    val paints: TerrainPaintSet = TerrainPaintSet(this, 1.0f)

    /** Paints for the alternate (wider) line width. */
    val alternatePaints: TerrainPaintSet = TerrainPaintSet(this, 1.5f)
}
