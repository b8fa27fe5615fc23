/*
 * View model that builds parallel lines beside a stored line feature. It loads the layer and item
 * from saved state, keeps side, offset, count and copy-attribute inputs seeded from preferences,
 * and publishes the resulting geometries in progressState. Changes to side, offset or count go
 * through a combined flow that sets busyState to true. After one second without changes,
 * ValidateInputCoroutine recalculates if both texts parse, then clears busyState.
 * recalculateParallelLines projects the source line into the project SRID and builds each curve at
 * index times the step from that source. It clips each curve against the area covered so far.
 */
package app.parallellines;

import androidx.lifecycle.SavedStateHandle;

import app.attribute.AttributeValues;
import app.dialog.EventViewModel;
import app.geo.GeoUtils;
import app.geometry.LineFactory;
import app.util8.ObjectReader;
import app.notify.CoroutineBlock;
import app.project.ProjectSession;
import app.project2.ProjectsManager;
import serialization.ObjectLoader;
import app.util3.AppHelpers;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefFloat;
import com.dradenia.android.library.androidCore.settings.values.PrefInteger;
import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.layers.LayerDb;

import timing.DurationUnit;

import forms.ValidatedStateFlow;

import java.util.ArrayList;
import java.util.Objects;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

import oa0.d0_2;
import org.locationtech.jts.geom.Geometry;
import oa0.s;

import app.collections2.EmptyList;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

public final class ParallelLinesViewModel extends EventViewModel {

    /**
     * Text of the line count, seeded from linesCount; recalculation parses it with
     * Integer.parseInt.
     */
    public final ValidatedStateFlow<String> countInput;
    /**
     * Clipped line geometries from the last recalculation; starts empty and is emptied again by
     * refresh.
     */
    public final MutableStateFlow progressState;

    /**
     * Defaults when nothing is stored: 10 lines, offset 10.0, side ordinal 0.
     */
    public final PrefInteger linesCount = new PrefInteger("KEY_I_NUMBER_OF_PARALLEL_LINES", 10, null, 28);
    public final PrefFloat offsetDistance = new PrefFloat("KEY_F_PARALLEL_LINES_OFFSET_DISTANCE", 10.0f);
    public final PrefInteger sideOrdinal = new PrefInteger("KEY_I_PARALLEL_LINES_SIDE_ORDINAL", 0, null, 28);

    public final MutableStateFlow copyAttributesState;
    /**
     * True from the first input change until the debounced recalculation finishes.
     */
    public final MutableStateFlow busyState;
    /**
     * Selected Side; RIGHT turns the step negative during recalculation.
     */
    public final MutableStateFlow sideState;
    public final ValidatedStateFlow<String> offsetInput;

    /**
     * Source feature loaded with SRID 4326; its geometry is the line that gets offset.
     */
    public final AttributeValues workingGeometry;
    public final PrefBoolean copyAttributes = new PrefBoolean("KEY_B_PARALLEL_LINES_COPY_ATTRIBUTE_VALUES", false);
    public final LayerDb layerDb;


    public ParallelLinesViewModel(SavedStateHandle handle) {
        super();

        // The layer arrives as a serialized byte array; a missing entry stays null and fails at
        // the requireNonNull below.
        Object param = handle.get("layer");
        if (param != null) {
            ObjectReader objectReader = new ObjectReader((byte[]) param);
            param = ObjectLoader.read(LayerDb.class, objectReader);
        }
        this.layerDb = (LayerDb) Objects.requireNonNull(param);

        Long idObj = (Long) handle.get("item_id");
        // A missing item_id falls back to 0.
        long id = idObj != null ? idObj.longValue() : 0L;

        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        // Construction throws if the item cannot be loaded.
        this.workingGeometry = Objects.requireNonNull(ProjectSession.current().getDatabase().loadItem(layerDb, id, 4326));
        this.progressState = StateFlowKt.MutableStateFlow(kotlin.collections.CollectionsKt.emptyList());
        this.busyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

        // The stored ordinal indexes Side.values(), so an out-of-range value throws
        // ArrayIndexOutOfBoundsException here.
        MutableStateFlow c = StateFlowKt.MutableStateFlow(Side.values()[((Number) sideOrdinal.getValue()).intValue()]);
        this.sideState = c;

        this.offsetInput = new ValidatedStateFlow(String.valueOf(((Number) offsetDistance.getValue()).floatValue()), ViewModelKt.getViewModelScope(this));

        this.countInput = new ValidatedStateFlow(String.valueOf(((Number) linesCount.getValue()).intValue()), ViewModelKt.getViewModelScope(this));

        this.copyAttributesState = StateFlowKt.MutableStateFlow(copyAttributes.getValue());

        // Only side, offset and count drive recalculation; copyAttributesState is not watched.
        Flow[] flows = {
                c,
                offsetInput,
                countInput
        };
        // marks busy on every input change, recalculates after one second without changes
        FlowKt.launchIn(FlowKt.onEach(FlowKt.debounce(FlowKt.onEach(new CoroutineBlock(3, flows, new CombineInputsLambda(4, null)), new ValidateInputCoroutine(this, null, 0)), 1000L), new ValidateInputCoroutine(this, null, 1)), ViewModelKt.getViewModelScope(this));
    }

