/*
 * Runs many small two-argument functions behind one Function2, and the id fixed at construction
 * picks the body that invoke runs. Ids 0 to 11 and 21 to 23 are composable content: they take a
 * ComposerImpl and change flags, then draw an icon or text, draw nothing, or skip their group, and
 * DashboardComposables wraps ids 0 to 11 as its icon and empty slots. The other ids cast their
 * arguments to unrelated types to read state values, forward to Measurable, apply window insets,
 * compare two items, build system bar colors or push track data into a dashboard view. No state is
 * kept between calls beyond the id.
 */
package app.dashboard.ui;

import app.auth2.SessionSetting;
import app.base.BaseHelper;
import app.dashboard.DashboardHelper;
import app.dashboard.TrackState;
import app.info.InfoContainer;
import app.tiles.TileCoord;
import app.ui4.InsetsLayoutParams;
import app.ui4.SystemBarsColors;
import app.ui4.ViewUtils2;
import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import app.ui.aa_2;
import app.ui.ba_2;
import app.ui.e4_2;
import app.ui.o9_2;
import app.ui.r4_2;
import app.ui.sc_2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView;

import app.compose.f0_2;

import app.ui.delegate.b0_2;

import androidx.core.view.WindowInsetsCompat;


import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Measurable;
import app.ui.delegate.Color2;


/**
 * Several two-argument lambdas in one class; {@link #id} selects the body.
 */
