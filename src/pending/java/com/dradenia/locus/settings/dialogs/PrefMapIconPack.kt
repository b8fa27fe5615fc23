/*
 * Holds the chosen icon pack path and an icon scale percentage for one of two types, map or
 * navigation, and picks the preference keys for both from that type. The path may be absolute or
 * relative to the root directory; resolveIconPath tries both forms, and getDescription opens the
 * resolved archive only to read its source name. IconPackFragment builds the selection dialog: a
 * scale stepper as list header, a floating menu, and a list that onResume rebuilds from the icon
 * files found for the type. Tapping an item reaches selectItem, which stores the item's relative
 * path, or null for the default entry, and then updateSelection re-highlights the list.
 */
package com.dradenia.locus.settings.dialogs

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.FunctionSwitch
import app.colors.BitmapUtils
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.coordinate.AppSettings
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.common2.DismissHandler
import app.draw.MenuClickListener
import app.handler.MultiCallback
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.icons.ZippedIcons2
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.location3.FileUtils
import app.map.points.IconCache
import app.notify.PreferenceDialog
import app.request.VoidValue
import app.store.StoreFragment
import app.text.containsText
import app.text.isEmptyText
import app.ui4.AnalyticsParams
import app.ui8.ContainerBuilder
import app.ui8.NumberStepperView
import app.ui8.NumericMode
import app.util.android.AndroidUtils
import app.util4.AppUtils
import app.views.attachMenu
import app.views.detachMenu
import app.wire.WireException
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import java.io.File

/**
 * The type must be TYPE_MAP or TYPE_NAVIGATION; any other value makes both key getters throw
 * WireException, and readValue and writeValue call them.
 */
