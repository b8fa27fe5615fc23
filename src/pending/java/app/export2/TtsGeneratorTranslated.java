/*
 * Builds spoken navigation phrases for one locale from localized resource strings.
 * appendAnnouncement puts a phrase together in speaking order, using formatDistance for the
 * distance part in the units the app's unit setting selects, and eventText for the joining word.
 * eventText and turnText pick strings by enum ordinal, so they follow the declaration order of
 * VoiceEvent and of the route action enum. timeText and pointText describe a target as a distance
 * plus a clock position.
 */
package app.export2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;
import java.util.Locale;

import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.common.TextFormat;
import app.lang.AppLanguage;
import app.lang.SettingsStore;
import app.result.base.AppHelpers;
import app.units.UnitFormatter;
import app.util5.AppHelper;
import kotlin.text.StringsKt;

public final class TtsGeneratorTranslated extends TtsGenerator {
    
    public TtsGeneratorTranslated(Locale locale) {
        super(locale);
        LogCategory category = LogCategory.DEFAULT;
        // Logs the construction only when the default category's minimum priority allows this
        // level; with no logger installed, LoggerDefault is used.
        if (category.minPriority.value <= 3) {
            ILogger log = Logger.logger;
            if (log == null) {
                log = LoggerDefault.INSTANCE;
            }
            log.logDebug(Logger.buildTag(category, null), "GeneratorTtsTranslated(" + locale + ")");
        }
    }

    /**
     * Appends one announcement's parts to list after any entries already there. With after set,
     * the distance is introduced by the localized "after" word; without it, the phrase is chained
     * with the "then" word. text and then suffix follow the distance.
     */
    @Override
    public void appendAnnouncement(ArrayList list, boolean after, double distance, String text, String suffix) {
        // Null or empty text adds nothing, even with a distance. Text made only of spaces gets
        // past this check, so its distance words are still added but the text itself is skipped as
        // blank.
        if (text == null || text.length() == 0) {
            return;
        }
        // A distance of zero or less skips all distance words and adds just the text.
        if (distance > 0.0d) {
            AppFormatter.INSTANCE.getClass();
            String distanceText;
            // Index 2 or 3 gives feet and miles, 4 or 5 gives yards and miles, and any other value
            // gives metres and kilometres; distance is in metres, as the default case shows.
            switch (AppFormatter.getWeightFormats().unitIndex) {
                case 2:
                case 3:
                    // Switches to miles at 1000 feet: 250 m is 820.2 ft and stays in feet, while
                    // 400 m is 1312.3 ft and is spoken as 400 / 1609.344 = 0.2 miles.
                    distanceText = formatDistance(3.2808d * distance, distance / 1609.344d, R.string.x_feet, R.string.x_miles, 1000.0d);
                    break;
                case 4:
                case 5:
                    // Here the threshold is 1609.344 yards, not one mile: 1400 m is 1531.1 yd and
                    // stays in yards, while 1500 m is 1640.4 yd and becomes 0.9 miles.
                    distanceText = formatDistance(1.09361d * distance, distance / 1609.344d, R.string.x_yards, R.string.x_miles, 1609.344d);
                    break;
                default:
                    // 850 m stays in metres; 1500 m reaches the 1000 threshold and is spoken as
                    // 1.5 km.
                    distanceText = formatDistance(distance, distance / 1000.0d, R.string.x_meters, R.string.x_kilometers, 1000.0d);
                    break;
            }
            // Hungarian puts the "after" word behind the distance
            boolean hungarian = AppLanguage.getCurrentLanguage() == SettingsStore.HU_HU;
            Locale locale = this.locale;
            // Resulting order: after word, distance, text, suffix; in Hungarian: distance, after
            // word, text, suffix; without after: then word, distance, text, suffix.
            if (after && !hungarian) {
                String afterText = ResourceStrings.getString(R.string.after, locale);
                // This getClass() call, like the one after each resource lookup in this class,
                // throws NullPointerException when the lookup returned null, so null never reaches
                // list.
                afterText.getClass();
                list.add(afterText);
            } else if (!after) {
                String thenText = eventText(VoiceEvent.THEN);
                // A blank "then" string is dropped, so the phrase starts with the distance.
                if (!AppHelper.isNotBlankText(thenText)) {
                    thenText = null;
                }
                if (thenText != null) {
                    list.add(thenText);
                }
            }
            list.add(distanceText);
            if (after && hungarian) {
                String afterText = ResourceStrings.getString(R.string.after, locale);
                afterText.getClass();
                list.add(afterText);
            }
            if (!StringsKt.isBlank(text)) {
                list.add(text);
            }
            if (suffix != null && !StringsKt.isBlank(suffix)) {
                list.add(suffix);
            }
        } else if (!StringsKt.isBlank(text)) {
            list.add(text);
        }
    }

