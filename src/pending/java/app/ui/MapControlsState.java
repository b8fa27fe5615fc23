/*
 * Holds the inputs for a map control and turns them into a modifier chain. buildLayout makes one
 * BackupUiUpdater from badge, onTap and enabled and shares it with the focus, key-dispatch and
 * semantics pieces, so they all refer to the same object. A click handler tied to badge is placed
 * ahead of that chain. createDisplayModifier builds a separate layout modifier from the two icons.
 * Each call creates new objects.
 */
package app.ui;

import app.locus.LockedStateAction;
import app.adapter.DispatchFunction;
import app.backup.BackupUiUpdater;
import app.dispatch.ComposeLambda;
import kotlin.jvm.functions.Function1;
import app.input.InputModifiers;
import app.layers.LayerSource;
import app.layout.LayoutBuilder;
import app.modifier.BaseModifier;
import app.routing.ApplicationRouter;
import app.runtime.ComposeIcon;
import app.semantics.AutofillHelper;
import app.state.keyed.ConnectionLayout;
import app.state.keyed.ConnectionMonitor;
import app.tasks.ZoomProvider;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

public final class MapControlsState {
    public final ConnectionMonitor modifier;
    public final boolean enabled;
    public final MutableState colorState;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final LayerSource iconSet;
    public final MutableState badge;
    public final Function1 onTap;
    public final ComposeIcon leftIcon;
    public final ComposeIcon rightIcon;

    public MapControlsState(ConnectionMonitor modifier, boolean enabled, MutableState colorState, String title, String subtitle, String hint, LayerSource iconSet, MutableState badge, Function1 onTap, ComposeIcon leftIcon, ComposeIcon rightIcon) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.colorState = colorState;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.iconSet = iconSet;
        this.badge = badge;
        this.onTap = onTap;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    /**
     * Order matters: a modifier chain applies in the order given, so the connection layout and
     * click handler come first and the focus, input and semantics chain is appended after them.
     */
    public final Modifier buildLayout() {
        BaseModifier emptyModifier = BaseModifier.INSTANCE;

        Modifier baseModifier =
                ConnectionLayout.build(emptyModifier, modifier);
        Modifier clickableModifier =
                baseModifier.then(new ClickHandler(new LockedStateAction(badge, 7)));
        // One instance is passed to the three pieces below, so they all work with the same object.
        BackupUiUpdater displayModifier =
                new BackupUiUpdater(badge, onTap, enabled, 2);
        ZoomProvider focusRequesterModifier =
                new ZoomProvider(displayModifier, 3);
        Modifier layoutModifier =
                ApplicationRouter.applyLayout(
                        emptyModifier,
                        displayModifier,
                        focusRequesterModifier
                );

        DispatchFunction keyInputModifier =
                new DispatchFunction(displayModifier, enabled, colorState);
        Modifier focusableModifier =
                InputModifiers.dispatch(layoutModifier, keyInputModifier);

        // The semantics block carries enabled, the three strings and iconSet alongside the shared
        // updater.
        ResourceUtils semanticsModifier =
                new ResourceUtils(
                        enabled,
                        title,
                        subtitle,
                        hint,
                        displayModifier,
                        iconSet
                );

        Modifier combinedSemanticsModifier =
                AutofillHelper.wrap(
                        focusableModifier,
                        /* mergeDescendants = */ false,
                        semanticsModifier
                );

        return clickableModifier.then(combinedSemanticsModifier);
    }

    /**
     * Creates a layout modifier driven by the state's two icon values.
     */
    public static Modifier createDisplayModifier(MapControlsState state) {
        ComposeIcon composeIcon = state.leftIcon;
        ComposeIcon composeIcon2 = state.rightIcon;
        // The first argument passed is 5. The lambda is attached to an empty base modifier, so the
        // result stands alone and is not part of buildLayout's chain.
        ComposeLambda backupUiUpdater = new ComposeLambda(5, composeIcon, composeIcon2);
        return LayoutBuilder.layout(BaseModifier.INSTANCE, backupUiUpdater);
    }
}
