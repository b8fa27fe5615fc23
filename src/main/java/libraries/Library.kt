package libraries

import androidx.annotation.StringRes

/** Licence under which a used library is distributed. */
enum class LibraryLicense {
    LGPL_21
}

/**
 * A library the app uses, as the about screen lists it: its name, an optional description and,
 * where set, its licence, the path of the licence text and the address of its source.
 */
class Library(
    val name: String,
    @StringRes val descriptionRes: Int = 0,
    setup: Library.() -> Unit = {}
) {

    var license: LibraryLicense? = null

    /** Path of the licence text within the app's assets. */
    var licensePath: String? = null

    var sourceUrl: String? = null

    init {
        setup()
    }

    companion object {

        @JvmStatic
        fun setSourceUrl(library: Library, url: String) {
            library.sourceUrl = url
        }
    }
}
