/*
 * Shows details of one or more local map files in a page flipper, either inline in the host layout
 * or as a dialog. onAttach turns the "path" or "paths" arguments into item or items and keeps the
 * host activity in act. Then either onCreateView (inline) or createDialog2 (other modes) calls
 * buildContent, which stores the flipper in container and adds the first page from
 * buildDetailView. showPage and isCancelable later work on that shared container, so both need
 * buildContent to have run first.
 */
package app.mapdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.coroutine.CompositeMapSource
import app.coroutine.OsmMapFile
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.PresentationMode
import app.dialog.SidePanelActivity
import app.dispatch6.OfflineMapManager
import app.linestyle.ChoiceAction
import app.map.FileMapSource
import app.mapmanager.WmsServiceSection
import app.ui.extensions.addHeightListener
import app.ui.flipper.initFlipper
import app.ui4.AnalyticsParams
import com.dradenia.android.library.androidCore.ui.views.ViewFlipperSafe
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

class LocalMapDetailFragment : BaseDialogFragment() {

   /**
    * List of currently displayed map(s).
    */
   var items: ArrayList<FileMapSource>? = null

   /**
    * Currently displayed map.
    */
   var item: FileMapSource? = null

   /**
    * Fragment title.
    */
   var title = ""

   /**
    * Activity reference.
    */
   lateinit var act: SidePanelActivity

   /** The activity reference, [act], under the name the map sections use. */
   fun getHostActivity(): SidePanelActivity = act

   /**
    * Page container.
    */
   lateinit var container: ViewFlipperSafe

   /**
    * When layout is displayed, restore scroll position (if any).
    */
   var scrollRestored = false

   override fun getContent(): AnalyticsParams {
      return AnalyticsParams(12, "Local map detail", "LocalMapDetailFragment", null, null)
   }

   override fun onAttach(ctx: Context) {
      super.onAttach(ctx)

      // Throws ClassCastException when the host is not a SidePanelActivity; act is later passed to
      // every inflateDetailView call.
      act = ctx as SidePanelActivity
      // Starting at true makes isCancelable skip its page reset until the flag is cleared again.
      scrollRestored = true

      // get and validate provider
      arguments?.getString("path")?.let { path ->
         item = OfflineMapManager.parseMapPath(path)
         // A path that fails to parse leaves item null and the title empty.
         title = item?.title ?: ""
      }
      // Runs after the single path, so when both arguments are given the title comes from this
      // list. Paths that fail to parse are dropped, so three paths with one bad one give a
      // two-element list.
      arguments?.getStringArray("paths")?.let { paths ->
         val parsedItems = ArrayList<FileMapSource>()
         paths.forEach { path ->
            OfflineMapManager.parseMapPath(path)?.let { map -> parsedItems.add(map)}
         }
         items = parsedItems
         title = parsedItems[0].title
      }
      // check map parameters
      if (item == null && items == null) {
         // Created only to carry a stack trace into the log; the fragment stays open and
         // buildDetailView falls back to the missing-map layout.
         val e = Exception()
         val category = LogCategory.DEFAULT
         if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "Invalid parameters", e)
         }
      }
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      // Only one of onCreateView and createDialog2 builds the content for a given display style;
      // inline mode also gets the height listener.
      return if (displayStyle == PresentationMode.INLINE) {
         buildContent(true)
      } else {
         null
      }
   }

   override fun createDialog2(savedInstanceState: Bundle?): Dialog {
      return if (displayStyle == PresentationMode.INLINE) {
         Dialog(requireContext())
      } else {
         DialogBuilder(requireContext(), true).apply {
            setTitle(R.string.personal_maps, null)
            setCustomView(buildContent(false))
            dialogOverride = ChoiceAction(this@LocalMapDetailFragment, 1)
         }.buildWithStyle(true)
      }
   }

   /**
    * To allow device back button with multiple stacked detail screens,
    * return to the first page before the dialog is closed.
    */
   override fun isCancelable(): Boolean {
      // Restore previous scroll position, then next time cancel the dialog
      if (!scrollRestored) {
         // Goes back to the first page and passes on the second page's scroll offset, so the
         // flipper must hold at least two pages here.
         showPage(0, container.getChildAt(1).scrollY)
         scrollRestored = true
         return true
      }
      return false
   }

   fun showPage(position: Int, scrollPos: Int) {
      // restore scroll position
      val listener = ScrollOnLayoutListener(this, position, scrollPos)
      // The listener is registered on the target page before the switch, so it is in place for the
      // layout pass that changing displayedChild causes.
      container.getChildAt(position).viewTreeObserver.addOnGlobalLayoutListener(listener)
      container.displayedChild = position
   }

   fun buildContent(withHeight: Boolean): ViewFlipperSafe {
      // create container
      val flipper = ViewFlipperSafe(activity).also {
         container = it
         it.initFlipper()
      }

      // add first detail
      flipper.addView(buildDetailView(item, items), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // inline mode
      if (withHeight) {
         flipper.addHeightListener()
      }
      return flipper
   }

   fun buildDetailView(map: FileMapSource?, subMaps: ArrayList<FileMapSource>?): View {
      // create new one
      return if (map != null && map.mapFile?.exists() == true) {
         // An existing map file takes precedence over subMaps. A composite source with more than
         // one part gets a WmsServiceSection list, while a single-part composite shows that part
         // directly through buildItemView.
         if (map is CompositeMapSource) {
            val subMaps2 = map.sources
            if (subMaps2.size > 1) {
               val adapter = WmsServiceSection(this, subMaps2)
               adapter.inflateDetailView(act)
            } else {
               buildItemView(subMaps2[0])
            }
         } else {
            buildItemView(map)
         }
      } else {
         // Reached when map is null or its file is missing: a non-empty subMaps list becomes a
         // list section, and otherwise the missing-map layout is inflated.
         if (subMaps != null && !subMaps.isEmpty()) {
            val adapter = WmsServiceSection(this, subMaps)
            adapter.inflateDetailView(act)
         } else {
            // beginning of the navigation = show info about missing map
            View.inflate(act, R.layout.view_detail_screen, null)
         }
      }
   }

   /**
    * Load map information.
    * @param mapSource map source
    * @return information overview
    */
   fun buildItemView(mapSource: FileMapSource): ViewGroup {
      // File info is read only for OsmMapFile sources; every other source passes null to
      // MapInfoSection.
      val mapInfo = if (mapSource is OsmMapFile) {
         mapSource.readFileInfo()
      } else {
         null
      }
      return MapInfoSection(mapSource, this, mapInfo).inflateDetailView(act)
   }

}
