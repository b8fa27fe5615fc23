/*
 * Handles actions on online map providers in the map manager. openMapDetail and downloadMap stop
 * on locked providers with a warning toast and on unconfirmed ones with a detail dialog.
 * downloadMap then returns the map id to the caller when modelReady is set, or opens the map.
 * showContextMenu builds a popup whose items depend on the provider and modelReady. The two
 * EventBus handlers receive events only after the base class's initModel registers the instance.
 */
package app.map.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dispatch11.TypedDispatcher
import app.export.MapMenuCallback
import app.fragment.FragmentHelper
import app.getstring.GetStringResultEvent
import app.getstring.OnGetStringResult
import app.gis.GisUtils
import app.holder.ItemIndex
import app.geocache.util.LocusUtils
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.map.MapHelper
import app.mapdetail.OnlineMapDetailFragment
import app.mapmanager.ActionRunnable
import app.lambda.MultiLambda
import app.parse.ValueParser
import app.sheet.AttachmentsPanelBuilder
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapManager.MapManagerActivity
import com.google.android.gms.internal.firebase_auth_api.y8_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineMapActions(activity2: MapManagerActivity) : MapManagerBase(activity2) {

    /**
     * Read only by the cache-timeout handler; openMapDetail and downloadMap declare a local mapId
     * that shadows it and leave it unchanged.
     */
    var mapId = 0

    /**
     * Item ids given to addItem in showContextMenu; the details item uses 0.
     */
    val ACTION_DOWNLOAD = 1L
    val ACTION_SHOP = 2L
    val ACTION_CACHE_TIMEOUT = 3L
    val ACTION_CLEAR_CACHE = 4L
    val ACTION_HIDE = 5L
    val ACTION_PREPAID = 6L
    val ACTION_CANCEL_SUBSCRIPTION = 7L

    val REQUEST_CODE_CACHE_TIMEOUT = 1001

    /**
     * The checks run in order: lock warning, detail dialog for unconfirmed providers, then
     * GisUtils.showMapDownloadOrDialog.
     */
    fun openMapDetail(mp: OnlineMapProvider) {
        // check map
        val mapId = mp.mapId
        if (mp.fallbackSource.lockReason != null) {
            val text = ResourceStrings.getString(R.string.online_provider_locked)
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
            toast.text = text
            toast.show(0L)
            return
        }

        if (!mp.isConfirmed()) {
            FragmentHelper.showDialog(activity, OnlineMapDetailFragment().also {
                val args = Bundle()
                args.putInt("mapId", mapId)
                // Action 2 here and 1 in downloadMap are the indices onEvent(ItemIndex) routes to
                // openMapDetail and downloadMap.
                args.putInt("action", 2)
                it.setArguments(args)
            }, "DIALOG_TAG_ONLINE_MAP_DETAIL")
            return
        }

        // show dialog
        GisUtils.showMapDownloadOrDialog(mapId, activity)
    }

    /**
     * Shares openMapDetail's lock and confirmation gates, then either returns the id to the caller
     * or opens the map.
     */
    fun downloadMap(mp: OnlineMapProvider) {
        // check map
        val mapId = mp.mapId
        if (mp.fallbackSource.lockReason != null) {
            val text = ResourceStrings.getString(R.string.online_provider_locked)
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
            toast.text = text
            toast.show(0L)
            return
        }

        if (!mp.isConfirmed()) {
            FragmentHelper.showDialog(activity, OnlineMapDetailFragment().also {
                val args = Bundle()
                args.putInt("mapId", mapId)
                args.putInt("action", 1)
                it.setArguments(args)
            }, "DIALOG_TAG_ONLINE_MAP_DETAIL")
            return
        }

        // return map ID for online map provider
        if (modelReady) {
            val intent = Intent()
            intent.putExtra("mapOnline", mapId)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            return
        }

        // open project and set map
        val mapLauncher = ServiceHelpers.getPrefs().getMapLayerLauncher()
        MapHelper.openMapWithId(activity, mapId, false, MultiLambda(10, mapLauncher, mp))
    }

    fun showContextMenu(view: View, mp: OnlineMapProvider, dispatcher: TypedDispatcher) {
        // While modelReady, every item except details and shop is disabled.
        AttachmentsPanelBuilder(activity, view, 0, 0).apply {
            // details
            addItem(0L, R.string.details, R.drawable.ic_info_outline)

            // download
            addItem(ACTION_DOWNLOAD, R.string.download, R.drawable.ic_map_download).enabled = !modelReady

            if (mp.enabled && LocusUtils.isStoreAvailable(mp)) {
                // go to shop
                addItem(ACTION_SHOP, R.string.locus_shop, R.drawable.ic_store)
            }

            // Cache items appear only for a positive cacheTimeout and a cacheTimeoutMax of at
            // least 1; a cacheTimeout of 0 hides both.
            if (mp.primaryLoader.cacheTimeout > 0 && mp.primaryLoader.cacheTimeoutMax >= 1) {
                // cache timeout
                addItem(ACTION_CACHE_TIMEOUT, R.string.cache_timeout, R.drawable.ic_set_valid_for).enabled = !modelReady
                // clear cache
                addItem(ACTION_CLEAR_CACHE, R.string.clear_cache, R.drawable.ic_delete).enabled = !modelReady
            }

            // hide
            addItem(ACTION_HIDE, R.string.hide, R.drawable.ic_hide).enabled = !modelReady

            // prepaid
            if (mp.mapId == 64) {
                // Prepaid items exist only for mapId 64, the same number
                // onEvent(GetStringResultEvent) checks as a request code.
                val icon = R.drawable.ic_warning
                addItem(ACTION_PREPAID, R.string.prepaid, icon).enabled = !modelReady

                // offer cancelling only when a subscription is stored
                if (y8_2.prim.M0("", "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION").isNotEmpty()) {
                    addItem(ACTION_CANCEL_SUBSCRIPTION, R.string.cancel_subscription, icon).enabled = !modelReady
                }
            }

            // callback
            whenItemPicked = MapMenuCallback(this@OnlineMapActions, mp, dispatcher, 20)
            show(false)
        }
    }

    /**
     * Runs on the main thread; only request codes 64 and REQUEST_CODE_CACHE_TIMEOUT are handled,
     * and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ev: GetStringResultEvent) {
        val result = ev.result
        val requestCode = ev.requestCode

        // we expect prepaid code
        if (requestCode == 64) {
            // A null result for code 64 gives no feedback; empty text gets an alert toast.
            if (result != null) {
                // check key
                val key = result.text
                if (key.isNotEmpty()) {
                    // save key, close screen and post the follow-up action
                    y8_2.prim.Y0(key, "KEY_S_OSM_WANDERREITKARTE_SUBSCRIPTION")
                    ToastUtils.showShortResource(R.string.process_successful)
                    activity.finish()
                    activity.handler.postDelayed(ActionRunnable(13), 1000L)
                    return
                }

                // if not valid, notify user about it
                val text = ResourceStrings.getString(R.string.unexpected_problem)
                val toast = ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null)
                toast.text = text
                toast.show(0L)
                return
            }
        } else if (requestCode == REQUEST_CODE_CACHE_TIMEOUT && result != null) {
            // check that we got value
            val newValue = result.text
            // The provider is looked up by the mapId field; empty text or an unknown id ends in
            // the short invalid_value warning.
            val onlineMap = OnlineManager.getMap(mapId)
            if (newValue.isNotEmpty() && onlineMap != null) {
                // The parsed number, with 0 as the fallback argument, goes to updateValidity; a
                // false result leads to the message naming cacheTimeoutMax.
                val timeout = ValueParser.toIntOrDefault(0, newValue)

                // validate value
                if (onlineMap.primaryLoader.updateValidity(timeout, false)) {
                    // success
                    val currentTimeout = onlineMap.primaryLoader.cacheTimeout
                    // Values are hours: Int.MAX_VALUE shows unlimited, 23 shows 23 hours, and 36
                    // becomes 36 / 24.0 = 1.5 passed as days.
                    val timeoutText = when {
                        currentTimeout == Int.MAX_VALUE -> {
                            ResourceStrings.getString(R.string.unlimited)
                        }
                        currentTimeout < 24 -> {
                            ResourceStrings.getString(R.string.x_hours, currentTimeout.toString())
                        }
                        else -> {
                            ResourceStrings.getString(
                                R.string.x_days,
                                AppFormatter.formatDecimal(1, currentTimeout / 24.0),
                            )
                        }
                    }

                    // inform user
                    val hti = ResourceStrings.getString(R.string.cache_timeout_set_X, timeoutText)
                    val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null)
                    toast.text = hti
                    toast.show(0L)
                    return
                }

                // failure
                val maxText = ResourceStrings.getString(
                    R.string.max_value_is_X,
                    onlineMap.primaryLoader.cacheTimeoutMax,
                )
                // invalid_value and the max value are joined by a blank line in a medium-length
                // warning.
                val hti = ResourceStrings.getString(R.string.invalid_value) + "\n\n" + maxText
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
                toast.text = hti
                toast.show(0L)
                return
            }

            // failure
            val text = ResourceStrings.getString(R.string.invalid_value)
            val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
            toast.text = text
            toast.show(0L)
        }
    }

    /**
     * Index 1 runs downloadMap and 2 openMapDetail; other indices do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ev: ItemIndex) {
        val mp = ev.item
        val action = ev.index

        // indicate clicking action
        when (action) {
            1 -> downloadMap(mp)
            2 -> openMapDetail(mp)
        }
    }
}
