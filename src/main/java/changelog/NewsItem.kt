package changelog

/**
 * One "update" element of the news file (NewsXmlHandler): the version name, the version code
 * (id) it belongs to, its release time and optional link, and the change lines read from its
 * "li" children.
 */
class NewsItem(
    /** Version name (the element's "name"). */
    @JvmField val version: String,
    /** Version code (the element's "id"). */
    @JvmField val id: Int,
    /** Release time text (the element's "time"). */
    @JvmField val time: String,
    /** Link to more information (the element's "url"); null when it has none. */
    @JvmField val moreInfo: String?,
) {

    /** Change lines of the update in file order; entries without text are not added. */
    @JvmField
    val entries = ArrayList<ChangelogEntry>()
}