    @Override
    public String eventText(VoiceEvent event) {
        // Maps by ordinal. THEN and VOICE_SET get resource strings, SPECIAL_COMMA and
        // SPECIAL_PERIOD get punctuation followed by a space, and every other event gives an empty
        // string.
        switch (event.ordinal()) {
            case 0:
                String then = ResourceStrings.getString(R.string.then, locale);
                then.getClass();
                return then;
            case 1:
                String successful = ResourceStrings.getString(R.string.process_successful, locale);
                successful.getClass();
                return successful;
            case 9:
                return ", ";
            case 10:
                return ". ";
            default:
                return "";
        }
    }

    @Override
    public String turnText(locus.api.objects.extra.PointRteAction turn) {
        // Maps route actions by ordinal, so the mapping follows that enum's declaration order.
        // Several ordinals share one string (2 and 12, 13 to 15, 21 to 23, 25 to 27). Any ordinal
        // not listed, such as 0, 1, 3 or 18 to 20, gives an empty string.
        switch (turn.ordinal()) {
            case 2:
                String straight = ResourceStrings.getString(R.string.straight, locale);
                straight.getClass();
                return straight;
            case 4:
                String bearLeft = ResourceStrings.getString(R.string.bear_left, locale);
                bearLeft.getClass();
                return bearLeft;
            case 5:
                String turnLeft = ResourceStrings.getString(R.string.turn_left, locale);
                turnLeft.getClass();
                return turnLeft;
            case 6:
                String sharpLeft = ResourceStrings.getString(R.string.sharp_left, locale);
                sharpLeft.getClass();
                return sharpLeft;
            case 7:
                String bearRight = ResourceStrings.getString(R.string.bear_right, locale);
                bearRight.getClass();
                return bearRight;
            case 8:
                String turnRight = ResourceStrings.getString(R.string.turn_right, locale);
                turnRight.getClass();
                return turnRight;
            case 9:
                String sharpRight = ResourceStrings.getString(R.string.sharp_right, locale);
                sharpRight.getClass();
                return sharpRight;
            case 10:
                String keepLeft = ResourceStrings.getString(R.string.stay_on_left_lane, locale);
                keepLeft.getClass();
                return keepLeft;
            case 11:
                String keepRight = ResourceStrings.getString(R.string.stay_on_right_lane, locale);
                keepRight.getClass();
                return keepRight;
            case 12:
                String keepStraight = ResourceStrings.getString(R.string.straight, locale);
                keepStraight.getClass();
                return keepStraight;
            case 13:
            case 14:
            case 15:
                String uTurn = ResourceStrings.getString(R.string.u_turn, locale);
                uTurn.getClass();
                return uTurn;
            case 16:
                String takeExitLeft = ResourceStrings.getString(R.string.take_exit_left, locale);
                takeExitLeft.getClass();
                return takeExitLeft;
            case 17:
                String takeExitRight = ResourceStrings.getString(R.string.take_exit_right, locale);
                takeExitRight.getClass();
                return takeExitRight;
            case 21:
            case 22:
            case 23:
                String takeMotorway = ResourceStrings.getString(R.string.take_motorway, locale);
                takeMotorway.getClass();
                return takeMotorway;
            case 25:
            case 26:
            case 27:
                String reached = ResourceStrings.getString(R.string.you_have_reached_your_destination, locale);
                reached.getClass();
                return reached;
            case 28:
                String exitFirst = ResourceStrings.getString(R.string.exit_first, locale);
                exitFirst.getClass();
                return exitFirst;
            case 29:
                String exitSecond = ResourceStrings.getString(R.string.exit_second, locale);
                exitSecond.getClass();
                return exitSecond;
            case 30:
                String exitThird = ResourceStrings.getString(R.string.exit_third, locale);
                exitThird.getClass();
                return exitThird;
            case 31:
                String exitFourth = ResourceStrings.getString(R.string.exit_fourth, locale);
                exitFourth.getClass();
                return exitFourth;
            case 32:
                String exitFifth = ResourceStrings.getString(R.string.exit_fifth, locale);
                exitFifth.getClass();
                return exitFifth;
            case 33:
                String exitSixth = ResourceStrings.getString(R.string.exit_sixth, locale);
                exitSixth.getClass();
                return exitSixth;
            case 34:
                String exitSeventh = ResourceStrings.getString(R.string.exit_seventh, locale);
                exitSeventh.getClass();
                return exitSeventh;
            case 35:
                String exitEighth = ResourceStrings.getString(R.string.exit_eight, locale);
                exitEighth.getClass();
                return exitEighth;
            case 36:
                String viaPoint = ResourceStrings.getString(R.string.via_point, locale);
                viaPoint.getClass();
                return viaPoint;
            default:
                return "";
        }
    }

