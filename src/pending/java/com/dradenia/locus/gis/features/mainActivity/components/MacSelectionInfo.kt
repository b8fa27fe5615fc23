/*
 * Runs a top-left info panel with three dashboard items, for distance, area and GPS accuracy, all
 * held inside one LinearLayout. Setup finds the views and gives each one an icon and right
 * alignment. A matching pair of methods registers and unregisters this object through the chain
 * reached from read(). The rotation callback picks which items appear from the selection mode
 * number reported by the main activity. The value callbacks feed distance and area into
 * updateValues, and the EventBus handler refreshes GPS accuracy. All views are lateinit, so setup
 * must run before any other callback reads them, or Kotlin throws on uninitialized access.
 */
package com.dradenia.locus.gis.features.mainActivity.components

import android.view.View
import android.widget.LinearLayout

import com.dradenia.locus.core.gis.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.gis.core.MainActivityGis

import o.BinaryClassAnnotationAndConstantLoaderImplAbstractAnnotationArgumentVisitorvisitAnnotation1
import o.BinaryClassAnnotationAndConstantLoaderImplAbstractAnnotationArgumentVisitorvisitArray1visitAnnotation1
import o.CrashlyticsRegistrar
import o.FirebaseCrashlyticsKtxRegistrar
import o.FirebaseInstallationsKtxRegistrar
import o.MediaBrowserCompatCustomActionResultReceiver
import o.RemoteActionCompatParcelizer
import o.getRadius
import o.jX
import org.greenrobot.eventbus.Subscribe
import o.requestOrientationUpdates
import o.setConditionalUserProperty
import o.setExpandedTitleMarginEnd
import o.setTypeAliasName
import o.setVersion
import o.write

import org.greenrobot.eventbus.ThreadMode

