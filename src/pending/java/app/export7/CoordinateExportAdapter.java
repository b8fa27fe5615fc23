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

import i50.a_2;
import i50.k;
import i50.o_2;

import k1.d_2;
import k1.h0_2;
import k1.l_2;

import u1.c_2;

/**
 * Renders the editable coordinate reference system label. Both kinds build the same label and
 * differ only in the content lambda, the change handler and the action-handler variant, 2 or 3.
 */
public final class CoordinateExportAdapter implements o_2 {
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
    public final Object d(Object obj, Object obj2, Object obj3) {
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.kind) {
            case 0:
                l_2 composer = (l_2) obj2;
                StyledText styledText = new StyledText(R.string.coordinate_reference_system, new StyledText[0], 0L, 252);
                CrsEntity crsEntity = this.crs;
                // The label shows the CRS title when there is one, else its srid as text. With no
                // CRS at all, String.valueOf gives "null".
                String str = String.valueOf(crsEntity != null ? Integer.valueOf(crsEntity.srid) : null);
                if (crsEntity != null) {
                    String str2 = crsEntity.title;
                    if (str2 != null) {
                        str = str2;
                    }
                }
                c_2 composableLambda = ExportOptionsKt.exportLabel;
                h0_2 composerImpl = (h0_2) composer;
                Object rememberedValue = composerImpl.L();
                d_2 emptyMarker = k1.k.a;
                // A new change handler is built only when the slot read back holds the empty
                // marker; otherwise the stored one is reused.
                if (rememberedValue == emptyMarker) {
                    rememberedValue = new ActionHandler(0);
                    composerImpl.h0(rememberedValue);
                }
                k function1 = (k) rememberedValue;
                SidePanelActivity sidePanelActivity = this.activity;
                boolean z = composerImpl.h(sidePanelActivity);
                Object rememberedAction = composerImpl.L();
                // The action handler is rebuilt when the check on the activity returns true or
                // nothing is stored yet, so a changed activity gets a new handler.
                if (z || rememberedAction == emptyMarker) {
                    rememberedAction = new DebugActionHandler(2, sidePanelActivity);
                    composerImpl.h0(rememberedAction);
                }
                ComposablesKt.EditableLabel(styledText, str, function1, false, false, null, composableLambda, null, null, null, null, null, false, false, false, null, null, (a_2) rememberedAction, composerImpl, 1573256, 0, 131000);
                return voidValue;
            default:
                l_2 composer2 = (l_2) obj2;
                StyledText styledText2 = new StyledText(R.string.coordinate_reference_system, new StyledText[0], 0L, 252);
                CrsEntity crsEntity2 = this.crs;
                String str3 = String.valueOf(crsEntity2 != null ? Integer.valueOf(crsEntity2.srid) : null);
                if (crsEntity2 != null) {
                    String str4 = crsEntity2.title;
                    if (str4 != null) {
                        str3 = str4;
                    }
                }
                // This branch passes a different content lambda and change handler but the same
                // label text rules as kind 0.
                c_2 composableLambda2 = MapOptionsScreens.emptyContentLambda;
                h0_2 composerImpl2 = (h0_2) composer2;
                Object rememberedValue2 = composerImpl2.L();
                d_2 emptyMarker2 = k1.k.a;
                if (rememberedValue2 == emptyMarker2) {
                    rememberedValue2 = new DispatchLambda(24);
                    composerImpl2.h0(rememberedValue2);
                }
                k function12 = (k) rememberedValue2;
                SidePanelActivity sidePanelActivity2 = this.activity;
                boolean z2 = composerImpl2.h(sidePanelActivity2);
                Object rememberedAction2 = composerImpl2.L();
                if (z2 || rememberedAction2 == emptyMarker2) {
                    rememberedAction2 = new DebugActionHandler(3, sidePanelActivity2);
                    composerImpl2.h0(rememberedAction2);
                }
                ComposablesKt.EditableLabel(styledText2, str3, function12, false, false, null, composableLambda2, null, null, null, null, null, false, false, false, null, null, (a_2) rememberedAction2, composerImpl2, 1573256, 0, 131000);
                return voidValue;
        }
    }
}
