/*
 * Builds and schedules a custom notification view whose background tint, text colour and icon
 * tints come from a NotificationLevel. A presenter is configured first, through the optional init
 * callback or through its public fields and setters. After that, show posts a DispatchAction after
 * the requested delay. createView inflates toast_base and fills it from that state, and
 * createToast wraps the same view in a platform Toast.
 */
package app.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.colors.ColorUtils;
import app.colors.IconBuilder;
import app.common.AppContext;
import kotlin.jvm.functions.Function0;
import app.listitem.ActionClickListener;
import app.listitem.ClickDispatcher;
import app.theme.ThemedContext;
import app.ui.DispatchAction;
import app.views.ViewUtils;
import app.visibility.ViewVisibility;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ToastPresenter
{
    /**
     * level and duration must be non-null. init runs last, so it can replace text, icons, action
     * or progressDuration, but not the final level, duration or color.
     */
    public ToastPresenter(
            @NonNull NotificationLevel notificationLevel,
            @NonNull ToastDuration duration,
            @Nullable Function1 init)
    {
        super();

        this.level = Objects.requireNonNull(notificationLevel);
        this.duration = Objects.requireNonNull(duration);
        // Captured once here. In this class it appears only in the show log line; createView and
        // createToast use their own context argument.
        context = AppContext.getUiContext();
        // Copied from the level, so it is fixed for this presenter and drives both the background
        // tint and the text colour.
        color = level.color;
        text = "";

        if (init != null) init.invoke(this);
    }

    public ToastPresenter(@NonNull NotificationLevel notificationLevel,
            @NonNull ToastDuration duration) {
        this(notificationLevel, duration, null);
    }

    public ToastPresenter(@NonNull NotificationLevel notificationLevel) {
        this(notificationLevel, ToastDuration.MEDIUM, null);
    }

    public static void showDefault(ToastPresenter toastPresenter) {
        toastPresenter.show(0);
    }

    /**
     * moved goes both to the whole-view click listener and to the action button's dispatcher;
     * createToast passes null for it.
     */
    @NonNull
    public final View createView(@NonNull final Context context, @NonNull final ToastKind toastKind,
            Function0<kotlin.Unit> moved) {
        final Context originalContext = context.getApplicationContext();
        final Resources.Theme theme = context.getTheme();
        // Inflation uses the application context combined with the caller's theme, so attributes
        // resolve against the caller's theme.
        final ThemedContext themedContext = new ThemedContext(originalContext);
        themedContext.theme = theme;

        View toastView = LayoutInflater.from(themedContext).inflate(R.layout.toast_base, null);
        toastView.setOnClickListener(new ActionClickListener(2, moved));

        IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer iconRes = R.drawable.var_bg_dark;
        // iconRes is a non-null constant here, so the background is always var_bg_dark tinted with
        // color.
        iconBuilder.iconRes = iconRes == null ? R.drawable.var_empty :
                iconRes;
        iconBuilder.tint = this.color;

        ViewUtils.setBackgroundKeepPadding(toastView,
                iconBuilder.build());

        TextView messageLabel = (TextView) toastView.findViewById(R.id.text_view_message);
        messageLabel.setText(this.text);

        ColorUtils colorUtils = ColorUtils.INSTANCE;
        messageLabel.setTextColor(ColorUtils.textColorFor(this.color));

        if (this.startIcon != null) {
            messageLabel.setCompoundDrawables(this.startIcon, null, null, null);
        }

        // set action icon

        final ImageButton actionButton = (ImageButton) toastView.findViewById(R.id.button_action);
        // The action button needs an icon, a listener and the SNACK_BAR kind. If any is missing,
        // as in every view built by createToast, it is hidden.
        if (this.actionIcon != null && this.actionListener != null && toastKind == ToastKind.SNACK_BAR) {
            actionButton.setImageDrawable(this.actionIcon);
            actionButton.setOnClickListener(new ClickDispatcher(11, this, moved));
        } else {
            actionButton.getClass();
            ViewVisibility.hide(actionButton, null);
        }

        // set progress bar
        final ProgressBar progressBar = (ProgressBar) toastView.findViewById(R.id.progress_bar);
        // A positive progressDuration gives a determinate bar that ProgressCountDownTimer
        // advances; for example 3000 sets max 3000 with progress starting at 0. Zero or a negative
        // value hides the bar.
        if (this.progressDuration > 0) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(0);
            progressBar.setMax((int) this.progressDuration);
            new ProgressCountDownTimer(progressBar, this, this.progressDuration).start();
        }
        else {
            progressBar.getClass();
            ViewVisibility.hide(progressBar, null);
        }

        return toastView;
    }

    /**
     * Builds the Toast on the application context around a TOAST-kind view. That view kind never
     * shows the action button.
     */
    @NonNull
    public final Toast createToast(@NonNull final Context context) {
        final Toast toast = new Toast(context.getApplicationContext());

        // A gravity of 0 keeps the platform's default placement; any other value is applied with
        // zero x and y offsets.
        if (this.level.gravity != 0) {
            toast.setGravity(level.gravity, 0, 0);
        }
        toast.setView(createView(context, ToastKind.TOAST, null));
        // SHORT maps to Toast.LENGTH_SHORT (0), while MEDIUM and any other value map to
        // Toast.LENGTH_LONG (1). durationMillis is not consulted.
        switch (duration) {
            case SHORT:
                toast.setDuration(0);
                break;
            default:
            case MEDIUM:
                toast.setDuration(1);
                break;
        }
        return toast;
    }

    /** The text of the toast. */
    public final CharSequence getMessage() {
        return this.text;
    }

    /** Sets the text of the toast. */
    public final void setMessage(@NonNull CharSequence message) {
        this.text = message;
    }

    /** The icon of the action button. */
    public final Drawable getIcon() {
        return this.actionIcon;
    }

    public final void setIcon(@Nullable Drawable icon) {
        this.actionIcon = icon;
    }

    /** The action run when the action button is clicked; the clicked view is not passed. */
    @Nullable private Function0<kotlin.Unit> action;

    public final Function0<kotlin.Unit> getAction() {
        return this.action;
    }

    /**
     * Keeps the plain action and derives actionListener from it as a one-argument wrapper that
     * ignores the clicked view. Passing null clears both, which also hides the action button.
     */
    public final void setAction(@Nullable final Function0<kotlin.Unit> action) {
        this.action = action;
        this.actionListener = action == null ? null : new Function1<Object, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(Object view) {
                return action.invoke();
            }
        };
    }

    /**
     * A resId of 0 becomes var_empty, so actionIcon is still a non-null drawable. Its tint is the
     * level's iconColor, not the background color.
     */
    public final void setActionIcon(@DrawableRes int resId) {
        IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer iconRes = resId;
        if (resId == 0) iconRes = null;
        iconBuilder.iconRes = iconRes == null ? R.drawable.var_empty : iconRes;
        iconBuilder.tint = this.level.iconColor;
        this.actionIcon = iconBuilder.build();
    }

    /**
     * Resolves the id the same way as setActionIcon, but stores the drawable as the icon before
     * the message text.
     */
    public final void setStartIcon(@DrawableRes int resId) {
        IconBuilder ib = new IconBuilder();
        ib.iconRes = -1;
        Integer iconRes = resId;
        if (resId == 0) iconRes = null;
        ib.iconRes = iconRes == null ? R.drawable.var_empty : iconRes;
        ib.tint = this.level.iconColor;
        this.startIcon = ib.build();
    }

    public final void show2(final long delayMillis) {
        show(delayMillis);
    }

    public final void show3(final long delayMillis) {
        show(delayMillis);
    }

    /**
     * Logs the request at debug level when the default category allows it, using LoggerDefault if
     * no logger is installed. It then schedules a DispatchAction carrying this presenter and the
     * delay.
     */
    public final void show(final long delayMillis) {
        LogCategory atag = LogCategory.DEFAULT;
        ILogger log = Logger.logger;
        int prio = Log.DEBUG, myPrio = atag.minPriority.value;
        if (myPrio <= prio)
            (log == null? LoggerDefault.INSTANCE : log)
                    .logInfo(Logger.buildTag(atag, null),
                            "show(" + delayMillis + "), context: " + this.context +
                                    ", duration: " + this.duration + ", text: " + this.text, null);

        ViewUtils.runDelayed(delayMillis, new DispatchAction(this, delayMillis, 2));
    }

    @NonNull public final NotificationLevel level;
    @NonNull public final ToastDuration duration;
    @Nullable public Drawable actionIcon;
    @Nullable public Drawable startIcon;
    @NonNull public CharSequence text;
    @ColorInt public final int color;
    @NonNull public Context context;
    @Nullable public Function1 actionListener;
    /**
     * Zero, the default, or any lower value hides the progress bar; a positive value also becomes
     * the bar's max.
     */
    public long progressDuration; // duration for progress bar
}
