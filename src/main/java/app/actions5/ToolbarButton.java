package app.actions5;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import app.colors.IconBuilder;
import app.common.ResourceStrings;

import com.dradenia.gis.t4gis.R;

/**
 * Wrapper for main toolbar button.
 */
public final class ToolbarButton {

	/**
	 * Parent button.
	 */
	public final ImageButton button;

	public ToolbarButton(ImageButton button) {
		this.button = button;
	}

	/**
	 * Method that creates and applies icon for this item.
	 * @param resId  icon resource ID, 0 for an empty icon
	 * @param bright tint icon with the 'on primary' color
	 */
	public final void applyIcon(int resId, boolean bright) {
		// A resId of 0 maps to the empty drawable, so the button always receives an icon resource.
		IconBuilder iconBuilder = new IconBuilder();
		iconBuilder.iconRes = -1;
		Integer icon = resId == 0 ? null : resId;
		iconBuilder.iconRes = icon != null ? icon : R.drawable.var_empty;
		// Without bright, the builder's default tint is kept.
		if (bright) {
			iconBuilder.tint = ResourceStrings.getColor(R.color.color_on_primary_sel);
		}
		iconBuilder.applyTo(button);
	}

	public final void setIconDrawable(Drawable background, Drawable foreground) {
		button.setImageDrawable(background);
	}
}
