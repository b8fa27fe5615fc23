/*
 * Fills the detail table for the online map held by OnlineMapDetailFragment. Its parts are a
 * header line, an HTML description, an optional warning hint, a basic-info section, an online-use
 * and cache section, and an offline-download section. Every override reads fragment.onlineMap, so
 * the fragment must have set that field first, and createExtraView also reads fragment.action.
 * Rows are added through the inherited addLabeledRow, addLabeledView and addDivider helpers in the
 * order they are called. Online and cache values come from the map's primary loader, and download
 * values come from its secondary loader.
 */
package app.mapdetail

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TableLayout
import app.colors.IconBuilder
import app.colors.TileDraw
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.ScreenMetrics
import utils.TextStyles as SpannableHelper
import app.feature.FeatureExport
import app.handler.AppTaskHandler
import app.hint.HintAction
import hints.HintViews
import app.misc.MapTypes
import app.route2.DispatchLambda
import app.text.appendImage
import app.ui.extensions.makeGone
import app.ui.helpers.UiHelpers
import app.ui4.ViewUtils
import app.util4.AppUtils
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import java.io.File

/**
 * Provides layout with information about a 'online' map provider.
 *
 * @param fragment parent fragment
 * @constructor constructs info table
 */
class OnlineMapInfoTable(val fragment: OnlineMapDetailFragment) : MapDetailTable() {

    override fun createDescriptionView(view: SubHeader): View {
        // create description
        val content = SpannableStringBuilder()
        val map = fragment.onlineMap

        // A remote id, when present, is followed by two HTML line breaks before the attribution,
        // because the text is rendered by an HTML layout.
        if (map.remoteId.isNotEmpty()) {
            content.append(map.remoteId).append("<br /><br />")
        }

        // process attribution
        content.append(map.buildAttribution())

        // show it
        view.setDrawLine(true)
        // activity!! throws if the fragment is no longer attached.
        return ViewUtils.createDefaultHtmlLayout(
            44,
            fragment.activity!!, content.toString()
        )
    }

    override fun createExtraView(): View? {
        // no action requested, no hint
        if (fragment.action == 0) {
            return null
        }

        // warning hint
        val container = LinearLayout(fragment.activity)
        HintViews.addHint(
            R.layout.view_styled_colored_hint_warning, container, "",
            HintAction(16)
        )
        return container
    }


    override fun bindHeader(view: SubHeader, holder: DetailHeaderHolder) {
        // serve title
        view.makeGone(null)

        // bind map
        val map = fragment.onlineMap
        holder.bindMapItem(map)

        // create description
        val title = SpannableStringBuilder().let { b ->
            b.appendImage(map.placeholder, TileDraw.ALIASING_ICONS, 2)
            b.append("  ")
            // The provider name "Blank" leaves only the icon and two spaces. Otherwise, provider
            // "Topo" with variant "Summer" reads icon, two spaces, "Topo - Summer".
            if (map.providerName != "Blank") {
                b.append(map.providerName).append(" - ").append(map.variant)
            }
            b
        }
        holder.setTextOrHide(title)
    }

    override fun bindFirstSection(view: SubHeader, container: TableLayout) {
        // set title
        view.text = ResourceStrings.getString(R.string.basic_info)

        // process parameters
        val onlineMap = fragment.onlineMap

        // map ID
        if (FeatureExport.getInstance().isEnabled()) {
            // The map id row appears only while FeatureExport is enabled.
            addLabeledRow(fragment.context, container, "Map ID", onlineMap.mapId.toString(), true)
        }

        // map server region
        val countries = onlineMap.subdomains
        // The subdomains list is turned into links for the countries row.
        val content = MapTypes.appendLinks(StringBuilder(), countries, true)
        addLabeledRow(
            fragment.context, container, ResourceStrings.getString(R.string.countries), content,
            true
        )

        // add zoom offsets and map type
        addLabeledRow(
            fragment.context, container, ResourceStrings.getString(R.string.usage),
            MapTypes.typeNames(onlineMap.zoomOffsets),
            true
        )

        // get minimum and maximum zooms
        val minZoom = onlineMap.minZoom
        // Stored zooms are shown shifted down by 8, so minZoom 8 and maxZoom 26 display as "0 -
        // 18". When the public-version flag is set, only the pixel size is shown, such as "256px";
        // otherwise the resolution scale follows after a slash.
        val maxZoom = onlineMap.maxZoom
        // get tile size
        val tileSize = if (ResourceStrings.getBoolean(R.bool.param_state_public_version, true)) {
            "${onlineMap.tileSize}px"
        } else {
            "${onlineMap.tileSize}px / ${onlineMap.resolutionScale}"
        }

        // add zooms
        addLabeledRow(
            fragment.context, container, ResourceStrings.getString(R.string.zooms),
            "${minZoom - 8} - ${maxZoom - 8}",
            true
        )

        // add tile size
        addLabeledRow(
            fragment.context, container, ResourceStrings.getString(R.string.tile_size),
            tileSize,
            true
        )
    }

