package app.style;

import androidx.compose.runtime.Composer;

import app.map.util.Severity;
import theme.AppTheme;
import theme.Colors;
import theme.ColorsState;

/**
 * Colors of a message by its severity, read from the theme's colors of the composition.
 */
public final class StyleUtils {

    private StyleUtils() {}

    /** Background color of a banner of the given severity. */
    public static long containerColor(Severity type, Composer composer) {
        ColorsState state = ((Colors) composer.consume(AppTheme.colorsLocal)).state;
        switch (type) {
            case IDEA:
                return state.ideaContainer;
            case INFO:
                return state.infoContainer;
            case WARNING:
                return state.warningContainer;
            default:
                return state.errorContainer;
        }
    }

    /** Text and icon color on the background of {@link #containerColor}. */
    public static long contentColor(Severity type, Composer composer) {
        ColorsState state = ((Colors) composer.consume(AppTheme.colorsLocal)).state;
        switch (type) {
            case IDEA:
                return state.onIdeaContainer;
            case INFO:
                return state.onInfoContainer;
            case WARNING:
                return state.onWarningContainer;
            default:
                return state.onErrorContainer;
        }
    }
}
