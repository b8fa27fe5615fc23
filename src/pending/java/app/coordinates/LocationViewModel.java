/*
 * Holds the data behind a location detail screen: a projection format built from the current
 * settings' projection and a Location rebuilt from bytes stored under the "location" key of the
 * saved-state handle. Both fields are set once, in the constructor.
 */
package app.coordinates;

import androidx.lifecycle.SavedStateHandle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;

import app.crs2.CustomProjectionFormat;
import app.dialog.EventViewModel;
import app.project2.ProjectsManager;
import app.settings.MessageBuilder;

import locus.api.objects.extra.Location;

public final class LocationViewModel extends EventViewModel {
    public final Location location;
    public final CustomProjectionFormat projectionFormat;

    public LocationViewModel(SavedStateHandle handle) {
        // getClass throws NullPointerException on a null handle before any state is read.
        handle.getClass();
        PrefLong prefLong = ProjectsManager.lastActiveProject;
        int i = MessageBuilder.getInstance().projection;
        this.projectionFormat = new CustomProjectionFormat(i);
        // the location is passed in serialized form and is required
        byte[] bArr = (byte[]) handle.get("location");
        serialization.SerializableObject load = bArr != null ? serialization.ObjectLoader.read(Location.class, new app.util8.ObjectReader(bArr)) : null;
        // A missing key and a reader returning null end the same way, with the
        // NullPointerException thrown below.
        if (load != null) {
            this.location = (Location) load;
            return;
        }
        throw new NullPointerException();
    }
}