public final class DashboardLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Set once and never changed; ids 0 to 28 each have their own case, and any other value,
     * negative ones included, falls through to the default body, which expects a dashboard view
     * and a track state.
     */
    public final int id;

    public DashboardLambda(int id) {
        this.id = id;
    }

    /**
     * Reads the id once and switches on it. Bodies with only side effects return Unit.INSTANCE,
     * the comparator cases return a boxed int, and the remaining cases return whatever their call
     * or value produces.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int lambdaId = id;
        // Preset to -1 so that the comparator cases 25 and 26 only have to assign the greater-than
        // or equal outcomes, and -1 is left for first less than second.
        int result = -1;
        Unit unit = Unit.INSTANCE;
        switch (lambdaId) {
            case 0:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    // skip the content when nothing changed
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    // Only the low two bits of the flags matter: flags 6 gives 6 & 3 = 2, so
                    // changed is false and the group is skipped if the composer is skipping; flags
                    // 7 gives 3 and forces a redraw even while skipping.
                    if (changed || !composer.getSkipping()) {
                        // Cases 1, 2, 5, 7 and 10 make this same call with ic_to; cases 3, 4, 8
                        // and 9 differ only in passing ic_from.
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_to, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        // Skips to the end of the current group, so the composer keeps what this
                        // group emitted on the previous pass instead of composing it again.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_to, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_to, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_from, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_from, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_to, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    // Has no drawing branch, so when it does not skip it adds nothing and the slot
                    // stays empty; case 11 is identical.
                    if (!(changed || !composer.getSkipping())) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_to, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_from, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_from, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 10:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_to, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 11:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (!(changed || !composer.getSkipping())) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 12:
                {
                    // Case 12 ignores its first argument and packs five values read from the e4_2
                    // state into the array passed to j0; the index of each value is fixed, so
                    // reordering these assignments changes what j0 receives at each position.
                    Object[] values = new Object[5];
                    e4_2 state = (e4_2) obj2;
                    values[0] = state.b();
                    // Reads the current value held by the MutableState in state.e, which has to be
                    // an f0_2 or the cast throws ClassCastException.
                    values[1] = ((f0_2) ((MutableState) state.e).getValue()).e;
                    o50.d_2 range = state.a;
                    values[2] = range.a;
                    values[3] = range.b;
                    values[4] = state.a();
                    return iy.a_2.j0(values);
                }
            case 13:
                // Cases 13, 18 and 19 use only their second argument and return one value read
                // from it.
                return ((r4_2) obj2).c();
            case 14:
                // Cases 14 to 17 differ only in which Measurable method receives the int from the
                // second argument; that method's result is returned unchanged.
                return ((Measurable) obj).P((Integer) obj2);
            case 15:
                return ((Measurable) obj).s((Integer) obj2);
            case 16:
                return ((Measurable) obj).a((Integer) obj2);
            case 17:
                return ((Measurable) obj).l((Integer) obj2);
            case 18:
                return ((o9_2) obj2).c();
            case 19:
                // Returns the current value of the MutableState stored in the aa_2's a.c, cast to
                // ba_2.
                return (ba_2) ((MutableState) ((aa_2) obj2).a.c).getValue();
            case 20:
                {
                    // Case 20 packs three values from the sc_2 state, c.g(), d.g() and a, in that
                    // order, for j0.
                    Object[] values = new Object[3];
                    sc_2 state = (sc_2) obj2;
                    values[0] = state.c.g();
                    values[1] = state.d.g();
                    values[2] = state.a;
                    return iy.a_2.j0(values);
                }
            case 21:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        // Case 21 shows the path string, case 22 the resolution string and case 23
                        // the ic_resolution icon, all with the same skip rule as the icon cases.
                        ComposablesKt.Text(new StyledText(R.string.path, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, null, null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 22:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        ComposablesKt.Text(new StyledText(R.string.resolution, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, null, null, composer, 8, 0, 524286);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 23:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    int flags = (Integer) obj2;
                    boolean changed = (flags & 3) != 2;
                    int skipFlag = flags & 1;
                    if (changed || !composer.getSkipping()) {
                        StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_resolution, null, 6), null, null, null, null, composer, 0, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 24:
                {
                    // Case 24 copies only the left and bottom insets, for the types listed in
                    // ViewUtils2.insetTypes, into the layout params; top and right are left as
                    // they were.
                    InsetsLayoutParams params = (InsetsLayoutParams) obj;
                    WindowInsetsCompat insets = (WindowInsetsCompat) obj2;
                    int[] insetTypes = ViewUtils2.insetTypes;
                    params.left = ViewUtils2.getLeftInset(insets, insetTypes);
                    params.bottom = ViewUtils2.getBottomInset(insets, insetTypes);
                    return unit;
                }
            case 25:
                {
                    // Case 25 orders settings by version, then by summary ignoring case. Versions
                    // 3 and 5 leave result at -1; versions 5 and 3 give 1; equal versions compare
                    // summaries, so "alpha" against "Beta" is negative. A null summary on the
                    // first setting throws NullPointerException.
                    SessionSetting first = (SessionSetting) obj;
                    SessionSetting second = (SessionSetting) obj2;
                    int firstVersion = first.version;
                    int secondVersion = second.version;
                    if (firstVersion >= secondVersion) {
                        if (firstVersion > secondVersion) {
                            result = 1;
                        } else {
                            String firstSummary = first.summary;
                            String secondSummary = second.summary;
                            result = firstSummary.compareToIgnoreCase(secondSummary);
                        }
                    }
                    return result;
                }
            case 26:
                {
                    TileCoord first = (TileCoord) obj;
                    TileCoord second = (TileCoord) obj2;
                    int firstCol = first.col;
                    int secondCol = second.col;
                    // Case 26 orders by col, then by row, and returns 1 for equal coordinates, so
                    // it never returns 0. For example (col 2, row 4) against (2, 5) gives -1, (2,
                    // 5) against (2, 5) gives 1, and (3, 0) against (2, 9) gives 1.
                    return firstCol >= secondCol && (firstCol > secondCol || first.row >= second.row) ? 1 : result;
                }
            case 27:
                {
                    ComposerImpl composer = (ComposerImpl) obj;
                    // The replace group opened here must be closed by endReplaceGroup before
                    // returning, or the composer's group structure is left unbalanced.
                    composer.startReplaceGroup(-1686800587);
                    long color;
                    // The first color comes from the theme's viewAboveMedia. Java evaluates
                    // arguments left to right, so color is set to Color2.NONE in the third
                    // argument before the fourth argument and b0_2.B read it.
                    SystemBarsColors barsColors = new SystemBarsColors(android.graphics.Color.toArgb(((Colors) composer.consume(AppTheme.colorsLocal)).viewAboveMedia), false, android.graphics.Color.toArgb(color = Color2.NONE), android.graphics.Color.toArgb(color),
                            false, b0_2.B(color), false);
                    composer.endReplaceGroup();
                    return barsColors;
                }
            case 28:
                {
                    DashboardItemBasicView view = (DashboardItemBasicView) obj;
                    TrackState trackState = (TrackState) obj2;
                    InfoContainer infoContainer = trackState.infoContainer;
                    // Case 28 leaves the view untouched when the track state has no info
                    // container.
                    if (infoContainer != null) {
                        // When there is no location, the latitude passed is 0.0 rather than the
                        // stored value.
                        double altitude = infoContainer.hasLocation ? infoContainer.location.E : 0.0;
                        BaseHelper helper = DashboardHelper.INSTANCE;
                        DashboardHelper.setLatitude(view, altitude);
                    }
                    return unit;
                }
            default:
                {
                    // The default body reads location even when hasLocation is false and hands
                    // that flag to setLocation alongside a copy. A container whose location is
                    // null throws NullPointerException here, whereas case 28 reads location only
                    // when hasLocation is true.
                    DashboardItemBasicView view = (DashboardItemBasicView) obj;
                    TrackState trackState = (TrackState) obj2;
                    InfoContainer infoContainer = trackState.infoContainer;
                    if (infoContainer != null) {
                        BaseHelper helper = DashboardHelper.INSTANCE;
                        boolean hasLocation = infoContainer.hasLocation;
                        DashboardHelper.setLocation(view, infoContainer.location.copy((byte) 53), hasLocation);
                    }
                    return unit;
                }
        }
    }
}
