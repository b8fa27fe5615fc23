package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SemanticVersionTest {

    @Test
    public void packsOrdersAndRejectsComponentsOutOfRange() {
        SemanticVersion v = new SemanticVersion(2, 3, 21);
        assertEquals(131861, v.packed);
        assertEquals("2.3.21", v.toString());
        assertTrue(v.compareTo(new SemanticVersion(2, 4, 0)) < 0);
        assertEquals(v, SemanticVersion.CURRENT);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new SemanticVersion(1, 256, 0));
        assertEquals("Version components are out of range: 1.256.0", e.getMessage());
    }
}
