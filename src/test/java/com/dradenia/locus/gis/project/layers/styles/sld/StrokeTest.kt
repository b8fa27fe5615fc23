package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectWriter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.simpleframework.xml.core.Persister

@RunWith(RobolectricTestRunner::class)
class StrokeTest {

    /**
     * The colour is kept as an RRGGBB "stroke" and a 0..1 "stroke-opacity": every alpha comes back
     * unchanged, a missing opacity means opaque and opacity 0.5 gives alpha 128; a stroke with no
     * colour is opaque black.
     */
    @Test
    fun colourAlphaTravelsAsStrokeOpacity() {
        for (alpha in 0..255) {
            val color = (alpha shl 24) or 0x336699
            assertEquals(color, Stroke(color, 1f, floatArrayOf()).color)
        }

        assertEquals(0xFF336699.toInt(), sld("""<CssParameter name="stroke">#336699</CssParameter>""").color)
        assertEquals(0x80336699.toInt(), sld("""<CssParameter name="stroke">#336699</CssParameter>
            <CssParameter name="stroke-opacity">0.5</CssParameter>""").color)
        assertEquals(0xFF000000.toInt(), sld("""<CssParameter name="stroke-width">3</CssParameter>""").color)
    }

    /**
     * A dash pattern keeps only its positive lengths (comma decimals allowed) and needs at least
     * two of them; an empty pattern is not stored and reads back empty.
     */
    @Test
    fun dashPatternKeepsTwoOrMorePositiveLengths() {
        assertArrayEquals(floatArrayOf(4f, 2f), Stroke(0, 1f, floatArrayOf(4f, 2f)).pattern, 0f)
        assertArrayEquals(floatArrayOf(), Stroke(0, 1f, floatArrayOf()).pattern, 0f)

        assertArrayEquals(floatArrayOf(4f, 2.5f),
            sld("""<CssParameter name="stroke-dasharray">4 0 2,5</CssParameter>""").pattern, 0f)
        assertArrayEquals(floatArrayOf(),
            sld("""<CssParameter name="stroke-dasharray">5</CssParameter>""").pattern, 0f)
    }

    /**
     * Stored strokes keep colour, width and pattern; version 1 data has no pattern and still reads
     * its colour and width.
     */
    @Test
    fun storedStrokeReadsBackAndVersionOneHasNoPattern() {
        val copy = Stroke()
        copy.read(Stroke(0x80112233.toInt(), 3.5f, floatArrayOf(4f, 2f)).asBytes)
        assertEquals(0x80112233.toInt(), copy.color)
        assertEquals(3.5f, copy.width, 0f)
        assertArrayEquals(floatArrayOf(4f, 2f), copy.pattern, 0f)

        val body = ObjectWriter()
        body.writeInt(1)
        body.writeInt(0xFF445566.toInt())
        body.writeFloat(2f)
        val old = Stroke()
        old.read(withHeader(1, body))
        assertEquals(0xFF445566.toInt(), old.color)
        assertEquals(2f, old.width, 0f)
        assertArrayEquals(floatArrayOf(), old.pattern, 0f)
    }

    private fun sld(parameters: String): Stroke =
        Persister().read(Stroke::class.java, "<Stroke>$parameters</Stroke>")

    companion object {
        /** An object as the stream stores it: version, body size, body. */
        fun withHeader(version: Int, body: ObjectWriter): ByteArray {
            val out = ObjectWriter()
            out.writeInt(version)
            out.writeInt(body.size())
            out.write(body.toByteArray())
            return out.toByteArray()
        }
    }
}
