/*
 * Shows a running average of location fixes kept by a shared state model, and lets the user share,
 * save or clear that average. onCreate builds the layout, binds the views and the button panel,
 * and picks the coordinate system used for display, optionally from the "cooEpsg" intent extra.
 * The model is fetched only after every view exists. Each state it emits goes to
 * onNewStateComputed, which also runs once with the current state so the screen matches the model
 * straight away. That method handles four state kinds: one only disables actions, one resets the
 * readouts, one carries a result that fills the readouts and enables the actions, and one is
 * passed to loadingSwitcher. The share and confirm handlers read the model's current state at
 * click time instead of keeping a copy.
 */
package com.dradenia.locus.feature.belveRex

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.TextView
import com.dradenia.gis.t4gis.R
import o.CrashlyticsRegistrar
import o.FirebaseAuthRegistrar
import o.FirebaseInstallationsKtxRegistrar
import o.RecaptchaErrorCode
import o.RecaptchaException
import o.bz
import o.compareTo
import o.executegIAlus
import o.getRadius
import o.getReified
import o.hasFirstNullable
import o.hasIsInstanceType
import o.invokeSuspend
import o.mergeIsInstanceType
import o.onCanceledRequested
import o.removeGeofences
import o.removeLocationUpdates
import o.requestOrientationUpdates
import o.setParameterNamesStatus
import o.zzfnzzazzb
import o.zzftzzizza
import o.zzgbzzdzzb
import o.zzttzza
import o.zztu
import o.zzuezza
import o.zzxf
import o.zzyb

/**
 * Activity which continuously collect GPS data and average them.
 * It allows the user to save the result as point.
 */
class BelveRexActivity : setParameterNamesStatus() {

    /**
     * Menu item ID.
     */
    private val menuItemGpsScreen = 1001

    // Data state model.
    private lateinit var model: RecaptchaErrorCode

