package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import app.dialog.SidePanelActivity;
import app.reflect2.MathUtils;

import com.dradenia.gis.t4gis.R;
import androidx.compose.runtime.internal.ComposableLambda;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

/** Setting the actual content of the ComposeView. */
public abstract class ComposeContentSetter {
    /**
     * One shared instance, used for every newly created ComposeView.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Sets the content of the activity. If there is an existing {@link ComposeView} in the window
     * content, the given content is set to it. Otherwise a new {@link ComposeView} is created, the
     * view tree owners are attached to the decor view where missing, and it becomes the content view.
     */
    public static void setComposeContent(SidePanelActivity activity, ComposableLambda content) {
        // Only the first child of the content frame is checked; a ComposeView nested deeper is not
        // reused.
        View childAt = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
            return;
        }
        ComposeView view = new ComposeView(activity);
        view.setParentCompositionContext(null);
        view.setContent(content);
        View decorView = activity.getWindow().getDecorView();
        // Each owner tag is written only when its lookup returns null, so owners already on the
        // decor view are kept. This happens before setContentView.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, activity);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, activity);
        }
        if (MathUtils.findSavedStateOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, activity);
        }
        // The new view wraps its content on both axes.
        activity.setContentView(view, WRAP_CONTENT_PARAMS);
    }
}
