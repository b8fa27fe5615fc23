/*
 * Shows details of one online map provider, inline or as a dialog, with OnlineMapInfoTable
 * building the content from onlineMap and action. onAttach must resolve onlineMap from the "mapId"
 * argument before any view is built, because the table reads that lateinit field. When action is 1
 * or 2, the dialog also gets confirm and cancel buttons.
 */
package app.mapdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.PresentationMode
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.map.download.ActivityCallback
import app.ui4.AnalyticsParams
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

class OnlineMapDetailFragment : BaseDialogFragment() {

    /**
     * Online map source that is displayed.
     */
    lateinit var onlineMap: OnlineMapProvider

    /**
     * Requested action.
     */
    var action = 0

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Online map detail", "OnlineMapDetailFragment", null, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // get map
        arguments?.let { args ->
            onlineMap = OnlineManager.instance.getMap(args.getInt("mapId", -1))!!
            // Keeps the default 0 when "action" is absent.
            action = args.getInt("action", action)
        }
        // check parameters
        if (!::onlineMap.isInitialized) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.instance ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "onAttach($context), map not initialized", null)
            }
            // Closes the fragment when no map could be set.
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inline mode returns the table here, and createDialog2 then returns an empty Dialog.
        return if (displayStyle == PresentationMode.INLINE) {
            OnlineMapInfoTable(this).inflateDetailView(requireContext())
        } else {
            null
        }
    }

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        if (displayStyle == PresentationMode.INLINE) {
            return Dialog(requireContext())
        } else {
            return  DialogBuilder(requireContext(), true).also { builder ->
                // set title
                builder.setTitle(R.string.online_maps, null)
                // inflate table view
                builder.setCustomView(OnlineMapInfoTable(this).inflateDetailView(requireContext()))
                // check if we should show some action too
                when (action) {
                    // Any other action value, including the default 0, leaves the dialog without
                    // buttons.
                    1, 2 -> {
                        // create positive action
                        builder.setPositive(R.string.confirm,
                            ActivityCallback(this, 2))
                        builder.setCancel()
                    }
                }
            }.buildWithStyle(true)
        }
    }

}
