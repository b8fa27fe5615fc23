/*
 * Round-trips a point style through its stored bytes, then builds version 1 data by hand with
 * StrokeTest.withHeader to check that the unit is read only from version 2 onwards.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import app.attachment.UnitType
import app.util8.ObjectWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import symbols.WellKnownName

@RunWith(RobolectricTestRunner::class)
class PointSymbolizerTest {

    /**
     * A stored point style skips its inner version number, reads its graphic and, from version 2,
     * its unit; version 1 data ends after the graphic and keeps pixels.
     */
    @Test
    fun storedPointStyleKeepsUnitFromVersionTwo() {
        val graphic = Graphic(Mark(WellKnownName.SQUARE, Fill(0xFF00AA00.toInt()), Stroke(0xFF112233.toInt(), 2f, floatArrayOf())), 20f, 0.5f, 45f)
        val style = PointSymbolizer(graphic)
        // Metres instead of the pixel default, so the copy can match only if the unit was actually
        // read.
        style.unitType = UnitType.METRE
        val copy = PointSymbolizer()
        copy.read(style.asBytes)
        assertEquals(20f, copy.graphic.size, 0f)
        assertEquals(WellKnownName.SQUARE, copy.graphic.mark.wellKnownName)
        assertEquals(0xFF00AA00.toInt(), copy.graphic.mark.fill.color)
        assertEquals(UnitType.METRE, copy.unitType)

        val body = ObjectWriter()
        // Inner version number, which the reader skips before the graphic.
        body.writeInt(1)
        graphic.write(body)
        val old = PointSymbolizer()
        // Outer version 1: the body ends after the graphic, so no unit is read and the unit stays
        // pixels.
        old.read(StrokeTest.withHeader(1, body))
        assertEquals(20f, old.graphic.size, 0f)
        assertEquals(45f, old.graphic.rotation, 0f)
        assertEquals(UnitType.PIXEL, old.unitType)
    }
}