    @Override
    public String timeText(double distance, float bearing) {
        AppFormatter.INSTANCE.getClass();
        // clock position (1-12) of the bearing
        int hour = (int) (AppFormatter.normalizeDegrees(bearing + 15.0f) / 10.0f) / 3;
        // Bearings just above zero land here: bearing 0 gives 15 / 10 = 1 and 1 / 3 = 0, which is
        // spoken as 12.
        if (hour == 0) {
            hour = 12;
        }
        // Integer division truncates down to a multiple of ten: 127.9 becomes 127, then 12, then
        // 120.
        int roundedDistance = (int) distance / 10 * 10;
        String distanceStr = UnitFormatter.formatWithDefaults(AppFormatter.getWeightFormats(), roundedDistance, true, 4);
        String text = ResourceStrings.getString(R.string.X_on_Y_hours, locale, new Object[]{distanceStr, String.valueOf(hour)});
        text.getClass();
        return text;
    }

    @Override
    public String pointText(double distance, float bearing) {
        AppFormatter.INSTANCE.getClass();
        // clock position (1-12) of the bearing
        int hour = (int) (AppFormatter.normalizeDegrees(bearing + 15.0f) / 10.0f) / 3;
        if (hour == 0) {
            hour = 12;
        }
        // Float division keeps the units digit here, so 127.9 becomes 127.0 rather than 120.
        float roundedDistance = (int) distance / 10.0f * 10.0f;
        String distanceStr = UnitFormatter.formatWithDefaults(AppFormatter.getWeightFormats(), roundedDistance, true, 4);
        // The first format argument is an empty string, so the distance and the hour fill the
        // second and third slots.
        String text = ResourceStrings.getString(R.string.tts_notify_point_single, locale, new Object[]{"", distanceStr, String.valueOf(hour)});
        text.getClass();
        return text;
    }

    @Override
    public boolean isSupported(RouteVersion route) {
        return true;
    }

    /**
     * Below threshold, smallValue is formatted by AppHelpers.formatDistance with this locale's
     * decimal separator into smallFormatId; otherwise largeValue is shown with one decimal into
     * largeFormatId. threshold is compared with smallValue, so it is given in the small unit.
     */
    public final String formatDistance(double smallValue, double largeValue, int smallFormatId, int largeFormatId, double threshold) {
        char decimalSeparator = this.decimalSeparator;
        Locale locale = this.locale;
        if (smallValue < threshold) {
            String text = ResourceStrings.getString(smallFormatId, locale, new Object[]{AppHelpers.formatDistance(smallValue, decimalSeparator)});
            text.getClass();
            return text;
        }
        TextFormat textFormat = TextFormat.INSTANCE;
        String text = ResourceStrings.getString(largeFormatId, locale, new Object[]{TextFormat.formatDecimal(largeValue, 1, decimalSeparator)});
        text.getClass();
        return text;
    }
}