    override fun bindSecondSection(view: SubHeader, container: TableLayout) {
        // set title and draw line
        view.text = ResourceStrings.getString(R.string.online)
        view.setDrawLine(true)

        // process parameters - mode (needs license check)
        val onlineMap = fragment.onlineMap
        // Both timeouts are read up front and later passed to addDurationRow, which treats them as
        // hours: cacheTimeout is the normal timeout and cacheTimeoutMax the upper one.
        val maxCacheMonthMax = onlineMap.getPrimaryLoader().cacheTimeoutMax
        val maxCacheDay = onlineMap.getPrimaryLoader().cacheTimeout
        // maps that cannot be used online skip the cache row
        var showCacheable = true
        // check if provided map is enabled
        if (onlineMap.getPrimaryLoader().requiresSubscription()) {
            // needs subscription to use this map set
            addLabeledRow(
                fragment.context, container, ResourceStrings.getString(R.string.online_usage),
                SpannableHelper.buildSpannable(ResourceStrings.getString(R.string.subscription), true),
                true
            )
        } else {
            // For a map without a subscription, a download limit of 0 marks it unusable online and
            // also hides the can-be-cached row. Subscription maps always keep that row.
            if (onlineMap.getPrimaryLoader().downloadLimit == 0) {
                // that map cannot be used online
                addLabeledRow(
                    fragment.context, container, ResourceStrings.getString(R.string.online_usage),
                    SpannableHelper.buildSpannable(ResourceStrings.getString(R.string.no), false),
                    true
                )
                showCacheable = false
            } else {
                // that map can be used online
                addLabeledRow(
                    fragment.context, container, ResourceStrings.getString(R.string.online_usage),
                    SpannableHelper.buildSpannable(ResourceStrings.getString(R.string.yes), true),
                    true
                )
            }
        }

        if (showCacheable) {
            // Caching counts as possible when the maximum timeout is at least 1. The same test,
            // not showCacheable, decides whether the cache block below is shown.
            if (onlineMap.getPrimaryLoader().cacheTimeoutMax >= 1) {
                addLabeledRow(
                    fragment.context, container, ResourceStrings.getString(R.string.can_be_cached),
                    ResourceStrings.getString(R.string.yes),
                    true
                )
            } else {
                addLabeledRow(
                    fragment.context, container, ResourceStrings.getString(R.string.can_be_cached),
                    ResourceStrings.getString(R.string.no),
                    true
                )
            }
        }

        // cache information
        if (onlineMap.getPrimaryLoader().cacheTimeoutMax >= 1) {
            // draw small divider
            addDivider(fragment.context, container)

            // current cache size
            val mapFile = File(onlineMap.getDatabasePath())
            // The file length in bytes is clamped at 0 and converted to megabytes, so 5,242,880
            // bytes divide to 5.0 before formatDecimal(1, ...) formats it and " MB" is appended.
            var cacheSize = mapFile.length()
            cacheSize = if (cacheSize < 0) 0 else cacheSize
            var cacheSizeInfo = AppFormatter.formatDecimal(
                1,
                (cacheSize.toDouble()) / 1024.0 / 1024.0
            ) + " MB"

            // append info about maximum tiles to cache
            if (onlineMap.getPrimaryLoader().maxCachedTiles > 0) {
                // A positive tile cap is appended in parentheses after the size; 0 or less adds
                // nothing.
                val i = onlineMap.getPrimaryLoader().maxCachedTiles

                cacheSizeInfo = "$cacheSizeInfo (" +
                    ResourceStrings.getString(R.string.cache_max_X_tiles, i) +
                    ")"
            }
            addLabeledRow(
                fragment.context, container, ResourceStrings.getString(R.string.cache),
                cacheSizeInfo,
                true
            )

            // append information about cache timeout
            addDurationRow(
                fragment, container, maxCacheDay,
                ResourceStrings.getString(R.string.cache_timeout)
            )
            // add max cache timeout if needed
            if (maxCacheDay != maxCacheMonthMax) {
                // The maximum timeout gets its own row only when it differs from the normal one,
                // so 24 and 720 give two rows while 24 and 24 give one.
                addDurationRow(
                    fragment, container, maxCacheMonthMax,
                    ResourceStrings.getString(R.string.cache_timeout_max)
                )
            }
        }
    }



