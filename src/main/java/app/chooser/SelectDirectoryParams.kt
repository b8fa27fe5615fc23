package app.chooser

internal data class SelectDirectoryParams(
        val baseUri: String?,
        val sources: IntArray) {

    // factor 961 keeps room for the special last path key, which is always null here
    override fun hashCode(): Int {
        // With empty sources and a null baseUri the hash is 1 * 961 + 0 = 961.
        return sources.contentHashCode() * 961 + (baseUri?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SelectDirectoryParams(sources=${sources.contentToString()}, specialLastPathKey=null, baseUri=$baseUri)"
    }
}
