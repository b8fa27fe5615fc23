package app.misc;

import app.expression.ExpressionParser;
import app.ui.helpers.UiHelpers;
import app.misc.TileParamSource;
import app.util5.AppHelper;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.Serializable;
import java.util.Random;

/**
 * Value for a {x}/{y}/{z} template. Mode 0 evaluates the template as an arithmetic
 * expression, any other mode picks a random item from a string array.
 */
public final class DynamicValue extends TileParamSource {

    /**
     * Internal computing mode
     */
    public final int mode;

    /**
     * Data source depending on computing mode. For more details check
     * {@link #formatCountLabel(int, int, int)}.
     */
    public final Serializable source;

    /**
     * Main constructor
     * @param mode      computing mode
     * @param source    source object based on computing mode
     */
    public DynamicValue(int mode, Serializable source) {
        this.mode = mode;
        this.source = source;
    }

    public DynamicValue(int mode, String... items) {
        this(mode, (Serializable) items);
    }

    @Override
    public final String formatCountLabel(int x, int y, int z) {
        switch (mode) {
            case 0: {
                // Mode 0 requires source to be a String and any other mode a String[], otherwise
                // the cast throws ClassCastException. Each placeholder becomes a decimal integer,
                // e.g. "{x}*2+{y}" with x=3, y=4 gives "3*2+4".
                String expression = ((String) source)
                        .replace("{x}", Integer.toString(x))
                        .replace("{y}", Integer.toString(y))
                        .replace("{z}", Integer.toString(z));

                double value;
                // A blank expression yields 0 without invoking the parser or logging.
                if (!AppHelper.isNotBlank(expression)) {
                    value = 0.0;
                } else {
                    try {
                        ExpressionParser parser = new ExpressionParser(expression);
                        parser.nextChar();
                        value = parser.parseExpression();
                        // whole expression has to be consumed
                        if (parser.pos < expression.length()) {
                            // Any input left after a complete expression fails the whole
                            // evaluation rather than returning a partial result.
                            throw new RuntimeException("Unexpected: " + parser.ch);
                        }
                    } catch (Exception e) {
                        LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logError(Logger.buildTag(category, null), "evaluateExpression(" + expression + ")", e);
                        }
                        // The int cast below turns NaN into 0, so a failed expression is shown as
                        // "0". The cast also truncates toward zero, e.g. 2.9 gives "2" and -2.9
                        // gives "-2".
                        value = Double.NaN;
                    }
                }

                // Truncate fractional digits
                return Integer.toString((int) value);
            }

            default: {
                // An empty array yields "" instead of failing in nextInt(0). Each call picks
                // again, so repeated calls can differ.
                String[] values = (String[]) source;
                // choose random value
                return values.length == 0 ? "" : values[new Random().nextInt(values.length)];
            }
        }
    }
}
