/*
 * Switches an area between its content view and an overlay. The overlay holds a progress group
 * (icon, title, bar, right text), an info panel, a FAB and footer buttons. Most show methods post
 * a deferred action with ViewUtils.runDelayed(0, ...). Progress and content actions end in
 * applyVisibility, which hides the FAB and footer and brings the overlay in over the content. The
 * $default helpers read a bit mask in which a set bit swaps that argument for its default.
 */
package app.ui8;


import kotlin.text.StringsKt;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.animation.VisibilityAnimation;
import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.common.ResourceStrings;
import app.compose.DeferredIconUpdate;
import app.drive.DeferredUiUpdate;
import app.format.ErrorFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.init.LazyProvider;
import app.log.ResultInfo;
import app.reflect2.MathUtils;
import app.request.SynchronizedLazy;
import app.runnable.ActionRunnable;
import app.state.BackupOperationState;
import app.state.DialogState;
import app.state.LoadSuccess;
import app.state.RunningState;
import app.tasks.ActionClickHandler;
import app.tasks2.DeferredAction;
import app.text.StringUtils;
import views.ViewUtils;
import app.ui10.BaseActivity;
import app.ui4.UiThread;
import app.ui7.StyledText;

import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.android.library.androidCore.ui.views.PanelInfoView;
import com.dradenia.gis.t4gis.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.security.InvalidParameterException;

public final class LoadingSwitcher {
    public final ViewGroup container;
    public final View contentView;
    public final PanelButtons footerPanel;
    public final FloatingActionButton gffFabButton;
    public final Handler handler;
    public final PanelInfoView infoView;
    public final ViewGroup progressGroup;
    public final ImageView progressIcon;
    public final ProgressBar progressBar;
    public final TextView progressRightText;
    public final TextView progressTitle;

    public LoadingSwitcher(ViewGroup viewGroup, View view) {
        // Both the overlay and the content view are required; a missing one throws
        // InvalidParameterException.
        if (viewGroup == null) {
            throw new InvalidParameterException("cannot initialize loading switcher");
        }
        if (view == null) {
            throw new InvalidParameterException("cannot initialize View container");
        }
        this.container = viewGroup;
        View findViewById = viewGroup.findViewById(R.id.view_panel_info);
        this.infoView = (PanelInfoView) findViewById;
        View findViewById2 = viewGroup.findViewById(R.id.view_group_progress);
        ViewGroup viewGroup2 = (ViewGroup) findViewById2;
        this.progressGroup = viewGroup2;
        this.contentView = view;
        // The progress child views are looked up in the progress group, so they must sit inside
        // view_group_progress.
        View findViewById3 = viewGroup2.findViewById(R.id.image_view_progress_icon);
        this.progressIcon = (ImageView) findViewById3;
        View findViewById4 = viewGroup2.findViewById(R.id.text_view_progress_title);
        this.progressTitle = (TextView) findViewById4;
        ProgressBar progressBar = (ProgressBar) viewGroup2.findViewById(R.id.progress_bar);
        // The bar starts indeterminate with a range of 0 to 100; only updateProgress switches it
        // to determinate.
        progressBar.setMax(100);
        progressBar.setIndeterminate(true);
        this.progressBar = progressBar;
        View findViewById5 = viewGroup2.findViewById(R.id.text_view_progress_right);
        this.progressRightText = (TextView) findViewById5;
        View findViewById6 = viewGroup.findViewById(R.id.fab_loading_switcher);
        this.gffFabButton = (FloatingActionButton) findViewById6;
        // the lazy holder is created but not kept
        new SynchronizedLazy(new LazyProvider(this, 1));
        this.footerPanel = (PanelButtons) viewGroup.findViewById(R.id.bottom_panel_loading_switcher);
        // A main-looper handler, so runDelayed callbacks run on the UI thread whichever thread
        // posts them.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public LoadingSwitcher(BaseActivity baseActivity, int i) {
        // The overlay is found by a fixed id in the activity, and the content by the given id.
        this((ViewGroup) baseActivity.findViewById(R.id.frame_layout_loading_switcher), baseActivity.findViewById(i));
    }

    public LoadingSwitcher(int i, View view) {
        // Same lookup as the activity form, but inside the given view.
        this((ViewGroup) view.findViewById(R.id.frame_layout_loading_switcher), view.findViewById(i));
    }

