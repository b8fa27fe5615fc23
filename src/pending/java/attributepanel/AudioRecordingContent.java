package attributepanel;

import android.graphics.Bitmap;

import androidx.compose.ui.platform.ComposeView;

import com.dradenia.gis.t4gis.R;

import app.colors.ButtonStyle;
import contentprovider.CacheFileHelper;
import app.fragment.FragmentUtils;
import app.util5.AppHelper;
import app.reflect2.MathUtils;
import g0.b2_2;
import g0.f2_2;
import g0.z1_2;
import i50.Function0;
import i50.Function2;

import java.io.File;

import k1.Composer;
import k1.ComposerImpl;
import k1.g2_2;

import app.request.Unit;

import theme.AppTheme;
import theme.Colors;

import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.kml2.IconSize;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

import w2.b1_2;

/**
 * Compose content for AudioRecordingPanel. Mode 0 only wraps mode 1 in the theme; any other mode
 * draws the icon row from the panel's edit mode and stored path.
 */
public final class AudioRecordingContent implements Function2 {

    public final int mode;
    public final AudioRecordingPanel panel;
    public final ComposeView composeView;

    public AudioRecordingContent(AudioRecordingPanel audioRecordingPanel, ComposeView composeView, int mode) {
        this.mode = mode;
        this.panel = audioRecordingPanel;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // changed is false only when the two low bits are exactly 2, e.g. flags 2 gives
                // false, 3 or 0 gives true.
                boolean changed = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.O(intValue & 1, changed)) {
                    // wraps the panel content (mode 1) in the app theme
                    AppTheme.ApplyTheme(false, u1.h_2.d(1691367526, new AudioRecordingContent(this.panel, this.composeView, 1), composerImpl), composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                boolean changed2 = (intValue2 & 3) != 2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.O(intValue2 & 1, changed2)) {
                    a2.o_2 modifier = a2.o_2.b;
                    a2.r_2 modifierC = f2_2.c(modifier, 1.0f);
                    b1_2 measurePolicyD = g0.m_2.d(a2.b_2.a, false);
                    int hashCode = Long.hashCode(composerImpl2.T);
                    u1.g_2 slotTableHandleL = composerImpl2.l();
                    a2.r_2 modifierC2 = a2.a_2.c(modifierC, composerImpl2);
                    y2.f_2 applierFactory = y2.g_2.b;
                    composerImpl2.a0();
                    if (composerImpl2.S) {
                        composerImpl2.k(applierFactory);
                    } else {
                        composerImpl2.k0();
                    }
                    y2.e_2 setMeasurePolicy = y2.g_2.f;
                    k1.r_2.x(setMeasurePolicy, measurePolicyD, composerImpl2);
                    y2.e_2 setLocalMap = y2.g_2.e;
                    k1.r_2.x(setLocalMap, slotTableHandleL, composerImpl2);
                    Integer keyHash = hashCode;
                    y2.e_2 setKeyHash = y2.g_2.g;
                    k1.r_2.x(setKeyHash, keyHash, composerImpl2);
                    y2.d_2 applyKeyHash = y2.g_2.h;
                    k1.r_2.u(composerImpl2, applyKeyHash);
                    y2.e_2 setModifier = y2.g_2.d;
                    k1.r_2.x(setModifier, modifierC2, composerImpl2);
                    // From here on, edit mode and path come from these two reads, not from the
                    // panel fields directly.
                    g2_2 editModeState = androidx.compose.runtime.d_2.b(this.panel.editMode, composerImpl2, 0, 1);
                    g2_2 valueState = androidx.compose.runtime.d_2.b(this.panel.value, composerImpl2, 0, 1);
                    ActionItem actionItem = (ActionItem) editModeState.getValue();
                    k1.d_2 emptyMarker = k1.k.a;
                    ActionItem actionItem2 = ActionItem.EDIT;
                    // break content skips the preview and placeholder branches but still reaches
                    // the closing call after the block.
                    content: {
                        // while editing without a recording, only the "add audio" button is shown
                        if (actionItem == actionItem2) {
                            String str = (String) valueState.getValue();
                            if (str == null || e80.p_2.W0(str)) {
                                ResourceImage addIcon = FragmentUtils.createIndexed(composerImpl2, 1451143392, R.drawable.ic_audio_add, null, 6);
                                a2.r_2 modifierB = g0.c_2.B(modifier, 0.0f, 4.0f, 1);
                                a2.r_2 modifierBackground = a0.u_2.f(((Colors) composerImpl2.j(AppTheme.colorsLocal)).outline, modifierB);
                                boolean zH = composerImpl2.h(this.panel);
                                Object objL = composerImpl2.L();
                                // The action is rebuilt when zH is set or the slot still holds
                                // emptyMarker, and reused otherwise.
                                if (zH || objL == emptyMarker) {
                                    // Mode 0 starts a new recording.
                                    objL = new RecordingStartAction(this.panel, 0);
                                    composerImpl2.h0(objL);
                                }
                                StatusIconKt.drawAvatarImage(addIcon, null, null, null,
                                        f2_2.l(g0.c_2.z(a0.u_2.k(modifierBackground, false, null, (Function0) objL, 15), 24.0f), 24.0f),
                                        composerImpl2, 0, 14);
                                composerImpl2.p(false);
                                break content;
                            }
                        }
                        // Also reached in EDIT mode once a path is stored; the preview then gets a
                        // delete button too.
                        if (AppHelper.isNotBlankText((String) valueState.getValue())) {
                            composerImpl2.X(1452811843);
                            a2.h_2 alignment = a2.b_2.G;
                            a2.r_2 modifierC3 = f2_2.c(modifier, 1.0f);
                            b2_2 rowMeasurePolicy = z1_2.a(g0.c_2.c, alignment, composerImpl2, 48);
                            int hashCode2 = Long.hashCode(composerImpl2.T);
                            u1.g_2 slotTableHandleL2 = composerImpl2.l();
                            a2.r_2 modifierC4 = a2.a_2.c(modifierC3, composerImpl2);
                            composerImpl2.a0();
                            if (composerImpl2.S) {
                                composerImpl2.k(applierFactory);
                            } else {
                                composerImpl2.k0();
                            }
                            k1.r_2.x(setMeasurePolicy, rowMeasurePolicy, composerImpl2);
                            k1.r_2.x(setLocalMap, slotTableHandleL2, composerImpl2);
                            d7.a_2.v(hashCode2, composerImpl2, setKeyHash, composerImpl2, applyKeyHash);
                            k1.r_2.x(setModifier, modifierC4, composerImpl2);
                            String str3 = (String) valueState.getValue();
                            File file = new File(MathUtils.toPath(str3));
                            ButtonStyle buttonStyle = ButtonStyle.DEFAULT;
                            Bitmap bitmapH = CacheFileHelper.loadBitmap(file, buttonStyle);
                            BitmapImageParams bitmapImageParams = new BitmapImageParams(bitmapH, null, 6);
                            a2.r_2 modifierB2 = g0.c_2.B(modifier, 0.0f, 4.0f, 1);
                            a2.r_2 modifierBackground2 = a0.u_2.f(((Colors) composerImpl2.j(AppTheme.colorsLocal)).onBackgroundView, modifierB2);
                            // Keyed on both view and file, so a changed path produces a new
                            // OpenFileAction instead of opening the old file.
                            boolean zH2 = composerImpl2.h(this.composeView) | composerImpl2.h(file);
                            Object objL2 = composerImpl2.L();
                            if (zH2 || objL2 == emptyMarker) {
                                objL2 = new OpenFileAction(this.composeView, file, 1);
                                composerImpl2.h0(objL2);
                            }
                            a2.r_2 imageModifier = f2_2.l(g0.c_2.z(a0.u_2.k(modifierBackground2, false, null, (Function0) objL2, 15), 24.0f),
                                    24.0f);
                            StatusIconKt.drawAvatarImage(bitmapImageParams, IconSize.UNSPECIFIED, w2.n_2.a, null, imageModifier, composerImpl2, 440, 8);
                            // The delete button appears only while editing; outside EDIT an empty
                            // group is opened and closed in its place.
                            if (((ActionItem) editModeState.getValue()) == actionItem2) {
                                ResourceImage deleteIcon = FragmentUtils.createIndexed(composerImpl2, -1159364771, R.drawable.ic_delete_outline, null, 6);
                                boolean zH3 = composerImpl2.h(this.panel);
                                Object objL3 = composerImpl2.L();
                                if (zH3 || objL3 == emptyMarker) {
                                    // Mode 1 clears the stored path through setValue(null).
                                    objL3 = new RecordingStartAction(this.panel, 1);
                                    composerImpl2.h0(objL3);
                                }
                                ComposablesKt.showDropdownMenu(deleteIcon, null, false, null, (Function0) objL3, composerImpl2, 0, 62);
                                composerImpl2.p(false);
                            } else {
                                composerImpl2.X(-1159071666);
                                composerImpl2.p(false);
                            }
                            composerImpl2.p(true);
                            composerImpl2.p(false);
                        } else {
                            // No path and not editing: an empty container is drawn in place of the
                            // icon row.
                            composerImpl2.X(1454219801);
                            ComposablesKt.LayoutContainer(f2_2.l(modifier, 48.0f), composerImpl2);
                            composerImpl2.p(false);
                        }
                    }
                    // Runs on every path out of the labeled block, including the break from the
                    // add-button branch.
                    composerImpl2.p(true);
                } else {
                    composerImpl2.R();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
