/*
 * Three-argument composable bodies for the project settings screen, each receiving a scope, the
 * composer and change flags, with the branch chosen by kind. Most branches compose one section of
 * the fragment: icon and name, description, coordinate system, coordinate type selector or
 * tolerance. Kind 2 draws the fullscreen header, kind 3 lays out the confirm and discard buttons
 * from ProjectSettingsLambda in a split pane, and kind 5 draws a close button. The header and
 * close button both remember a method reference to the fragment's dismiss, rebuilt only when the
 * fragment instance changes.
 */
package app.project.screen;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import kotlin.jvm.functions.Function3;


import references.MethodReference;

import kotlin.Unit;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ProjectScreenLambda implements Function3 {
    /**
     * Values 0 to 7 pick a specific branch, and any other value composes the tolerance section.
     */
    public final int kind;
    public final ProjectSettingsFragment fragment;

    public ProjectScreenLambda(ProjectSettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        Object emptyMarker = Composer.Companion.getEmpty();
        ProjectSettingsFragment settingsFragment = this.fragment;
        Unit voidValue = Unit.INSTANCE;
        boolean fallback = false;
        switch (kind) {
            case 0:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    // getClass is only a null check on the scope, which no branch otherwise uses.
                    scope.getClass();
                    // Skipping is allowed only when bit 16 is set and bit 1 is clear. For example,
                    // flags of 16 give 16 & 0x11 = 16, so the section is skipped if the composer
                    // is skipping, while flags of 17 give 17 and force composition.
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        settingsFragment.showIconAndName(0, impl);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 1:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        settingsFragment.showDescription(0, impl);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 2:
                {
                    u_2 scope = (u_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        ProjectSettingsFragment host = this.fragment;
                        // The layout configuration is composed before the header, inside the same
                        // group.
                        host.createLayoutConfig(impl);
                        DialogVariant variant = DialogVariant.FULLSCREEN;
                        // Whether the view model has a project decides the title: null means a new
                        // project is being created, otherwise an existing one is edited.
                        StyledText title = new StyledText(
                                host.createViewModel().project == null ? R.string.new_project : R.string.edit_project,
                                new StyledText[0], 0L, 252);
                        ResourceImage icon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                        boolean hostChanged = impl.changedInstance(host);
                        Object cached = impl.rememberedValue();
                        // The dismiss reference is rebuilt only when hostChanged is true or
                        // nothing has been stored yet. Otherwise the object from impl.rememberedValue() is
                        // passed on unchanged.
                        if (hostChanged || cached == emptyMarker) {
                            MethodReference reference = new MethodReference(0, host, ProjectSettingsFragment.class,
                                    "dismiss", "dismiss()V", 0, 11);
                            impl.updateRememberedValue(reference);
                            cached = reference;
                        }
                        // The remembered reference is passed as a Function0, so tapping the cross
                        // icon calls the fragment's dismiss.
                        ComposablesKt.SearchActions(variant, title, icon, (kotlin.jvm.functions.Function0) (kotlin.reflect.KFunction) cached, null, 0L, 0L,
                                null, impl, 64, 240);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 3:
                {
                    u_2 scope = (u_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    // fallback is false, so this is the same test as in the other kinds.
                    boolean shouldCompose = (changed & 0x11) != 16 ? true : fallback;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        // The two lambdas are ProjectSettingsLambda kinds 3 and 4, the confirm and
                        // discard buttons.
                        ComposablesKt.SplitPane(
                                ComposableLambdaKt.composableLambda(impl, 1195141308, true, new ProjectSettingsLambda(settingsFragment, 3)),
                                ComposableLambdaKt.composableLambda(impl, -1627547395, true, new ProjectSettingsLambda(settingsFragment, 4)),
                                null, null, null, impl, 54, 28);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 4:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    boolean shouldCompose = (changed & 0x11) != 16 ? true : fallback;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        // Kinds 4 and 7 compose the same section, one with true and the other with
                        // false.
                        settingsFragment.showCoordinateSystem(true, impl, 6);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 5:
                {
                    u_2 scope = (u_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        // The close button repeats kind 2's remember pattern, so both keep their
                        // own cached dismiss reference.
                        StyledText title = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                        ProjectSettingsFragment host = this.fragment;
                        boolean hostChanged = impl.changedInstance(host);
                        Object cached = impl.rememberedValue();
                        if (hostChanged || cached == emptyMarker) {
                            MethodReference reference = new MethodReference(0, host, ProjectSettingsFragment.class,
                                    "dismiss", "dismiss()V", 0, 13);
                            impl.updateRememberedValue(reference);
                            cached = reference;
                        }
                        kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) (kotlin.reflect.KFunction) cached;
                        // OUTLINED matches the discard button in ProjectSettingsLambda kind 4.
                        ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, title, null, false, false, null, 0.0F,
                                0, null, action, impl, 518, 0, 1018);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 6:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        settingsFragment.showCoordinateTypeSelector(0, impl);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 7:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        settingsFragment.showCoordinateSystem(false, impl, 6);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            default:
                {
                    i0.c_2 scope = (i0.c_2) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldCompose || !impl.getSkipping()) {
                        // The default branch covers every kind above 7.
                        settingsFragment.showTolerance(0, impl);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return voidValue;
                }
        }
    }
}