    /**
     * Bit 8 swaps the button text for "", bit 16 drops the listener, and a set bit 32 makes the
     * force flag false; otherwise it is true. For example, mask 88 (64+16+8) gives empty text, no
     * listener and true, while 96 (64+32) keeps text and listener with false.
     */
    public static void postContent$default(LoadingSwitcher loadingSwitcher, int i, StyledText styledText, StyledText styledText2, String str, Function1 function1, int i2) {
        if ((i2 & 8) != 0) {
            str = "";
        }
        Function1 function12 = (i2 & 16) != 0 ? null : function1;
        boolean z4 = (i2 & 32) == 0;
        ViewUtils.runDelayed(0L, new SetContentAction(loadingSwitcher, i, styledText, styledText2, str, function12, z4));
    }

    public final void applyVisibility(boolean z) {
        // Running animations stop first so an earlier fade cannot undo this change. The FAB and
        // footer hide on every switch.
        MathUtils.stopAnimation(this.container);
        MathUtils.stopAnimation(this.contentView);
        ViewUtils.hide(this.gffFabButton, null);
        ViewUtils.hide(this.footerPanel, null);
        if (z) {
            // With z, the overlay fades in and the content fades out to GONE (8) using alpha;
            // without z, both switch directly with no animation.
            ViewUtils.setVisibility(this.container, 0, VisibilityAnimation.ALPHA);
            ViewUtils.setVisibility(this.contentView, 8, VisibilityAnimation.ALPHA);
            return;
        }
        ViewUtils.show(this.container, null);
        ViewUtils.hide(this.contentView, null);
    }

    public final boolean isShowingContent() {
        // Content counts as showing only when the overlay is hidden and the content visible, in
        // both conditions.
        return ViewUtils.isHidden(this.container) && ViewUtils.isVisible(this.contentView);
    }

    public static void showTextAsync(LoadingSwitcher loadingSwitcher, int i, CharSequence charSequence) {
        ViewUtils.runDelayed(0L, new DeferredUiUpdate(charSequence, loadingSwitcher, i, 3));
    }

    public static void postIcon$default(LoadingSwitcher loadingSwitcher, int i, StyledText styledText, StyledText styledText2, int i2) {
        // Bit 4 drops the subtitle.
        if ((i2 & 4) != 0) {
            styledText2 = null;
        }
        ViewUtils.runDelayed(0L, new DeferredIconUpdate(i, 2, loadingSwitcher, styledText, styledText2));
    }

    public static void showLoadingText$default(LoadingSwitcher loadingSwitcher, CharSequence charSequence, boolean z, int i) {
        if ((i & 2) != 0) {
            // Bit 2 uses the "loading" string. Bit 4 centers the title (17, Gravity.CENTER)
            // instead of 8388627 (start, centered vertically). Bit 8 forces the visibility flag to
            // false.
            charSequence = ResourceStrings.getString(R.string.loading);
        }
        int gravity = (i & 4) != 0 ? 17 : 8388627;
        boolean z2 = (i & 8) != 0 ? false : z;
        // With the overlay and progress group already visible, nothing is posted, so a new text is
        // ignored while loading shows.
        if (ViewUtils.isVisible(loadingSwitcher.container) && ViewUtils.isVisible(loadingSwitcher.progressGroup)) {
            return;
        }
        // Icon -1 is not positive, so ProgressUpdateAction hides the progress icon.
        ViewUtils.runDelayed(0L, new ProgressUpdateAction(-1, loadingSwitcher, charSequence, gravity, z2));
    }

    public final void showLoadingText(CharSequence charSequence, boolean z) {
        // Mask 0 keeps the text and flag and uses start gravity.
        showLoadingText$default(this, charSequence, z, 0);
    }

    public final void runDelayed(Function0 function0) {
        // Runs the function 4000 ms later on the main thread, wrapped with this switcher.
        this.handler.postDelayed(new ActionRunnable(function0, this), 4000L);
    }

    public final void setContentVisible(boolean z) {
        // Skipped when content already shows; otherwise a DeferredAction carrying the flag is
        // posted.
        if (isShowingContent()) {
            return;
        }
        ViewUtils.runDelayed(0L, new DeferredAction(this, z, 8));
    }

    public final void setFabAction(int i, View.OnClickListener onClickListener) {
        FloatingActionButton floatingActionButton = this.gffFabButton;
        ViewUtils.setVisibility(floatingActionButton, 0, null);
        floatingActionButton.setOnClickListener(onClickListener);
        ViewUtils.setColors(floatingActionButton);
        IconBuilder create = new IconBuilder();
        create.iconRes = -1;
        // A resource of 0 falls back to the var_empty drawable, tinted with the icon color.
        create.iconRes = i != 0 ? i : R.drawable.var_empty;
        create.tint = ColorPalette.icon;
        create.applyTo(floatingActionButton);
    }

