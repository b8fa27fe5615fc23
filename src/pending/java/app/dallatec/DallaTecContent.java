/*
 * Builds the Compose content of the vertex popup menu. Type 0 is the outer composable: it applies
 * the app theme and nests a type 1 instance holding the same point, activity and model. Type 1
 * builds the list of menu entries. A selected vertex gets coordinates, edit location, elevation,
 * note, delete, and new point, line and polygon entries, several of them switched on by boolean
 * resources. Any other point gets a single add-vertex entry. Each entry's click action is a
 * DallaTecAction, VertexAction or OpenEditDialog kept in the composer's remembered slots, and the
 * finished list goes to ComposablesKt.ShowErrors with a remembered boolean state.
 */
package app.dallatec;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;

import com.dradenia.gis.t4gis.R;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import app.common.ResourceStrings;

import app.export6.BooleanStateCallback;

import app.gis.GisUtils;

import androidx.fragment.app.FragmentActivity;

import app.fragment.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.selection.GeometryType;

import theme.AppTheme;


import app.ui7.ComposablesKt;
import app.ui7.FlaggedSource;
import app.ui7.StyledText;
import app.ui7.ResourceImage;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class DallaTecContent implements Function2 {

    /**
     * 0 selects the themed wrapper and any other value the menu body. DallaTecView creates type 0,
     * and type 0 creates type 1.
     */
    public final int type;
    public final SelectionPoint point;
    public final FragmentActivity fragment;
    public final SelectionModel model;

    public DallaTecContent(int type, SelectionPoint point, FragmentActivity fragment, SelectionModel model) {
        this.type = type;
        this.point = point;
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low two bits of the Compose changed mask equal 2 when the inputs are
                // unchanged. Only then, and only while the composer is skipping, is the body
                // skipped through skipToGroupEnd.
                boolean z = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (z || !composerImpl.getSkipping()) {
                    // Each time this wrapper recomposes it builds a new type 1 instance with the
                    // same point, fragment and model and wraps it as a composable lambda under a
                    // fixed key.
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, -1841755184, true, new DallaTecContent(1, this.point, this.fragment, this.model)), composerImpl, 54, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                boolean z = (intValue & 3) != 2;
                int changedFlag = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (z || !composerImpl.getSkipping()) {
                    // Remembered slots are read in a fixed order on every composition. This first
                    // slot holds the boolean state, created as true on first composition and
                    // reused afterwards. Adding, removing or reordering any rememberedValue call
                    // below shifts every later slot.
                    Object rememberedState = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (rememberedState == empty) {
                        rememberedState = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                        composerImpl.updateRememberedValue(rememberedState);
                    }
                    final MutableState mutableState = (MutableState) rememberedState;
                    List itemSource;
                    // Chooses the menu: a selected vertex gets the full edit menu, while any other
                    // point gets only the add-vertex entry.
                    if (this.point.selected) {
                        // Each branch sits in a replace group with its own key. This keeps the
                        // remembered slots of the two menus apart, so switching selection never
                        // hands one menu's actions to the other.
                        composerImpl.startReplaceGroup(479003024);

                        // coordinates detail
                        FlaggedSource coordinatesItem;
                        // When this resource flag is false, the entry stays null and is dropped
                        // later by filterNotNull.
                        if (ResourceStrings.getBoolean(R.bool.param_show_coordinates_in_vertex_menu, true)) {
                            ResourceImage image = FragmentUtils.createIndexed(composerImpl, 478870251, R.drawable.ic_coordinates, null, 6);
                            StyledText labelSpec = new StyledText(R.string.coordinates, new StyledText[0], 0L, 252);
                            // The action is rebuilt when the activity or point instance differs
                            // from the last composition, or when the slot is empty on first
                            // composition. Otherwise the remembered action is reused, so the entry
                            // keeps a stable callback.
                            boolean changedRemember = composerImpl.changedInstance(this.fragment) | composerImpl.changedInstance(this.point);
                            Object action = composerImpl.rememberedValue();
                            if (changedRemember || action == empty) {
                                action = new DallaTecAction(this.fragment, this.point, 3);
                                composerImpl.updateRememberedValue(action);
                            }
                            coordinatesItem = new FlaggedSource(image, labelSpec, false, false, (Function0) action, 26);
                            composerImpl.endReplaceGroup();
                        } else {
                            // The disabled branch still opens and closes an empty group under its
                            // own key, so the enabled and disabled layouts occupy distinct groups.
                            composerImpl.startReplaceGroup(479498093);
                            composerImpl.endReplaceGroup();
                            coordinatesItem = null;
                        }

                        // edit location
                        ResourceImage editImage = new ResourceImage(R.drawable.ic_edit, null, 6);
                        StyledText editLabel = new StyledText(R.string.edit_location, new StyledText[0], 0L, 252);
                        boolean z2 = composerImpl.changedInstance(this.model) | composerImpl.changedInstance(this.point);
                        Object editVertex = composerImpl.rememberedValue();
                        if (z2 || editVertex == empty) {
                            editVertex = new VertexAction(2, this.point, this.model);
                            composerImpl.updateRememberedValue(editVertex);
                        }
                        FlaggedSource editFlaggedSource = new FlaggedSource(editImage, editLabel, false, false, (Function0) editVertex, 26);

                        // edit elevation
                        FlaggedSource elevationItem;
                        if (ResourceStrings.getBoolean(R.bool.param_support_map_elevation_edit, true)) {
                            ResourceImage elevationImage = FragmentUtils.createIndexed(composerImpl, 480193610, R.drawable.ic_symbol_elevation, null, 6);
                            StyledText elevationLabel = new StyledText(R.string.edit_elevation, new StyledText[0], 0L, 252);
                            // This entry also depends on the model, because OpenEditDialog hands
                            // the model to the ValueUpdater that writes the edited elevation back.
                            boolean z3 = composerImpl.changedInstance(this.fragment) | composerImpl.changedInstance(this.point) | composerImpl.changedInstance(this.model);
                            Object elevationAction = composerImpl.rememberedValue();
                            if (z3 || elevationAction == empty) {
                                // Type 1 opens the elevation editor; the note entry below uses
                                // type 0.
                                elevationAction = new OpenEditDialog(1, this.point, this.fragment, this.model);
                                composerImpl.updateRememberedValue(elevationAction);
                            }
                            elevationItem = new FlaggedSource(elevationImage, elevationLabel, false, false, (Function0) elevationAction, 26);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(481560461);
                            composerImpl.endReplaceGroup();
                            elevationItem = null;
                        }

                        // edit note
                        FlaggedSource noteItem;
                        if (ResourceStrings.getBoolean(R.bool.param_support_map_note_edit, true)) {
                            ResourceImage noteImage = FragmentUtils.createIndexed(composerImpl, 481698536, R.drawable.ic_edit_note, null, 6);
                            StyledText noteLabel = new StyledText(R.string.edit_note, new StyledText[0], 0L, 252);
                            boolean z3 = composerImpl.changedInstance(this.fragment) | composerImpl.changedInstance(this.point) | composerImpl.changedInstance(this.model);
                            Object noteAction = composerImpl.rememberedValue();
                            if (z3 || noteAction == empty) {
                                noteAction = new OpenEditDialog(0, this.point, this.fragment, this.model);
                                composerImpl.updateRememberedValue(noteAction);
                            }
                            noteItem = new FlaggedSource(noteImage, noteLabel, false, false, (Function0) noteAction, 26);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(483036557);
                            composerImpl.endReplaceGroup();
                            noteItem = null;
                        }

                        // delete, enabled only if enough points remain
                        ResourceImage deleteImage = new ResourceImage(R.drawable.ic_delete_outline, null, 6);
                        StyledText deleteLabel = new StyledText(R.string.delete, new StyledText[0], 0L, 252);
                        // Delete is always listed, but its enabled flag follows the active point
                        // count before deletion. In AREA mode more than two points are required,
                        // so 3 points allow deletion and 2 do not. In other modes any non-empty
                        // list allows it.
                        ArrayList activePoints = this.model.points.getActivePoints();
                        boolean canDelete = this.model.mode == GeometryType.AREA ? activePoints.size() > 2 : !activePoints.isEmpty();
                        boolean z4 = composerImpl.changedInstance(this.model) | composerImpl.changedInstance(this.point);
                        Object deleteFunction = composerImpl.rememberedValue();
                        if (z4 || deleteFunction == empty) {
                            deleteFunction = new VertexAction(0, this.point, this.model);
                            composerImpl.updateRememberedValue(deleteFunction);
                        }
                        // Unlike the other entries, this one passes canDelete and a different
                        // final argument, so the entry stays visible while its enabled state
                        // tracks the count check.
                        FlaggedSource deleteFlaggedSource = new FlaggedSource(deleteImage, deleteLabel, false, canDelete, (Function0) deleteFunction, 10);

                        // new point
                        FlaggedSource pointItem;
                        if (ResourceStrings.getBoolean(R.bool.param_support_new_point_from_vertex, true)) {
                            ResourceImage pointImage = FragmentUtils.createIndexed(composerImpl, 483888500, R.drawable.ic_point_plus, null, 6);
                            StyledText pointLabel = new StyledText(R.string.add_new_point, new StyledText[0], 0L, 252);
                            boolean z5 = composerImpl.changedInstance(this.fragment) | composerImpl.changedInstance(this.point);
                            Object pointAction = composerImpl.rememberedValue();
                            if (z5 || pointAction == empty) {
                                // Types 0, 1 and 2 of DallaTecAction open the layer picker
                                // filtered to point, line and polygon layers respectively.
                                pointAction = new DallaTecAction(this.fragment, this.point, 0);
                                composerImpl.updateRememberedValue(pointAction);
                            }
                            pointItem = new FlaggedSource(pointImage, pointLabel, false, false, (Function0) pointAction, 26);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(485368749);
                            composerImpl.endReplaceGroup();
                            pointItem = null;
                        }

                        // new line
                        FlaggedSource lineFlaggedSource;
                        if (ResourceStrings.getBoolean(R.bool.param_support_new_line_from_vertex, true)) {
                            ResourceImage lineImage = FragmentUtils.createIndexed(composerImpl, 485514140, R.drawable.ic_line_plus, null, 6);
                            StyledText lineLabel = new StyledText(R.string.create_line, new StyledText[0], 0L, 252);
                            boolean z5 = composerImpl.changedInstance(this.fragment) | composerImpl.changedInstance(this.point);
                            Object lineAction = composerImpl.rememberedValue();
                            if (z5 || lineAction == empty) {
                                lineAction = new DallaTecAction(this.fragment, this.point, 1);
                                composerImpl.updateRememberedValue(lineAction);
                            }
                            lineFlaggedSource = new FlaggedSource(lineImage, lineLabel, false, false, (Function0) lineAction, 26);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(486863693);
                            composerImpl.endReplaceGroup();
                            lineFlaggedSource = null;
                        }

                        // new polygon
                        FlaggedSource polygonFlaggedSource;
                        if (ResourceStrings.getBoolean(R.bool.param_support_new_polygon_from_vertex, true)) {
                            ResourceImage polygonImage = FragmentUtils.createIndexed(composerImpl, 487012339, R.drawable.ic_polygon_plus, null, 6);
                            StyledText polygonLabel = new StyledText(R.string.create_polygon, new StyledText[0], 0L, 252);
                            boolean z5 = composerImpl.changedInstance(this.fragment) | composerImpl.changedInstance(this.point);
                            Object polygonAction = composerImpl.rememberedValue();
                            if (z5 || polygonAction == empty) {
                                polygonAction = new DallaTecAction(this.fragment, this.point, 2);
                                composerImpl.updateRememberedValue(polygonAction);
                            }
                            polygonFlaggedSource = new FlaggedSource(polygonImage, polygonLabel, false, false, (Function0) polygonAction, 26);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(488370541);
                            composerImpl.endReplaceGroup();
                            polygonFlaggedSource = null;
                        }

                        // filterNotNull drops entries turned off by resources and keeps the fixed
                        // order: coordinates, edit location, elevation, note, delete, new point,
                        // new line, new polygon. With every resource flag false, only edit
                        // location and delete remain.
                        itemSource = kotlin.collections.ArraysKt.filterNotNull(new FlaggedSource[]{coordinatesItem, editFlaggedSource, elevationItem, noteItem, deleteFlaggedSource, pointItem, lineFlaggedSource, polygonFlaggedSource});
                        composerImpl.endReplaceGroup();
                    } else {
                        ResourceImage addImage = FragmentUtils.createIndexed(composerImpl, 488468378, R.drawable.ic_add, null, 6);
                        StyledText addLabel = new StyledText(R.string.add_vertex, new StyledText[0], 0L, 252);
                        boolean z2 = composerImpl.changedInstance(this.model) | composerImpl.changedInstance(this.point);
                        Object addAction = composerImpl.rememberedValue();
                        if (z2 || addAction == empty) {
                            // For a point that is not selected, VertexAction type 1 updates the
                            // point at its own index with its own location, which is how the
                            // add-vertex entry inserts it.
                            addAction = new VertexAction(1, this.point, this.model);
                            composerImpl.updateRememberedValue(addAction);
                        }
                        itemSource = GisUtils.singletonList(new FlaggedSource(addImage, addLabel, false, false, (Function0) addAction, 26));
                        composerImpl.endReplaceGroup();
                    }
                    // Reading the value through the state object means a change to it recomposes
                    // this body.
                    boolean showErrorsState = (Boolean) mutableState.getValue();
                    Object dismissAction = composerImpl.rememberedValue();
                    // Created once with no dependency check, because the state it captures is
                    // itself remembered and stays the same instance across compositions.
                    if (dismissAction == empty) {
                        dismissAction = new BooleanStateCallback(mutableState, 22);
                        composerImpl.updateRememberedValue(dismissAction);
                    }
                    // ShowErrors gets the entry list, the current boolean and the remembered
                    // callback that holds the same state object.
                    ComposablesKt.ShowErrors(itemSource, showErrorsState, (Function0) dismissAction, composerImpl, 384);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
