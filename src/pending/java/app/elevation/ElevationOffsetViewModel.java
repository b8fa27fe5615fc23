/*
 * View model for an elevation offset dialog. It pulls a required request key and a serialized
 * location from saved state, seeds the offset text flow and the sign state from the last values
 * stored in preferences, and runs a continuation on every emission of the offset flow for as long
 * as the view model scope lives.
 */
package app.elevation;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import app.dialog.EventViewModel;
import serialization.ObjectLoader;
import serialization.SerializableObject;
import app.tasks3.TaskContinuation;
import app.util8.ObjectReader;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import forms.ValidatedStateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import k80.t_2;
import locus.api.objects.extra.Location;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

public final class ElevationOffsetViewModel extends EventViewModel {

    public final PrefString lastOffsetDifference = new PrefString("KEY_S_LAST_USED_ELEVATION_OFFSET_DIFFERENCE", "");

    public final PrefBoolean lastOffsetPositive = new PrefBoolean("KEY_B_LAST_USED_ELEVATION_OFFSET_IS_POSITIVE", true);

    public ElevationOffsetViewModel(SavedStateHandle handle) {
        super();

        Object obj = handle.get("request_key");
        // A missing request key throws a NullPointerException, so the caller must always supply
        // it.
        obj.getClass();
        this.requestKey = (String) obj;

        byte[] bArr = (byte[]) handle.get("location");
        SerializableObject obj2 = null;
        if (bArr != null) {
            ObjectReader reader = new ObjectReader(bArr);
            obj2 = ObjectLoader.read(Location.class, reader);
        }
        // A missing or unreadable location also stops construction with a NullPointerException.
        if (obj2 == null) {
            obj2.getClass();
        }
        this.location = (Location) obj2;
        Object diff = this.lastOffsetDifference.getValue2();
        ValidatedStateFlow flow = new ValidatedStateFlow(diff, ViewModelKt.getViewModelScope(this));
        this.offsetFlow = flow;
        Object positive = this.lastOffsetPositive.getValue2();
        this.offsetState = StateFlowKt.MutableStateFlow(positive);
        TaskContinuation continuation = new TaskContinuation(10, this, null);
        // The collection is launched in the view model scope, so it stops when the view model is
        // cleared.
        FlowKt.launchIn(FlowKt.onEach(flow, (kotlin.jvm.functions.Function2) continuation), ViewModelKt.getViewModelScope(this));
    }

    public final String requestKey;

    public final Location location;

    public final ValidatedStateFlow offsetFlow;

    public final MutableStateFlow offsetState;
}