class MacSelectionInfo(
        private val mainActivity: MainActivityGis) : MacBase(mainActivity),
        BinaryClassAnnotationAndConstantLoaderImplAbstractAnnotationArgumentVisitorvisitArray1visitAnnotation1 {

    // view containing all UI
    private lateinit var layout: LinearLayout

    // view - distance
    private lateinit var distView: FirebaseInstallationsKtxRegistrar

    // view - area
    private lateinit var areaView: FirebaseInstallationsKtxRegistrar

    // view - GPS accuracy
    private lateinit var gpsAccView: FirebaseInstallationsKtxRegistrar

    override fun IconCompatParcelizer() {
        // The layout is looked up in the activity first, and each item is then searched only
        // inside that layout, so the ids must belong to this container.
        layout = getActivity().findViewById(R.id.linear_layout_left_top_track_info)

        distView = layout.findViewById(R.id.dashboard_item_view_left_top_dist)
        // Each initTextView call differs only in its view and drawable resource; the lambda
        // receives the inner item that initTextView prepares and sets its icon from that drawable.
        initTextView(distView) {
            it.aLR_(setConditionalUserProperty.write(R.drawable.ic_symbol_distance).awT_())
        }

        areaView = layout.findViewById(R.id.dashboard_item_view_left_top_area)
        initTextView(areaView) {
            it.aLR_(setConditionalUserProperty.write(R.drawable.ic_compute_area).awT_())
        }

        gpsAccView = layout.findViewById(R.id.dashboard_item_view_left_top_gps_acc)
        initTextView(gpsAccView) {
            it.aLR_(setConditionalUserProperty.write(R.drawable.ic_symbol_accuracy_hor).awT_())
        }
    }

    /**
     * Only the enclosing layout is returned, so whatever the base class does with this array acts
     * on all three items together.
     */
    override fun MediaBrowserCompatCustomActionResultReceiver(): Array<View> {
        return arrayOf<View>(layout)
    }

    /**
     * This must stay paired with the unregister method below, which reaches the same object
     * through an identical call chain and passes this to it.
     */
    override fun MediaBrowserCompatItemReceiver() {
        // register for various changes
        read().IconCompatParcelizer_3.MediaDescriptionCompat()
                .getLastCustomNonConfigurationInstance().MediaBrowserCompatCustomActionResultReceiver(this)
    }

    override fun MediaBrowserCompatMediaItem() {
        // unregister for various changes
        read().IconCompatParcelizer_3.MediaDescriptionCompat()
                .getLastCustomNonConfigurationInstance().write(this)
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver the event on the main thread, so the view can be
     * updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: setVersion.MediaSessionCompatResultReceiverWrapper) {
        // update GPS accuracy
        if (MediaBrowserCompatSearchResultReceiver()) {
            // There are two guards, the inherited check and the call on gpsAccView. The accuracy
            // value taken from the event is written into the view only when both pass.
            if (gpsAccView.write()) {
                CrashlyticsRegistrar.RemoteActionCompatParcelizer(gpsAccView, event.write()
                        .MediaBrowserCompatCustomActionResultReceiver())
            }
        }
    }

    /**
     * When the rotation is NONE, the mode-based layout is skipped entirely and
     * RemoteActionCompatParcelizer() runs instead of write().
     */
    override fun read(screenRotation: BinaryClassAnnotationAndConstantLoaderImplAbstractAnnotationArgumentVisitorvisitAnnotation1.write,
            screenRotationDiff: Int) {
        // just for case check for NONE state
        if (screenRotation != BinaryClassAnnotationAndConstantLoaderImplAbstractAnnotationArgumentVisitorvisitAnnotation1.write.NONE) {
            // hide/show views according to selected mode
            val selMode = mainActivity.PlaybackStateCompatCustomAction()
                    .MediaBrowserCompatSearchResultReceiver()
            // Example: in mode 12, with param_show_perimeter_while_adding_new_polygon false and
            // param_gps_accuracy_when_mapping true, distView gets the hide call beside the "show"
            // comments, areaView is shown, and gpsAccView is shown and realigned.
            when (selMode) {
                // In mode 13, GPS accuracy gets the hide call regardless of settings, while the
                // area item gets the same calls as a shown view. updateValues later sets its flag
                // from the closed state.
                13 -> {
                    distView.write()
                    CrashlyticsRegistrar.write(distView)
                    areaView.write()
                    CrashlyticsRegistrar.write(areaView)
                    gpsAccView.MediaBrowserCompatCustomActionResultReceiver()
                }

                // Both resource flags are read again on every rotation callback, so a changed
                // boolean takes effect the next time this runs.
                12 -> {
                    // show perimeter
                    if (getRadius.RemoteActionCompatParcelizer(R.bool.param_show_perimeter_while_adding_new_polygon)) {
                        distView.write()
                    } else {
                        distView.MediaBrowserCompatCustomActionResultReceiver()
                    }

                    // show area
                    areaView.write()

                    // show GPS accuracy according to settings
                    if (getRadius.RemoteActionCompatParcelizer(R.bool.param_gps_accuracy_when_mapping)) {
                        gpsAccView.write()
                        CrashlyticsRegistrar.write(gpsAccView)
                    } else {
                        gpsAccView.MediaBrowserCompatCustomActionResultReceiver()
                    }
                }

                // Mode 11 differs from mode 12 only in that area always gets the hide call and
                // distance never depends on a setting.
                11 -> {
                    // show perimeter
                    distView.write()

                    // hide area
                    areaView.MediaBrowserCompatCustomActionResultReceiver()

                    // show GPS accuracy according to settings
                    if (getRadius.RemoteActionCompatParcelizer(R.bool.param_gps_accuracy_when_mapping)) {
                        gpsAccView.write()
                        CrashlyticsRegistrar.write(gpsAccView)
                    } else {
                        gpsAccView.MediaBrowserCompatCustomActionResultReceiver()
                    }

                }

                else -> {
                    // Any mode number other than 11, 12 or 13 falls here: distance and area are
                    // hidden, and only GPS accuracy may remain, according to the setting.
                    distView.MediaBrowserCompatCustomActionResultReceiver()
                    areaView.MediaBrowserCompatCustomActionResultReceiver()

                    // show GPS accuracy according to settings
                    if (getRadius.RemoteActionCompatParcelizer(R.bool.param_gps_accuracy_when_mapping)) {
                        gpsAccView.write()
                        CrashlyticsRegistrar.write(gpsAccView)
                    } else {
                        gpsAccView.MediaBrowserCompatCustomActionResultReceiver()
                    }
                }
            }

            // This is reached after every branch of the when, so each non-NONE rotation ends with
            // the same inherited call.
            write()
        } else {
            RemoteActionCompatParcelizer()
        }
    }

    /**
     * The info argument is not read here. Both values come from the shared instance returned by
     * setTypeAliasName, fetched twice, with the first passed as distance and the second as area.
     */
    override fun MediaBrowserCompatCustomActionResultReceiver(
            info: BinaryClassAnnotationAndConstantLoaderImplAbstractAnnotationArgumentVisitorvisitAnnotation1.RemoteActionCompatParcelizer) {

        // get values
        updateValues(
                setTypeAliasName.MediaDescriptionCompat().getLastCustomNonConfigurationInstance()
                        .RatingCompat(),
                setTypeAliasName.MediaDescriptionCompat().getLastCustomNonConfigurationInstance()
                        .MediaSessionCompatToken())
    }

    override fun RemoteActionCompatParcelizer(p0: Double, p1: Double) {
        // The argument order matches updateValues, so p0 lands in the distance view and p1 in the
        // area view.
        updateValues(p0, p1)
    }

    override fun MediaBrowserCompatCustomActionResultReceiver(p0: jX): jX {
        // The input is returned unchanged, leaving it unaltered by this class.
        return p0
    }

    /**
     * Init simple text view item.
     */
    private fun initTextView(view: FirebaseInstallationsKtxRegistrar, iconFiller: ((FirebaseCrashlyticsKtxRegistrar) -> Unit)?) {
        // init view with icon
        CrashlyticsRegistrar.RemoteActionCompatParcelizer(view, 3) {
            // set alignment
            CrashlyticsRegistrar.write(it)
            // Every item is set to RIGHT alignment before the icon lambda runs. A null iconFiller
            // leaves the item without an icon.
            it.MediaBrowserCompatCustomActionResultReceiver(FirebaseCrashlyticsKtxRegistrar.MediaBrowserCompatCustomActionResultReceiver.RIGHT)
            it.IconCompatParcelizer(false)

            // inject icon if needed
            iconFiller?.invoke(it)
        }
    }

    /**
     * Update values according to incoming information.
     */
    private fun updateValues(dist: Double, area: Double) {
        // Both value writes and the mode 13 visibility change run inside the block passed here.
        // Distance and area each use a different requestOrientationUpdates value when written.
        setExpandedTitleMarginEnd.IconCompatParcelizer {
            CrashlyticsRegistrar.MediaBrowserCompatCustomActionResultReceiver(distView,
                    requestOrientationUpdates.MediaSessionCompatQueueItem(), dist)
            CrashlyticsRegistrar.MediaBrowserCompatCustomActionResultReceiver(areaView,
                    requestOrientationUpdates.MediaDescriptionCompat(), area)

            // in mode 13 the area view is visible only according to current state
            if (mainActivity.PlaybackStateCompatCustomAction().MediaBrowserCompatSearchResultReceiver() == 13) {
                // The Boolean is read fresh on each update, so in mode 13 the area item's flag
                // follows this state continuously instead of staying as the rotation callback left
                // it.
                val isClosed = setTypeAliasName.MediaDescriptionCompat().getLastCustomNonConfigurationInstance()
                        .MediaBrowserCompatCustomActionResultReceiver_4
                        .MediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver()
                        .RemoteActionCompatParcelizer()
                areaView.RemoteActionCompatParcelizer(isClosed)
            }
        }
    }
}
