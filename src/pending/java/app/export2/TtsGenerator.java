/*
 * Base type that turns route events, turns, distances and bearings into spoken text for one
 * locale. Subclasses add announcement parts to a list and say whether a route version is
 * supported. The locale and its decimal separator are fixed for each instance.
 */
package app.export2;

import app.lang.LocaleUtils;
import java.util.ArrayList;
import java.util.Locale;

public abstract class TtsGenerator {
    
    public static TtsGenerator fallbackGenerator;
    public static TtsGeneratorTranslated translatedGenerator;
    public static String emptyText;
    public static TtsGenerator defaultGenerator;
    public static String defaultText;
    public static String fallbackText;
    public final Locale locale;
    public final char decimalSeparator;

    public TtsGenerator(Locale locale) {
        this.locale = locale;
        // Read once at construction so subclasses can format numbers without asking the locale
        // again.
        this.decimalSeparator = LocaleUtils.decimalSeparator(locale);
    }

    public abstract void appendAnnouncement(ArrayList<String> list, boolean flag, double distance, String text, String suffix);

    public abstract String eventText(VoiceEvent event);

    public abstract String turnText(locus.api.objects.extra.PointRteAction turn);

    public abstract String timeText(double distance, float bearing);

    public abstract String pointText(double distance, float bearing);

    public abstract boolean isSupported(RouteVersion route);
}
