package attachments

/** Kind of media that a file picker offers, with the MIME type pattern that selects it. */
enum class MediaType(val mimeType: String) {
    ANY("*/*"),
    IMAGE("image/*"),
    VIDEO("video/*"),
    AUDIO("audio/*"),
}
