/*
 * Wraps a deferred action as a no-argument function. The constructor stores flag, target and type,
 * and invoke later casts target to the class that type expects and runs that branch. The branches
 * run a callback, release a monitor, set fragment flags, remove an offline map from the index,
 * toggle an icon, raise a connection timeout error, start or stop a sensor, resume a session
 * handle, swap a loading view or reposition a map label. In each branch, flag either gates a step
 * or picks between two outcomes.
 */
package app.tasks2

import android.database.SQLException
import android.view.View
import app.animation.VisibilityAnimation
import app.colors.BitmapUtils
import app.colors.createRipple
import app.coordinate.ServiceHelpers
import app.dispatch6.OfflineMapManager
import app.holder.DataHolder
import app.holder3.Session
import app.locus.tiles.OnlineManager
import app.map.MapHelper
import app.reflect2.MathUtils
import app.sensors3.SensorManager2
import app.state.keyed.ConnectionMonitor
import app.store.ui2.StoreMapFragment
import app.store3.StoreItemDetailFragment
import app.toast.ToastUtils
import app.ui8.LoadingSwitcher
import app.views.setVisibilityAnimated
import views.ViewUtils
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.gui.labels.MapViewLabels
import l7.e_2
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Runs one of several flag dependent actions on [target], chosen by [type].
 */
class DeferredAction(
    val flag: Boolean,
    val target: Any?,
    val type: Int
) : () -> Unit {

    /**
     * Takes the same fields with target first; its parameter types differ from the primary
     * constructor's, so both argument orders can be called.
     */
    constructor(target: Any?, flag: Boolean, type: Int) : this(flag, target, type)

    /**
     * If target's class does not match its type, the cast fails with ClassCastException only at
     * invoke time, not at construction.
     */
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        when (type) {
            // Treats target as a callback and runs it only when flag is set; otherwise nothing
            // happens.
            0 -> {
                val action = target as () -> Unit
                if (flag) {
                    action()
                }
            }

            // Releases the monitor only when flag is set.
            1 -> {
                val monitor = target as ConnectionMonitor
                if (flag) {
                    monitor.release()
                }
            }

            // Sets exactly one of the two fragment flags per call and never clears either, so
            // repeated calls can only turn flags on.
            2 -> {
                val fragment = target as StoreItemDetailFragment
                if (flag) {
                    fragment.flagPurchaseUpdate = true
                } else {
                    fragment.flagPurchaseGift = true
                }
            }

            // Here target is the path of a map file to remove from the index.
            3 -> {
                val path = target as String

                // parse map file
                val parsedMap = OfflineMapManager.parseMap2(File(path), false, true)
                // A null parse result skips every later step, including the toast and the event.
                if (parsedMap != null) {
                    // remove from index
                    parsedMap.removeFromIndex()

                    // reset state of map sources
                    if (flag) {
                        MapHelper.resetMapState()
                    }

                    // Falls back to the default online map only when the active offline path
                    // starts with path, compared case-sensitively; a null active path fails the ==
                    // true check. For example, path /maps/a matches /maps/a/x.map.
                    if (ServiceHelpers.getMainTaskQueue().getOfflineMapPath()?.startsWith(path, false) == true) {
                        ServiceHelpers.getMainTaskQueue().setMapLayerBaseOnline(OnlineManager.getDefaultMapId(), false)
                    }

                    // show information
                    ToastUtils.showShortResource(R.string.process_successful)

                    // create event
                    EventBus.getDefault().post(DataHolder(parsedMap))
                }
            }

            // Showing the icon also gives it a new ripple background each time, while hiding it
            // leaves the background as it is.
            4 -> {
                val mapFragment = target as StoreMapFragment
                val mapIconView = mapFragment.iconView
                if (flag) {
                    ViewUtils.show(mapIconView, null)
                    mapIconView.background = BitmapUtils.createRipple(mapIconView.context, null, 0.0f, 14)
                } else {
                    ViewUtils.hide(mapIconView, null)
                }
            }

            5 -> {
                val connectionPool = target as e_2
                // The flag only picks the word in the first line: true gives "a reader
                // connection", false gives "a writer connection".
                val readerOrWriterConnection = if (flag) "reader" else "writer"
                val builder = StringBuilder()
                builder.append("Timed out attempting to acquire a " + readerOrWriterConnection + " connection.")
                builder.append("\n\nWriter pool:\n")
                // Append writer pool info
                connectionPool.b.d(builder)
                builder.append("Reader pool:")
                builder.append('\n')
                connectionPool.a.d(builder)
                val message = builder.toString()

                try {
                    androidx.sqlite.throwSQLiteException(5, message)
                } catch (throwable: SQLException) {
                    // Depending on the configured mode, either rethrow the exception or only print it.
                    when (connectionPool.C) {
                        // Any value of C other than 1 or 2 drops the exception without output.
                        1 -> throw throwable
                        2 -> throwable.printStackTrace()
                    }
                }
            }

            // true stops the sensor and false starts it.
            6 -> {
                val sensorInfo = target as SensorInfo
                if (flag) {
                    SensorManager2.stopSensor2(sensorInfo)
                } else {
                    SensorManager2.startSensor3(sensorInfo)
                }
            }

            7 -> {
                val viewModel = target as Session
                if (flag) {
                    // Resumes only when flag is set and handle is not null; otherwise the call
                    // does nothing.
                    viewModel.handle?.resume(Unit)

                }
            }

            8 -> {
                val loadingSwitcher = target as LoadingSwitcher
                // Both views are required here, so a null container or contentView throws
                // NullPointerException.
                val container = loadingSwitcher.container!!
                val content = loadingSwitcher.contentView!!
                val context = container.context
                // The swap to content is animated only when flag is set and the container has a
                // context. Otherwise the views are switched at once.
                if (flag && context != null) {
                    container.setVisibilityAnimated(View.GONE, VisibilityAnimation.ALPHA)
                    content.setVisibilityAnimated(View.VISIBLE, VisibilityAnimation.ALPHA)
                } else {
                    ViewUtils.hide(container, null)
                    ViewUtils.show(content, null)
                }
            }

            else -> {
                // The popup moves only when both the popup and the map view are present, and flag
                // is passed through to updatePosition.
                val label = target as MapViewLabels
                val popup = label.getLabel()
                if (popup != null && label.mapView != null) {
                    popup.updatePosition(flag)
                }

            }
        }
    }
}
