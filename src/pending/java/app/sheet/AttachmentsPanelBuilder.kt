package app.sheet

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemAdapter
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener

/**
 * Builds a popup menu of list items shown next to an anchor view. A click on an item runs that
 * item's own action when it has one, otherwise onItemClick; the popup is closed afterwards.
 */
class AttachmentsPanelBuilder @JvmOverloads constructor(
    @JvmField val context: Context,
    @JvmField val anchor: View?,
    @JvmField var xOffset: Int = 0,
    @JvmField var yOffset: Int = 0
) {
    @JvmField
    val items = ArrayList<ListItemParams>()

    /** Per-item actions, by item id. */
    @JvmField
    val actions = HashMap<Long, Function1<ListItemParams, Any?>>()

    @JvmField
    var onItemClick: Function1<ListItemParams, Any?>? = null

    // The Java callers set the click listener under these names as well; onClick runs the first
    // one set when the item has no action of its own.
    @JvmField
    var itemListener: Function1<Any?, Any?>? = null

    @JvmField
    var onItemClickListener: Function1<Any?, Any?>? = null

    /** Same as [onItemClickListener], under the name the file browser sets. */
    var itemClickListener: Function1<Any?, Any?>?
        get() = onItemClickListener
        set(value) {
            onItemClickListener = value
        }

    @JvmField
    var actionListener: Function1<Any?, Any?>? = null

    @JvmField
    var clickHandler: Function1<Any?, Any?>? = null

    @JvmField
    var popup: PopupMenuHelper? = null

    /**
     * Adds an item; title and icon are each a resource id or the value itself.
     */
    @JvmOverloads
    fun addItem(id: Long, title: Any, icon: Any? = null, action: Function1<ListItemParams, Any?>? = null): ListItemParams {
        val item = ListItemParams(id)
        item.title = title
        item.icon = icon
        items.add(item)
        if (action != null) {
            actions[id] = action
        }
        return item
    }

    /** Adds an item with a resource title and icon and its own action. */
    fun addAction(id: Long, title: Int, icon: Int, action: Function1<ListItemParams, Any?>?): ListItemParams =
        addItem(id, title, icon, action)

    /**
     * Shows the visible items in a popup at the anchor.
     */
    fun show(flag: Boolean = false) {
        val helper = PopupMenuHelper(context)
        helper.anchor = anchor
        val adapter = ItemAdapter(this, context, ArrayList(items.filter { it.visible }))
        adapter.selectListener = OnItemSelectListener { _, item, _ -> onClick(item) }
        helper.callback = adapter
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        open(helper, list)
    }

    /**
     * Shows the popup; MultiAdapter's service menu ends its building with this call, as the other
     * callers end theirs with show.
     */
    fun setCancelable(flag: Boolean) = show(flag)

    /**
     * Shows the popup with a progress indicator in place of the items.
     */
    fun showLoading() {
        val helper = PopupMenuHelper(context)
        helper.anchor = anchor
        open(helper, ProgressBar(context))
    }

    fun dismiss() {
        popup?.popupWindow?.dismiss()
        popup = null
    }

    private fun open(helper: PopupMenuHelper, content: View) {
        dismiss()
        val window = helper.popupWindow
        window.contentView = content
        window.width = helper.maxWidth
        popup = helper
        window.showAsDropDown(anchor, helper.xOffset + xOffset, helper.yOffset + yOffset)
    }

    private fun onClick(item: ListItemParams) {
        // Disabled items take no click and keep the popup open.
        if (!item.enabled) {
            return
        }
        val action = actions[item.itemId] ?: onItemClick ?: itemListener ?: onItemClickListener
            ?: actionListener ?: clickHandler
        dismiss()
        action?.invoke(item)
    }

    companion object {
        // The Java callers pass a mask of the arguments left out (4 the icon, 8 the action), as
        // Kotlin's default-argument calls do; a left-out argument counts as null.

        @JvmStatic
        fun addItem(builder: AttachmentsPanelBuilder, id: Long, title: Any, icon: Any?, action: Function1<ListItemParams, Any?>?, mask: Int): ListItemParams =
            builder.addItem(id, title, if (mask and 4 != 0) null else icon, if (mask and 8 != 0) null else action)

        @JvmStatic
        fun addResItem(builder: AttachmentsPanelBuilder, id: Long, title: Any, icon: Any?, action: Function1<ListItemParams, Any?>?, mask: Int): ListItemParams =
            addItem(builder, id, title, icon, action, mask)

        @JvmStatic
        fun addItemDefault(builder: AttachmentsPanelBuilder, id: Long, title: Any, icon: Any?, action: Function1<ListItemParams, Any?>?, mask: Int): ListItemParams =
            addItem(builder, id, title, icon, action, mask)
    }
}
