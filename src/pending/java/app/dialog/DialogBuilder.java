/*
 * Collects a SidePanelDialog's settings in public fields and setters, then assembles the dialog in
 * build. build picks the theme and the regular or fullscreen layout, puts any Compose content on
 * top, adds the custom view, and hooks list taps to dismissal when autoDismiss asks. It then fills
 * or hides the quick panel row, inflates the button row for buttonStyle, adds each button that has
 * an action, copies the listeners and sizes the window. Everything must be set before build, which
 * reads the fields at that moment; a FULLSCREEN build rewrites theme for every later build. show2
 * builds and shows, and logs failures instead of throwing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ResourceStrings;
import app.dispatch5.DispatchLambda;
import app.errors.ErrorReporter;
import app.license.ui.MultiContentLambda;
import app.listitem.ItemListAdapter;
import app.listitem.OnItemSelectListener;
import app.net.HtmlTextUtils;
import app.ui.BackHandler;
import app.ui4.Cancelable;
import app.ui4.ViewUtils;
import app.ui4.ViewUtils2;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.util5.AppHelper;
import app.util7.ViewExtensions;

import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.Objects;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class DialogBuilder {
    public final Context context;

    /**
     * Style resource handed to the dialog; build(FULLSCREEN) replaces it with the fullscreen
     * style, and nothing restores it.
     */
    public int theme;

    /**
     * Drives cancel by back key, cancel on outside touch and the dialog's wasShown field; the
     * constructor sets it per DialogType.
     */
    public boolean cancelable;

    /**
     * FLAT inflates the flat button row and colors button text; PRIM_SEC inflates the
     * primary/secondary row and tints the buttons.
     */
    public ButtonStyle buttonStyle;

    public View customView;

    /**
     * Layout width of the custom view in the content row; -1 is MATCH_PARENT and -2 is
     * WRAP_CONTENT, as in Android's LayoutParams.
     */
    public int customWidth;

    /**
     * WRAP_CONTENT (-2) by default; setCustomView sets -1, which together with wrapContent also
     * stretches the content row's height.
     */
    public int customHeight;

    /**
     * When true and a custom view exists, build makes the content row full width, and full height
     * too when customHeight is -1, then applies the default window width; setCustomView sets it
     * and setText clears it.
     */
    public boolean wrapContent;

    /**
     * Read by buildWithStyle(false) and the two getters; build() and showDefault ignore it and use
     * DEFAULT.
     */
    public DialogSize size;

    public ResourceImage logo;

    public ButtonAction positiveAction;

    /**
     * Text color under FLAT, or tint under PRIM_SEC, for the positive button; the neutral button
     * has its own color, and the negative button always gets 0.
     */
    public int positiveColor;

    public String negativeText;

    /**
     * Must be non-null whenever positiveAction is set, because addButton requires text once an
     * action exists.
     */
    public CharSequence positiveText;

    public ButtonAction negativeAction;

    public String neutralText;

    public ButtonAction neutralAction;

    public int neutralColor;

    /**
     * Compose content placed above the layout; used only while contentParams is null.
     */
    public ComposableLambda contentComposable;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    public boolean quickPanelSeparator;
    /**
     * Added to the quick panel row with width 0 and weight 1, so it fills the row; when null, the
     * row is hidden.
     */
    public View quickPanel;
    /**
     * When set, build makes the Compose content from these params and the chosen size, and
     * contentComposable is ignored.
     */
    public StyledText contentParams;
    public ResourceImage logoDark;

    public kotlin.jvm.functions.Function1 onDismiss;
    public Cancelable dialogOverride;

    /**
     * Handler asked first when back is pressed in the dialog; null for none.
     */
    public BackHandler backHandler;

    /**
     * When set and the custom view is a list (a RecyclerView with an ItemListAdapter), a tap on a
     * row closes the dialog, after the list's own select listener has run.
     */
    public boolean autoDismiss;

    /**
     * Builds and shows in DEFAULT size, whatever size holds; show2 logs any failure.
     */
    public static void showDefault(final DialogBuilder builder) {
        builder.show2(DialogSize.DEFAULT);
    }

    /**
     * Same as {@link #showDefault(DialogBuilder)}.
     */
    public static void show(final DialogBuilder builder) {
        showDefault(builder);
    }

    /**
     * Defaults are the regular theme, FLAT buttons, no custom view, width -1 by height -2, and
     * DEFAULT size; the type then fixes cancelable and the negative button.
     */
    public DialogBuilder(final Context context, final DialogType info) {
        super();
        this.theme = R.style.Theme_Dradenia_App_Dialog;
        this.buttonStyle = ButtonStyle.FLAT;
        this.customView = null;
        this.customWidth = -1;
        this.customHeight = -2;
        this.size = DialogSize.DEFAULT;
        context.getClass();
        this.context = context;
        final ButtonAction closeAction = SidePanelDialog.CLOSE_ACTION;
        // BASIC gives a cancelable dialog with no buttons; INFO is cancelable with Close; QUESTION
        // is not cancelable and has a No button that closes; WARNING is not cancelable with Close.
        // No case sets a positive button.
        switch (info) {
            case BASIC: {
                this.cancelable = true;
                return;
            }
            case INFO: {
                this.cancelable = true;
                this.setClose();
                return;
            }
            case QUESTION: {
                this.cancelable = false;
                this.setNegative(R.string.no, SidePanelDialog.CLOSE_ACTION);
                return;
            }
            case WARNING: {
                this.cancelable = false;
                this.setClose();
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Resets all the size fields, so any customWidth, customHeight or size wanted must be set
     * after this call; returns this for chaining.
     */
    public final DialogBuilder setCustomView(final View view) {
        this.customView = view;
        this.wrapContent = true;
        this.customWidth = -1;
        this.customHeight = -1;
        this.size = DialogSize.MAX_WH;
        return this;
    }

    /**
     * The resource text always goes through the HTML converter, unlike in setText, which converts
     * only strings that look like HTML.
     */
    public final void setMessage(final int i) {
        final String text = ResourceStrings.getString(i);
        text.getClass();
        this.setText(HtmlTextUtils.toSpanned(text), null);
    }

    /**
     * Replaces any custom view with a two-line text layout, and an empty first or second text
     * hides its TextView. customWidth, customHeight and size are left as they are, so after
     * setCustomView they stay -1, -1 and MAX_WH.
     */
    public final void setText(CharSequence charSequence, final String s) {
        CharSequence secondText = s;
        charSequence.getClass();
        final Context context = this.context;
        context.getClass();
        final View inflate = View.inflate(context, R.layout.view_dialog_content_text, null);
        final TextView firstView = (TextView) inflate.findViewById(R.id.text_view_first);
        final TextView secondView = (TextView) inflate.findViewById(R.id.text_view_second);
        // Only a String that isHtml accepts becomes spanned; an already spanned CharSequence is
        // shown as given.
        if (charSequence instanceof String) {
            final kotlin.Lazy segmenter = HtmlTextUtils.segmenter;
            final String charSequence2 = (String) charSequence;
            if (HtmlTextUtils.isHtml(charSequence2)) {
                charSequence = HtmlTextUtils.toSpanned(charSequence2);
            }
        }
        if (AppHelper.hasText(charSequence)) {
            firstView.setText(charSequence);
        } else {
            firstView.getClass();
            views.ViewUtils.hide(firstView, null);
        }
        String str;
        if (s != null) {
            str = s;
        } else {
            str = null;
        }
        // When isHtml rejects s, str becomes null and secondText keeps s, so the second line is
        // still shown, unconverted.
        if (str != null) {
            final kotlin.Lazy segmenter2 = HtmlTextUtils.segmenter;
            if (!HtmlTextUtils.isHtml(str)) {
                str = null;
            }
            if (str != null) {
                secondText = HtmlTextUtils.toSpanned(str);
            }
        }
        if (AppHelper.hasText(secondText)) {
            secondView.setText(secondText);
        } else {
            secondView.getClass();
            views.ViewUtils.hide(secondView, null);
        }
        this.customView = inflate;
        // With wrapContent false, build keeps the content row's default sizing for this text
        // layout.
        this.wrapContent = false;
    }

    public final void setTitle(final int title, final Integer iconRes) {
        // Sets only contentParams, plus logo when iconRes is given; that makes build use generated
        // Compose content.
        this.setContent(new StyledText(title, new StyledText[0], 0L, 252), iconRes);
    }

    /**
     * Builder of the type, then set up by {@code setup}, which gets this builder.
     */
    public DialogBuilder(final Context context, final DialogType info, final kotlin.jvm.functions.Function1 setup) {
        this(context, info);
        // Runs after the type's defaults, so setup can override cancelable and the buttons.
        setup.invoke(this);
    }

    public DialogBuilder(final Context context, final boolean cancelable) {
        this(context, DialogType.BASIC);
        context.getClass();
        // Overrides only cancelable; BASIC adds no buttons, so there are none unless set later.
        this.cancelable = cancelable;
    }

    /**
     * Replaces any earlier negative text and action with a Cancel button that closes the dialog.
     */
    public final void setCancel() {
        this.negativeText = ResourceStrings.getString(R.string.cancel);
        this.negativeAction = SidePanelDialog.CLOSE_ACTION;
    }

    /**
     * Builds without showing, in the {@link DialogSize#DEFAULT} size.
     */
    public final SidePanelDialog build() {
        return build(DialogSize.DEFAULT);
    }

    /** The size set on this builder ({@link #size}), to build in. */
    public final DialogSize getDefaultSize() {
        return size;
    }

    /**
     * Each call creates a new dialog from the current fields; it returns null only when the size
     * reaches the default branch of the window sizing switch.
     */
    public final SidePanelDialog build(final DialogSize dialogSize) {
        dialogSize.getClass();
        // The change stays on the builder after this call.
        if (dialogSize == DialogSize.FULLSCREEN) {
            this.theme = R.style.Theme_Dradenia_App_Dialog_Fullscreen;
        }
        final SidePanelDialog sidePanelDialog = new SidePanelDialog(this, this.context, this.theme);
        final boolean cancelable = this.cancelable;
        sidePanelDialog.wasShown = cancelable;
        sidePanelDialog.setCancelable(cancelable);
        sidePanelDialog.setCanceledOnTouchOutside(cancelable);
        final Context context = this.context;
        // A context that is not itself an Activity, such as a wrapper around one, leaves the owner
        // activity unset.
        if (context instanceof Activity) {
            sidePanelDialog.setOwnerActivity((Activity) context);
        }
        View view;
        if (dialogSize == DialogSize.FULLSCREEN) {
            view = View.inflate(context, R.layout.layout_core_dialog_fullscreen, null);
        }
        else {
            view = View.inflate(context, R.layout.layout_core_dialog, null);
        }
        view.getClass();
        sidePanelDialog.contentView = view;
        ComposableLambda contentComposable;
        if (this.contentParams != null) {
            contentComposable = new ComposableLambdaImpl(295128319, true, new MultiContentLambda(this, dialogSize, sidePanelDialog, 1));
        }
        else {
            contentComposable = this.contentComposable;
        }
        if (contentComposable != null) {
            // Both layouts must have a LinearLayout root, since the Compose view is inserted into
            // it.
            final LinearLayout linearLayout = (LinearLayout) view;
            // the lifecycle owners are taken from the unwrapped context
            Context baseContext;
            // Hilt's FragmentContextWrapper is unwrapped so the casts below reach the underlying
            // context, which must implement LifecycleOwner and SavedStateRegistryOwner or the
            // casts throw ClassCastException.
            if (linearLayout.getContext() instanceof dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) {
                final Context wrappedContext = linearLayout.getContext();
                wrappedContext.getClass();
                baseContext = ((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) wrappedContext).getBaseContext();
            } else {
                baseContext = linearLayout.getContext();
            }
            baseContext.getClass();
            linearLayout.setTag(R.id.view_tree_lifecycle_owner, (LifecycleOwner) baseContext);
            linearLayout.setTag(R.id.view_tree_saved_state_registry_owner, (androidx.savedstate.SavedStateRegistryOwner) baseContext);
            // DialogContent index 0 applies the theme and then lays the content out in a
            // full-width column.
            final ComposeView composeView = new ComposeView(Objects.requireNonNull(linearLayout.getContext()));
            composeView.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(-278765288, true, new DialogContent(contentComposable, sidePanelDialog, 0)));
            // Index 0 places the Compose content before every other child of the root.
            linearLayout.addView(composeView, 0);
        }
        final LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.linear_layout_content);
        // The custom view is sized customWidth by customHeight within the content row.
        if (this.customView != null) {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.customWidth, this.customHeight);
            contentLayout.getClass();
            final View customView = this.customView;
            customView.getClass();
            ViewUtils.unbindViews2(contentLayout, false);
            contentLayout.addView(customView, layoutParams);
        }
        // The wrapper captures the adapter's listener as it is at build time and calls it before
        // dismissing. A second build from the same builder wraps that wrapper again, so a tap runs
        // the original listener once and dismisses both dialogs.
        if (this.autoDismiss && this.customView instanceof RecyclerView
                && ((RecyclerView) this.customView).getAdapter() instanceof ItemListAdapter) {
            final ItemListAdapter listAdapter = (ItemListAdapter) ((RecyclerView) this.customView).getAdapter();
            final OnItemSelectListener rowListener = listAdapter.selectListener;
            listAdapter.selectListener = (adapter, item, position) -> {
                if (rowListener != null) {
                    rowListener.onItemSelect(adapter, item, position);
                }
                sidePanelDialog.dismiss();
            };
        }
        final LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linear_layout_quick_panel);
        if (this.quickPanel != null) {
            linearLayout2.getClass();
            views.ViewUtils.show(linearLayout2, null);
            if (this.quickPanelSeparator) {
                ViewUtils.setBackgroundKeepPadding(linearLayout2, null);
            }
            linearLayout2.addView(this.quickPanel, new LinearLayout.LayoutParams(0, -2, 1.0f));
        }
        else {
            linearLayout2.getClass();
            views.ViewUtils.hide(linearLayout2, null);
        }
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.panel_buttons_container);
        final ButtonStyle buttonStyle = this.buttonStyle;
        // A null or unlisted style gives -1, and then no button row layout is inflated.
        int styleIndex;
        if (buttonStyle == null) {
            styleIndex = -1;
        }
        else {
            switch (buttonStyle) {
                case FLAT: {
                    styleIndex = 1;
                    break;
                }
                case PRIM_SEC: {
                    styleIndex = 2;
                    break;
                }
                default: {
                    styleIndex = -1;
                    break;
                }
            }
        }
        switch (styleIndex) {
            default: {
                break;
            }
            case 1: {
                View.inflate(context, R.layout.view_panel_buttons_flat, frameLayout);
                break;
            }
            case 2: {
                View.inflate(context, R.layout.view_panel_buttons_prim_sec, frameLayout);
                break;
            }
        }
        // The inflated row must contain panel_buttons; getClass() throws NullPointerException when
        // it is missing.
        final View viewById2 = frameLayout.findViewById(R.id.panel_buttons);
        viewById2.getClass();
        final PanelButtons panelButtons = (PanelButtons) viewById2;
        // The row's close-after action is a DismissAction with index 0, which dismisses the
        // dialog.
        panelButtons.setCloseAfter(new DismissAction(sidePanelDialog, 0));
        // The which codes match DialogInterface: -1 positive, -3 neutral, -2 negative. addButton
        // skips any button without an action.
        this.addButton(sidePanelDialog, panelButtons, -1, this.positiveText, this.positiveColor, this.positiveAction);
        this.addButton(sidePanelDialog, panelButtons, -3, this.neutralText, this.neutralColor, this.neutralAction);
        this.addButton(sidePanelDialog, panelButtons, -2, this.negativeText, 0, this.negativeAction);
        sidePanelDialog.buttonsPanel = panelButtons;
        final DialogInterface.OnDismissListener dismissListener = this.dismissListener;
        // Each listener is both stored on the dialog and registered with it; a null listener is
        // left unset here.
        if (dismissListener != null) {
            sidePanelDialog.dismissListener = dismissListener;
            sidePanelDialog.setOnDismissListener(dismissListener);
        }
        final DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            sidePanelDialog.cancelListener = cancelListener;
            sidePanelDialog.setOnCancelListener(cancelListener);
        }
        sidePanelDialog.setContentView(view);
        // Example: after setCustomView (height -1, wrapContent true), the content row becomes -1
        // by -1 and the window gets its default width.
        if (this.customView != null && this.wrapContent) {
            final ViewGroup.LayoutParams layoutParams2 = contentLayout.getLayoutParams();
            layoutParams2.width = -1;
            if (this.customHeight == -1) {
                layoutParams2.height = -1;
            }
            contentLayout.setLayoutParams(layoutParams2);
            final Window window = sidePanelDialog.getWindow();
            if (window != null) {
                ViewUtils2.setWindowWidthDefault(window);
            }
        }
        // DEFAULT skips this block, so the window keeps whatever size the theme and layout give
        // it.
        if (sidePanelDialog.getWindow() != null && dialogSize != DialogSize.DEFAULT) {
            final Window window2 = sidePanelDialog.getWindow();
            switch (dialogSize) {
                // Every other enum value has its own case; a value without one reports an error
                // and returns null, which show2 then turns into a logged NullPointerException.
                default: {
                    ErrorReporter.report();
                    return null;
                }
                case FULLSCREEN: {
                    window2.getClass();
                    window2.setLayout(-1, -1);
                    break;
                }
                case MAX_W: {
                    if (window2 != null) {
                        ViewUtils2.setWindowWidthDefault(window2);
                        break;
                    }
                    break;
                }
                // MAX_WH applies the default width and then adjusts the height.
                case MAX_WH: {
                    if (window2 != null) {
                        ViewUtils2.setWindowWidthDefault(window2);
                    }
                    if (window2 != null) {
                        ViewUtils2.adjustWindowHeight(window2);
                        break;
                    }
                    break;
                }
                // MIDDLE uses the narrow width instead of the default one.
                case MIDDLE: {
                    if (window2 != null) {
                        ViewUtils2.setNarrowDialogWidth(window2);
                        break;
                    }
                    break;
                }
            }
        }
        return sidePanelDialog;
    }

    public final void setContent(final StyledText contentParams, final Integer iconRes) {
        this.contentParams = contentParams;
        // A null iconRes leaves any earlier logo in place.
        if (iconRes != null) {
            this.logo = new ResourceImage(iconRes.intValue(), null, 6);
        }
    }

    /**
     * Any exception from build or show is caught and logged through logError, with the size in the
     * message; the caller is not told.
     */
    public final void show2(final DialogSize dialogSize) {
        try {
            this.build(dialogSize).show();
        }
        catch (Exception ex) {
            final LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                final ILogger logger = Logger.logger;
                // A null global logger falls back to LoggerDefault.
                final ILogger logger2 = (logger == null) ? LoggerDefault.INSTANCE : logger;
                logger2.logError(Logger.buildTag(category, null), "show(" + dialogSize + ")", ex);
            }
        }
    }

    /**
     * Does nothing when the action is null, so text may be null then; otherwise text must be
     * non-null. The click goes through a DispatchLambda that holds the action and the dialog.
     */
    public final void addButton(final SidePanelDialog sidePanelDialog, final PanelButtons panelButtons, final int which, final CharSequence text, final int color, final ButtonAction buttonAction) {
        if (buttonAction != null) {
            text.getClass();
            panelButtons.setButton(which, text, new DispatchLambda(20, buttonAction, sidePanelDialog));
            final ButtonStyle buttonStyle = this.buttonStyle;
            int styleIndex;
            if (buttonStyle == null) {
                styleIndex = -1;
            }
            else {
                switch (buttonStyle) {
                    case FLAT: {
                        styleIndex = 1;
                        break;
                    }
                    case PRIM_SEC: {
                        styleIndex = 2;
                        break;
                    }
                    default: {
                        styleIndex = -1;
                        break;
                    }
                }
            }
            // Under FLAT the color sets the text color and under PRIM_SEC the tint; with any other
            // style the button is added without color.
            if (styleIndex == 1) {
                panelButtons.setButtonTextColor(which, color);
                return;
            }
            if (styleIndex == 2) {
                panelButtons.setButtonColorTint(which, color);
                return;
            }
        }
    }

    /**
     * Switches buttonStyle for good. true means PRIM_SEC in FULLSCREEN, which also sets the
     * fullscreen theme for later builds; false means FLAT in the stored size.
     */
    public final SidePanelDialog buildWithStyle(final boolean b) {
        SidePanelDialog sidePanelDialog;
        if (b) {
            this.buttonStyle = ButtonStyle.PRIM_SEC;
            sidePanelDialog = this.build(DialogSize.FULLSCREEN);
        }
        else {
            this.buttonStyle = ButtonStyle.FLAT;
            sidePanelDialog = this.build(this.size);
        }
        return sidePanelDialog;
    }

    /** Action of the positive button, the same as {@link #positiveAction}. */
    public final ButtonAction getPositiveListener() {
        return positiveAction;
    }

    /** Sets {@link #positiveAction}. */
    public final void setPositiveListener(ButtonAction listener) {
        this.positiveAction = listener;
    }

    /** Size that the dialog is built in, the same as {@link #size}. */
    public final DialogSize getDialogType() {
        return size;
    }

    public final void setPositive(final int textRes, final ButtonAction positiveAction) {
        this.positiveText = ResourceStrings.getString(textRes);
        this.positiveAction = positiveAction;
    }

    /** Same as {@link #setPositive(int, ButtonAction)}. */
    public final void setPositiveButton(final int textRes, final ButtonAction positiveAction) {
        setPositive(textRes, positiveAction);
    }

    /** Same as {@link #setCancel()}. */
    public final void setCancelButton() {
        setCancel();
    }

    public final void setClose() {
        // Like setCancel but labelled Close; the INFO and WARNING presets use it.
        this.negativeText = ResourceStrings.getString(R.string.close);
        this.negativeAction = SidePanelDialog.CLOSE_ACTION;
    }

    public final void setNegative(final int textRes, final ButtonAction negativeAction) {
        // Replaces any negative button set earlier, including one from the constructor's preset.
        this.negativeText = ResourceStrings.getString(textRes);
        this.negativeAction = negativeAction;
    }

    /** Same as {@link #setNegative(int, ButtonAction)}. */
    public final void setNegativeButton(final int textRes, final ButtonAction negativeAction) {
        setNegative(textRes, negativeAction);
    }

    /** Action of the negative button, the same as {@link #negativeAction}. */
    public final ButtonAction getNegativeListener() {
        return negativeAction;
    }

    /** Sets {@link #negativeAction}. */
    public final void setNegativeListener(ButtonAction listener) {
        this.negativeAction = listener;
    }

    /** Same as {@link #setNegative(int, ButtonAction)}. */
    public final void addNegative(final int textRes, final ButtonAction negativeAction) {
        setNegative(textRes, negativeAction);
    }
}