    /**
     * Both inputs must parse as numbers, which ValidateInputCoroutine checks before calling;
     * otherwise the parse calls below throw NumberFormatException.
     */
    public final void recalculateParallelLines() {
        Geometry myGeometry = Objects.requireNonNull(workingGeometry.getGeometry());
        PrefLong prefLong = ProjectsManager.lastActiveProject;
        int srid = ProjectSession.current().srid;
        GeoUtils geoUtils = GeoUtils.instance;
        // Work happens in the project SRID, so offsets and buffers use that CRS's units.
        Geometry previousLine = geoUtils.transformBySrid(myGeometry, 4326, srid, false);
        ArrayList<Geometry> lines = new ArrayList<>();
        ValidatedStateFlow validatedStateFlow = this.offsetInput;
        double offset = Double.parseDouble((String) validatedStateFlow.state.getValue());
        // The clip buffer is 90% of the offset; for example, offset 10 gives 9, so only parts
        // nearer than 9 to the previous line are cut.
        double clipDistance = 0.9d * offset;
        double step = Double.parseDouble((String) validatedStateFlow.state.getValue());
        if (sideState.getValue() == Side.RIGHT) {
            step *= -1.0d;
        }
        // area already covered by the source line and the lines created so far
        Geometry coveredArea = previousLine.buffer(clipDistance);
        d0_2 precisionModel = new d0_2();
        gb0.d_2 bufferParameters = new gb0.d_2();
        bufferParameters.c = 2;
        gb0.g_2 curveBuilder = new gb0.g_2(precisionModel, bufferParameters);
        // A count of 0 or less skips the loop and publishes an empty list.
        int lineCount = Integer.parseInt((String) countInput.state.getValue());
        Geometry baseLine = previousLine;
        int lineIndex = 0;
        while (lineIndex < lineCount) {
            // Coordinates always come from the source line, because baseLine is never reassigned;
            // only the distance grows with the index.
            org.locationtech.jts.geom.Coordinate[] coordinates = baseLine.getCoordinates();
            lineIndex++;
            double distance = lineIndex * step;
            curveBuilder.b = distance;
            // offset curve of the base line; negative distances build the right side
            org.locationtech.jts.geom.Coordinate[] curve;
            // A zero offset gives a null curve, which is handed to createLine as is.
            if (distance == 0.0) {
                curve = null;
            } else {
                boolean rightSide = distance < 0.0;
                gb0.f_2 segmentGenerator = curveBuilder.e(Math.abs(distance));
                s segment = segmentGenerator.m;
                // A one-point source takes a separate path from multi-point lines.
                if (coordinates.length <= 1) {
                    curveBuilder.c(coordinates[0], segmentGenerator);
                } else {
                    // The tolerance is 1% of the distance; for example, distance 30 gives 0.3. The
                    // right side passes it negated and walks the points from the end back to the
                    // start.
                    double tolerance = 0.01 * Math.abs(curveBuilder.b);
                    if (rightSide) {
                        org.locationtech.jts.geom.Coordinate[] simplified = org.locationtech.jts.operation.buffer.BufferInputLineSimplifier.simplify(coordinates, -tolerance);
                        int length = simplified.length;
                        segmentGenerator.f(simplified[length - 1], simplified[length - 2], 1);
                        segmentGenerator.c.a(segment.a);
                        for (int index = length - 3; index >= 0; index--) {
                            segmentGenerator.d(simplified[index], true);
                        }
                    } else {
                        // The left side walks the simplified points forward from the first pair.
                        org.locationtech.jts.geom.Coordinate[] simplified = org.locationtech.jts.operation.buffer.BufferInputLineSimplifier.simplify(coordinates, tolerance);
                        int last = simplified.length - 1;
                        segmentGenerator.f(simplified[0], simplified[1], 1);
                        segmentGenerator.c.a(segment.a);
                        for (int index = 2; index <= last; index++) {
                            segmentGenerator.d(simplified[index], true);
                        }
                    }
                    segmentGenerator.c.a(segment.b);
                }
                curve = (org.locationtech.jts.geom.Coordinate[]) ((ArrayList) segmentGenerator.c.d).toArray(new org.locationtech.jts.geom.Coordinate[0]);
                if (rightSide) {
                    oa0.b_2.k(curve);
                }
            }
            Geometry line = LineFactory.instance.createLine(curve);
            // The clip area joins everything covered so far with a 0.9-offset buffer around the
            // previous line.
            Geometry clipArea = coveredArea.union(previousLine.buffer(clipDistance));
            Geometry clipped = line.n().p(clipArea);
            geoUtils.transformBySrid(clipped, srid, 4326, true);
            lines.add(clipped);
            // The covered area grows by a full-offset buffer of the previous line, so later lines
            // are also clipped against earlier ones.
            coveredArea = coveredArea.union(previousLine.buffer(offset));
            // The unclipped curve becomes the previous line, which sets the next iteration's clip
            // buffer.
            previousLine = line;
        }

        MutableStateFlow mutableStateFlow = progressState;
        // Published once, after every line has been built.
        mutableStateFlow.setValue(lines);
    }

    @Override
    public final void refresh() {
        // Clears the published lines before the base refresh runs.
        MutableStateFlow progressFlow = this.progressState;
        progressFlow.setValue(kotlin.collections.CollectionsKt.emptyList());
        super.refresh();
    }

}
