package app;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class LocationStateTest {

    /**
     * A voice's .vif file gives its zip and bmp in the target folder (VifFileSet installs the
     * zip): the name is lower-cased and ".vif" swapped for ".zip" and ".bmp".
     */
    @Test
    public void zipAndBmpTakeTheLowerCasedVifName() {
        File dest = new File("/voices");
        LocationState state = new LocationState(new File("/sd/Area.VIF"), dest);

        assertEquals(new File(dest, "area.zip"), state.zipFile);
        assertEquals(new File(dest, "area.bmp"), state.bmpFile);
    }
}
