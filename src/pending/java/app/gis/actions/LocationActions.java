package app.gis.actions;

import android.media.MediaScannerConnection;

import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gui.custom.attachments.PanelAttachments;

import app.common.AppContext;
import app.coordinate.ServiceHelpers;
import app.file.LocusFile;
import location.LocationState;
import app.map.layer.TrackItem;
import app.util5.AppUtils;
import media.exif.ExifMetadata;

import java.io.File;

import locus.api.objects.extra.Location;

/**
 * Applies one of several actions to the argument, with the enabled flag fixed at construction.
 */
public final class LocationActions implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final boolean enabled;

    public LocationActions(int i, boolean z) {
        this.kind = i;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        boolean enabled = this.enabled;
        switch (this.kind) {
            case 0:
                {
                    Location location = (Location) obj;
                    int index = MainActivityGis.DEFAULT_INDEX;
                    // A null location is ignored and nothing is set on the location manager.
                    if (location != null) {
                        ServiceHelpers.getInstance().getLocationManager().setLocation(location, enabled);
                    }
                    return voidValue;
                }
            case 1:
                g3.x_2.h((g3.z_2) obj, enabled);
                return voidValue;
            case 2:
                {
                    f2.q_2 properties = (f2.q_2) obj;
                    // Properties change only when disabled; when enabled they are left as they
                    // are.
                    if (!enabled) {
                        properties.c(false);
                        properties.b(new e1.d0_2(4));
                    }
                    return voidValue;
                }
            case 3:
                {
                    // Kind 3 negates when enabled and kind 4 when disabled: for value 5 with
                    // enabled true, kind 3 returns -5 and kind 4 returns 5.
                    int value = (Integer) obj;
                    return enabled ? -value : value;
                }
            case 4:
                {
                    int value = (Integer) obj;
                    return !enabled ? -value : value;
                }
            case 5:
                {
                    LocusFile locusFile = (LocusFile) obj;
                    int index = PanelAttachments.defaultIndex;
                    locusFile.getClass();
                    // Nothing happens when disabled. With no file path the EXIF write is skipped,
                    // but the media scan still runs.
                    if (enabled) {
                        String path = locusFile.getFilePath();
                        if (path != null) {
                            File file = new File(path);
                            ExifMetadata exif = new ExifMetadata();
                            // The EXIF time is the moment this runs, not when the file was
                            // created.
                            exif.time = System.currentTimeMillis();
                            LocationState locationState = LocationState.instance;
                            Location location = LocationState.getLocationByFlags(3);
                            // Position is written only when a location is available, and altitude
                            // only when one is returned for it.
                            if (location != null) {
                                exif.setLongitude(location.F);
                                exif.setLatitude(location.E);
                                Number altitude = location.b((byte) 10);
                                if (altitude != null) {
                                    exif.altitude = altitude.doubleValue();
                                    exif.hasAltitude = true;
                                }
                            }
                            AppUtils.writeExif(file, exif);
                        }
                        // Runs after the EXIF write so the scan reads the file with its new tags.
                        MediaScannerConnection.scanFile(AppContext.getApp(), new String[]{locusFile.getFilePath()}, null, null);
                    }
                    return voidValue;
                }
            default:
                {
                    TrackItem trackItem = (TrackItem) obj;
                    trackItem.getClass();
                    trackItem.setEnabled(enabled);
                    return voidValue;
                }
        }
    }
}
