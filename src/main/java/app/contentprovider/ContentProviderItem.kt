package app.contentprovider

import android.net.Uri

/**
 * Item offered by a content provider.
 * @param uri [Uri] of the item
 * @param name name of the item
 * @param mimeType MIME type of the item
 */
data class ContentProviderItem(
    val uri: Uri,
    @JvmField
    val name: String,
    @JvmField
    val mimeType: String
)
