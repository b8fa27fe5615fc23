/*
 * Maps an int storage kind to its icon: createIcon builds a Drawable through IconBuilder in the
 * given ButtonStyle, and createIconSpec gives a ResourceImage for Compose, paired with a
 * ThemeLambda for kinds 1 to 3. Kinds 0 to 3 pick the drawable named in their case, and any other
 * value falls back to var_empty_48. The class also serves as a DownloadCallback whose methods
 * ignore every event, which AbstractStorage shares as its default browser.
 */
package app.model;

import android.graphics.drawable.Drawable;

import com.dradenia.gis.t4gis.R;

import app.colors.ButtonStyle;
import app.colors.IconBuilder;

import app.io.DropboxStorage;

import app.ui7.ResourceImage;

import okhttp3.Call;

public final class StorageIcons implements DownloadCallback {

    public static Drawable createIcon(int arg, ButtonStyle style) {
        int fallbackId = R.drawable.var_empty;
        switch (arg) {
            case 0: {
                IconBuilder builder = new IconBuilder();
                builder.iconRes = -1;
                Integer resId = R.drawable.ic_storage;
                builder.iconRes = resId != null ? resId : fallbackId;
                builder.style = style;
                return builder.build();
            }
            case 1: {
                IconBuilder builder = new IconBuilder();
                builder.iconRes = -1;
                Integer resId = R.drawable.ic_dropbox;
                builder.iconRes = resId != null ? resId : fallbackId;
                // Only kind 1 sets a tint, taken from DropboxStorage.accentColor; the other kinds
                // leave the tint unset.
                builder.tint = DropboxStorage.accentColor;
                builder.style = style;
                return builder.build();
            }
            case 2: {
                IconBuilder builder = new IconBuilder();
                builder.iconRes = -1;
                Integer resId = R.drawable.ic_logo_google_drive;
                builder.iconRes = resId != null ? resId : fallbackId;
                builder.style = style;
                return builder.build();
            }
            case 3: {
                IconBuilder builder = new IconBuilder();
                builder.iconRes = -1;
                Integer resId = R.drawable.var_logo_onedrive;
                builder.iconRes = resId != null ? resId : fallbackId;
                builder.style = style;
                return builder.build();
            }
        }
        // Reached for any kind outside 0 to 3, such as -1 or 4.
        IconBuilder builder = new IconBuilder();
        builder.iconRes = -1;
        Integer resId = R.drawable.var_empty_48;
        builder.iconRes = resId != null ? resId : fallbackId;
        builder.style = style;
        return builder.build();

    }

    public static ResourceImage createIconSpec(int arg) {
        switch (arg) {
            case 0:
                // Kinds without a ThemeLambda pass null and 6 as the last two arguments, while
                // kinds with one pass it and 4.
                return new ResourceImage(R.drawable.ic_storage, null, 6);

            case 1:
                return new ResourceImage(R.drawable.ic_dropbox, ThemeLambda.LIGHT, 4);

            case 2:
                return new ResourceImage(R.drawable.ic_logo_google_drive, ThemeLambda.DARK, 4);

            case 3:
                return new ResourceImage(R.drawable.var_logo_onedrive, ThemeLambda.CONTENT, 4);

        }

        // Same fallback drawable as createIcon, for any kind outside 0 to 3.
        return new ResourceImage(R.drawable.var_empty_48, null, 6);
    }

    /** {@link #createIconSpec} under the name the backup storage list uses. */
    public static ResourceImage iconFor(int storageId) {
        return createIconSpec(storageId);
    }

    /**
     * Empty, so passing this object as a DownloadCallback drops started calls, progress and
     * messages.
     */
    @Override
    public void onCallStarted(Call call) {
    }

    @Override
    public void onProgress(long arg) {
    }

    @Override
    public void onMessage(String message) {
    }
}
