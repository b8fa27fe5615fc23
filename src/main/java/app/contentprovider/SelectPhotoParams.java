/*
 * Parameters for picking photos: the accepted MIME types and whether several photos may be chosen,
 * with equality and hashing over the array contents.
 */
package app.contentprovider;

import java.util.Arrays;

public final class SelectPhotoParams {
    public final String[] mimeTypes;
    public final boolean multiple;

    public SelectPhotoParams(String[] mimeTypes, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            mimeTypes = new String[]{"image/*"};
        }
        this.mimeTypes = mimeTypes;
        this.multiple = (defaultsMask & 2) == 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectPhotoParams)) {
            return false;
        }
        SelectPhotoParams selectPhotoParams = (SelectPhotoParams) obj;
        return Arrays.equals(this.mimeTypes, selectPhotoParams.mimeTypes) && this.multiple == selectPhotoParams.multiple;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.multiple) + (Arrays.hashCode(this.mimeTypes) * 31);
    }

    public final String toString() {
        return "SelectPhotoParams(mimeTypes=" + Arrays.toString(this.mimeTypes) + ", multiple=" + this.multiple + ")";
    }
}
