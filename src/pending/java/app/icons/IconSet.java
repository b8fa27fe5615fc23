/*
 * Base for icon collections: each subclass builds its own IconAdapter. The static helpers append
 * one header item and then one ListItemParams per icon to a shared flat list, putting the preview
 * image in extra and the value a click should report in tag.
 */
package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

import app.ActionDispatcher;
import app.colors.BitmapUtils;
import app.colors.ButtonStyle;
import app.common.ResourceStrings;
import androidx.fragment.app.FragmentActivity;
import app.listitem.ListItemParams;
import app.ui.ViewUtils;

public abstract class IconSet {

    /**
     * The default only clears the button's image; the activity argument is unused here.
     */
    public void applyToButton(FragmentActivity fragment, ImageButton button) {
        button.getClass();
        ViewUtils.setImageIcon(button, null);
    }

    public abstract IconAdapter createAdapter(Context context, ActionDispatcher actionDispatcher);

    /**
     * The header is added even when iconNames is empty. The tag keeps the bare name while the
     * image is loaded from assetFolder plus the name, so the folder must end with a slash.
     */
    public static void addAssetIcons(String title, ArrayList headers, String[] iconNames, String assetFolder) {
        iconNames.getClass();
        headers.add(ListItemParams.createHeader(title));

        for (String iconName : iconNames) {
            ListItemParams item = new ListItemParams(0L);
            item.extra = PoiIcons.getIcon(assetFolder + iconName, null, false);
            item.tag = iconName;
            headers.add(item);
        }
    }

    public static void addResourceIcons(String title, ArrayList headers, Integer[] resourceIds) {
        headers.add(ListItemParams.createHeader(title));

        // Auto-unboxing makes a null entry in resourceIds throw NullPointerException.
        for (int resId : resourceIds) {
            ListItemParams item = new ListItemParams(0L);
            String resName = ResourceStrings.getDrawableName(resId);
            item.extra = PoiIcons.getIcon(resName, null, false);
            item.tag = resName;
            headers.add(item);
        }
    }

    /**
     * Unlike the other helpers, this adds nothing at all, not even a header, when the list is
     * empty. Every element must be a ZipEntry, and the entry itself becomes the tag.
     */
    public static void addZipEntries(String title, ArrayList headers, ZippedIcons zippedIcons, List zipEntries) {
        if (!zipEntries.isEmpty()) {
            headers.add(ListItemParams.createHeader(title));

            for (Object obj : zipEntries) {
                ZipEntry zipEntry = (ZipEntry)obj;
                ListItemParams item = new ListItemParams(0L);
                String entryName = zipEntry.getName();
                entryName.getClass();
                Bitmap icon = zippedIcons.getIcon(entryName);
                Bitmap scaledIcon = null;

                // An entry whose bitmap cannot be produced keeps a null extra; the others are
                // scaled to the SMALL button width.
                if (icon != null) {
                    ButtonStyle style = ButtonStyle.SMALL;
                    style.getClass();
                    scaledIcon = BitmapUtils.scaleToWidth(style.width, icon);
                }
                item.extra = scaledIcon;
                item.tag = zipEntry;
                headers.add(item);
            }
        }
    }
}
