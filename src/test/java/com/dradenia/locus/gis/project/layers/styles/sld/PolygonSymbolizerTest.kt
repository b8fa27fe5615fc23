/*
 * Round-trips a polygon style with a half-transparent fill, a dashed stroke and a metre unit, then
 * reads hand-built version 1 data that holds only a fill and a stroke.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import app.attachment.UnitType
import app.util8.ObjectWriter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolygonSymbolizerTest {

    /**
     * A stored polygon style reads back with its fill, its stroke and its unit; version 1 data has
     * no unit and keeps pixels.
     */
    @Test
    fun storedPolygonStyleKeepsUnitFromVersionTwo() {
        // Alpha 0x80 on the fill and a 4, 2 dash on the stroke check that neither the alpha nor
        // the pattern is lost on the way.
        val style = PolygonSymbolizer(Fill(0x8000AA00.toInt()), Stroke(0xFF112233.toInt(), 3f, floatArrayOf(4f, 2f)))
        style.unitType = UnitType.METRE
        val copy = PolygonSymbolizer()
        copy.read(style.asBytes)
        assertEquals(0x8000AA00.toInt(), copy.fill.color)
        assertEquals(0xFF112233.toInt(), copy.stroke.color)
        assertEquals(3f, copy.stroke.width, 0f)
        assertArrayEquals(floatArrayOf(4f, 2f), copy.stroke.pattern, 0f)
        assertEquals(UnitType.METRE, copy.unitType)

        // Unlike the point style's version 1 data, this body has no leading inner version number,
        // only the fill and then the stroke.
        val body = ObjectWriter()
        Fill(0xFF00AA00.toInt()).write(body)
        Stroke(0xFF445566.toInt(), 2f, floatArrayOf()).write(body)
        val old = PolygonSymbolizer()
        old.read(StrokeTest.withHeader(1, body))
        assertEquals(0xFF00AA00.toInt(), old.fill.color)
        assertEquals(0xFF445566.toInt(), old.stroke.color)
        // Version 1 data carries no unit, so the default pixel unit stays.
        assertEquals(UnitType.PIXEL, old.unitType)
    }
}
