/*
 * Loads per-id spoken navigation command text from the app assets, and shows a medium-length
 * warning toast with a GPS icon and a click action. The two methods share no state.
 */
package nav.tts;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.encoding.TextCharsets;
import app.io.StreamCloser;
import app.route2.DispatchLambda;
import app.text.HtmlFormatter;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.activity.FragmentHost;

public abstract class NavigationTts {
    public static long lastSpokenAt;

    public static final String readTtsCommand(String baseId) {
        // The asset path is built from the id, so "abc" reads tts_commands/abc.tts.
        byte[] bytes = StreamCloser.readAssetBytes("tts_commands/" + baseId + ".tts");
        // An empty result, whether the asset is missing or just empty, gives null instead of an
        // empty string.
        if (bytes.length == 0) {
            return null;
        }
        LogCategory logCategory = LogCategory.DEFAULT;
        // Logs only when the default category's minimum priority is at or below 3, the level used
        // for debug output.
        if (logCategory.minPriority.value <= 3) {
            ILogger customLogger = Logger.logger;
            if (customLogger == null) {
                customLogger = LoggerDefault.INSTANCE;
            }
            customLogger.logDebug(Logger.buildTag(logCategory, null), HtmlFormatter.concat("getNavigationTts(", baseId, "), found 'tts_commands/", baseId, ".tts' file"));
        }
        // Decodes the bytes with the app's default text charset and not the platform default.
        return new String(bytes, TextCharsets.defaultCharset);
    }

    public static final void showNavigationWarning(FragmentHost fragmentHost, String text) {
        ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
        toastPresenter.text = text;
        IconBuilder iconBuilder = new IconBuilder();
        iconBuilder.iconRes = -1;
        Integer num = R.drawable.ic_gps_on;
        // Falls back to the empty drawable only if the resource id were null.
        iconBuilder.iconRes = num != null ? num.intValue() : R.drawable.var_empty;
        iconBuilder.tint = ColorPalette.icon;
        toastPresenter.actionIcon = iconBuilder.build();
        // The action listener is a DispatchLambda built with case number 20.
        toastPresenter.actionListener = new DispatchLambda(20);
        // Shows the toast with a delay argument of 0.
        toastPresenter.show(0L);
    }
}
