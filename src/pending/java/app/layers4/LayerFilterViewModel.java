/*
 * Builds the list of layers a chooser offers, once, at construction. It takes the active project's
 * layers, keeps only LayerDb entries, narrows them by the optional geometry filter from saved
 * state, and publishes the result in a mutable state flow. The request key from saved state is
 * kept alongside the list. With no active project, the flow starts with an empty list.
 */
package app.layers4;


import kotlin.collections.CollectionsKt;
import androidx.lifecycle.SavedStateHandle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.LayerDb;

import kotlin.collections.EmptyList;
import app.collections2.ListUtils;
import app.data.GeometryType;
import app.dialog.EventViewModel;
import app.gis.GisUtils;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LayerFilterViewModel extends EventViewModel {

    public final GeometryFilter filter;
    public final MutableStateFlow<java.util.List<LayerDb>> layers;
    public final String requestKey;

    public LayerFilterViewModel(SavedStateHandle savedStateHandle) {
        super();
        savedStateHandle.getClass();
        // The filter may be absent; null means no geometry narrowing.
        this.filter = (GeometryFilter) savedStateHandle.get("filter");
        Object requestKeyValue = savedStateHandle.get("request_key");
        // A missing request key throws a NullPointerException here, before any layers are read.
        requestKeyValue.getClass();
        this.requestKey = (String) requestKeyValue;
        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        Project activeProject = SelectionGeometry.getProjectsManager().getActiveProject();
        Iterable iterable = activeProject != null ? activeProject.layers : null;
        Object layersOf;
        if (iterable != null) {
            // The first pass drops entries that are not LayerDb, so the cast in the second pass
            // cannot fail.
            ArrayList layerDbs = new ArrayList();
            for (Object item : iterable) {
                if (item instanceof LayerDb) {
                    layerDbs.add(item);
                }
            }
            ArrayList arrayList = new ArrayList();
            for (Object next : layerDbs) {
                LayerDb layerDb = (LayerDb) next;
                GeometryFilter filter = this.filter;
                // Without a filter, acceptable stays true and every LayerDb is kept.
                boolean acceptable = true;
                if (filter != null) {
                    switch (filter) {
                        case POINT:
                            // Single and multi variants both count. For example, a MULTIPOINT
                            // layer passes POINT, but a LINESTRING layer does not.
                            acceptable = CollectionsKt.contains(GisUtils.asList(GeometryType.POINT, GeometryType.MULTIPOINT), layerDb.getGeometryType());
                            break;
                        case LINE:
                            acceptable = CollectionsKt.contains(GisUtils.asList(GeometryType.LINESTRING, GeometryType.MULTILINESTRING), layerDb.getGeometryType());
                            break;
                        case POLYGON:
                            acceptable = CollectionsKt.contains(GisUtils.asList(GeometryType.POLYGON, GeometryType.MULTIPOLYGON), layerDb.getGeometryType());
                            break;
                    }
                }
                if (acceptable) {
                    arrayList.add(next);
                }
            }
            layersOf = arrayList;
        } else {
            // No active project gives an empty list rather than null, so collectors always get a
            // list.
            layersOf = EmptyList.INSTANCE;
        }
        this.layers = StateFlowKt.MutableStateFlow((java.util.List<LayerDb>) layersOf);
    }
}
