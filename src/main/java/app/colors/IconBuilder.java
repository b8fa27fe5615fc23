package app.colors;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import app.common.ResourceStrings;

import com.dradenia.gis.t4gis.R;

/**
 * Builds an icon from a drawable resource: optionally tinted and sized by a {@link ButtonStyle}
 * or an explicit size.
 */
public final class IconBuilder {

    /** Drawable resource of the icon; -1 (or 0) gives an empty icon. */
    @DrawableRes
    public int iconRes = -1;
    /** Tint color (ARGB); 0 keeps the drawable's own colors. */
    @ColorInt
    public int tint;
    /** Tint colors by state; when set it wins over {@link #tint}. */
    public ColorStateList tintList;
    /** Size style; null keeps the drawable's intrinsic size unless {@link #size} is set. */
    public ButtonStyle style;
    /** Side of the icon in px; above 0 it wins over {@link #style}. */
    public int size;

    @NonNull
    public static IconBuilder create(@DrawableRes int iconRes) {
        IconBuilder builder = new IconBuilder();
        builder.iconRes = iconRes;
        return builder;
    }

    /** Sets the drawable resource of the icon. */
    @NonNull
    public IconBuilder withIcon(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /** Sets the size style of the icon. */
    @NonNull
    public IconBuilder style(ButtonStyle style) {
        this.style = style;
        return this;
    }

    /** Sets the tint color of the icon. */
    @NonNull
    public IconBuilder tint(@ColorInt int color) {
        this.tint = color;
        return this;
    }

    /** The side in px that the icon gets, or -1 for the intrinsic size. */
    private int sidePx() {
        if (size > 0) return size;
        if (style != null) return style.size;
        return -1;
    }

    /** The icon as a drawable, tinted and with bounds set to its size. */
    @NonNull
    public Drawable build() {
        int res = iconRes > 0 ? iconRes : R.drawable.var_empty;
        Drawable drawable = ResourceStrings.getDrawable(res);
        if (drawable == null) {
            throw new IllegalArgumentException("no drawable for resource " + res);
        }
        drawable = drawable.mutate();
        if (tintList != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, tintList);
        } else if (tint != 0) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, tint);
        }
        int side = sidePx();
        if (side > 0) {
            drawable.setBounds(0, 0, side, side);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /** The icon drawn into a bitmap of its size (at least 1 px per side). */
    @NonNull
    public Bitmap buildBitmap() {
        Drawable drawable = build();
        int width = Math.max(1, drawable.getBounds().width());
        int height = Math.max(1, drawable.getBounds().height());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Shows the icon in the given image view. */
    public void applyTo(@NonNull ImageView view) {
        view.setImageDrawable(build());
    }

    /** Shows the icon at the start of the text view's text. */
    public void applyTo(@NonNull android.widget.TextView view) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(build(), null, null, null);
    }
}