    // UI.
    private lateinit var avgCanvas: executegIAlus
    /**
     * Like the other lateinit view fields, this is assigned in onCreate before the model observer
     * is registered, so onNewStateComputed can rely on it. Reading any of these fields earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tvResult: TextView
    private lateinit var divCounter: FirebaseInstallationsKtxRegistrar
    private lateinit var divAltitude: FirebaseInstallationsKtxRegistrar
    private lateinit var divAccuracyHor: FirebaseInstallationsKtxRegistrar
    private lateinit var divAccuracyVer: FirebaseInstallationsKtxRegistrar
    private lateinit var btnShare: ImageButton
    private lateinit var loadingSwitcher: zzuezza
    private lateinit var panelButtons: zzyb

    // coordinate system for display
    private lateinit var cooSystem: mergeIsInstanceType.IconCompatParcelizer

    // unit used for accuracy values
    private val accUnit = zzgbzzdzzb().apply {
        // Built once per activity instance and shared by the horizontal and vertical accuracy
        // readouts, so both are formatted the same way.
        RemoteActionCompatParcelizer(requestOrientationUpdates.MediaSessionCompatQueueItem().IconCompatParcelizer())
        MediaBrowserCompatCustomActionResultReceiver(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // obtain default coordinate system, optionally replaced by the EPSG code from the intent
        cooSystem = getReified.MediaBrowserCompatCustomActionResultReceiver()
        // A missing extra yields the default -1, which takeIf turns into null, as it does for 0.
        // Only a positive code replaces the default system.
        val highlightedCrs = intent.getIntExtra("cooEpsg", -1).takeIf { it > 0 }
        if (highlightedCrs != null) {
            // If the lookup yields null, the elvis operator throws, so an unknown code ends
            // onCreate with IllegalArgumentException instead of falling back to the default. A
            // found entry is first passed to mergeIsInstanceType.RemoteActionCompatParcelizer
            // before the code is resolved.
            hasIsInstanceType.read().ResultReceiver().write(highlightedCrs)?.apply {
                mergeIsInstanceType.RemoteActionCompatParcelizer(
                    RemoteActionCompatParcelizer(),
                    MediaBrowserCompatSearchResultReceiver(),
                    "",
                    ""
                )
            } ?: throw IllegalArgumentException("CRS $highlightedCrs not found in db")

            // If resolving the code still gives null, the default system obtained above stays in
            // place.
            cooSystem = mergeIsInstanceType.IconCompatParcelizer(highlightedCrs) ?: cooSystem
        }

        // load default structure
        zztu(this) {
            it.read(zztu.write.BASE)
            it.write(zztu.read.FRAME_LAYOUT)
            it.write(true)
            it.write(zztu.IconCompatParcelizer.PRIM_SEC)
        }.MediaBrowserCompatCustomActionResultReceiver(R.layout.stabilized_gps_activity).apply {
            zzttzza.RemoteActionCompatParcelizer(this, this@BelveRexActivity, R.string.fga_name)

            // initialise activity
            this@BelveRexActivity.loadingSwitcher = IconCompatParcelizer()!!
            this@BelveRexActivity.avgCanvas = IconCompatParcelizer(R.id.gps_averaging_canvas)
            this@BelveRexActivity.tvResult = IconCompatParcelizer(R.id.text_view_values)

            // initialise share button
            this@BelveRexActivity.btnShare =
                    (IconCompatParcelizer(R.id.image_button_share) as ImageButton).apply {
                        setOnClickListener {
                            // The state is read from the model at click time, not taken from the
                            // last state the observer received.
                            val status = model.MediaMetadataCompat().IconCompatParcelizer()
                            // Only the result-carrying state has coordinates to share. The three
                            // other kinds that onNewStateComputed handles show the no_valid_data
                            // message instead.
                            if (status is zzfnzzazzb.MediaBrowserCompatCustomActionResultReceiver) {
                                removeGeofences.auA_(
                                    this@BelveRexActivity,
                                    getRadius.MediaMetadataCompat(R.string.fga_name),
                                    status.write().read().access001(),
                                    status.write().read().ParcelableVolumeInfo()
                                )
                            } else if (status is zzfnzzazzb.write || status is zzfnzzazzb.IconCompatParcelizer || status is zzfnzzazzb.RemoteActionCompatParcelizer) {
                                zzftzzizza.MediaBrowserCompatCustomActionResultReceiver(R.string.no_valid_data)
                            }
                        }
                        onCanceledRequested.RemoteActionCompatParcelizer(
                            this,
                            getRadius.RemoteActionCompatParcelizer(R.bool.fsg_param_share_button)
                        )
                    }

            // initialise bottom info controls
            this@BelveRexActivity.divCounter = (IconCompatParcelizer(R.id.div_num_of_locs) as FirebaseInstallationsKtxRegistrar)
                .apply {
                    CrashlyticsRegistrar.IconCompatParcelizer(this@apply, 1215)
                }

            this@BelveRexActivity.divAltitude = (IconCompatParcelizer(R.id.div_altitude) as FirebaseInstallationsKtxRegistrar)
                .apply {
                    CrashlyticsRegistrar.IconCompatParcelizer(
                        this,
                        invokeSuspend.RemoteActionCompatParcelizer().read()
                    )
                }
            this@BelveRexActivity.divAccuracyHor = (IconCompatParcelizer(R.id.div_accuracy_hor) as FirebaseInstallationsKtxRegistrar)
                .apply {
                    CrashlyticsRegistrar.IconCompatParcelizer(
                        this,
                        invokeSuspend.read().read()
                    )
                }
            this@BelveRexActivity.divAccuracyVer = (IconCompatParcelizer(R.id.div_accuracy_ver) as FirebaseInstallationsKtxRegistrar)
                .apply {
                    CrashlyticsRegistrar.IconCompatParcelizer(
                        this,
                        invokeSuspend.IconCompatParcelizer().read()
                    )
                }

            // initialise panel buttons
            this@BelveRexActivity.panelButtons =
                    MediaBrowserCompatCustomActionResultReceiver()!!.apply {

                        // setup button sections
                        setStyles(buttonWidth = 2, buttonHeight = 2)

                        // set default close behaviour
                        setCloseAfter { this@BelveRexActivity.finish() }

                        // add confirm button
                        setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            R.string.confirm
                        ) {

                            // save current stabilized location
                            val current = model.MediaMetadataCompat().IconCompatParcelizer() as zzfnzzazzb.MediaBrowserCompatCustomActionResultReceiver<RecaptchaException>
                            // The unchecked cast holds only because onNewStateComputed enables the
                            // positive button just for the result state. Calling this handler in
                            // any other state would throw ClassCastException.
                            bz.cgz_(this@BelveRexActivity, "", current.write().read())
                            true
                        }

                        // add cancel button
                        setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            R.string.cancel
                        ) {
                            // nothing to do, just proceed
                            true
                        }

                        // add clear button
                        setButton(
                            DialogInterface.BUTTON_NEUTRAL,
                            R.string.clear
                        ) {
                            // This handler returns false, while the confirm and cancel handlers
                            // return true. The model's new state reaches the screen through the
                            // observer, not through this handler.
                            model.read()
                            false
                        }
                    }
        }

        // initialise data state model
        model = compareTo(this).MediaBrowserCompatCustomActionResultReceiver(RecaptchaErrorCode::class.java)
        // The observer is tied to this activity, so updates arrive only while it is an active
        // lifecycle owner.
        model.MediaMetadataCompat().write(this) {
            onNewStateComputed(it)
        }
        // The observer alone would not redraw the screen right after creation, so the current
        // state is applied by hand once.
        onNewStateComputed(model.MediaMetadataCompat().IconCompatParcelizer())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item uses the menuItemGpsScreen id, which onOptionsItemSelected matches, and is
        // placed in the overflow menu only.
        menu.add(0, menuItemGpsScreen, 1, R.string.satellites)
            .setIcon(R.drawable.ic_gps_on)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == menuItemGpsScreen) {

            // When FirebaseAuthRegistrar.read returns null, nothing is opened, but the item still
            // counts as handled because true is returned below.
            FirebaseAuthRegistrar.read(
                10023L
            )?.let {
                it.aKi_(
                    this@BelveRexActivity,
                    null,
                    hasFirstNullable.GPS_AVERAGING
                )
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Listener invoked, when model has current state changed.
     * @param state new state computed
     */
    private fun onNewStateComputed(state: zzfnzzazzb<RecaptchaException>) {
        when (state) {
            is zzfnzzazzb.write -> {
                // In this state only sharing, saving and clearing are switched off. The readouts
                // and loadingSwitcher keep what they showed before.
                btnShare.isEnabled = false
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, false)
            }

            is zzfnzzazzb.IconCompatParcelizer -> {
                avgCanvas.RemoteActionCompatParcelizer(state.IconCompatParcelizer(), model.IconCompatParcelizer())
                // The "---" placeholder replaces the previous coordinates, and the four info views
                // are reset through CrashlyticsRegistrar.write.
                tvResult.text = "---"
                CrashlyticsRegistrar.write(divCounter)
                CrashlyticsRegistrar.write(divAltitude)
                CrashlyticsRegistrar.write(divAccuracyHor)
                CrashlyticsRegistrar.write(divAccuracyVer)

                btnShare.isEnabled = false
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, false)
                // The reset branch and the result branch both call loadingSwitcher.write(). Only
                // the last state kind passes its data to loadingSwitcher.read.
                loadingSwitcher.write()
            }

