/*
 * Renders, as a Compose lambda, an editable label row that shows the export's coordinate reference
 * system. Both kinds build the same text: the CRS title, or its SRID when the title is null, under
 * the coordinate_reference_system label. They differ only in the trailing content lambda, the
 * value-change callback and which DebugActionHandler kind is bound to the activity for the row's
 * action. Both callbacks are cached in the composer's remembered slots, so recompositions reuse
 * them instead of allocating new ones.
 */
package app.export7;

import com.dradenia.gis.t4gis.R;

import app.crs3.CrsEntity;
import app.debugtools.DebugActionHandler;
import app.dialog.SidePanelActivity;
import app.export10.MapOptionsScreens;
import app.request.VoidValue;
import app.route2.DispatchLambda;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import k1.d_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;


public final class CoordinateExportAdapter implements Function3 {
    // Selects which of the labels below this instance renders.
    public final int kind;
    public final CrsEntity crs;
    public final SidePanelActivity activity;

    public CoordinateExportAdapter(CrsEntity crsEntity, SidePanelActivity sidePanelActivity, int i) {
        this.kind = i;
        this.crs = crsEntity;
        this.activity = sidePanelActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj2;
                StyledText styledText = new StyledText(R.string.coordinate_reference_system, new StyledText[0], 0L, 252);
                CrsEntity crsEntity = this.crs;
                // The SRID text is the fallback, and a non-null title replaces it. Example: srid
                // 4326 with a null title shows 4326, while the same CRS titled WGS 84 shows WGS
                // 84.
                String str = String.valueOf(crsEntity != null ? Integer.valueOf(crsEntity.srid) : null);
                if (crsEntity != null) {
                    String str2 = crsEntity.title;
                    if (str2 != null) {
                        str = str2;
                    }
                }
                ComposableLambda composableLambda = ExportOptionsKt.exportLabel;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The change callback captures nothing, so it is created only on first
                // composition, when the slot still holds the empty marker, and is reused
                // afterwards.
                Object rememberedValue = composerImpl.rememberedValue();
                Object emptyMarker = Composer.Companion.getEmpty();
                if (rememberedValue == emptyMarker) {
                    rememberedValue = new ActionHandler(0);
                    composerImpl.updateRememberedValue(rememberedValue);
                }
                Function1 function1 = (Function1) rememberedValue;
                SidePanelActivity sidePanelActivity = this.activity;
                // The action closes over the activity, so it is rebuilt when a different activity
                // instance is passed as well as on first composition. Remembered slots are read by
                // position, so these two reads must keep their order on every composition.
                boolean z = composerImpl.changedInstance(sidePanelActivity);
                Object rememberedAction = composerImpl.rememberedValue();
                if (z || rememberedAction == emptyMarker) {
                    rememberedAction = new DebugActionHandler(2, sidePanelActivity);
                    composerImpl.updateRememberedValue(rememberedAction);
                }
                ComposablesKt.EditableLabel(styledText, str, function1, false, false, null, composableLambda, null, null, null, null, null, false, false, false, null, null, (Function0) rememberedAction, composerImpl, 1573256, 0, 131000);
                return voidValue;
            // Every kind but 0 builds the same label with three changes: MapOptionsScreens' empty
            // content lambda, a DispatchLambda(24) change callback and DebugActionHandler kind 3.
            default:
                Composer composer2 = (Composer) obj2;
                StyledText styledText2 = new StyledText(R.string.coordinate_reference_system, new StyledText[0], 0L, 252);
                CrsEntity crsEntity2 = this.crs;
                String str3 = String.valueOf(crsEntity2 != null ? Integer.valueOf(crsEntity2.srid) : null);
                if (crsEntity2 != null) {
                    String str4 = crsEntity2.title;
                    if (str4 != null) {
                        str3 = str4;
                    }
                }
                ComposableLambda composableLambda2 = MapOptionsScreens.INSTANCE.getEmptyContentLambda();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                Object rememberedValue2 = composerImpl2.rememberedValue();
                Object emptyMarker2 = Composer.Companion.getEmpty();
                if (rememberedValue2 == emptyMarker2) {
                    rememberedValue2 = new DispatchLambda(24);
                    composerImpl2.updateRememberedValue(rememberedValue2);
                }
                Function1 function12 = (Function1) rememberedValue2;
                SidePanelActivity sidePanelActivity2 = this.activity;
                boolean z2 = composerImpl2.changedInstance(sidePanelActivity2);
                Object rememberedAction2 = composerImpl2.rememberedValue();
                if (z2 || rememberedAction2 == emptyMarker2) {
                    rememberedAction2 = new DebugActionHandler(3, sidePanelActivity2);
                    composerImpl2.updateRememberedValue(rememberedAction2);
                }
                ComposablesKt.EditableLabel(styledText2, str3, function12, false, false, null, composableLambda2, null, null, null, null, null, false, false, false, null, null, (Function0) rememberedAction2, composerImpl2, 1573256, 0, 131000);
                return voidValue;
        }
    }
}