class PrefMapIconPack(
    key: String,
    val type: Int,
    titleRedId: Int,
    summaryResId: Int
) : PrefCustom(
    titleRedId,
    summaryResId,
    key,
    VoidValue.INSTANCE,
    null
) {

    /**
     * Custom icon pack path.
     */
    var iconPackPath: String? = null

    /**
     * Scale for cursor size.
     */
    @JvmField
    var scale: Int = ResourceStrings.getInteger(R.integer.DEFAULT_MAP_ICONS_SCALE)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so iconPackPath and
     * scale already hold their defaults when initialize is called.
     */
    init {
        initialize(y8_2.prim)
    }

    /**
     * Tries the stored path as given first, then relative to the root directory; for example
     * "icons/a.zip" that is missing from the working directory resolves to root/icons/a.zip.
     * Returns null when no path is set or neither file exists.
     */
    fun resolveIconPath(): String? {
        val relativePath = iconPackPath ?: return null

        val absoluteFile = File(relativePath)
        if (FileUtils.safeExists(absoluteFile)) {
            return absoluteFile.absolutePath
        }

        val relativeFile = File(RootDirectoryManager.rootPath, relativePath)
        if (FileUtils.safeExists(relativeFile)) {
            return relativeFile.absolutePath
        }

        return null
    }

    /**
     * Get key for cursor file icons.
     */
    fun getCursorsKey(): String {
        // Map and navigation packs are stored under separate keys, so each type keeps its own
        // selection.
        return when (type) {
            TYPE_MAP -> "KEY_S_MAP_CURSORS"
            TYPE_NAVIGATION -> "KEY_S_NAVIGATION_CURSORS"
            else -> throw WireException("Unsupported type: $type")
        }
    }

    /**
     * Get key for cursor file scale.
     */
    fun getCursorsScaleKey(): String {
        return when (type) {
            TYPE_MAP -> "KEY_I_MAP_CURSORS_SCALE"
            TYPE_NAVIGATION -> "KEY_I_NAVIGATION_CURSORS_SCALE"
            else -> throw WireException("Unsupported type: $type")
        }
    }

    /**
     * Falls back to the "default" text when resolveIconPath returns null. Otherwise the archive is
     * opened only to read its source name and is closed before that name is returned.
     */
    override fun getDescription(): CharSequence {
        val resolvedPath = resolveIconPath() ?: return ResourceStrings.getString(R.string.defaul)

        val zippedIcons = ZippedIcons2(File(resolvedPath))
        val sourceName = zippedIcons.sourceName
        zippedIcons.close()
        return sourceName
    }

    /**
     * Returns a new fragment on each call; the fragment reaches this preference through
     * getFactory.
     */
    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return IconPackFragment()
    }

    /**
     * Helper class for icon pack selection.
     */
    class IconPackFragment : PreferenceDialog<PrefMapIconPack>() {

        /**
         * Recycler view of icon packs.
         */
        private lateinit var rv: RecyclerView

        /** Id of default item. */
        private val defaultItemId = 1

        /** First ID for custom icons. */
        private val firstCustomItemId = 3

        /**
         * List of items to show.
         */
        private val items = ArrayList<ListItemParams>()

        /**
         * The order matters: configureRecyclerView must run before rv.adapter is cast to
         * ItemListAdapter and the header is added to it. The floating menu is inflated into the
         * container's frame layout before the dialog is built around that container.
         */
        @SuppressLint("InflateParams")
        override fun createDialog3(savedInstanceState: Bundle?, prefFactory: PrefMapIconPack): SidePanelDialog {
            val pref = prefFactory as PrefMapIconPack

            // init builder
            val containerBuilder = ContainerBuilder(hostContext(), FunctionSwitch(5))
            // Counts the floating menu entries added below; when it stays at zero the menu is
            // detached instead of being given a click listener.
            var visibleItems = 0
            val containerView = containerBuilder.generate(0)
            val container = containerView.root as ViewGroup

            // Init list
            val rvBuilder = RecyclerViewBuilder(hostContext(), StoreFragment(this, 29))
            val listView = containerView.listView as RecyclerView
            rvBuilder.configureRecyclerView(listView)
            rv = listView

            // add scale panel
            val context = hostContext()
            val title = ResourceStrings.getString(R.string.icon_size)
            val panelView = View.inflate(context, R.layout.view_panel_less_more_picker, null)
            val nsv = NumberStepperView(panelView, "")
            val titleView = nsv.titleView
            // titleView may be null, and then the title is not shown. An empty title hides the
            // view instead of showing blank text.
            if (titleView != null) {
                if (!title.isEmptyText) {
                    titleView.text = title
                    titleView.visibility = View.VISIBLE
                } else {
                    titleView.visibility = View.GONE
                }
            }
            // The stepper runs from 50 to 400 percent in steps of 10 and starts at the stored
            // scale, so a scale of 100 shows as 100 %.
            nsv.setup(50.0, 400.0, 10.0, pref.scale.toDouble(), NumericMode.PERCENT)
            // Stepper changes go to a MultiCallback that holds this preference.
            nsv.listener = MultiCallback(pref, 12)

            // add element to list
            val adapter = rv.adapter as ItemListAdapter
            val header = LinearLayout(adapter.context).apply {
                orientation = LinearLayout.VERTICAL
                val padding = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half)
                setPadding(0, padding, 0, padding)
            }
            adapter.addHeader(header)
            header.addView(panelView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceStrings.getDimensionPixelSize(R.dimen.component_lists_single_line_with_avatar_height)
            ).apply {
                setMargins(
                    ResourceStrings.getDimensionPixelSize(R.dimen.component_padding),
                    0, ResourceStrings.getDimensionPixelSize(R.dimen.component_padding),
                    0
                )
            })

            // show floating menu
            val floatingMenuView = View.inflate(
                fragmentContext(),
                R.layout.view_floating_menu_br,
                container.findViewById<FrameLayout>(R.id.frame_layout_container)
            )
            val floatingMenu = floatingMenuView.findViewById<FloatingActionMenu>(R.id.fam)
            floatingMenu.attachMenu(null)
            floatingMenu.setMainImage(R.drawable.ic_add)

            // remove existing menu items
            for (i in floatingMenu.childCount - 1 downTo 0) {
                val child = floatingMenu.getChildAt(i)
                if (child is LinearLayout) {
                    floatingMenu.removeViewAt(i)
                }
            }

            // has custom cursors?
            if (ServiceHelpers.prefs.getLicense().hasFeature(103)) {
                visibleItems++
                floatingMenu.addMenuItem(0, R.drawable.ic_add, ResourceStrings.getString(R.string.custom_cursors))
            }

            // add store menu action?
            if (AppSettings.setting11.value) {
                floatingMenu.addMenuItem(1, R.drawable.ic_store, ResourceStrings.getString(R.string.locus_shop))
                visibleItems++
            }

            // With neither entry, the menu is detached and gets no click listener.
            if (visibleItems == 0) {
                floatingMenu.detachMenu(null)
            } else {
                floatingMenu.setOnClickListener(MenuClickListener(7, this, floatingMenu))
            }

            // build dialog
            val builder = DialogBuilder(hostContext(), true)
            builder.setTitle(pref.summaryRes, R.drawable.ic_settings_map)
            builder.setCustomView(container)
            builder.dismissListener = DismissHandler(this, 3)
            return builder.build()
        }

        /**
         * Load icon bitmap from icon pack.
         * @param packPath icon pack file
         * @param iconsType name of the preferred icon in the pack
         * @return loaded bitmap or `null` if not possible
         */
        private fun loadIconBitmap(packPath: String?, iconsType: String): Bitmap? {
            // With a pack path, the preferred name is tried first, then a fixed list of fallback
            // names; the first bitmap the archive yields is scaled to 32 dp wide. An empty
            // iconsType makes the first lookup use "". Returns null when none of the names load.
            if (packPath != null) {
                val possibleIconPaths = arrayOf(
                    iconsType,
                    "ic_location_cross.png",
                    "ic_location_gps.png",
                    "ic_location_network.png",
                    "ic_location_move.png",
                    "ic_navig_car.png",
                    "ic_navig_cycle.png",
                    "ic_navig_foot.png"
                )
                for (iconPath in possibleIconPaths) {
                    val bitmap = IconCache.loadFromArchive(File(packPath), iconPath)
                    if (bitmap != null) {
                        return BitmapUtils.scaleToWidth(ScreenMetrics.dpToPixels(32F).toInt(), bitmap)
                    }
                }
                return null
            }

            // Without a pack path, the built-in cross drawable is used for map packs and the
            // navigation drawable for navigation packs. Any other type returns null.
            val bitmap: Bitmap?
            when (getFactory()!!.type) {
                TYPE_MAP -> {
                    bitmap = IconBuilder().also {
                        it.iconRes = R.drawable.ic_location_cross ?: R.drawable.var_empty
                    }.buildBitmap()
                }
                TYPE_NAVIGATION -> {
                    bitmap = IconBuilder().also {
                        it.iconRes = R.drawable.ic_location_navig ?: R.drawable.var_empty
                    }.buildBitmap()
                }
                else -> return null
            }
            if (bitmap == null) {
                return null
            }
            return BitmapUtils.scaleToWidth(ScreenMetrics.dpToPixels(32F).toInt(), bitmap)
        }

        /**
         * Rebuilds the whole list on each resume, so icon files added while the dialog was hidden
         * appear when it returns.
         */
        override fun onResume() {
            super.onResume()
            items.clear()

            val existingIcons = AndroidUtils.listIconFiles(getFactory()!!.type)

            // add default item
            items.add(ListItemParams(defaultItemId.toLong()).apply {
                this.title = ResourceStrings.getString(R.string.defaul)
                this.extra = loadIconBitmap(null, "")
            })

            // add existing custom zip icons
            var itemId = firstCustomItemId
            for (existingIcon in existingIcons) {
                val index = existingIcon.index
                val origFile = existingIcon.file
                val iconBuilder = index.item
                val iconPath = origFile.absolutePath

                val item = ListItemParams((itemId++).toLong())
                item.title = existingIcon.sourceName
                // The preferred icon name comes from the index's source, or "" when the index item
                // is null.
                item.extra = loadIconBitmap(iconPath, iconBuilder?.source ?: ""
                )
                item.subtitle = iconBuilder?.buildDisplayText() ?: ""
                // The tag holds the path relative to the root directory, for example
                // root/icons/a.zip gives icons/a.zip. This is the form selectItem stores and
                // resolveIconPath resolves against the root.
                item.tag = origFile.relativeTo(File(RootDirectoryManager.rootPath))
                items.add(item)
            }

            // close all obtained zip indexes
            for (zippedIcons in existingIcons) {
                zippedIcons.close()
            }

            // Highlights are set before notifyDataSetChanged, so the redrawn list shows the
            // current selection.
            updateSelection()
            rv.adapter?.notifyDataSetChanged()
        }

        /**
         * The default entry is highlighted only when no path is stored. A custom entry is
         * highlighted when the stored path contains its tag text, so an absolute path such as
         * /storage/root/icons/a.zip still matches the tag icons/a.zip.
         */
        private fun updateSelection() {
            // update selected also on list
            for (item in items) {
                if (item.tag == null) {
                    item.highlighted = getFactory()!!.iconPackPath == null
                } else {
                    item.highlighted = getFactory()!!.iconPackPath != null &&
                            getFactory()!!.iconPackPath!!.containsText(item.tag.toString(), false)
                }
            }
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(12, "Map icons", "PrefMapIconPack.PrefFragment", null, null)
        }

        /**
         * Id 1 clears the path and any id of 3 or more stores the item's tag. Any other id leaves
         * the path unchanged, but the highlights are still refreshed and the icon cache is still
         * recycled.
         */
        companion object {
            @JvmStatic
            fun selectItem(fragment: IconPackFragment, item: ListItemParams) {
                val id = item.itemId
                when {
                    id == fragment.defaultItemId.toLong() -> fragment.getFactory()!!.iconPackPath = null
                    id >= fragment.firstCustomItemId -> {
                        fragment.getFactory()!!.iconPackPath = item.tag.toString()
                    }
                }

                fragment.updateSelection()
                IconCache.recycleIcons()
            }
        }
    }

    /**
     * An empty value or the literal "default" both become null, so the "" that writeValue stores
     * for the default pack reads back as the default.
     */
    override fun readValue(prefs: y8_2) {
        val value: String = prefs.M0(iconPackPath ?: "", getCursorsKey())
        iconPackPath = if (value.isEmptyText || value == "default") null else value

        // The scale is read from a separate key that also depends on the type.
        scale = prefs.M0(scale, getCursorsScaleKey())
    }

    /**
     * A null path is written as "", which readValue maps back to null.
     */
    override fun writeValue(prefs: y8_2) {
        prefs.Y0(iconPackPath ?: "", getCursorsKey())
        prefs.Y0(scale, getCursorsScaleKey())
    }

    /**
     * These values are what the type parameter is checked against, and what
     * AndroidUtils.listIconFiles receives in onResume.
     */
    companion object {

        /** Type for map icon packs. */
        const val TYPE_MAP: Int = 1

        /** Type for navigation icon packs. */
        const val TYPE_NAVIGATION: Int = 2
    }
}
