package media;

import app.limits.MimeGroup;
import app.media.AppUtils;

/**
 * Kinds of media files.
 */
public final class MediaFiles {

    private MediaFiles() {
    }

    /**
     * Whether the file at path is a video by its extension (see
     * {@link AppUtils#isMimeTypeInGroup}); a null path is not.
     */
    public static boolean isVideo(String path) {
        return path != null && AppUtils.isMimeTypeInGroup(path, MimeGroup.VIDEO);
    }
}
