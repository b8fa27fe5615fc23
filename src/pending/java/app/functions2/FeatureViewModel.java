/*
 * Loads the active project's layer and the feature named by the saved-state keys "layer_id" and
 * "feature_id", splits the feature's geometry into two-point line segments, and holds the editor's
 * input flows. The index, lower bound, upper bound and two offset flows are combined through
 * FeatureInputValidation, debounced, and passed through further stages into stateFlow, which
 * starts as an empty list and runs only while collected in viewModelScope. Feature and segments
 * are computed once in the constructor and not refreshed afterwards.
 */
package app.functions2;



import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.SavedStateHandle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.adapter.SuspendTask;
import app.attribute.AttributeValues;
import app.collections2.CollectionUtils;
import kotlin.collections.EmptyList;
import app.dialog.EventViewModel;
import app.dispatch.MapTaskCoroutine;
import app.geometry.GeometryUtils;
import app.messages.MessageBuilder;
import app.notify.CoroutineBlock;
import app.notify.ValueSource;
import app.project2.ProjectsManager;
import app.reflect2.MathUtils;
import app.util3.AppHelpers;
import forms.ValidatedStateFlow;
import k80.i0_2;
import kotlinx.coroutines.flow.Flow;
import k80.j0_2;
import k80.l1_2;
import kotlinx.coroutines.flow.MutableStateFlow;
import k80.o_2;
import k80.t_2;
import kotlinx.coroutines.flow.StateFlow;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

import java.util.ArrayList;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

public final class FeatureViewModel extends EventViewModel {
    public final Project project;
    public final LayerDb layer;
    public final AttributeValues feature;
    public final ArrayList segments;


    public final ValidatedStateFlow indexInput;
    public final ValidatedStateFlow lowerBound;
    public final ValidatedStateFlow upperBound;
    public final MutableStateFlow selectedFeature;
    public final MutableStateFlow isLoading;

    public final ValidatedStateFlow nameText;
    public final MutableStateFlow offsetX;
    public final MutableStateFlow offsetY;

    public final StateFlow stateFlow;

    public FeatureViewModel(SavedStateHandle savedState) {
        savedState.getClass();
        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        this.project = d7.ProjectHelper.INSTANCE.requireActiveProject();
        this.layer = this.project.getLayerDb((String) savedState.get("layer_id"));
        // The feature id must be stored as a Number; the row is requested with SRID 4326, so the
        // segment coordinates are in that system.
        AttributeValues featureRow = d7.ProjectHelper.INSTANCE.requireActiveProject().featureRepository.queryFeatureRow(this.layer, ((Number) savedState.get("feature_id")).longValue(), 4326);
        featureRow.getClass();
        this.feature = featureRow;
        Geometry geometry = this.feature.getGeometry();
        geometry.getClass();
        Coordinate[] coordinates = geometry.getCoordinates();
        coordinates.getClass();
        // Indices run from 0 to length minus 2: five coordinates give four segments and a single
        // coordinate gives none; for a closed ring the last segment ends on the repeated start
        // point.
        kotlin.ranges.IntRange indices = RangesKt.until(0, coordinates.length - 1);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        o50.e_2 iterator = (o50.e_2) indices.iterator();
        // one two-point line per pair of neighbouring coordinates
        while (iterator.c) {
            int index = iterator.nextInt();
            Coordinate[] points = new Coordinate[2];
            Geometry geometry2 = this.feature.getGeometry();
            geometry2.getClass();
            points[0] = geometry2.getCoordinates()[index];
            Geometry geometry3 = this.feature.getGeometry();
            geometry3.getClass();
            points[1] = geometry3.getCoordinates()[index + 1];
            arrayList.add(GeometryUtils.INSTANCE.createLine(points));
        }
        this.segments = arrayList;
        // The index starts at "0", selecting the first segment.
        this.indexInput = new ValidatedStateFlow("0", ViewModelKt.getViewModelScope(this));
        // Bounds start from stored preference values read as doubles, so a zero or negative stored
        // value fails validation on the first run.
        this.lowerBound = new ValidatedStateFlow(((PrefString) SharedCallbacks.first.getValue()).getDouble(), ViewModelKt.getViewModelScope(this));
        this.upperBound = new ValidatedStateFlow(((PrefString) SharedCallbacks.second.getValue()).getDouble(), ViewModelKt.getViewModelScope(this));
        this.selectedFeature = StateFlowKt.MutableStateFlow(null);
        this.isLoading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.nameText = new ValidatedStateFlow("", ViewModelKt.getViewModelScope(this));
        Float fValueOf = Float.valueOf(0.0f);
        this.offsetX = StateFlowKt.MutableStateFlow(fValueOf);
        this.offsetY = StateFlowKt.MutableStateFlow(fValueOf);
        // Created without a continuation; it serves only as the template whose invoke makes a
        // fresh copy for each call.
        FeatureInputValidation featureInputValidation = new FeatureInputValidation(this, null);
        // The order and value types here (String, then Double, Double, Float, Float) line up with
        // the casts in FeatureInputValidation.invoke, so reordering would make those casts fail.
        Flow[] flows = {this.indexInput, this.lowerBound, this.upperBound, this.offsetX, this.offsetY};
        Flow combined = o_2.o(new CoroutineBlock(5, flows, featureInputValidation));
        f80.f_2 durationCompanion = f80.a_2.b;
        f80.c_2 unit = f80.c_2.MILLISECONDS;
        // A burst of edits less than 300 ms apart yields a single result, from the last edit.
        Flow debounced = FlowKt.debounce(combined, 300L);
        t_2 flowCollector = new t_2(debounced, new SuspendTask(21, this, null), 3);
        int defaultConcurrency = j0_2.a;
        // WhileSubscribed(0, Long.MAX_VALUE) stops the upstream as soon as the last collector
        // leaves and never expires the cached value; the empty list is shown until the first
        // result.
        this.stateFlow = FlowKt.stateIn(FlowKt.onEach(o_2.z(flowCollector, new i0_2(new ValueSource(6, this, null), null, 0)), new MapTaskCoroutine(18, this, null)), ViewModelKt.getViewModelScope(this), kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), kotlin.collections.CollectionsKt.emptyList());
    }

}
