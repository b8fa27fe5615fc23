package com.dradenia.locus.gis.project.layers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.simpleframework.xml.core.Persister
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
class LabelsTest {

    /** Stored layer labels read back whole: attribute, size, flags and the three colours with alpha. */
    @Test
    fun storedLabelsReadBack() {
        val labels = Labels("name", 16.5f, "#000000", true, "#000000", true, "#000000").apply {
            color = 0x80FF0000.toInt()
            strokeColor = 0xFF00FF00.toInt()
            backgroundColor = 0x400000FF
        }

        val copy = Labels()
        copy.read(labels.asBytes)

        assertEquals(labels, copy)
        assertEquals(0x80FF0000.toInt(), copy.color)
        assertEquals(0xFF00FF00.toInt(), copy.strokeColor)
        assertEquals(0x400000FF, copy.backgroundColor)
    }

    /**
     * A layer template's labels are read by their tag names; missing tags keep the defaults and a
     * colour that cannot be parsed draws black. Written labels read back equal.
     */
    @Test
    fun templateLabelsReadByTagNames() {
        val labels = Persister().read(Labels::class.java, """<labelsOnMap>
            <attribute>name</attribute><sizeText>16.0</sizeText><colorText>#80FF0000</colorText>
            <drawOutline>true</drawOutline><colorOutline>no colour</colorOutline></labelsOnMap>""")

        assertEquals("name", labels.attributeId)
        assertEquals(16f, labels.size, 0f)
        assertEquals(0x80FF0000.toInt(), labels.color)
        assertTrue(labels.strokeEnabled)
        assertEquals(0xFF000000.toInt(), labels.strokeColor)
        assertFalse(labels.backgroundEnabled)

        val xml = StringWriter()
        Persister().write(labels, xml)
        assertEquals(labels, Persister().read(Labels::class.java, xml.toString()))
    }
}