   override fun hideSection(view: SubHeader, container: TableLayout) {
      // set title and draw line
      view.text = ResourceStrings.getString(R.string.offline)
      view.setDrawLine(true)

      // process parameters
      val onlineMap = fragment.onlineMap
      // A secondary download limit of 0 leads to a single row explaining the state, checked in
      // this order: an overlay gives a store button, then subscription, then paid, and finally a
      // plain no.
      val maxTileDownload = onlineMap.getSecondaryLoader().downloadLimit
      when {
         maxTileDownload == 0 -> {
            if (onlineMap.overlay != null) {
               addStoreButton(container, R.string.download)
            } else if (onlineMap.getSecondaryLoader().requiresSubscription()) {
               addLabeledRow(fragment.context, container, ResourceStrings.getString(R.string.downloadable),
                  SpannableHelper.buildSpannable(ResourceStrings.getString(R.string.subscription), true), true)
            } else if (onlineMap.getSecondaryLoader().isPaid()) {
               addLabeledRow(fragment.context, container,
                  ResourceStrings.getString(R.string.downloadable),
                  SpannableHelper.buildSpannable(ResourceStrings.getString(R.string.paid), true), true)
            } else {
               addLabeledRow(fragment.context,  container,
                  ResourceStrings.getString(R.string.downloadable),
                  SpannableHelper.buildSpannable(ResourceStrings.getString(R.string.no), false), true)
            }
         }
         else -> {
            if (onlineMap.overlay != null) {
               // A non-zero limit still offers the store button when an overlay exists, then marks
               // the map downloadable.
               addStoreButton(container, R.string.map_also_downloadable_over_store)
            }
            addLabeledRow(fragment.context, container, ResourceStrings.getString(R.string.downloadable),
               SpannableHelper.buildSpannable(ResourceStrings.getString(R.string.yes), true), true)
            // draw small divider
            addDivider(fragment.context, container)
            // append info about maximum tiles to download
            if (maxTileDownload == Integer.MAX_VALUE) {
               // Integer.MAX_VALUE is shown as unlimited, with no counter of today's downloads.
               addLabeledRow(fragment.context, container, ResourceStrings.getString(R.string.download_limit),
                  ResourceStrings.getString(R.string.unlimited), true)
            } else {
               addLabeledRow(fragment.context, container, ResourceStrings.getString(R.string.download_limit),
                  ResourceStrings.getString(R.string.x_tiles_per_day, maxTileDownload.toString()), true)
               // The downloaded count is taken for the current time, so it reflects the moment the
               // table is built.
               addLabeledRow(fragment.context, container, ResourceStrings.getString(R.string.downloaded),
                  onlineMap.getTodayDownloaded2(System.currentTimeMillis()).toString() + " " +
                     ResourceStrings.getString(R.string.tiles), true)
            }
            // append information about tile downloader threads
            addLabeledRow(fragment.context, container, ResourceStrings.getString(R.string.speed_limit),
               ResourceStrings.getString(R.string.x_tiles_at_once,
                  onlineMap.getSecondaryLoader().getThreadCount().toString()),
               true)

            // append offline zooms if known
            var temp = ""
            // Lists each zoom between minZoom and maxZoom, shifted down by 8, that appears in
            // zoomLevels. For example, minZoom 8, maxZoom 11 and zoomLevels [0, 2, 5] give "0, 2",
            // because 5 stands for stored zoom 13, which is outside the range.
            var i = onlineMap.minZoom
            val maxZoom = onlineMap.maxZoom
            while (i <= maxZoom) {
               val zoomLevels = onlineMap.zoomLevels
               // A null zoomLevels leaves the text empty, and the row is then skipped.
               if (zoomLevels != null) {
                  for (zoom in zoomLevels) {
                     if (zoom == i - 8) {
                        temp += if (temp.isEmpty()) {
                           (i - 8).toString()
                        } else {
                           ", ${i - 8}"
                        }
                        // Stops at the first match, so a duplicate entry in zoomLevels cannot add
                        // the same zoom twice.
                        break
                     }
                  }
               }
               i++
            }

            // show it
            if (temp.isNotEmpty()) {
               addLabeledRow(fragment.context, container, ResourceStrings.getString(R.string.no_downloadable),
                  temp, true)
            }
         }
      }
   }

    fun addStoreButton(container: TableLayout?, text: Int) {
        // prepare button
        val button = View.inflate(fragment.context, R.layout.view_button_outlined, null) as Button
        // Width is capped at 192 dp converted to pixels. The button text is always the store
        // label, while the text argument becomes the row label.
        button.maxWidth = ScreenMetrics.dpToPixels(192.0f).toInt()
        button.text = ResourceStrings.getString(R.string.locus_shop)
        val icon = IconBuilder()
        icon.iconRes = -1
        val iconRes: Int? = R.drawable.ic_store
        icon.iconRes = iconRes ?: R.drawable.var_empty
        button.setCompoundDrawables(icon.build(), null, null, null)
        button.setOnClickListener(DispatchLambda(fragment, 21))

        // add row
        addLabeledView(fragment.context, container, ResourceStrings.getString(text), button, -1)
    }

   companion object {
      /**
       * Generic method to add information about duration.
       */
      fun addDurationRow(fragment: OnlineMapDetailFragment, container: TableLayout, duration: Int, header: String) {
         val context = fragment.context
         // The duration is in hours: Integer.MAX_VALUE shows unlimited, values below 24 show
         // hours, and anything else shows days through formatDecimal(1, ...). So 12 gives 12
         // hours, and 36 gives 1.5 days.
         val content = when {
            duration == Integer.MAX_VALUE -> {
               ResourceStrings.getString(R.string.unlimited)
            }
            duration < 24 -> {
               ResourceStrings.getString(R.string.x_hours, duration.toString())
            }
            else -> {
               // convert hours to days
               val durationDays = duration.toDouble() / 24.0
               ResourceStrings.getString(R.string.x_days, AppFormatter.formatDecimal(1, durationDays))
            }
         }
         MapDetailTable.addLabeledRow(context, container, header, content, true)
      }
   }
}
