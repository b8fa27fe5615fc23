package app.projects;

import android.graphics.Bitmap;

import a2.o_2;
import a2.r_2;

import app.common.ResourceStrings;

import app.project2.AccessLevel;

import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import app.ui.bd;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;

import e80.p_2;

import g0.b2_2;
import g0.f2_2;
import g0.i1_2;
import g0.s;
import g0.t_2;
import g0.z1_2;

import java.util.Objects;

import k1.h0_2;

import app.request.z_2;

import theme.AppTheme;
import theme.Colors;

/**
 * Compose content for a project card. Index 0 is the title row with the layer count, 1 is the note
 * and permission column, and any other index draws the project icon.
 */
public final class ProjectInfoContent implements i50.n_2 {

    public final DefaultProject holder;
    public final int index;

    public ProjectInfoContent(DefaultProject project1, int i) {
        this.index = i;
        this.holder = project1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        z_2 voidValue = z_2.a;
        o_2 modifierCompanion = o_2.b;
        switch (this.index) {
            case 0:
                h0_2 composer = (h0_2) obj;
                int intValue2 = (Integer) obj2;
                // Every branch uses the same gate: content is built unless the low two bits of the
                // flags argument equal 2.
                if (composer.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    a2.h_2 verticalAlignment = a2.b_2.G;
                    r_2 fillWidth = f2_2.c(modifierCompanion, 1.0F);
                    b2_2 rowPolicy = z1_2.a(g0.c_2.c, verticalAlignment, composer, 48);
                    int hashCode = Long.hashCode(composer.T);
                    u1.g_2 localMap = composer.l();
                    r_2 modifier = a2.a_2.c(fillWidth, composer);
                    y2.f_2 nodeFactory = y2.g_2.b;
                    composer.a0();
                    // When S is set the node is built from nodeFactory, otherwise k0 runs. The
                    // settings that follow are applied in both cases, and p(true) below closes
                    // this block.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.k0();
                    }
                    k1.r_2.x(y2.g_2.f, rowPolicy, composer);
                    k1.r_2.x(y2.g_2.e, localMap, composer);
                    k1.r_2.x(y2.g_2.g, Integer.valueOf(hashCode), composer);
                    k1.r_2.u(composer, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, modifier, composer);
                    Project project1 = this.holder.project;
                    // A null project title throws here rather than showing an empty row.
                    ComposablesKt.configurableSurface(new StyledText(Objects.requireNonNull(project1.title), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, new i1_2(1.0F, true), composer, 8, 0, 262142);
                    ComposablesKt.weightedRowSpacer(8.0F, composer);
                    StyledText[] styledTextArr = new StyledText[1];
                    // The size picks the plural form and is also the text put into it. With 3
                    // layers, the "3" form of layers_X is chosen and "3" is substituted.
                    int size = project1.layers.size();
                    styledTextArr[0] = new StyledText(String.valueOf(project1.layers.size()), 0);
                    ComposablesKt.configurableSurface(new StyledText(R.plurals.layers_X, size, styledTextArr), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((bd) composer.j(AppTheme.typographyLocal)).k, null, composer, 8, 0, 458750);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return voidValue;
            case 1:
                h0_2 composer3 = (h0_2) obj;
                intValue = (Integer) obj2;
                if (composer3.O(intValue & 1, (intValue & 3) != 2)) {
                    String str = null;
                    r_2 fillWidth2 = f2_2.c(modifierCompanion, 1.0F);
                    t_2 d = s.a(g0.c_2.e, a2.b_2.I, composer3, 0);
                    int hashCode2 = Long.hashCode(composer3.T);
                    u1.g_2 localMap2 = composer3.l();
                    r_2 modifier2 = a2.a_2.c(fillWidth2, composer3);
                    y2.f_2 nodeFactory2 = y2.g_2.b;
                    composer3.a0();
                    if (composer3.S) {
                        composer3.k(nodeFactory2);
                    } else {
                        composer3.k0();
                    }
                    k1.r_2.x(y2.g_2.f, d, composer3);
                    k1.r_2.x(y2.g_2.e, localMap2, composer3);
                    k1.r_2.x(y2.g_2.g, Integer.valueOf(hashCode2), composer3);
                    k1.r_2.u(composer3, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, modifier2, composer3);
                    Project project2 = this.holder.project;
                    String str2 = project2.note;
                    Objects.requireNonNull(str2);
                    // str stays null when p_2.W0 returns true for the note, so no text is drawn. A
                    // null note throws instead.
                    if (!p_2.W0(str2)) {
                        str = str2;
                    }
                    if (str != null) {
                        // Each branch calls X with its own key and then p(false), so both paths
                        // leave the same number of open calls.
                        composer3.X(860390509);
                        ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer3, 8, 0, 524286);
                        composer3.p(false);
                    } else {
                        composer3.X(860390508);
                        composer3.p(false);
                    }
                    // The permission label appears only for limited access. FULL adds nothing.
                    if (project2.getPermission() != AccessLevel.FULL) {
                        composer3.X(860666409);
                        Object permissionLabel;
                        // Labels follow the enum ordinal, so reordering AccessLevel constants
                        // changes which text each level gets. An ordinal above 2 yields -1 as the
                        // label value.
                        switch (project2.getPermission().ordinal()) {
                            case 0:
                                permissionLabel = ResourceStrings.getString(R.string.permission_read_only);
                                break;
                            case 1:
                                permissionLabel = ResourceStrings.getString(R.string.permission_export_only);
                                break;
                            case 2:
                                permissionLabel = ResourceStrings.getString(R.string.permission_read_export);
                                break;
                            default:
                                permissionLabel = -1;
                                break;
                        }
                        String str3 = d7.a_2.l("(", ")", permissionLabel);
                        ComposablesKt.configurableSurface(new StyledText(str3, 0), ((Colors) composer3.j(AppTheme.colorsLocal)).state.primary, 0L, new n3.h_2(1), null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer3, 8, 0, 524268);
                        composer3.p(false);
                    } else {
                        composer3.X(861500557);
                        composer3.p(false);
                    }
                    composer3.p(true);
                } else {
                    composer3.R();
                }
                return voidValue;
            default:
                h0_2 composer6 = (h0_2) obj;
                int intValue3 = (Integer) obj2;
                if (composer6.O(intValue3 & 1, (intValue3 & 3) != 2)) {
                    Bitmap bitmap = this.holder.project.icon;
                    // A project without an icon throws here rather than drawing an empty image.
                    Objects.requireNonNull(bitmap);
                    StatusIconKt.image(new BitmapImageParams(bitmap, null, 6), null, null, null, null, composer6, 8, 30);
                } else {
                    composer6.R();
                }
                return voidValue;
        }
    }
}
