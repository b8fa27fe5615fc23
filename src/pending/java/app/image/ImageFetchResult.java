/*
 * Value that pairs a decoded Image with whether it was sampled and where it came from; equality
 * covers all three fields.
 */
package app.image;

import decode.DataSource2;

import badge.util.CommonUtils;

import coil3.Image;

public final class ImageFetchResult implements FetchResult {
    public final DataSource2 dataSource;
    public final Image image;
    public final boolean isSampled;

    public ImageFetchResult(Image image, boolean z, DataSource2 dataSource2) {
        this.image = image;
        this.isSampled = z;
        this.dataSource = dataSource2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageFetchResult)) {
            return false;
        }
        ImageFetchResult imageFetchResult = (ImageFetchResult) obj;
        // The image is compared with equals, dataSource by reference, and isSampled as a plain
        // boolean.
        if (this.image.equals(imageFetchResult.image) && this.isSampled == imageFetchResult.isSampled && this.dataSource == imageFetchResult.dataSource) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same three fields that equals compares, so equal results hash alike as long as
        // Image keeps its own hash contract.
        return this.dataSource.hashCode() + CommonUtils.combineBooleanHash(this.image.hashCode() * 31, 31, this.isSampled);
    }

    @Override
    public final String toString() {
        return "ImageFetchResult(image=" + this.image + ", isSampled=" + this.isSampled + ", dataSource=" + this.dataSource + ')';
    }
}
