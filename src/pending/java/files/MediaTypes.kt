package files

import app.location3.FileExtensions

/** Kinds of media file, each known by its file extensions. */
enum class MediaTypes(private val extensions: Array<String?>) {
    AUDIO(FileExtensions.audioExtensions),
    IMAGE(FileExtensions.imageExtensions),
    VIDEO(FileExtensions.videoExtensions);

    companion object {
        /** Whether [path] ends, ignoring case, with "." and one of the extensions of [type]. */
        @JvmStatic
        fun matches(path: String, type: MediaTypes): Boolean = FileExtensions.hasExtension(path, type.extensions)
    }
}
