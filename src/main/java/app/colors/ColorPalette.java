package app.colors;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.common.ResourceStrings;

import com.dradenia.gis.t4gis.R;

/**
 * The app's palette as plain ARGB values, for views, drawables and notifications that cannot read
 * the theme themselves. Values start at the day palette and are read again from the resources by
 * {@link #refresh()}; {@link #invalidated} asks for that after a theme change.
 */
public final class ColorPalette {

    @ColorInt public static int primary = 0xFF2E7D32;
    @ColorInt public static int onPrimary = 0xFFFFFFFF;
    @ColorInt public static int secondary = 0xFF546E7A;
    /** Third brand color, apart from primary and secondary. */
    @ColorInt public static int tertiary = 0xFF8E24AA;
    @ColorInt public static int accent = 0xFFFF8F00;
    @ColorInt public static int error = 0xFFC62828;
    @ColorInt public static int warning = 0xFFEF6C00;
    @ColorInt public static int success = 0xFF2E7D32;
    /** Something switched on or running. */
    @ColorInt public static int active = 0xFF1E88E5;
    /** Highlighted text and marks (a focused field, a checked item), drawn on the background. */
    @ColorInt public static int highlight = 0xFF00838F;
    /** Background of a selected or focused item. */
    @ColorInt public static int highlightBackground = 0x332E7D32;
    @ColorInt public static int disabled = 0xFF9E9E9E;
    /** Default tint of icons. */
    @ColorInt public static int icon = 0xFF424242;
    @ColorInt public static int textPrimary = 0xDE000000;
    @ColorInt public static int textSecondary = 0x8A000000;
    @ColorInt public static int background = 0xFFFAFAFA;
    /** Borders and separators. */
    @ColorInt public static int outline = 0x1F000000;
    /** Light foreground, for use on dark colors. */
    @ColorInt public static int lightColor = 0xFFFFFFFF;
    /** Dark foreground, for use on light colors. */
    @ColorInt public static int darkColor = 0xFF212121;

    /** Same as {@link #accent}, under the name the store screens read; set with it. */
    @ColorInt public static int accentColor = accent;

    /**
     * Same as {@link #primary}, under the name the range bars and the icon background read; set
     * with it.
     */
    @ColorInt public static int baseColor = primary;

    /** Same as {@link #primary}, under the name the line style preview reads; set with it. */
    @ColorInt public static int BASE_COLOR = primary;

    /** Dark orange (R.color.orange_dark), to which orange marks of record icons are recolored. */
    @ColorInt public static int colorDarkOrange = 0xFFE65100;

    /** Background of the light special base map tiles (the near-white shade). */
    @ColorInt public static final int LIGHT_MAP_BACKGROUND = 0xFFFAFAFA;
    /** Background of the dark special base map tiles (the near-black shade). */
    @ColorInt public static final int DARK_MAP_BACKGROUND = 0xFF212121;

    /** Side in px of an item's icon in lists (the list item size). */
    public static int defaultIconSize = ButtonStyle.LIST_ITEM.size;

    /** Application swatches of the color picker: the fixed black, white and gray shades. */
    @ColorInt public static final int Black = 0xFF000000;
    @ColorInt public static final int White = 0xFFFFFFFF;
    /** Near-black shade, the dark foreground of the day palette. */
    @ColorInt public static final int ExtraBlack = 0xFF212121;
    /** Near-white shade, the background of the day palette. */
    @ColorInt public static final int ExtraWhite = 0xFFFAFAFA;
    /** Middle gray, the disabled color of the day palette. */
    @ColorInt public static final int ExtraGray = 0xFF9E9E9E;

    /** Set when the theme changed and the values must be read again. */
    public static boolean invalidated = true;

    private ColorPalette() {
    }

    /** Reads all values from the resources of the current theme. */
    public static void refresh() {
        primary = ResourceStrings.getColor(R.color.uikit_primary);
        baseColor = primary;
        BASE_COLOR = primary;
        onPrimary = ResourceStrings.getColor(R.color.uikit_on_primary);
        secondary = ResourceStrings.getColor(R.color.uikit_secondary);
        tertiary = ResourceStrings.getColor(R.color.uikit_tertiary);
        accent = ResourceStrings.getColor(R.color.uikit_accent);
        accentColor = accent;
        error = ResourceStrings.getColor(R.color.uikit_error);
        warning = ResourceStrings.getColor(R.color.uikit_warning);
        success = ResourceStrings.getColor(R.color.uikit_success);
        active = ResourceStrings.getColor(R.color.uikit_active);
        highlight = ResourceStrings.getColor(R.color.uikit_highlight);
        highlightBackground = ResourceStrings.getColor(R.color.uikit_highlight_background);
        disabled = ResourceStrings.getColor(R.color.uikit_disabled);
        icon = ResourceStrings.getColor(R.color.uikit_icon);
        textPrimary = ResourceStrings.getColor(R.color.uikit_text_primary);
        textSecondary = ResourceStrings.getColor(R.color.uikit_text_secondary);
        background = ResourceStrings.getColor(R.color.uikit_background);
        outline = ResourceStrings.getColor(R.color.uikit_outline);
        lightColor = ResourceStrings.getColor(R.color.uikit_light);
        darkColor = ResourceStrings.getColor(R.color.uikit_dark);
        colorDarkOrange = ResourceStrings.getColor(R.color.orange_dark);
        invalidated = false;
    }

    /**
     * Color behind the system bars: the light background when the bars show dark icons
     * ({@code isLight}), otherwise the dark color. Read from the resources of the given context.
     */
    @ColorInt
    public static int getSystemBarColor(Context context, boolean isLight) {
        return ContextCompat.getColor(context, isLight ? R.color.uikit_background : R.color.uikit_dark);
    }

    /** The primary color ({@link #primary}). */
    @ColorInt
    public static int primaryColor() {
        return primary;
    }

    /** The secondary color ({@link #secondary}). */
    @ColorInt
    public static int secondaryColor() {
        return secondary;
    }

    /** Default tint of icons ({@link #icon}). */
    @ColorInt
    public static int defaultColor() {
        return icon;
    }

    /** Track of a range bar outside the selected range ({@link #disabled}). */
    @ColorInt
    public static int trackColor() {
        return disabled;
    }

    /** Halo around a no-go place on the map ({@link #error}). */
    @ColorInt
    public static int getHaloColor() {
        return error;
    }

    /** A color resource of the app, resolved for the current theme. */
    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        return ResourceStrings.getColor(colorRes);
    }
}
