/*
 * Base type for feature gates: a subclass decides isEnabled and may supply a requirement text and
 * a disabled message. The final helpers use those three members. They append the requirement to
 * labels while the gate is closed and turn text into a plain or clickable styled spec. They also
 * run an action, or else explain why it can't run: in a dialog when an activity is given, in a
 * short toast when it is not.
 */
package app.premium;

import android.text.SpannableStringBuilder;

import app.ui4.DialogBuilder;
import app.ui4.DialogType;

import app.common.ResourceStrings;

import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import app.style.StyleUtils;
import app.spans.SpanUtils;

import app.colors.ColorPalette;

import app.store.note.NoteDescriptor;

import app.shared.AppUtils2;

import androidx.fragment.app.FragmentActivity;
import kotlin.text.StringsKt;
import app.strings.MessageBuilder;

public abstract class FeatureRestriction {

    public abstract boolean isEnabled();
    /**
     * Defaults to empty, so a subclass that keeps it shows only the caller's message in the dialog
     * and an empty toast.
     */
    public String getDisabledMessage() { return ""; }
    /**
     * A blank requirement makes decorateMessage and toClickableText return their input
     * undecorated, even while the gate is disabled.
     */
    public String getRequirement() { return ""; }

    public final CharSequence formatResource(int resId) {
        String msg = ResourceStrings.getString(resId);
        return decorateMessage(msg);
    }

    /** Same as formatResource: the text of resId, with the requirement while disabled. */
    public final CharSequence getDefaultPrefRefValue(int resId) {
        return formatResource(resId);
    }

    public final CharSequence decorateMessage(CharSequence message) {
        // Example: disabled with requirement "R", the message "Export" becomes "Export", a space,
        // then " (R)" styled through appendStyledText with factor 0.7 and the accent colour.
        if (isEnabled() || StringsKt.isBlank(getRequirement()))
            return message;

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(message);
        sb.append(" ");
        SpanUtils.appendStyledText(sb, MessageBuilder.join(" (", getRequirement(), ")"), 0.7f, null, 1, ColorPalette.accent, false, true, 164);

        return sb;
    }

    public final StyledText toClickableText(String text) {
        if (isEnabled() || StringsKt.isBlank(getRequirement()))
            return new StyledText(text, 0);

        // Only a disabled gate with a requirement gets here; the descriptor carries both the text
        // and this restriction into buildSpec.
        return ComposablesKt.buildSpec(new NoteDescriptor(4, text, this));
    }

    public final void showDisabledDialog(FragmentActivity host, String message) {
        // With an activity, the caller's message comes first and the disabled message follows
        // after a blank line; without one, only the disabled message is shown.
        if (host != null) {
            DialogBuilder builder = new DialogBuilder(host, DialogType.INFO, null);
            builder.message = message + "\n\n" + getDisabledMessage();
            DialogBuilder.show(builder);
        } else {
            String text = getDisabledMessage();
            ToastPresenter toast = new ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null);
            toast.text = text;
            toast.show(0L);
        }
    }

    /**
     * Returns true after invoking action when enabled; otherwise action is not invoked, the
     * explanation is shown and false is returned.
     */
    public final boolean runIfEnabled(String message, FragmentActivity host, kotlin.jvm.functions.Function0 action) {
        if (isEnabled()) {
            action.invoke();
            return true;
        }
        showDisabledDialog(host, message);
        return false;
    }
}