            is zzfnzzazzb.MediaBrowserCompatCustomActionResultReceiver -> {
                avgCanvas.RemoteActionCompatParcelizer(state.write(), model.IconCompatParcelizer())
                // Coordinates are formatted with the system chosen in onCreate. The flag argument
                // is the result of comparing two removeLocationUpdates values.
                zzxf.asu_(
                    tvResult,
                    cooSystem.MediaBrowserCompatCustomActionResultReceiver(
                        state.write().read().access001(),
                        state.write().read().ParcelableVolumeInfo(),
                        removeLocationUpdates.IconCompatParcelizer > removeLocationUpdates.read
                    )
                )
                // The same count is passed twice, once as a Double and once as its decimal text.
                // For example, 12 is passed as 12.0 and "12".
                CrashlyticsRegistrar.write(
                    divCounter, state.write().IconCompatParcelizer().toDouble(), state.write().IconCompatParcelizer().toString()
                )
                CrashlyticsRegistrar.IconCompatParcelizer(divAltitude, state.write().read().write())
                CrashlyticsRegistrar.MediaBrowserCompatCustomActionResultReceiver(
                    divAccuracyHor,
                    accUnit,
                    state.write().MediaBrowserCompatCustomActionResultReceiver()
                )
                CrashlyticsRegistrar.MediaBrowserCompatCustomActionResultReceiver(
                    divAccuracyVer,
                    accUnit,
                    state.write().write()
                )

                // Enabling the positive button only here keeps the confirm handler's cast valid.
                btnShare.isEnabled = true
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true)
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, true)
                loadingSwitcher.write()
            }

            is zzfnzzazzb.RemoteActionCompatParcelizer -> {
                // This state shows nothing in the readouts. It only hands its data to
                // loadingSwitcher, and the buttons stay as the previous state left them.
                loadingSwitcher.read(state.write())
            }
        }
    }
}
