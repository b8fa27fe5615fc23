package app.zendevo;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

/**
 * Base for group and child rows. The raw Comparable cast in compareTo throws ClassCastException
 * for other types.
 */
@SuppressWarnings("unused")
public abstract class DualAdapterItem implements Comparable {

    /**
     * Internal ID of element.
     */
    public final String id;

    /**
     * Sort value for sorting operations. Lower values are placed first.
     */
    public int sortValue;

    /**
     * Text name of item.
     */
    public final CharSequence name;

    /**
     * Additional description of item.
     */
    public CharSequence description;

    /**
     * Additional text information.
     */
    public CharSequence textInfo;

    /**
     * Icon as bitmap item.
     */
    public Bitmap imageBitmap;

    /**
     * Icon as resource ID.
     */
    public int imageRes;

    /**
     * Icon as URI identification.
     */
    public String imageUri;

    /**
     * Indicate if current item is enabled.
     */
    public boolean enabled;

    /**
     * Construct <code>DualAdapterItem</code>.
     *
     * @param id internal ID of element
     * @param sortValue sort priority used for sorting list
     * @param name displayed name of item
     * @param image optional icon for current item
     */
    public DualAdapterItem(String id, int sortValue, CharSequence name, Bitmap image) {
        this.id = id;
        this.sortValue = sortValue;

        // set name
        if (TextUtils.isEmpty(name)) {
            // A null or empty name becomes "", so compareTo and toString can call name.toString()
            // safely.
            this.name = "";
        } else {
            this.name = name;
        }
        // Both start as "" rather than null, so appendDescription has a base to extend.
        this.description = "";
        this.textInfo = "";

        // set icon
        setImageBitmap(image);
    }

    @Override
    public int compareTo(Object other) {
        DualAdapterItem o = (DualAdapterItem) other;

        // sort according to priority
        if (sortValue != o.sortValue) {
            // Ascending by sortValue through subtraction, e.g. 5 - 2 = 3 puts 2 first. This holds
            // while the difference fits in an int.
            return sortValue - o.sortValue;
        }

        // sort according to name
        return name.toString().compareToIgnoreCase(o.name.toString());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DualAdapterItem [");
        sb.append("id: "); sb.append(id);
        sb.append(", name: "); sb.append(name);
        sb.append(", desc: "); sb.append(description);
        sb.append(", textInfo: "); sb.append(textInfo);
        sb.append(", imageBit: "); sb.append(imageBitmap);
        sb.append(", imageRes: "); sb.append(imageRes);
        sb.append(", imageUri: "); sb.append(imageUri);
        sb.append(", enabled: "); sb.append(enabled);
        sb.append(", sortValue: "); sb.append(sortValue);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Set new bitmap image. All other image selectors will be removed.
     *
     * @param imageBitmap new bitmap image
     */
    public void setImageBitmap(Bitmap imageBitmap) {
        // Clears the other sources so only the bitmap applies. A null bitmap leaves no source, and
        // bindButton hides the icon.
        imageRes = 0;
        imageUri = null;
        this.imageBitmap = imageBitmap;
    }

    /**
     * Append additional description.
     *
     * @param desc description to be appended
     * @param checkForDoubles indicate if we should check for duplicities
     */
    public void appendDescription(String desc, boolean checkForDoubles) {
        if (desc == null || desc.length() == 0) {
            return;
        }

        // check if we really want to add this description
        if (checkForDoubles && description != null) {
            // A repeat is a whole part between the ", " separators ("Niger" after "Nigeria" is added).
            if ((", " + description + ", ").contains(", " + desc + ", ")) {
                // don't add new description
                return;
            }
        }

        // append description
        SpannableStringBuilder sb = new SpannableStringBuilder(description);
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(desc);
        description = sb;
    }

}
