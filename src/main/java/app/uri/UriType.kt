package app.uri

/**
 * Kind of a file location: a plain file (file:// scheme) or a document of a documents provider.
 */
enum class UriType {
    FILE,
    DOCUMENT
}
