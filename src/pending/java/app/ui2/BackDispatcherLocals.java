/*
 * Finds the back-press owner for the current composition in three steps. First it takes the value
 * provided for BackDispatcherLocal, then the first owner tagged on the LocalView or its parents,
 * then the first owner in the LocalContext wrapper chain. Each step runs inside its own replace
 * group with its own key, so the composer's group structure matches whichever path is taken. The
 * result is null when none of the steps finds an owner.
 */
package app.ui2;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.activity.BackPressedOwner;
import app.util3.AppHelpers;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsSupplier;

import runtime.Logger2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public abstract class BackDispatcherLocals {
    /**
     * Read with consume in findBackDispatcherOwner, so it works as the composition-local key. It
     * is built once at class loading from a SettingsSupplier created with 18.
     */
    public static final Logger2 BackDispatcherLocal;

    static {
        SettingsSupplier factory = new SettingsSupplier(18);
        BackDispatcherLocal = new Logger2(factory);
    }

    /**
     * Returns the provided back dispatcher owner, or else the first one tagged on the view tree,
     * or else the first context in the wrapper chain that is one; null if none is found.
     */
    public static BackPressedOwner findBackDispatcherOwner(Composer composer) {
        // The composer must be a ComposerImpl, because consume and the replace-group calls are
        // made on that type.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        BackPressedOwner owner = (BackPressedOwner) composerImpl.consume(BackDispatcherLocal);
        Context foundContext = null;
        if (owner == null) {
            composerImpl.startReplaceGroup(1208426157);
            View view = (View) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // Walks up from the local view. A tag of any other type counts as no owner. The walk
            // stops at the first owner found, or when the parent found is not a View.
            while (true) {
                if (view == null) {
                    owner = null;
                    break;
                }
                Object tag = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner);
                if (tag instanceof BackPressedOwner) {
                    owner = (BackPressedOwner) tag;
                } else {
                    owner = null;
                }
                if (owner != null) {
                    break;
                }
                ViewParent parent = AppHelpers.findDisjointParent(view);
                if (parent instanceof View) {
                    view = (View) parent;
                    continue;
                }
                view = null;
            }
        } else {
            composerImpl.startReplaceGroup(1208423708);
        }
        composerImpl.endReplaceGroup();
        if (owner == null) {
            composerImpl.startReplaceGroup(1208428160);
            // Only ContextWrapper instances are checked, starting at the local context and
            // following getBaseContext. The loop ends at the first one that is also a
            // BackPressedOwner, or at the first context that is not a wrapper.
            for (Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()); context instanceof ContextWrapper; context = ((ContextWrapper) context)
                    .getBaseContext()) {
                if (context instanceof BackPressedOwner) {
                    foundContext = context;
                    break;
                }
            }
            BackPressedOwner contextOwner = (BackPressedOwner) foundContext;
            composerImpl.endReplaceGroup();
            return contextOwner;
        }
        // This empty group keeps the group sequence consistent when the owner came from the local
        // or from the view tree.
        composerImpl.startReplaceGroup(1208423789);
        composerImpl.endReplaceGroup();
        return owner;
    }
}
