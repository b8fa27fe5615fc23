/*
 * Two-argument composable bodies for the project settings screen, each taking a composer and
 * change flags, with the branch chosen by kind. Kinds 0, 1 and 2 and the default branch re-run one
 * fragment section (tolerance, icon and name, description, coordinate type selector) and ignore
 * the incoming flags. Kinds 3 and 4 draw the confirm and discard buttons that ProjectScreenLambda
 * kind 3 places in its split pane. Each button remembers its click action and recreates it only
 * when the fragment instance changes.
 */
package app.project.screen;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function2;


import references.MethodReference;

import kotlin.Unit;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProjectSettingsLambda implements Function2 {
    /**
     * 0 is tolerance, 1 icon and name, 2 description, 3 confirm, 4 discard, and any other value
     * the coordinate type selector.
     */
    public final int kind;
    public final ProjectSettingsFragment fragment;

    public ProjectSettingsLambda(ProjectSettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Object emptyMarker = Composer.Companion.getEmpty();
        ProjectSettingsFragment settingsFragment = fragment;
        Unit voidValue = Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The incoming flags are only cast and null-checked, and the section receives
                    // updateChangedFlags(1) in their place.
                    settingsFragment.showTolerance(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return voidValue;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    settingsFragment.showIconAndName(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return voidValue;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    settingsFragment.showDescription(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return voidValue;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    // Skipping is allowed only when bit 2 is set and bit 1 is clear. For example,
                    // flags of 2 allow a skip while the composer is skipping, and flags of 3 force
                    // composition.
                    boolean shouldCompose = (changed & 3) != 2;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        StyledText title = new StyledText(R.string.confirm, new StyledText[0], 0L, 252);
                        boolean hostChanged = impl.changedInstance(settingsFragment);
                        Object cached = impl.rememberedValue();
                        if (hostChanged || cached == emptyMarker) {
                            // Kind 3 of ProjectActionLambda checks the name and, when the check
                            // passes, starts the save.
                            cached = new ProjectActionLambda(settingsFragment, 3);
                            impl.updateRememberedValue(cached);
                        }
                        ComposablesKt.StyledButton(null, null, title, null, false, false, null, 0.0F, 0, null,
                                (kotlin.jvm.functions.Function0) cached, impl, 512, 0, 1019);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 4:
                {
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        StyledText title = new StyledText(R.string.discard, new StyledText[0], 0L, 252);
                        ProjectSettingsFragment host = fragment;
                        boolean hostChanged = impl.changedInstance(host);
                        Object cached = impl.rememberedValue();
                        if (hostChanged || cached == emptyMarker) {
                            // Discard only dismisses the fragment and does not save anything.
                            MethodReference reference = new MethodReference(0, host, ProjectSettingsFragment.class,
                                    "dismiss", "dismiss()V", 0, 12);
                            impl.updateRememberedValue(reference);
                            cached = reference;
                        }
                        kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) (kotlin.reflect.KFunction) cached;
                        ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, title, null, false, false, null, 0.0F,
                                0, null, action, impl, 518, 0, 1018);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    settingsFragment.showCoordinateTypeSelector(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return voidValue;
                }
        }
    }

    public ProjectSettingsLambda(ProjectSettingsFragment settingsFragment, int unused, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }
}
