package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import symbols.WellKnownName

@RunWith(RobolectricTestRunner::class)
class MarkTest {

    /**
     * A stored mark finds its shape by name with case and padding ignored; a shape the app does
     * not know gives a circle, and the fill and stroke after the name still read.
     */
    @Test
    fun storedShapeNameFallsBackToCircle() {
        assertEquals(WellKnownName.STAR, stored(" star ").wellKnownName)

        val unknown = stored("hexagon")
        assertEquals(WellKnownName.CIRCLE, unknown.wellKnownName)
        assertEquals(0xFF0000FF.toInt(), unknown.fill.color)
        assertEquals(0xFFFF0000.toInt(), unknown.stroke.color)
        assertEquals(2f, unknown.stroke.width, 0f)
    }

    private fun stored(shape: String): Mark {
        val body = ObjectWriter()
        body.writeString(shape)
        Fill(0xFF0000FF.toInt()).write(body)
        Stroke(0xFFFF0000.toInt(), 2f, floatArrayOf()).write(body)
        val mark = Mark()
        mark.read(StrokeTest.withHeader(1, body))
        return mark
    }
}
