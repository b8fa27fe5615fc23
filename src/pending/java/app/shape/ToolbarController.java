/*
 * Drives a screen's top bar: the view constructor finds the app bar, collapsing layout, expanded
 * container and the required toolbar, then clears the title, empties the expanded area and applies
 * window insets. Menu and navigation icons are tinted to contrast with the toolbar background, and
 * prepareExpandedContainer replaces the expanded area's content and sizes it, animated or at once.
 * A second mode, entered through the AutofillRequest constructor, keeps a state-to-shape list in
 * the same fields; it needs initStates before addStateShape, and mixing the two modes on one
 * instance fails on the casts.
 */
package app.shape;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import app.animation.HeightAnimationListener;
import androidx.appcompat.app.ActionBar;
import app.ui10.BaseActivity;
import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.common.ResourceStrings;
import app.dashboard2.ComposeContent;
import app.dialog.SidePanelActivity;
import app.dispatch.MultiTypeCallback;
import app.helper.FragmentHelper;
import app.handler.MultiCallback;
import menu.MenuHolder;
import app.reflect2.MathUtils;
import app.request.SynchronizedLazy;
import app.views.ViewUtils;
import app.ui4.ViewUtils2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarController {

    // The state list members reuse these fields: context holds the default shape,
    // inflaterLazy the state specs, appBarLayout the shapes and expandedHeight the count.
    public Object context;
    public Serializable inflaterLazy;
    public Object appBarLayout;
    public Object collapsingLayout;
    public Object expandedContainer;
    public Object toolbar;
    /**
     * Pixel height of a filled expanded container, read from toolbar_expanded_height.
     */
    public int expandedHeight;
    public Object menuHolder;

    public ToolbarController(Context context, View view) {
        this.context = context;
        // The inflater is created on first use from the constructor's context.
        kotlin.jvm.functions.Function0 inflaterProvider = () -> LayoutInflater.from(context);
        this.inflaterLazy = new SynchronizedLazy(inflaterProvider);
        this.appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        this.collapsingLayout = collapsingToolbarLayout;
        this.expandedContainer = (FrameLayout) view.findViewById(R.id.frame_layout_expanded);
        View viewFindViewById = view.findViewById(R.id.toolbar_top);
        // The toolbar is required and a missing toolbar_top view throws NullPointerException here;
        // the app bar, collapsing layout and expanded container may be null and are checked where
        // they are used.
        Objects.requireNonNull(viewFindViewById);
        Toolbar toolbar = (Toolbar) viewFindViewById;
        this.toolbar = toolbar;
        this.expandedHeight = ResourceStrings.getDimensionPixelSize(R.dimen.toolbar_expanded_height);
        setTitle("");
        // Layout 0 empties the expanded area, sets its height to 0 and turns the collapsing title
        // off.
        prepareExpandedContainer(0, false);
        this.menuHolder = new MenuHolder(0);
        if (collapsingToolbarLayout != null) {
            toolbar.setBackgroundResource(R.drawable.var_empty);
        }
        toolbar.setOnMenuItemClickListener(new MultiCallback(this, 21));
        if (collapsingToolbarLayout != null) {
            // Insets go to the collapsing layout when there is one, otherwise to the toolbar
            // itself.
            ViewUtils.applyInsets(collapsingToolbarLayout, new ComposeContent(21));
        } else {
            ViewUtils.applyInsets(toolbar, new ComposeContent(22));
        }
    }

    /**
     * Adds an always-shown action (show-as-action value 2) using i as both id and order, a title
     * from resource i2 (empty for 0) and icon i3 (var_empty for 0), then registers the action
     * under id i in the menu holder.
     */
    public void addMenuItem(int i, int i2, int i3, Function1 action) {
        String str;
        Toolbar toolbar = (Toolbar) this.toolbar;
        if (i2 == 0) {
            str = "";
        } else {
            str = ResourceStrings.getString(i2);
            Objects.requireNonNull(str);
        }
        IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer iconRes = i3;
        ColorDrawable colorDrawable = null;
        if (i3 == 0) {
            iconRes = null;
        }
        iconBuilder.iconRes = iconRes != null ? iconRes.intValue() : R.drawable.var_empty;
        iconBuilder.style = ButtonStyle.PRIMARY;
        Drawable background = toolbar.getBackground();
        if (background instanceof ColorDrawable) {
            colorDrawable = (ColorDrawable) background;
        }
        // onPrimary only when the background is a ColorDrawable of exactly ColorPalette.primary;
        // any other background, including non-color drawables, uses the theme's
        // colorOnPrimaryContainer.
        iconBuilder.tint = colorDrawable != null && colorDrawable.getColor() == ColorPalette.primary
                ? ColorPalette.onPrimary
                : ResourceStrings.getAttrColor(toolbar.getContext(), R.attr.colorOnPrimaryContainer);
        Drawable drawableBuild = iconBuilder.build();
        toolbar.getMenu().add(0, i, i, str).setIcon(drawableBuild).setShowAsAction(2);
        ((MenuHolder) this.menuHolder).register(i, action);
    }

    /**
     * State-list mode only, after initStates. The first entry, or any with an empty spec, becomes
     * the default held in context; the arrays grow by 10 when full, e.g. 10 entries grow them to
     * 20.
     */
    public void addStateShape(int[] iArr, AutofillRequest autofillRequest) {
        int i = this.expandedHeight;
        if (i == 0 || iArr.length == 0) {
            this.context = autofillRequest;
        }
        int[][] stateSpecs = (int[][]) this.inflaterLazy;
        if (i >= stateSpecs.length) {
            int i2 = i + 10;
            int[][] iArr2 = new int[i2][];
            System.arraycopy(stateSpecs, 0, iArr2, 0, i);
            this.inflaterLazy = iArr2;
            AutofillRequest[] autofillRequestArr = new AutofillRequest[i2];
            System.arraycopy((AutofillRequest[]) this.appBarLayout, 0, autofillRequestArr, 0, i);
            this.appBarLayout = autofillRequestArr;
        }
        int[][] iArr3 = (int[][]) this.inflaterLazy;
        int i3 = this.expandedHeight;
        iArr3[i3] = iArr;
        ((AutofillRequest[]) this.appBarLayout)[i3] = autofillRequest;
        this.expandedHeight = i3 + 1;
    }

    /**
     * Sets up state-list mode with a fresh AutofillRequest default and 10-slot arrays; the count
     * in expandedHeight is left as it was.
     */
    public void initStates() {
        this.context = new AutofillRequest();
        this.inflaterLazy = new int[10][];
        this.appBarLayout = new AutofillRequest[10];
    }

    /** Same as {@link #prepareExpandedContainer(int, boolean)}. */
    public boolean prepareExpandedContainer2(int layoutRes, boolean expanded) {
        return prepareExpandedContainer(layoutRes, expanded);
    }

    /**
     * Returns false and just logs when there is no collapsing layout or no expanded container.
     * Otherwise clears the container, inflates layout i when it is positive and targets
     * expandedHeight, else targets 0; the collapsing title shows only when content was inflated.
     * With z the height animates over 250 ms from the measured height; without it the layout
     * params height is set directly, or skipped when there are no params.
     */
    public boolean prepareExpandedContainer(int i, boolean z) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.collapsingLayout;
        boolean z2 = false;
        if (collapsingToolbarLayout != null) {
            FrameLayout container = (FrameLayout) this.expandedContainer;
            if (container != null) {
                int i2 = 0;
                app.ui4.ViewUtils.unbindViews2(container, false);
                if (i > 0) {
                    ((LayoutInflater) ((SynchronizedLazy) this.inflaterLazy).getValue()).inflate(i, (FrameLayout) this.expandedContainer);
                    i2 = this.expandedHeight;
                    z2 = true;
                }
                MathUtils.ensureLayout((FrameLayout) this.expandedContainer);
                FrameLayout container1 = (FrameLayout) this.expandedContainer;
                if (z) {
                    MathUtils.ensureLayout(container1);
                    // No animation when the container is already at the target height, e.g. an
                    // empty container measured at 0 with a target of 0.
                    if (container1.getMeasuredHeight() != i2) {
                        ValueAnimator animator = ValueAnimator.ofInt(container1.getMeasuredHeight(), i2);
                        animator.addUpdateListener(new HeightAnimationListener(container1, animator, i2));
                        animator.setDuration(250L);
                        animator.start();
                    }
                } else {
                    if (container1.getMeasuredHeight() != i2) {
                        ViewGroup.LayoutParams layoutParams = container1.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = i2;
                            container1.setLayoutParams(layoutParams);
                        }
                    }
                }
                ((CollapsingToolbarLayout) this.collapsingLayout).setTitleEnabled(z2);
                return true;
            }
        }
        LogCategory logCategory = LogCategory.DEFAULT;
        if (logCategory.minPriority.value <= 3) {
            ILogger iLogger = Logger.logger;
            if (iLogger == null) {
                iLogger = LoggerDefault.INSTANCE;
            }
            iLogger.logDebug(Logger.buildTag(logCategory, null), "prepareExpandedContainer(), layout not valid or not expandable");
        }
        return false;
    }

    /**
     * Needs a SidePanelActivity as context; any other context throws IllegalArgumentException.
     * Installs the toolbar as the action bar with an up arrow tinted colorOnPrimaryContainer from
     * the action bar's themed context.
     */
    public void setupActionBar() {
        Context context = (Context) this.context;
        if (context instanceof SidePanelActivity) {
            AppCompatActivity activity = (SidePanelActivity) context;
            activity.setSupportActionBar((Toolbar) this.toolbar);
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.invalidateOptions();
                IconBuilder iconBuilder = new IconBuilder();
                iconBuilder.iconRes = -1;
                Integer iconRes = R.drawable.ic_arrow_complex_left;
                iconBuilder.iconRes = iconRes != null ? iconRes.intValue() : R.drawable.var_empty;
                Context themedContext = supportActionBar.getThemedContext();
                Objects.requireNonNull(themedContext);
                iconBuilder.tint = ResourceStrings.getAttrColor(themedContext, R.attr.colorOnPrimaryContainer);
                supportActionBar.setHomeAsUpIndicator(iconBuilder.build());
            }
            return;
        }
        Intrinsics.throwIllegalArgument("Unable to set ActionBar on non-activity context");
    }

    /**
     * Sets the toolbar up as the activity's action bar: {@link #setupActionBar()}.
     */
    public void setup() {
        setupActionBar();
    }

    /**
     * Does nothing without a collapsing layout; otherwise its params must be non-null
     * AppBarLayout.LayoutParams and are set again so the new flags take effect.
     */
    public void setScrollFlags(int i) {
        View collapsingToolbarLayout = (CollapsingToolbarLayout) this.collapsingLayout;
        if (collapsingToolbarLayout != null) {
            ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
            Objects.requireNonNull(layoutParams);
            AppBarLayout.LayoutParams appBarLayoutParams = (AppBarLayout.LayoutParams) layoutParams;
            appBarLayoutParams.setScrollFlags(i);
            collapsingToolbarLayout.setLayoutParams(appBarLayoutParams);
        }
    }

    /**
     * The collapsing title is set only when both the app bar and the collapsing layout exist; the
     * toolbar title is set in every case.
     */
    public void setTitle(CharSequence title) {
        if (((AppBarLayout) this.appBarLayout) != null && this.collapsingLayout != null) {
            ((CollapsingToolbarLayout) this.collapsingLayout).setTitle(title);
        }
        ViewUtils2.setToolbarTitle((Toolbar) this.toolbar, title);
    }

    /**
     * Uses the activity as context and its content view as the root to search.
     */
    public ToolbarController(BaseActivity baseActivity) {
        this(baseActivity, FragmentHelper.contentView(baseActivity));
    }

    /**
     * Builds a state-list instance whose single wildcard entry matches every state, so the request
     * is both the default and the only entry.
     */
    public ToolbarController(AutofillRequest autofillRequest) {
        initStates();
        addStateShape(StateSet.WILD_CARD, autofillRequest);
    }

    /**
     * Icon 0 falls back to var_empty; the tint follows the same background rule as addMenuItem.
     */
    public void setNavigationAction(int i, View.OnClickListener onClickListener) {
        Toolbar toolbar = (Toolbar) this.toolbar;
        IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer iconRes = i;
        ColorDrawable colorDrawable = null;
        if (i == 0) {
            iconRes = null;
        }
        iconBuilder.iconRes = iconRes != null ? iconRes.intValue() : R.drawable.var_empty;
        Drawable background = toolbar.getBackground();
        if (background instanceof ColorDrawable) {
            colorDrawable = (ColorDrawable) background;
        }
        iconBuilder.tint = colorDrawable != null && colorDrawable.getColor() == ColorPalette.primary
                ? ColorPalette.onPrimary
                : ResourceStrings.getAttrColor(toolbar.getContext(), R.attr.colorOnPrimaryContainer);
        toolbar.setNavigationIcon(iconBuilder.build());
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    /** {@link #setNavigationAction} under the name GetLocationFromMap calls. */
    public void setNavigationIcon(int i, View.OnClickListener onClickListener) {
        setNavigationAction(i, onClickListener);
    }

    /**
     * Leaves every field null and the count 0; initStates must run before the state-list methods.
     */
    public ToolbarController() {
    }
}