    public final void showButton(CharSequence charSequence, Function1 function1, boolean z) {
        ViewUtils.show(this.infoView, null);
        ViewUtils.hide(this.progressGroup, null);
        // applyVisibility hides the footer, so a button appears only through the setButton below.
        applyVisibility(z);
        // A blank text or a null listener leaves the footer hidden with no button.
        if (StringsKt.isBlank(charSequence) || function1 == null) {
            return;
        }
        this.footerPanel.setButton(-1, charSequence, new ActionClickHandler(10, function1));
    }

    /**
     * The content panel with an icon, a title and a subtitle and no button: postContent$default
     * with mask 88 (empty button text, no listener, true), the form that showEmpty posts.
     */
    public final void postContent(int icon, StyledText title, StyledText subtitle) {
        postContent$default(this, icon, title, subtitle, null, null, 88);
    }

    public final void showEmpty(StyledText styledText) {
        StyledText styledText2 = new StyledText(R.string.nothing_here_yet, new StyledText[0], 0L, 252);
        postContent$default(this, R.drawable.ill_empty, styledText2, styledText, null, null, 88);
    }

    public final void showInfo(ResultInfo resultInfo) {
        int i = resultInfo.icon;
        StyledText styledText = new StyledText(ErrorFormatter.formatTitle(resultInfo).toString(), 0);
        StyledText styledText2 = new StyledText(ErrorFormatter.formatMessage(resultInfo, resultInfo.style).toString(), 0);
        Function1 function1 = resultInfo.initializer;
        // The result's extra becomes the button text and its initializer the listener. Mask 96
        // keeps both and makes the visibility flag false.
        postContent$default(this, i, styledText, styledText2, resultInfo.extra, function1, 96);
    }

    /**
     * Same as showInfo: the panel for the result (icon, title, message, optional button).
     */
    public final void showResult(ResultInfo resultInfo) {
        showInfo(resultInfo);
    }

    public final void showLoading(boolean z) {
        String l = ResourceStrings.getString(R.string.loading);
        // Mask 4 centers the title; bit 2 is clear, so the passed loading string is used.
        showLoadingText$default(this, l, z, 4);
    }

    public final void showSuccess(StyledText styledText) {
        // A fixed success title, with the caller's text as subtitle, posted with mask 88.
        StyledText styledText2 = new StyledText(R.string.process_successful, new StyledText[0], 0L, 252);
        postContent$default(this, R.drawable.ill_success, styledText2, styledText, null, null, 88);
    }

    public final void showWarning(StyledText styledText) {
        // A fixed warning title, with the caller's text as subtitle, posted with mask 88.
        StyledText styledText2 = new StyledText(R.string.problem_whoops, new StyledText[0], 0L, 252);
        postContent$default(this, R.drawable.ill_warning, styledText2, styledText, null, null, 88);
    }
    /**
     * Loading panel with the default text, centered; the content stays as it is.
     */
    public final void showLoading() {
        showLoading(false);
    }

    /**
     * Progress in percent (0 to 100) with its text: the bar stops being indeterminate, the title
     * shows the text and the right text the percentage.
     */
    public final void updateProgress(int progress, CharSequence text) {
        // The percent is shown as given, not clamped: 45 gives "45%". Nothing here or in
        // ProgressUpdateAction sets the bar back to indeterminate.
        ViewUtils.runDelayed(0L, () -> {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(progress);
            progressTitle.setText(text);
            progressRightText.setText(progress + "%");
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Info panel with the icon, title and subtitle.
     */
    public final void postIcon(int icon, StyledText title, StyledText subtitle) {
        postIcon$default(this, icon, title, subtitle, 0);
    }

    /**
     * Info panel with the icon and title, without a subtitle.
     */
    public final void postIcon(int icon, StyledText title) {
        postIcon$default(this, icon, title, null, 4);
    }

    /**
     * Shows a task's state (as a FormStateHolder holds it): the loading panel with the state's
     * message while it runs, the result panel when it ended with a problem or finished with
     * something to say, and the content otherwise (not started, or finished).
     */
    public final void setState(BackupOperationState state) {
        if (state instanceof RunningState) {
            CharSequence message = ((RunningState) state).message;
            // Without a message, the default text is centered; with one, it is start-aligned and
            // the flag is false.
            if (message == null) {
                showLoading();
            } else {
                showLoadingText(message, false);
            }
        } else if (state instanceof DialogState) {
            showInfo(((DialogState) state).info);
        } else if (state instanceof LoadSuccess && ((LoadSuccess) state).info != null) {
            showInfo(((LoadSuccess) state).info);
        } else {
            setContentVisible(false);
        }
    }

    /**
     * Buttons panel at the bottom of the switcher.
     */
    public final PanelButtons getButtons() {
        return footerPanel;
    }
}
