package app.toast;

import android.view.Gravity;

/**
 * Level of a toast or snack bar message: it gives the background color of the message, the tint of
 * the icons drawn on it and where the toast is placed (a gravity of 0 keeps the system position).
 */
public enum NotificationLevel {
    /** Plain information, dark grey background. */
    INFO(0xFF424242, 0xFFFFFFFF, 0),
    /** Something went not as expected, orange background. */
    WARNING(0xFFEF6C00, 0xFFFFFFFF, 0),
    /** An error or a blocked action, red background. */
    ALERT(0xFFC62828, 0xFFFFFFFF, 0),
    /** Special offers and news, purple background. */
    SPECIAL(0xFF6A1B9A, 0xFFFFFFFF, 0),
    /** Information shown at the top of the screen. */
    INFO_TOP(0xFF424242, 0xFFFFFFFF, Gravity.TOP);

    /** Background color (ARGB). */
    public final int color;
    /** Tint of icons drawn on the background (ARGB). */
    public final int iconColor;
    /** Gravity of a plain toast, 0 for the system default. */
    public final int gravity;

    NotificationLevel(int color, int iconColor, int gravity) {
        this.color = color;
        this.iconColor = iconColor;
        this.gravity = gravity;
    }
}
