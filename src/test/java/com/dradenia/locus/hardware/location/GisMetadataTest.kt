package com.dradenia.locus.hardware.location

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GisMetadataTest {

    /**
     * Location metadata read back from its stored bytes keeps every set value in its own field,
     * keeps unset values unset, and keeps tilt compensation "false" apart from "unknown".
     */
    @Test
    fun storedMetadataKeepsValuesAndGaps() {
        val full = GisMetadata().apply {
            rmsNorthing = 0.011f
            rmsEasting = 0.012f
            rmsElevation = 0.02f
            sdN = 0.003f
            sdE = 0.004f
            tiltCompensated = true
            tilt = 12.5f
            startGpsTimeWeek = 2300
            stopGpsTimeWeek = 2301
            startGpsTimeSeconds = 345600
            stopGpsTimeSeconds = 345660
        }
        assertEquals(full, copyOf(full))

        val partial = GisMetadata().apply {
            rmsEasting = 0.5f
            tiltCompensated = false
            stopGpsTimeSeconds = 7
        }
        val copy = copyOf(partial)
        assertEquals(partial, copy)
        assertEquals(false, copy.tiltCompensated)
        assertNull(copy.rmsNorthing)
        assertNull(copy.tilt)
        assertNull(copy.startGpsTimeSeconds)
    }

    private fun copyOf(metadata: GisMetadata): GisMetadata =
        GisMetadata().also { it.read(metadata.asBytes) }
}
