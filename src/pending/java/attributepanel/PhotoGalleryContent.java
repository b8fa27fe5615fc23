package attributepanel;

import app.tasks.o0_2;

import app.backup.DispatchTask;

import com.dradenia.gis.t4gis.R;

import files.PathUtils;

import app.fragment.FragmentUtils;

import g0.b2_2;
import g0.f2_2;
import g0.z1_2;

import java.io.File;

import k1.g2_2;
import k1.h0_2;

import theme.AppTheme;
import theme.Colors;

import app.ui7.ComposablesKt;
import app.kml2.IconSize;
import app.ui7.LocalUri;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

import app.util5.AppHelper;

import w2.b1_2;

/**
 * Compose content of the photo-from-gallery attribute panel. Kind 0 wraps the
 * content into the app theme, any other kind draws the content itself.
 */
public final class PhotoGalleryContent implements i50.n_2 {
    /**
     * Selects what invoke draws: 0 wraps a kind 1 instance into the app theme, and any other value
     * draws the panel content directly.
     */
    public final int kind;

    public final AttributePanel2 panel;

    public PhotoGalleryContent(AttributePanel2 attributePanel2, int i) {
        kind = i;
        panel = attributePanel2;
    }

    /**
     * Compose body of the panel. In changed, shouldRun is false only when the low two bits equal
     * 2, e.g. 6 & 3 = 2 gives false while 5 & 3 = 1 gives true; bit 0 is passed on as force.
     */
    @Override
    public final Object invoke(Object obj, Object changed) {
        int kind = this.kind;
        s40.z_2 unit = s40.z_2.a;
        AttributePanel2 panel = this.panel;
        switch (kind) {
            case 0:
                {
                    k1.l_2 composer = (k1.l_2) obj;
                    int intValue = (Integer) changed;
                    boolean shouldRun = (intValue & 3) != 2;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(intValue & 1, shouldRun)) {
                        // The themed block gets a new instance with kind 1 so that it draws the
                        // content. Passing 0 here would wrap the theme again on every call,
                        // without end.
                        AppTheme.applyTheme(false, u1.h_2.d(396298438, new PhotoGalleryContent(panel, 1), composerImpl), composerImpl, 48, 1);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            default:
                {
                    k1.l_2 composer = (k1.l_2) obj;
                    int intValue = (Integer) changed;
                    boolean shouldRun = (intValue & 3) != 2;
                    int force = intValue & 1;
                    h0_2 composerImpl = (h0_2) composer;
                    if (composerImpl.O(force, shouldRun)) {
                        a2.o_2 modifier = a2.o_2.b;
                        a2.r_2 boxModifier = f2_2.c(modifier, 1.0F);
                        b1_2 measurePolicy = g0.m_2.d(a2.b_2.a, false);
                        // Everything from here to the final p(true) belongs to this full-width
                        // box, which holds the pick button, the photo row or the spacer.
                        int keyHash = Long.hashCode(composerImpl.T);
                        u1.g_2 localMap = composerImpl.l();
                        a2.r_2 materialized = a2.a_2.c(boxModifier, composerImpl);
                        y2.f_2 nodeFactory = y2.g_2.b;
                        composerImpl.a0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.k0();
                        }
                        y2.e_2 setMeasurePolicy = y2.g_2.f;
                        k1.r_2.x(setMeasurePolicy, measurePolicy, composerImpl);
                        y2.e_2 setLocalMap = y2.g_2.e;
                        k1.r_2.x(setLocalMap, localMap, composerImpl);
                        Integer boxedKeyHash = keyHash;
                        y2.e_2 setKeyHash = y2.g_2.g;
                        k1.r_2.x(setKeyHash, boxedKeyHash, composerImpl);
                        y2.d_2 nodeCheck = y2.g_2.h;
                        k1.r_2.u(composerImpl, nodeCheck);
                        y2.e_2 setModifier = y2.g_2.d;
                        k1.r_2.x(setModifier, materialized, composerImpl);
                        g2_2 modeValue = androidx.compose.runtime.d_2.b(panel.modeState, composerImpl, 0, 1);
                        g2_2 pathValue = androidx.compose.runtime.d_2.b(panel.valueState, composerImpl, 0, 1);
                        // A blank path shows the pick button in EDIT mode and only a 48 spacer in
                        // any other mode.
                        ActionItem mode = (ActionItem) modeValue.getValue();
                        k1.d_2 empty = k1.k.a;
                        ActionItem edit = ActionItem.EDIT;
                        content: {
                            // In EDIT mode with no path, the pick button is drawn and break
                            // content skips the photo row. In EDIT mode with a path that W0 does
                            // not accept, control falls through to the photo row with its delete
                            // button.
                            if (mode == edit) {
                                String path = (String) pathValue.getValue();
                                if (path == null || e80.p_2.W0(path)) {
                                    // no photo yet: offer picking one from the gallery
                                    composerImpl.X(-986100675);
                                    // The result callback captures only panel, so only panel is in
                                    // its check. A value newly captured by a0.a0_2 has to join
                                    // that check, or the older callback keeps being reused.
                                    MediaPickContract contract = new MediaPickContract(2);
                                    boolean resultChanged = composerImpl.h(panel);
                                    Object onResult = composerImpl.L();
                                    if (resultChanged || onResult == empty) {
                                        onResult = new a0.a0_2(panel, 26);
                                        composerImpl.h0(onResult);
                                    }
                                    d.m_2 launcher = z00.p_2.f0(contract, (i50.k) onResult, composerImpl, 8);
                                    ResourceImage addImage = new ResourceImage(R.drawable.ic_image_file, null, 6);
                                    a2.r_2 paddedModifier = g0.c_2.B(modifier, 0.0F, 4.0F, 1);
                                    a2.r_2 borderModifier = a0.u_2.f(((Colors) composerImpl.j(AppTheme.colorsLocal)).outline, paddedModifier);
                                    // The click callback captures only launcher, so a new launcher
                                    // from the call above gives a new callback. Otherwise the
                                    // stored one is reused.
                                    boolean clickChanged = composerImpl.h(launcher);
                                    Object onClick = composerImpl.L();
                                    if (clickChanged || onClick == empty) {
                                        onClick = new DispatchTask(launcher, 2);
                                        composerImpl.h0(onClick);
                                    }
                                    StatusIconKt.drawAvatarImage(addImage, null, null, null,
                                            f2_2.l(g0.c_2.z(a0.u_2.k(borderModifier, false, null, (i50.a_2) onClick, 15), 24.0F), 24.0F),
                                            composerImpl, 0, 14);
                                    // Each branch calls X with its own key and p(false) before
                                    // leaving it. This call has to stay ahead of break content so
                                    // the pair is kept.
                                    composerImpl.p(false);
                                    break content;
                                }
                            }
                            // This is reached outside EDIT mode, or in EDIT mode with a path.
                            if (AppHelper.isNotBlankText((String) pathValue.getValue())) {
                                // photo is set: show it, with a delete button in edit mode
                                composerImpl.X(-984626904);
                                a2.h_2 verticalAlignment = a2.b_2.G;
                                a2.r_2 rowModifier = f2_2.c(modifier, 1.0F);
                                b2_2 rowPolicy = z1_2.a(g0.c_2.c, verticalAlignment, composerImpl, 48);
                                int rowKeyHash = Long.hashCode(composerImpl.T);
                                u1.g_2 rowLocalMap = composerImpl.l();
                                a2.r_2 rowMaterialized = a2.a_2.c(rowModifier, composerImpl);
                                composerImpl.a0();
                                if (composerImpl.S) {
                                    composerImpl.k(nodeFactory);
                                } else {
                                    composerImpl.k0();
                                }
                                k1.r_2.x(setMeasurePolicy, rowPolicy, composerImpl);
                                k1.r_2.x(setLocalMap, rowLocalMap, composerImpl);
                                d7.a_2.v(rowKeyHash, composerImpl, setKeyHash, composerImpl, nodeCheck);
                                k1.r_2.x(setModifier, rowMaterialized, composerImpl);
                                String path = (String) pathValue.getValue();
                                // The stored value is first turned into a path and then into an
                                // absolute file path, so a relative value is resolved against the
                                // process working directory before it is shown.
                                String filePath = PathUtils.toPath(path);
                                File file = new File(filePath);
                                String absolutePath = file.getAbsolutePath();
                                LocalUri photo = new LocalUri(absolutePath);
                                a2.r_2 photoModifier = f2_2.l(g0.c_2.B(modifier, 0.0F, 4.0F, 1), 72.0F);
                                // file is a new object on every pass, and it is part of the open
                                // callback's check together with panel.
                                boolean openChanged = composerImpl.h(panel) | composerImpl.h(file);
                                Object onOpen = composerImpl.L();
                                if (openChanged || onOpen == empty) {
                                    onOpen = new a0.v_2(19, panel, file);
                                    composerImpl.h0(onOpen);
                                }
                                a2.r_2 clickablePhoto = a0.u_2.k(photoModifier, false, null, (i50.a_2) onOpen, 15);
                                StatusIconKt.drawAvatarImage(photo, IconSize.UNSPECIFIED, w2.n_2.a, null, clickablePhoto, composerImpl, 440, 8);
                                // The delete button appears only in EDIT mode. The else branch
                                // still makes its paired X and p(false) calls with its own key, so
                                // both modes keep the same call pairing.
                                if ((ActionItem) modeValue.getValue() == edit) {
                                    ResourceImage deleteImage = FragmentUtils.rememberResourceImage(composerImpl, 1018527389, R.drawable.ic_delete_outline, null, 6);
                                    boolean deleteChanged = composerImpl.h(panel);
                                    Object onDelete = composerImpl.L();
                                    if (deleteChanged || onDelete == empty) {
                                        onDelete = new o0_2(panel, 26);
                                        composerImpl.h0(onDelete);
                                    }
                                    ComposablesKt.showDropdownMenu(deleteImage, null, false, null, (i50.a_2) onDelete, composerImpl, 0, 62);
                                    composerImpl.p(false);
                                } else {
                                    composerImpl.X(1018820494);
                                    composerImpl.p(false);
                                }
                                // p(true) pairs with the row node opened above, and p(false) pairs
                                // with the X at the start of the branch. Keep this order.
                                composerImpl.p(true);
                                composerImpl.p(false);
                            } else {
                                composerImpl.X(-982670215);
                                ComposablesKt.spacer(f2_2.l(modifier, 48.0F), composerImpl);
                                composerImpl.p(false);
                            }
                        }
                        composerImpl.p(true);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
        }
    }
}
