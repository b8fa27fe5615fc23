package app.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shared number formats for exported files, indexed [integer digits][decimal digits] (0..6, 0..8),
 * with English symbols so the text reads the same in every locale. [1][0] gives "#0", [2][3]
 * gives "#00.000".
 */
public final class FormatTable {

    public static final DecimalFormat[][] decimalFormats = new DecimalFormat[7][9];

    static {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        for (int intDigits = 0; intDigits < decimalFormats.length; intDigits++) {
            for (int decDigits = 0; decDigits < decimalFormats[intDigits].length; decDigits++) {
                StringBuilder pattern = new StringBuilder("#");
                for (int i = 0; i < intDigits; i++) {
                    pattern.append('0');
                }
                if (decDigits > 0) {
                    pattern.append('.');
                    for (int i = 0; i < decDigits; i++) {
                        pattern.append('0');
                    }
                }
                decimalFormats[intDigits][decDigits] = new DecimalFormat(pattern.toString(), symbols);
            }
        }
    }

    private FormatTable() {
    }
}
