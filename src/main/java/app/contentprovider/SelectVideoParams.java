package app.contentprovider;

import java.util.Arrays;

public final class SelectVideoParams {
    public final String[] mimeTypes = {"video/*"};

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectVideoParams)) {
            return false;
        }
        return Arrays.equals(this.mimeTypes, ((SelectVideoParams) obj).mimeTypes);
    }

    public final int hashCode() {
        // This adds Boolean.hashCode(false) the same way SelectPhotoParams does, so it hashes like
        // a photo params object with equal types and multiple false.
        return Boolean.hashCode(false) + (Arrays.hashCode(this.mimeTypes) * 31);
    }

    public final String toString() {
        return app.strings.MessageBuilder.join("SelectVideoParams(mimeTypes=", Arrays.toString(this.mimeTypes), ", multiple=false)");
    }
}
