package com.dradenia.locus.gis.project.layers.styles.sld

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.simpleframework.xml.core.Persister
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
class FillTest {

    /**
     * The fill colour is kept as an RRGGBB "fill" and a 0..1 "fill-opacity": every alpha comes back
     * unchanged, a missing opacity means opaque and opacity 0.5 gives alpha 128.
     */
    @Test
    fun colourAlphaTravelsAsFillOpacity() {
        for (alpha in 0..255) {
            val color = (alpha shl 24) or 0x336699
            assertEquals(color, Fill(color).color)
        }

        assertEquals(0xFF336699.toInt(), sld("""<CssParameter name="fill">#336699</CssParameter>""").color)
        assertEquals(0x80336699.toInt(), sld("""<CssParameter name="fill">#336699</CssParameter>
            <CssParameter name="fill-opacity">0.5</CssParameter>""").color)
    }

    /**
     * A new colour set on an imported fill replaces its "fill" and "fill-opacity", so the fill
     * shows and writes the new colour and holds each parameter once.
     */
    @Test
    fun newColourReplacesImportedParameters() {
        val fill = sld("""<CssParameter name="fill">#336699</CssParameter>
            <CssParameter name="fill-opacity">0.5</CssParameter>""")
        fill.color = 0xC0112233.toInt()
        assertEquals(0xC0112233.toInt(), fill.color)

        val xml = StringWriter().also { Persister().write(fill, it) }.toString()
        assertEquals(1, Regex("name=\"fill\"").findAll(xml).count())
        assertEquals(1, Regex("name=\"fill-opacity\"").findAll(xml).count())
        assertEquals(0xC0112233.toInt(), Persister().read(Fill::class.java, xml).color)
    }

    private fun sld(parameters: String): Fill =
        Persister().read(Fill::class.java, "<Fill>$parameters</Fill>")
}
