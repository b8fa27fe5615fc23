package com.dradenia.locus.gis.project.layers

import org.junit.Assert.assertEquals
import org.junit.Test
import org.simpleframework.xml.core.Persister

class PermissionsTest {

    /** Each of the three stored layer permissions reads back in its own place. */
    @Test
    fun storedPermissionsKeepTheirPlaces() {
        for (mask in 0..7) {
            val permissions = Permissions(mask and 1 != 0, mask and 2 != 0, mask and 4 != 0)
            val copy = Permissions()
            copy.read(permissions.asBytes)
            assertEquals(permissions, copy)
        }
    }

    /** A layer template grants every permission it does not name; a named one is read by its tag. */
    @Test
    fun templateGrantsWhatItDoesNotDeny() {
        assertEquals(Permissions(true, true, false), Persister().read(Permissions::class.java,
            "<permissions><attributesDeleting>false</attributesDeleting></permissions>"))
        assertEquals(Permissions(false, true, true), Persister().read(Permissions::class.java,
            "<permissions><attributesAdding>false</attributesAdding></permissions>"))
    }
}
