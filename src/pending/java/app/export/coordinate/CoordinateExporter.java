/*
 * Converts one text line of a point list into one fixed-width output line. The line is trimmed and
 * split into fields, parsed into the shared coordinates array, passed through
 * ProjTransformer.transformPoint, and appended to the writer with a newline. The mode field picks
 * the input layout and output format. Mode 0 and every unlisted value write degrees, minutes and
 * seconds with N and E suffixes, while modes 1 and 2 read degree-minute-second groups and write
 * plain projected numbers. The array is overwritten on every call, so calls on one instance must
 * not overlap; each call returns Unit.
 */
package app.export.coordinate;

import app.ui.Utils;

import app.fragment.FragmentUtils;

import e80.p_2;

import kotlin.jvm.functions.Function1;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.AppFormatter;

import kotlin.Unit;

import app.map.proj.ProjTransformer;
import kotlin.text.StringsKt;

public final class CoordinateExporter implements Function1 {
    public final int mode;
    /**
     * Scratch buffer that needs at least three slots: indexes 0 and 1 hold the horizontal values
     * and index 2 the height.
     */
    public final double[] coordinates;
    public final ProjTransformer converter;
    public final BufferedWriter writer;

    public CoordinateExporter(double[] coordinates, ProjTransformer converter, BufferedWriter writer, int mode) {
        this.mode = mode;
        this.coordinates = coordinates;
        this.converter = converter;
        this.writer = writer;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Unit result = Unit.INSTANCE;
            switch (this.mode) {
                case 0: {
                    String line = (String) obj;
                    // Mode 0 splits on runs of whitespace, so several spaces between fields count
                    // as one separator.
                    Pattern pattern = Pattern.compile("\\s+");
                    String input = StringsKt.trim(line).toString();
                    p_2.h1(0);
                    Matcher matcher = pattern.matcher(input);
                    List list;
                    // At each separator match, start takes the index returned by
                    // Utils.addSegmentAndAdvance, and Utils.addSubstringFrom adds what follows the
                    // last match; when there is no separator, the whole trimmed line goes to
                    // iy.a_2.i0 instead.
                    if (matcher.find()) {
                        ArrayList parts = new ArrayList(10);
                        int start = 0;
                        do {
                            start = Utils.addSegmentAndAdvance(matcher, input, start, parts);
                        } while (matcher.find());
                        Utils.addSubstringFrom(start, input, parts);
                        list = parts;
                    } else {
                        list = iy.a_2.i0(input.toString());
                    }
                    // Field 0 is the point id; a line with too few fields fails at list.get, and a
                    // non-numeric field throws NumberFormatException.
                    String pointId = (String) list.get(0);
                    double[] coords = this.coordinates;
                    // Mode 0 negates both horizontal inputs before the transform; the default mode
                    // takes them as written.
                    coords[0] = -Double.parseDouble((String) list.get(1));
                    coords[1] = -Double.parseDouble((String) list.get(2));
                    coords[2] = Double.parseDouble((String) list.get(3));
                    double[] projected = ProjTransformer.transformPoint(this.converter, coords);
                    // Degrees, minutes and seconds come from truncation: for projected[1] =
                    // 48.625, the degrees are 48, latMinutesFull is 37.5, latMinutes is 37 and the
                    // seconds value is 30.0. A negative value gives negative parts, since the int
                    // cast truncates toward zero.
                    int latDegrees = (int) projected[1];
                    double latMinutesFull = (projected[1] - latDegrees) * 60.0d;
                    int latMinutes = (int) latMinutesFull;
                    // Degrees are padded to width 7, minutes to 3 and seconds to 8; padStart never
                    // cuts, so a longer part widens the column. projected[1] is written with N and
                    // projected[0] with E.
                    String latDegreesText = StringsKt.padStart(String.valueOf(latDegrees), 7, ' ');
                    String latMinutesText = StringsKt.padStart(String.valueOf(latMinutes), 3, ' ');
                    AppFormatter formatter = AppFormatter.INSTANCE;
                    String latSecondsText = AppFormatter.formatDecimal(4, (latMinutesFull - latMinutes) * 60.0d);
                    String latitude = FragmentUtils.concatFourStrings(latDegreesText, latMinutesText, StringsKt.padStart(latSecondsText, 8, ' '), " N");
                    int lonDegrees = (int) projected[0];
                    double lonMinutesFull = (projected[0] - lonDegrees) * 60.0d;
                    int lonMinutes = (int) lonMinutesFull;
                    // Longitude degrees get width 4 instead of 7; the other parts are built as for
                    // latitude.
                    String longitude = FragmentUtils.concatFourStrings(StringsKt.padStart(String.valueOf(lonDegrees), 4, ' '), StringsKt.padStart(String.valueOf(lonMinutes), 3, ' '), StringsKt.padStart(AppFormatter.formatDecimal(4, (lonMinutesFull - lonMinutes) * 60.0d), 8, ' '), " E");
                    // The height uses precision 3 and width 9; the default mode uses precision 2.
                    String height = StringsKt.padStart(AppFormatter.formatDecimal(3, projected[2]), 9, ' ');
                    // The id is left-padded with zeros to four characters, so 7 becomes 0007,
                    // while longer ids stay whole.
                    this.writer.append((CharSequence) (StringsKt.padStart(pointId, 4, '0') + latitude + longitude + height)).append('\n');
                    return result;
                }
                case 1: {
                    String line = (String) obj;
                    Pattern pattern = Pattern.compile("\\s+");
                    String input = StringsKt.trim(line).toString();
                    p_2.h1(0);
                    Matcher matcher = pattern.matcher(input);
                    List list;
                    if (matcher.find()) {
                        ArrayList parts = new ArrayList(10);
                        int start = 0;
                        do {
                            start = Utils.addSegmentAndAdvance(matcher, input, start, parts);
                        } while (matcher.find());
                        Utils.addSubstringFrom(start, input, parts);
                        list = parts;
                    } else {
                        list = iy.a_2.i0(input.toString());
                    }
                    String pointId = (String) list.get(0);
                    double[] coords = this.coordinates;
                    // Fields 1 to 3 fill coords[1] and fields 5 to 7 fill coords[0] as
                    // degree-minute-second groups; for example, 12 30 36 gives 12 + 0.5 + 0.01 =
                    // 12.51. Fields 4 and 8 are never read, and field 9 is the height.
                    coords[1] = Double.parseDouble((String) list.get(1)) + (Double.parseDouble((String) list.get(2)) / 60.0d) + (Double.parseDouble((String) list.get(3)) / 3600.0d);
                    coords[0] = Double.parseDouble((String) list.get(5)) + (Double.parseDouble((String) list.get(6)) / 60.0d) + (Double.parseDouble((String) list.get(7)) / 3600.0d);
                    coords[2] = Double.parseDouble((String) list.get(9));
                    double[] projected = ProjTransformer.transformPoint(this.converter, coords);
                    String paddedId = StringsKt.padStart(pointId, 4, '0');
                    AppFormatter formatter = AppFormatter.INSTANCE;
                    // Mode 1 negates both projected horizontal values on output, at widths 23 and
                    // 12, with the height at width 8.
                    String outputLine = paddedId + StringsKt.padStart(AppFormatter.formatDecimal(3, -projected[0]), 23, ' ') + StringsKt.padStart(AppFormatter.formatDecimal(3, -projected[1]), 12, ' ') + StringsKt.padStart(AppFormatter.formatDecimal(3, projected[2]), 8, ' ');
                    this.writer.append((CharSequence) outputLine).append('\n');
                    return result;
                }
                case 2: {
                    String line = (String) obj;
                    // Mode 2 treats each single whitespace, plus sign, degree sign, apostrophe or
                    // double quote as a separator, so degree symbols may stand between the
                    // numbers.
                    Pattern pattern = Pattern.compile("[\\s+°'\"]");
                    String input = StringsKt.trim(line).toString();
                    p_2.h1(0);
                    Matcher matcher = pattern.matcher(input);
                    List list;
                    if (matcher.find()) {
                        ArrayList parts = new ArrayList(10);
                        int start = 0;
                        do {
                            start = Utils.addSegmentAndAdvance(matcher, input, start, parts);
                        } while (matcher.find());
                        Utils.addSubstringFrom(start, input, parts);
                        list = parts;
                    } else {
                        list = iy.a_2.i0(input.toString());
                    }
                    String pointId = (String) list.get(0);
                    double[] coords = this.coordinates;
                    coords[1] = Double.parseDouble((String) list.get(1)) + (Double.parseDouble((String) list.get(2)) / 60.0d) + (Double.parseDouble((String) list.get(3)) / 3600.0d);
                    coords[0] = Double.parseDouble((String) list.get(5)) + (Double.parseDouble((String) list.get(6)) / 60.0d) + (Double.parseDouble((String) list.get(7)) / 3600.0d);
                    coords[2] = Double.parseDouble((String) list.get(9));
                    double[] projected = ProjTransformer.transformPoint(this.converter, coords);
                    String paddedId = StringsKt.padStart(pointId, 4, '0');
                    AppFormatter formatter = AppFormatter.INSTANCE;
                    // Mode 2 writes the projected values without negation, at widths 18, 18 and
                    // 12.
                    String outputLine = paddedId + StringsKt.padStart(AppFormatter.formatDecimal(3, projected[0]), 18, ' ') + StringsKt.padStart(AppFormatter.formatDecimal(3, projected[1]), 18, ' ') + StringsKt.padStart(AppFormatter.formatDecimal(3, projected[2]), 12, ' ');
                    this.writer.append((CharSequence) outputLine).append('\n');
                    return result;
                }
                default: {
                    String line = (String) obj;
                    // The default mode splits at every single whitespace character rather than at
                    // runs of them.
                    Pattern pattern = Pattern.compile("\\s");
                    String input = StringsKt.trim(line).toString();
                    p_2.h1(0);
                    Matcher matcher = pattern.matcher(input);
                    List list;
                    if (matcher.find()) {
                        ArrayList parts = new ArrayList(10);
                        int start = 0;
                        do {
                            start = Utils.addSegmentAndAdvance(matcher, input, start, parts);
                        } while (matcher.find());
                        Utils.addSubstringFrom(start, input, parts);
                        list = parts;
                    } else {
                        list = iy.a_2.i0(input.toString());
                    }
                    String pointId = (String) list.get(0);
                    double[] coords = this.coordinates;
                    // The default mode reads the horizontal values without negation; apart from
                    // the height precision, its output matches mode 0.
                    coords[0] = Double.parseDouble((String) list.get(1));
                    coords[1] = Double.parseDouble((String) list.get(2));
                    coords[2] = Double.parseDouble((String) list.get(3));
                    double[] projected = ProjTransformer.transformPoint(this.converter, coords);
                    int latDegrees = (int) projected[1];
                    double latMinutesFull = (projected[1] - latDegrees) * 60.0d;
                    int latMinutes = (int) latMinutesFull;
                    String latDegreesText = StringsKt.padStart(String.valueOf(latDegrees), 7, ' ');
                    String latMinutesText = StringsKt.padStart(String.valueOf(latMinutes), 3, ' ');
                    AppFormatter formatter = AppFormatter.INSTANCE;
                    String latSecondsText = AppFormatter.formatDecimal(4, (latMinutesFull - latMinutes) * 60.0d);
                    String latitude = FragmentUtils.concatFourStrings(latDegreesText, latMinutesText, StringsKt.padStart(latSecondsText, 8, ' '), " N");
                    int lonDegrees = (int) projected[0];
                    double lonMinutesFull = (projected[0] - lonDegrees) * 60.0d;
                    int lonMinutes = (int) lonMinutesFull;
                    String longitude = FragmentUtils.concatFourStrings(StringsKt.padStart(String.valueOf(lonDegrees), 4, ' '), StringsKt.padStart(String.valueOf(lonMinutes), 3, ' '), StringsKt.padStart(AppFormatter.formatDecimal(4, (lonMinutesFull - lonMinutes) * 60.0d), 8, ' '), " E");
                    String height = StringsKt.padStart(AppFormatter.formatDecimal(2, projected[2]), 9, ' ');
                    this.writer.append((CharSequence) (StringsKt.padStart(pointId, 4, '0') + latitude + longitude + height)).append('\n');
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // Any failure, such as an IOException from the writer or a parse error, leaves the
            // call with its original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the writer without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as it is and nothing is
        // ever returned.
        throw (T) thrown;
    }
}
