/*
 * Restores the layer and feature to edit from the SavedStateHandle, seeds the offset text from a
 * float preference, and wires a flow that marks the model busy on each edit and recomputes after a
 * pause. applyOffset moves the feature geometry from SRID 4326 into the project CRS, buffers it by
 * the entered distance and publishes the result in pending, which refresh clears.
 */
package app.quanomex;

import androidx.lifecycle.SavedStateHandle;

import app.attribute.AttributeValues;
import app.core.MessageBuilder;
import app.dialog.EventViewModel;
import app.geo.GeoUtils;
import app.project2.ProjectsManager;
import serialization.ObjectLoader;
import serialization.SerializableObject;
import app.util8.ObjectReader;

import com.dradenia.android.library.androidCore.settings.values.PrefFloat;
import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.layers.LayerDb;

import forms.ValidatedStateFlow;

import kotlinx.coroutines.flow.MutableStateFlow;
import k80.o_2;
import k80.t_2;

import org.locationtech.jts.geom.Geometry;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * ViewModel for the polygon edges offset task.
 *
 * Owns a [ValidatedStateFlow] for the offset distance text and, one second
 * after the text last changed, computes the offset polygon when the text
 * parses as a number.
 */
public final class QuanoMexViewModel extends EventViewModel {

    /**
     * The value read from this preference is formatted with String.valueOf(float) to seed the text
     * field, so the default -1.0f becomes the text "-1.0".
     */
    public final PrefFloat offsetDistance = new PrefFloat(
            "KEY_F_POLYGON_EDGES_OFFSET_DISTANCE",
            -1.0f);
    public final LayerDb layer;
    public final AttributeValues feature;
    /**
     * Null at start and after refresh; otherwise it holds the last polygon that applyOffset
     * produced.
     */
    public final MutableStateFlow pending = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow busy = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final ValidatedStateFlow offsetText;
    public final MutableStateFlow enabled;

    /** {@link #pending}: the computed polygon the preview shows. */
    public final MutableStateFlow getGeometry() {
        return this.pending;
    }

    /** {@link #enabled}: the screen's on/off option. */
    public final MutableStateFlow getToggleField() {
        return this.enabled;
    }

    public QuanoMexViewModel(SavedStateHandle handle) {
        super();
        // The layer arrives serialized under the key "layer"; when that key is missing, layerLocal
        // stays null and the getClass() check below throws a NullPointerException.
        byte[] bytes = (byte[])handle.get("layer");
        SerializableObject layerLocal = null;
        if (bytes != null) {
            ObjectReader reader = new ObjectReader(bytes);
            SerializableObject.Companion.getClass();
            layerLocal = ObjectLoader.read(LayerDb.class, reader);
        }
        layerLocal.getClass();

        this.layer = (LayerDb) layerLocal;
        Long itemId = (Long)handle.get("item_id");
        // A missing item_id falls back to 0.
        long itemLong = itemId == null ? 0L : itemId.longValue();

        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        // The 4326 passed here matches the source SRID that applyOffset transforms from.
        this.feature = MessageBuilder.getProject().featureStore.getFeature(this.layer, itemLong, 4326);

        this.offsetText = new ValidatedStateFlow(
                String.valueOf(((Number) this.offsetDistance.i()).floatValue()),
                ViewModelKt.getViewModelScope(this));

        this.enabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        // mark busy on every edit, recompute one second after the last edit
        FlowKt.launchIn(FlowKt.onEach(FlowKt.debounce(FlowKt.onEach(this.offsetText, new QuanoMexPrefCoroutine(this, null, 0)), 1000L), new QuanoMexPrefCoroutine(this, null, 1)), ViewModelKt.getViewModelScope(this));
    }

    @Override
    public final void refresh() {
        // Clears the preview before the base refresh runs.
        this.pending.setValue(null);
        super.refresh();
    }

    public final void applyOffset() {
        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        // The project is read on each call, so a CRS change is picked up by the next recompute.
        int projectCrs = MessageBuilder.getProject().crs;

        Geometry geometry = this.feature.getGeometry();
        // Throws a NullPointerException when the feature has no geometry.
        geometry.getClass();

        GeoUtils geoUtils = GeoUtils.instance;
        geometry = geoUtils.transformBySrid(geometry, 4326, projectCrs, false);
        double dist = Double.parseDouble((String) this.offsetText.state.getValue());
        // In JTS, a zero-distance buffer rebuilds the geometry as a valid polygonal result before
        // the distance buffer is applied.
        Geometry polygon = geometry.buffer(0.0d);
        gb0.d_2 style = new gb0.d_2();
        style.b = 2;
        style.a = 1;
        style.d = 1.0d;
        style.c = 2;
        // buffer the projected geometry by the entered distance
        gb0.c_2 bufferOp = new gb0.c_2();
        bufferOp.d = null;
        bufferOp.f = false;
        bufferOp.a = polygon;
        bufferOp.c = style;
        polygon = bufferOp.c(dist);
        // Throws if the buffer operation returned null.
        polygon.getClass();
        geoUtils.transformBySrid(polygon, projectCrs, 4326, true);

        this.pending.setValue(polygon);
    }
}
