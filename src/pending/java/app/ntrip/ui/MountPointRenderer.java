package app.ntrip.ui;

import com.dradenia.android.library.ntrip.service.model.MsgFormat;
import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;
import app.ui.content.ObservableState;
import app.ui.helpers.UiHelpers;
import locus.ui.helpers.TrackUiHelpers;
import app.dashboard.ui.StoreScreenLambda;
import app.dashboard.ui.ToggleSettingAction;
import app.sensor.settings.SettingSetter;
import app.route2.DispatchLambda;
import kotlin.jvm.functions.Function1;

public final class MountPointRenderer implements i50.o_2 {
    public final int classId;
    public final AddEditMountPointFragment fragment;

    public MountPointRenderer(AddEditMountPointFragment addEditMountPointFragment, int i) {
        classId = i;
        this.fragment = addEditMountPointFragment;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        s40.z_2 unit = s40.z_2.a;
        int i = classId;
        final AddEditMountPointFragment addEditMountPointFragment = this.fragment;
        switch (i) {
            case 0:
                k1.l_2 composer = (k1.l_2) obj2;
                int intValue = ((Integer) obj3).intValue();
                final k1.h0_2 composerImpl = (k1.h0_2) composer;
                // (intValue & 17) != 16 is false only when bit 4 is set and bit 0 is clear, e.g.
                // 16 gives false, 17 gives true.
                if (composerImpl.O(intValue & 1, (intValue & 17) != 16)) {
                    addEditMountPointFragment.createLayoutConfig(composerImpl);
                    // A null nameState selects the add title; anything else selects the edit
                    // title.
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(addEditMountPointFragment.createViewModel().nameState == null ? R.string.ntr_add_mount_point : R.string.ntr_edit_mount_point, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composerImpl, 64, 252);
                    return unit;
                }
                composerImpl.R();
                return unit;
            default:
                k1.l_2 composer2 = (k1.l_2) obj2;
                a2.o_2 modifier = a2.o_2.b;
                a2.r_2 paddedModifier = g0.c_2.D(modifier, 0.0f, 16.0f, 0.0f, 0.0f, 13);
                g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composer2, 0);
                int hashCode = Long.hashCode(((k1.h0_2) composer2).T);
                u1.g_2 slotTable = ((k1.h0_2) composer2).l();
                a2.r_2 layoutModifier = a2.a_2.c(paddedModifier, composer2);
                y2.f_2 nodeFactory = y2.g_2.b;
                k1.h0_2 composerImpl2 = (k1.h0_2) composer2;
                composerImpl2.a0();
                if (composerImpl2.S) {
                    composerImpl2.k(nodeFactory);
                } else {
                    composerImpl2.k0();
                }
                k1.r_2.x(y2.g_2.f, measurePolicy, composer2);
                k1.r_2.x(y2.g_2.e, slotTable, composer2);
                k1.r_2.x(y2.g_2.g, Integer.valueOf(hashCode), composer2);
                k1.r_2.u(composer2, y2.g_2.h);
                k1.r_2.x(y2.g_2.d, layoutModifier, composer2);
                Iterable<MsgFormat> entries = MsgFormat.getEntries();
                StyledText styledText = new StyledText(R.string.ntr_message_format, new StyledText[0], 0L, 252);
                final ObservableState formatState = TrackUiHelpers.observe(addEditMountPointFragment.createViewModel().hostnameState, composer2, 0);
                // Only formats whose getSupported is true are offered; this list is rebuilt on
                // every call.
                ArrayList<MsgFormat> supportedFormats = new ArrayList<>();
                for (MsgFormat format : entries) {
                    if (format.getSupported()) {
                        supportedFormats.add(format);
                    }
                }
                boolean changed = composerImpl2.f(formatState);
                Object remembered = composerImpl2.L();
                k1.d_2 emptyMarker = k1.k.a;
                // The format setter is rebuilt when formatState changes or the slot is still
                // empty, so it never holds a stale state.
                if (changed || remembered == emptyMarker) {
                    remembered = new SettingSetter(formatState, 13);
                    composerImpl2.h0(remembered);
                }
                Function1 function1 = (Function1) remembered;
                Object remembered2 = composerImpl2.L();
                // This callback is checked only against the empty marker, so it is created once
                // and then reused.
                if (remembered2 == emptyMarker) {
                    remembered2 = new DispatchLambda(6);
                    composerImpl2.h0(remembered2);
                }
                // The current value is cast to MsgFormat; a value of another type fails here.
                ComposablesKt.bulletList(supportedFormats, (MsgFormat) formatState.state.getValue(), function1, (Function1) remembered2, false, null, styledText, null, false, false, null, composer2, 2100224, 0, 4016);
                ObservableState portState = TrackUiHelpers.observe(addEditMountPointFragment.createViewModel().portState, composer2, 0);
                u1.c_2 composableLambda = ComposeKeys.keyPortGroup;
                u1.c_2 composableLambdaD = u1.h_2.d(-892622510, new StoreScreenLambda(portState, 25), composer2);
                boolean changed2 = composerImpl2.f(portState);
                Object remembered3 = composerImpl2.L();
                // The port click action is rebuilt when portState changes or the slot is still
                // empty.
                if (changed2 || remembered3 == emptyMarker) {
                    remembered3 = new ToggleSettingAction(portState, 16);
                    composerImpl2.h0(remembered3);
                }
                // This click action is the one remembered above, keyed on portState.
                UiHelpers.ComposeListItemLayout(null, composableLambda, null, null, composableLambdaD, false, 0.0f, null, false, false, a0.u_2.k(modifier, false, null, (i50.a_2) remembered3, 15), composer2, 24624, 0, 1005);
                composerImpl2.p(true);
                return unit;
        }
    }
}
