package app.features;

import adapters.FunctionRefAdapter;

import com.dradenia.gis.t4gis.R;

import config.BuildFlags;

import icons.IconFactory;

import k1.h0_2;

import app.request.z_2;

import app.ui7.AlertLevel;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.FlaggedSource;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

/**
 * One class serves four content blocks, selected by type. Type 3 has no case of its own and uses
 * the default branch, the action menu.
 */
public final class DrawerContentLambda implements i50.o_2 {
    public final int type;
    public final NotificationsFragment fragment;

    public DrawerContentLambda(NotificationsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object d(Object o1, Object o2, Object o3) {
        int type = this.type;
        k1.d_2 empty = k1.k.a;
        NotificationsFragment fragment = this.fragment;
        z_2 unit = z_2.a;
        switch (type) {
            case 0:
                {
                    int changed = (Integer) o3;
                    // mayRun is false only when bit 4 is set and bit 0 is clear. For example, 16
                    // gives false, while 17 and 0 give true.
                    boolean mayRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    h0_2 composer = (h0_2) o2;
                    // When O returns false, R is called instead and none of this content is built.
                    if (composer.O(force, mayRun)) {
                        fragment.InitContent(composer);
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        StyledText title = new StyledText(R.string.notifications, new StyledText[0], 0L, 252);
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean ownerChanged = composer.h(fragment);
                        Object onClose = composer.L();
                        // A new dismiss reference is made and passed to h0 only when h reports a
                        // change or L returns the empty marker. Otherwise the stored callback is
                        // reused.
                        if (ownerChanged || onClose == empty) {
                            FunctionRefAdapter dismissRef = new FunctionRefAdapter(0, fragment, NotificationsFragment.class, "dismiss", "dismiss()V", 0, 4);
                            composer.h0(dismissRef);
                            onClose = dismissRef;
                        }
                        // The nested block is built with type 3, which renders the action menu.
                        ComposablesKt.SearchActions(variant, title, closeIcon, (i50.a_2) onClose,
                                u1.h_2.d(1938418224, new DrawerContentLambda(fragment, 3), composer), 0L, 0L, null,
                                composer, 24640, 224);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 1:
                {
                    int changed = (Integer) o3;
                    boolean mayRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    h0_2 composer = (h0_2) o2;
                    if (composer.O(force, mayRun)) {
                        StyledText message = new StyledText(R.string.swipe_to_dismiss_messages, new StyledText[0], 0L, 252);
                        a2.r_2 modifier = g0.c_2.z(a2.o_2.b, 16.0F);
                        boolean ownerChanged = composer.h(fragment);
                        Object onDismiss = composer.L();
                        // As above, the callback is replaced only on a change or the empty marker.
                        // MenuActionLambda type 0 turns off the swipe hint.
                        if (ownerChanged || onDismiss == empty) {
                            onDismiss = new MenuActionLambda(fragment, 0);
                            composer.h0(onDismiss);
                        }
                        i50.a_2 dismissAction = (i50.a_2) onDismiss;
                        ComposablesKt.InfoMessage(AlertLevel.INFO, false, dismissAction, null, message, false, 0.0F, modifier,
                                composer, 805568518, 474);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 2:
                {
                    int changed = (Integer) o3;
                    boolean mayRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    h0_2 composer = (h0_2) o2;
                    if (composer.O(force, mayRun)) {
                        // The pane content comes from NotificationsContentLambda type 0.
                        ComposablesKt.SplitPane(null, u1.h_2.d(335361625, new NotificationsContentLambda(fragment, 0), composer),
                                null, null, null, composer, 48, 29);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    int changed = (Integer) o3;
                    boolean mayRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    h0_2 composer = (h0_2) o2;
                    if (composer.O(force, mayRun)) {
                        FlaggedSource settingsItem;
                        // With the settings flag off, the settings entry is null and no callback
                        // is created.
                        if (BuildFlags.settingsEnabled) {
                            ResourceImage settingsIcon = IconFactory.rememberIcon(composer, 1582208852, R.drawable.ic_bell_cog, null, 6);
                            StyledText settingsText = new StyledText(R.string.settings, new StyledText[0], 0L, 252);
                            boolean ownerChanged = composer.h(fragment);
                            Object onSettings = composer.L();
                            if (ownerChanged || onSettings == empty) {
                                // MenuActionLambda type 1 opens the system notification settings.
                                onSettings = new MenuActionLambda(fragment, 1);
                                composer.h0(onSettings);
                            }
                            i50.a_2 settingsAction = (i50.a_2) onSettings;
                            settingsItem = new FlaggedSource(settingsIcon, settingsText, false, false, settingsAction, 26);
                            composer.p(false);
                        } else {
                            composer.X(1582981805);
                            composer.p(false);
                            settingsItem = null;
                        }
                        ResourceImage historyIcon = new ResourceImage(R.drawable.ic_history, null, 6);
                        StyledText historyText = new StyledText(R.string.history, new StyledText[0], 0L, 252);
                        boolean ownerChanged = composer.h(fragment);
                        Object onHistory = composer.L();
                        if (ownerChanged || onHistory == empty) {
                            // MenuActionLambda type 2 opens the history screen.
                            onHistory = new MenuActionLambda(fragment, 2);
                            composer.h0(onHistory);
                        }
                        FlaggedSource[] items = new FlaggedSource[2];
                        // This may be null. The array is passed to j0 as is.
                        items[0] = settingsItem;
                        i50.a_2 historyAction = (i50.a_2) onHistory;
                        items[1] = new FlaggedSource(historyIcon, historyText, false, false, historyAction, 26);
                        ComposablesKt.ActionMenu(null, t40.l_2.j0(items), false, null, composer, 4096, 247);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }
}
