package app.project.screen;

import com.dradenia.gis.t4gis.R;

import i50.n_2;

import k1.h0_2;
import k1.k;
import k1.l_2;
import k1.r_2;

import references.MethodReference;

import app.request.z_2;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

/**
 * Two-argument composable bodies for the settings screen, chosen by kind. Kinds 0, 1, 2 and any
 * value above 4 forward to a fragment section. Kinds 3 and 4 draw the confirm and discard buttons.
 */
public final class ProjectSettingsLambda implements n_2 {
    public final int kind;
    public final ProjectSettingsFragment fragment;

    public ProjectSettingsLambda(ProjectSettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        k1.d_2 emptyMarker = k.a;
        ProjectSettingsFragment settingsFragment = fragment;
        z_2 voidValue = z_2.a;
        switch (kind) {
            case 0:
                {
                    l_2 composer = (l_2) obj;
                    ((Integer) obj2).getClass();
                    // The Integer argument is only null-checked. Its value is not passed on.
                    settingsFragment.showTolerance(r_2.y(1), composer);
                    return voidValue;
                }
            case 1:
                {
                    l_2 composer = (l_2) obj;
                    ((Integer) obj2).getClass();
                    settingsFragment.showIconAndName(r_2.y(1), composer);
                    return voidValue;
                }
            case 2:
                {
                    l_2 composer = (l_2) obj;
                    ((Integer) obj2).getClass();
                    settingsFragment.showDescription(r_2.y(1), composer);
                    return voidValue;
                }
            case 3:
                {
                    l_2 composer = (l_2) obj;
                    int changed = (Integer) obj2;
                    // This is false only when bit 2 is set and bit 1 is clear. For example,
                    // changed = 2 gives false, while 3 or 0 give true.
                    boolean shouldCompose = (changed & 3) != 2;
                    int force = changed & 1;
                    h0_2 impl = (h0_2) composer;
                    if (impl.O(force, shouldCompose)) {
                        StyledText title = new StyledText(R.string.confirm, new StyledText[0], 0L, 252);
                        boolean hostChanged = impl.h(settingsFragment);
                        Object cached = impl.L();
                        // The action is rebuilt when the fragment changed or nothing has been
                        // stored yet. Otherwise the stored action is reused.
                        if (hostChanged || cached == emptyMarker) {
                            // ProjectActionLambda kind 3 lands in its default branch, which
                            // validates the name and starts the save.
                            cached = new ProjectActionLambda(settingsFragment, 3);
                            impl.h0(cached);
                        }
                        ComposablesKt.StyledButton(null, null, title, null, false, false, null, 0.0F, 0, null,
                                (i50.a_2) cached, impl, 512, 0, 1019);
                    } else {
                        impl.R();
                    }
                    return voidValue;
                }
            case 4:
                {
                    l_2 composer = (l_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldCompose = (changed & 3) != 2;
                    int force = changed & 1;
                    h0_2 impl = (h0_2) composer;
                    if (impl.O(force, shouldCompose)) {
                        StyledText title = new StyledText(R.string.discard, new StyledText[0], 0L, 252);
                        ProjectSettingsFragment host = fragment;
                        boolean hostChanged = impl.h(host);
                        Object cached = impl.L();
                        // As with the confirm button, the dismiss reference is rebuilt only when
                        // the host changed or nothing has been stored yet.
                        if (hostChanged || cached == emptyMarker) {
                            MethodReference reference = new MethodReference(0, host, ProjectSettingsFragment.class,
                                    "dismiss", "dismiss()V", 0, 12);
                            impl.h0(reference);
                            cached = reference;
                        }
                        i50.a_2 action = (i50.a_2) (p50.g_2) cached;
                        ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, title, null, false, false, null, 0.0F,
                                0, null, action, impl, 518, 0, 1018);
                    } else {
                        impl.R();
                    }
                    return voidValue;
                }
            default:
                {
                    l_2 composer = (l_2) obj;
                    ((Integer) obj2).getClass();
                    settingsFragment.showCoordinateTypeSelector(r_2.y(1), composer);
                    return voidValue;
                }
        }
    }

    /**
     * The middle int is ignored, so this builds the same object as the two-argument constructor.
     */
    public ProjectSettingsLambda(ProjectSettingsFragment settingsFragment, int unused, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }
}
