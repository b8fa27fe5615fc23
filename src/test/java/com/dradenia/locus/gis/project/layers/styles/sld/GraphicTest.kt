package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectWriter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import symbols.WellKnownName

@RunWith(RobolectricTestRunner::class)
class GraphicTest {

    /** A stored point symbol reads back with its size, opacity, rotation and whole mark. */
    @Test
    fun storedGraphicReadsBackWithItsMark() {
        val mark = Mark(WellKnownName.STAR, Fill(0xFF00AA00.toInt()), Stroke(0x80112233.toInt(), 3f, floatArrayOf(4f, 2f)))
        val copy = Graphic()
        copy.read(Graphic(mark, 20f, 0.5f, 45f).asBytes)

        assertEquals(20f, copy.size, 0f)
        assertEquals(0.5f, copy.opacity, 0f)
        assertEquals(45f, copy.rotation, 0f)
        assertEquals(WellKnownName.STAR, copy.mark.wellKnownName)
        assertEquals(0xFF00AA00.toInt(), copy.mark.fill.color)
        assertEquals(0x80112233.toInt(), copy.mark.stroke.color)
        assertArrayEquals(floatArrayOf(4f, 2f), copy.mark.stroke.pattern, 0f)
    }

    /**
     * Version 1 data skips the four unused anchor/displacement floats and builds the mark from a
     * shape name (case and padding ignored; an unknown name gives a circle), a fill and a stroke.
     */
    @Test
    fun versionOneBuildsMarkFromShapeName() {
        val square = versionOne(" Square ")
        assertEquals(16f, square.size, 0f)
        assertEquals(0.75f, square.opacity, 0f)
        assertEquals(30f, square.rotation, 0f)
        assertEquals(WellKnownName.SQUARE, square.mark.wellKnownName)
        assertEquals(0xFF0000FF.toInt(), square.mark.fill.color)
        assertEquals(0xFFFF0000.toInt(), square.mark.stroke.color)

        assertEquals(WellKnownName.CIRCLE, versionOne("hexagon").mark.wellKnownName)
    }

    private fun versionOne(shape: String): Graphic {
        val body = ObjectWriter()
        body.writeFloat(0.75f)
        body.writeFloat(16f)
        body.writeFloat(30f)
        repeat(4) { body.writeFloat(9f) }
        body.writeString(shape)
        Fill(0xFF0000FF.toInt()).write(body)
        Stroke(0xFFFF0000.toInt(), 2f, floatArrayOf()).write(body)
        val graphic = Graphic()
        graphic.read(StrokeTest.withHeader(1, body))
        return graphic
    }
}
