/*
 * Shows the details of one web map service, either inside a dialog or inline in the host layout.
 * onAttach must run first: it decodes a ProviderSimple from the "service" argument bytes, picks
 * the manager that matches its type and asks it for the map source by URL, storing the result in
 * mapSource. If no source is loaded, it logs, shows a warning toast and dismisses the fragment.
 * Later, createDialog2 or onCreateView, depending on displayStyle, builds the content through
 * createDetailView, which picks the view from the runtime class of mapSource.
 */
package app.mapdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ResourceStrings
import app.ui10.BaseActivity
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.PresentationMode
import app.maps.AbstractServiceProvider
import app.maps.ProviderManager
import app.maps.wmts.WmtsProvider
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.AnalyticsParams
import app.util8.ObjectReader
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.services.Type
import app.errors.ErrorReporter
import wms.WmsProviderFactory as WmsManagers
import app.maps.wmts.WmtsMapSource as WmtsManagers
import wfs.WfsServiceType as WfsManagers
import serialization.ObjectLoader as StorableObject
import views.ViewUtils
import wms.WmsProvider

/**
 * Web service detail fragment.
 *
 *
 * Only WMS and WMTS services have a detail view, other types show a plain detail container.
 */
class WsMapDetailFragment : BaseDialogFragment() {

    /**
     * Map source that is used as base for showing data.
     */
    var mapSource: AbstractServiceProvider? = null

    /**
     * In inline mode an empty Dialog is returned because onCreateView supplies the content; any
     * other mode gets a built dialog titled with the web services string that wraps
     * createDetailView.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // inline mode uses an empty dialog
        if (displayStyle === PresentationMode.INLINE) {
            return Dialog(requireContext())
        }

        // in case that use default style create a custom view
        val dialog = DialogBuilder(requireContext(), true)
        dialog.setTitle(R.string.web_services, null)
        dialog.setCustomView(createDetailView())
        return dialog.buildWithStyle(true)
    }

    /**
     * Chooses the view by the runtime class of mapSource. Only WmsProvider and WmtsProvider
     * sources get a MapInfoSection; null or any other class gets the bare view_detail_screen
     * layout.
     */
    fun createDetailView(): View {
        // in case that map source is null just return detail container
        val msTmp = mapSource
        // mapSource stays null when onAttach found no usable argument or the manager returned
        // nothing; the plain container is returned then.
        if (msTmp == null) {
            return View.inflate(
                activity as BaseActivity,
                R.layout.view_detail_screen,
                null
            )
        }

        // based on instance add different type...
        if (msTmp is WmsProvider) {
            return MapInfoSection(msTmp, this).createView(requireActivity())
        }
        if (msTmp is WmtsProvider) {
            return MapInfoSection(msTmp, this).createView(requireActivity())
        }

        // that's unsupported type, return plain view
        return View.inflate(
            activity as BaseActivity,
            R.layout.view_detail_screen,
            null
        )
    }


    /**
     * {@inheritDoc}
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // try to read map source that is needed
        val args = arguments
        if (args != null) {
            // A missing "service" entry leaves provider null, so nothing is loaded and the check
            // after this block dismisses the fragment.
            val bytes = args.getByteArray("service")
            val stored = if (bytes != null) {
                StorableObject.read(ProviderSimple::class.java, ObjectReader(bytes))
            } else {
                null
            }
            val provider = stored as ProviderSimple?
            if (provider != null) {
                // The manager is chosen from the stored type: WMS, WMTS and WFS each map to their
                // own singleton. Any other type is reported and onAttach returns at once, leaving
                // mapSource unchanged.
                val manager: ProviderManager = when (provider.type) {
                    Type.WMS -> WmsManagers.getInstance()
                    Type.WMTS -> WmtsManagers.getInstance()
                    Type.WFS -> WfsManagers.getInstance()
                    else -> {
                        ErrorReporter.report()
                        return
                    }
                }
                // The source is looked up by the provider URL; a null result means the manager
                // could not supply that map.
                mapSource = manager.getMapOrLoad(provider.url, null)
                if (mapSource == null) {
                    val category = LogCategory.MAPS
                    // The debug line is only written when the category's minimum priority value is
                    // 3 or less.
                    if (category.minPriority.value <= 3) {
                        val logger: ILogger = Logger.logger ?: LoggerDefault
                        logger.logDebug(
                            Logger.buildTag(category, null),
                            "onAttach($context), map ${provider.type}:${provider.url} does not exists")
                    }
                    val message = ResourceStrings.getString(R.string.problem_with_loading_wms_map)
                    val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                    toast.text = message
                    toast.show(0L)
                }
            }
        }

        // check if detail was loaded properly
        if (mapSource == null) {
            // This one check covers every failure path above that reaches it: no arguments, no
            // bytes, a failed decode and a failed lookup.
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inline mode returns a view here; in any other mode null is returned and the dialog
        // from createDialog2 carries the content.
        return when (displayStyle) {
            PresentationMode.INLINE ->
                createDetailView().apply { ViewUtils.setupInline(this) }

            else -> null
        }
    }

    override fun getContent() = AnalyticsParams("WS map detail", "WsMapDetailFragment")
}
