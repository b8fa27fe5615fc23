package app.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Reads the application's resources (strings, booleans, integers, colors, dimensions, drawables)
 * through the application context.
 */
public final class ResourceStrings {

    /**
     * Application context, set once by the application when it is created.
     */
    private static Context context;

    private ResourceStrings() {
    }

    /**
     * Sets the application that all reads go through.
     */
    public static void init(Context app) {
        context = app;
    }

    /**
     * The application context given to {@link #init(Context)}.
     */
    public static Context getContext() {
        return context;
    }

    private static Resources res() {
        return context.getResources();
    }

    // STRINGS

    public static String getString(int id) {
        return context.getString(id);
    }

    /**
     * String resource formatted with the given arguments.
     */
    public static String getString(int id, Object... args) {
        return context.getString(id, args);
    }

    /**
     * String resource in the given locale, formatted with the given arguments (the voice
     * instructions speak in their own language).
     */
    public static String getString(int id, Locale locale, Object... args) {
        Configuration config = new Configuration(res().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getString(id, args);
    }

    /**
     * String resource in the given locale.
     */
    public static String getStringInLocale(int id, Locale locale) {
        Configuration config = new Configuration(res().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getString(id);
    }

    public static String getQuantityString(int id, int quantity, Object... args) {
        // Kotlin callers hand their format arguments over as one array (arrayOf(count)).
        if (args.length == 1 && args[0] instanceof Object[]) args = (Object[]) args[0];
        return res().getQuantityString(id, quantity, args);
    }

    /**
     * String resource found by its name, or the default when no such string exists.
     */
    public static String byKey(String name, String defaultValue) {
        int id = res().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? defaultValue : context.getString(id);
    }

    // VALUES

    /**
     * Boolean resource, or the default when it is not defined.
     */
    public static boolean getBoolean(int id, boolean defaultValue) {
        try {
            return res().getBoolean(id);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }

    /**
     * Boolean resource, or false when it is not defined.
     */
    public static boolean getBoolean(int id) {
        return getBoolean(id, false);
    }

    public static int getInteger(int id) {
        return res().getInteger(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    /**
     * Color of the given theme attribute in the given context.
     */
    public static int getAttrColor(Context ctx, int attr) {
        TypedValue value = new TypedValue();
        if (!ctx.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColor(ctx, value.resourceId);
        }
        return value.data;
    }

    /**
     * Color of the given theme attribute in the application's theme.
     */
    public static int getAttrColor(int attr) {
        return getAttrColor(context, attr);
    }

    /**
     * Dimension resource in whole pixels.
     */
    public static int getDimensionPixelSize(int id) {
        return res().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    // NAMES AND IDS

    /**
     * Id of the drawable with the given name, 0 if there is none.
     */
    public static int getDrawableId(String name) {
        return res().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Name of the drawable with the given id (without package and type).
     */
    public static String getDrawableName(int id) {
        return res().getResourceEntryName(id);
    }

    /**
     * Full name ("package:type/entry") of the resource with the given id.
     */
    public static String getNameFromId(int id) {
        return res().getResourceName(id);
    }

    /**
     * Id of the resource with the given full name ("package:type/entry"), 0 if there is none.
     */
    public static int getIdFromName(String name) {
        return res().getIdentifier(name, null, null);
    }
}
