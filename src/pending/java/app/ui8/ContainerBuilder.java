/*
 * Builds a generated screen or inner container from settings held in the builder. The constructor
 * sets placement to INNER and then lets an optional function change any field. buildView reads the
 * fields only when called: it inflates an outer layout chosen by placement and toolbar mode, then
 * an inner view chosen by innerViewType. It adds an optional FAB, a LoadingSwitcher, the caller's
 * layout and a button panel, and packs them into an ActivityHolder. Null comes back when
 * createContainer or the inner-view switch reports an unexpected value.
 */
package app.ui8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import app.dispatch.MultiTypeCallback;
import app.errors.ErrorReporter;
import kotlin.jvm.functions.Function1;
import app.shape.ToolbarController;
import views.ViewUtils;
import app.views.ActivityHolder;

import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.gis.t4gis.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ContainerBuilder {
    public final Context context;
    /**
     * fabEnabled and panelEnabled default to false, so neither a FAB nor a panel switcher is
     * handed out unless the configuring function sets them.
     */
    public boolean fabEnabled;
    public ContainerPlacement placement;
    public boolean panelEnabled;
    public ToolbarMode toolbarMode = ToolbarMode.DISABLED;
    public InnerViewType innerViewType = InnerViewType.SCROLL_VIEW;
    public PanelButtonStyle buttonStyle = PanelButtonStyle.DISABLED;

    /**
     * The function runs on this builder before any build, so it can override the defaults set just
     * above.
     */
    public ContainerBuilder(Context context, Function1 function1) {
        this.context = context;
        this.placement = ContainerPlacement.INNER;
        if (function1 != null) {
            function1.invoke(this);
        }
    }

    /**
     * i is a caller layout resource, where 0 means none. RECYCLER_VIEW and VIEW_PAGER containers
     * reject a nonzero i by throwing IllegalArgumentException, so RECYCLER_VIEW with 0 passes
     * while RECYCLER_VIEW with a layout fails.
     */
    private final ViewGroup createContainer(int i) {
        InnerViewType innerViewType2 = innerViewType;
        InnerViewType innerViewType3 = InnerViewType.RECYCLER_VIEW;
        if (innerViewType2 == innerViewType3 && i != 0) {
            Intrinsics.throwIllegalArgument("Unable to define inner view for `RECYCLER_VIEW` container");
            return null;
        } else if (innerViewType2 == InnerViewType.VIEW_PAGER && i != 0) {
            Intrinsics.throwIllegalArgument("Unable to define inner view for `VIEW_PAGER` container");
            return null;
        } else {
            LayoutInflater from = LayoutInflater.from(context);
            int i2;
            switch (placement) {
                case SCREEN_NORMAL:
                    // Only EXPANDABLE selects the toolbar_ex layout; BASE and DISABLED share the
                    // plain one, and DISABLED hides its toolbar later in buildView.
                    switch (toolbarMode) {
                        case EXPANDABLE:
                            i2 = R.layout.ui_generator_core_screen_normal_toolbar_ex;
                            break;
                        default:
                            i2 = R.layout.ui_generator_core_screen_normal;
                            break;
                    }
                    break;
                case INNER:
                    switch (toolbarMode) {
                        case EXPANDABLE:
                            i2 = R.layout.ui_generator_core_inner_toolbar_ex;
                            break;
                        default:
                            i2 = R.layout.ui_generator_core_inner;
                            break;
                    }
                    break;
                default:
                    ErrorReporter.report();
                    return null;
            }
            // Inflated without a parent, so the root gets no parent layout params; it must be a
            // ViewGroup.
            View inflate = from.inflate(i2, (ViewGroup) null);
            return (ViewGroup) inflate;
        }
    }

    public final ActivityHolder buildView(int i) {
        ViewGroup createContainer = createContainer(i);
        if (createContainer == null) {
            return null;
        }
        // Both outer layouts must contain this inner container, because every later step inflates
        // into it or looks up views in it.
        View findViewById = createContainer.findViewById(R.id.linear_layout_layout_inner_container);
        ViewGroup viewGroup = (ViewGroup) findViewById;
        // The controller is always bound so the toolbar can be found. With DISABLED, the toolbar
        // is set to GONE (8) and the holder receives a null controller.
        ToolbarController bind = new ToolbarController(context, createContainer);
        if (toolbarMode == ToolbarMode.DISABLED) {
            ((Toolbar) bind.toolbar).setVisibility(8);
            bind = null;
        }
        // The view pager layout is the fallback, and the VIEW_PAGER case keeps it.
        int i3 = R.layout.ui_generator_inner_vp;
        switch (innerViewType) {
            case RECYCLER_VIEW:
                i3 = R.layout.ui_generator_inner_rv;
                break;
            case SCROLL_VIEW:
                i3 = R.layout.ui_generator_inner_sv;
                break;
            case FRAME_LAYOUT:
                i3 = R.layout.ui_generator_inner_fl;
                break;
            case LINEAR_LAYOUT:
                i3 = R.layout.ui_generator_inner_ll;
                break;
            case VIEW_PAGER:
                break;
            default:
                ErrorReporter.report();
                return null;
        }
        LayoutInflater from = LayoutInflater.from(context);
        // Attached to the inner container, which must then hold view_ui_gen_inner_view.
        from.inflate(i3, viewGroup, true);
        View findViewById2 = viewGroup.findViewById(R.id.view_ui_gen_inner_view);
        ViewGroup viewGroup2 = (ViewGroup) findViewById2;
        // The inner view stays the holder's content unless a caller layout replaces it below.
        View viewGroup3 = viewGroup2;
        FloatingActionButton floatingActionButton = null;
        if (fabEnabled) {
            // The FAB comes from a ViewStub in the inner container, inflated only when enabled,
            // and is then made visible.
            View findViewById3 = viewGroup.findViewById(R.id.view_stub_ui_gen_fab);
            View inflate = ((ViewStub) findViewById3).inflate();
            floatingActionButton = (FloatingActionButton) inflate;
            ViewUtils.show(floatingActionButton, null);
        }
        View findViewById4 = viewGroup.findViewById(R.id.frame_layout_container);
        // The switcher uses frame_layout_loading_switcher inside the new root as its overlay and
        // the frame_layout_container view as its content. It is always created and told to show
        // content, but the holder gets it only when panelEnabled.
        LoadingSwitcher loadingSwitcher = new LoadingSwitcher(((FrameLayout) findViewById4).getId(), createContainer);
        loadingSwitcher.setContentVisible(false);
        LoadingSwitcher loadingSwitcher2 = panelEnabled ? loadingSwitcher : null;
        if (i != 0) {
            // Inflating with a parent attaches the new root as the last child. If the inner view
            // had no children, the root ends up at index 0 and becomes the holder's content view.
            from.inflate(i, viewGroup2);
            viewGroup3 = viewGroup2.getChildAt(viewGroup2.getChildCount() - 1);
        }
        PanelButtons panelButtons = null;
        if (buttonStyle != PanelButtonStyle.DISABLED) {
            int layoutRes = buttonStyle.layoutRes;
            // Inflated without attaching so the container's layout params apply. Adding it
            // afterwards puts the panel after the inner content.
            View inflate2 = from.inflate(layoutRes, viewGroup, false);
            PanelButtons panelButtons2 = (PanelButtons) inflate2;
            panelButtons = panelButtons2;
            viewGroup.addView(panelButtons2);
        }
        // requireNonNull throws NullPointerException if the inner view id was not found.
        return new ActivityHolder(createContainer, Objects.requireNonNull(viewGroup3), bind, loadingSwitcher2, floatingActionButton, panelButtons);
    }

    /**
     * Builds the views: {@link #buildView(int)}.
     */
    public final ActivityHolder generate(int i) {
        return buildView(i);
    }
}
