/*
 * Composable bodies for NotificationsFragment, chosen by type. Type 0 draws a fullscreen dialog
 * titled with the notifications string; its close icon calls fragment.dismiss and its action slot
 * is this class with type 3. Type 1 shows an info message about swiping messages away. Type 2 lays
 * out a SplitPane around NotificationsContentLambda. Any other type builds the action menu. Every
 * branch reads the Composer from o2 and the changed bits from o3, ignores o1, and caches each
 * click callback in the composer's remembered slot.
 */
package app.features;

import adapters.FunctionRefAdapter;

import com.dradenia.gis.t4gis.R;

import app.system.BuildFlags;

import icons.IconFactory;


import kotlin.Unit;

import app.ui7.AlertLevel;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.FlaggedSource;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import app.ui.content.ObservableState;

public final class DrawerContentLambda implements kotlin.jvm.functions.Function3 {
    public final int type;
    public final NotificationsFragment fragment;

    public DrawerContentLambda(NotificationsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        // Every case repeats the same skip check. Any value other than 0, 1 and 2, including the 3
        // used for the dialog's action slot, falls to default.
        int type = this.type;
        Object empty = Composer.Companion.getEmpty();
        NotificationsFragment fragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (type) {
            case 0:
                {
                    int changed = (Integer) o3;
                    // mayRun is false only when bit 0 of changed is 0 and bit 4 is 1. For changed
                    // = 16, 16 & 0x11 = 16, so the body is skipped if the composer is skipping.
                    // For changed = 17 the result is 17, so the body runs.
                    boolean mayRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composer = (ComposerImpl) o2;
                    if (mayRun || !composer.getSkipping()) {
                        fragment.InitContent(composer);
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        StyledText title = new StyledText(R.string.notifications, new StyledText[0], 0L, 252);
                        ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        // The callback stored in this group's slot is reused across
                        // recompositions. It is rebuilt only when changedInstance reports a
                        // different fragment or the slot still holds the Empty sentinel, so the
                        // callback follows the current fragment.
                        boolean ownerChanged = composer.changedInstance(fragment);
                        Object onClose = composer.rememberedValue();
                        if (ownerChanged || onClose == empty) {
                            // A function reference to dismiss() on this fragment serves as the
                            // close action.
                            FunctionRefAdapter dismissRef = new FunctionRefAdapter(0, fragment, NotificationsFragment.class, "dismiss", "dismiss()V", 0, 4);
                            composer.updateRememberedValue(dismissRef);
                            onClose = dismissRef;
                        }
                        // The action slot is a nested composable lambda of this class with type 3,
                        // so it renders the menu from the default branch.
                        ComposablesKt.SearchActions(variant, title, closeIcon, (kotlin.jvm.functions.Function0) onClose,
                                ComposableLambdaKt.composableLambda(composer, 1938418224, true, new DrawerContentLambda(fragment, 3)), 0L, 0L, null,
                                composer, 24640, 224);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    int changed = (Integer) o3;
                    boolean mayRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composer = (ComposerImpl) o2;
                    if (mayRun || !composer.getSkipping()) {
                        StyledText message = new StyledText(R.string.swipe_to_dismiss_messages, new StyledText[0], 0L, 252);
                        // Equal padding of 16 on all four sides of the message.
                        Modifier modifier = ObservableState.padding(Modifier.Companion, 16.0F, 16.0F, 16.0F, 16.0F, 0);
                        boolean ownerChanged = composer.changedInstance(fragment);
                        Object onDismiss = composer.rememberedValue();
                        if (ownerChanged || onDismiss == empty) {
                            // This is action 0 of MenuActionLambda, which sets the view model's
                            // showSwipeHint preference to false.
                            onDismiss = new MenuActionLambda(fragment, 0);
                            composer.updateRememberedValue(onDismiss);
                        }
                        kotlin.jvm.functions.Function0 dismissAction = (kotlin.jvm.functions.Function0) onDismiss;
                        ComposablesKt.InfoMessage(AlertLevel.INFO, false, dismissAction, null, message, false, 0.0F, modifier,
                                composer, 805568518, 474);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    int changed = (Integer) o3;
                    boolean mayRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composer = (ComposerImpl) o2;
                    if (mayRun || !composer.getSkipping()) {
                        // The pane content is a NotificationsContentLambda of type 0 for the same
                        // fragment, wrapped as a composable lambda.
                        ComposablesKt.SplitPane(null, ComposableLambdaKt.composableLambda(composer, 335361625, true, new NotificationsContentLambda(fragment, 0)),
                                null, null, null, composer, 48, 29);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    int changed = (Integer) o3;
                    boolean mayRun = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl composer = (ComposerImpl) o2;
                    if (mayRun || !composer.getSkipping()) {
                        FlaggedSource settingsItem;
                        // BuildFlags.settingsEnabled decides whether a settings entry exists. When
                        // it is off, an empty replace group is recorded in its place and
                        // settingsItem stays null.
                        if (BuildFlags.settingsEnabled) {
                            ResourceImage settingsIcon = IconFactory.rememberIcon(composer, 1582208852, R.drawable.ic_bell_cog, null, 6);
                            StyledText settingsText = new StyledText(R.string.settings, new StyledText[0], 0L, 252);
                            boolean ownerChanged = composer.changedInstance(fragment);
                            Object onSettings = composer.rememberedValue();
                            if (ownerChanged || onSettings == empty) {
                                // Action 1 opens the system notification settings screen for this
                                // app's package.
                                onSettings = new MenuActionLambda(fragment, 1);
                                composer.updateRememberedValue(onSettings);
                            }
                            kotlin.jvm.functions.Function0 settingsAction = (kotlin.jvm.functions.Function0) onSettings;
                            settingsItem = new FlaggedSource(settingsIcon, settingsText, false, false, settingsAction, 26);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1582981805);
                            composer.endReplaceGroup();
                            settingsItem = null;
                        }
                        ResourceImage historyIcon = new ResourceImage(R.drawable.ic_history, null, 6);
                        StyledText historyText = new StyledText(R.string.history, new StyledText[0], 0L, 252);
                        boolean ownerChanged = composer.changedInstance(fragment);
                        Object onHistory = composer.rememberedValue();
                        if (ownerChanged || onHistory == empty) {
                            // Action 2 hands a new NotificationsHistoryFragment and the host
                            // activity to p50.f0_2.v0.
                            onHistory = new MenuActionLambda(fragment, 2);
                            composer.updateRememberedValue(onHistory);
                        }
                        // Fixed two-slot array: the first entry is null when settings are
                        // disabled, and the second is always the history item.
                        FlaggedSource[] items = new FlaggedSource[2];
                        items[0] = settingsItem;
                        kotlin.jvm.functions.Function0 historyAction = (kotlin.jvm.functions.Function0) onHistory;
                        items[1] = new FlaggedSource(historyIcon, historyText, false, false, historyAction, 26);
                        ComposablesKt.ActionMenu(null, t40.l_2.j0(items), false, null, composer, 4096, 247);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
