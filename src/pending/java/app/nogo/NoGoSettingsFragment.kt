/*
 * A bottom sheet that edits one no-go place, looked up by its creation time. onAttach resolves the
 * place from the "id" argument through the shared NoGoManager, creating the manager lazily, and
 * throws if no place matches. createContentView then builds three checkable buttons, a radius
 * spinner and an expiration time panel, all seeded from the place. A new radius is written to the
 * place at once, while the button states and the expiration are copied back in onResume. onResume
 * also redraws the places and posts an event when anything changed, and the settingsChanged flag
 * carries pending changes between the spinner callback and onResume.
 */
package app.nogo

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import app.coordinate.ServiceHelpers
import bottomsheet.BottomSheetController
import com.google.android.material.bottomsheet.BottomSheetDialog
import bottomsheet.BottomSheetFragment
import app.common.AppFormatter
import app.dispatch.MultiTypeCallback
import app.colors.Badge
import app.colors.ColorPalette
import app.graphics.IconStyle
import app.holder.NoGoPlaceHolder
import app.icons.IconBuilder
import app.map.view.MapContent
import app.ui10.DateTimePanel
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2
import app.units.UnitFormatter
import app.util.DrawableUtils
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.android.library.androidCore.ui.views.ImageButtonCheckable
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.data.directions.nogo.NoGoPlace
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Intrinsics

/**
 * Class that manages settings for selected no-go zone.
 */
class NoGoSettingsFragment : BottomSheetFragment() {

    companion object {
        /**
         * The spinner's selected position indexes this array directly, so the labels built from it
         * and these values must stay in the same order.
         */
        private val RADIUS_OPTIONS = floatArrayOf(25f, 50f, 100f, 250f, 500f, 1000f)
        /**
         * Builds a two-state icon from one base drawable: unchecked shows the base with a
         * success-coloured ok badge, checked shows the same base with an error-coloured cancel
         * badge.
         */
        private fun createCheckIcon(resid: Int): StateListDrawable {
            val h = IconBuilder(resid)
            h.style = IconStyle.DEFAULT
            val bitmap = h.build()

            // base icon with "ok" badge
            val okIcon = IconBuilder(R.drawable.ic_ok)
            okIcon.color = ColorPalette.onPrimary
            val okBitmap = okIcon.build()
            val b = Badge(okBitmap, null)
            b.backgroundColor = ColorPalette.success
            val bitmapOk = Badge.renderBitmap(b, bitmap)

            // base icon with "cancel" badge
            val cancelIcon = IconBuilder(R.drawable.ic_cancel)
            cancelIcon.color = ColorPalette.onPrimary
            val cancelBitmap = cancelIcon.build()
            val b2 = Badge(cancelBitmap, null)
            b2.backgroundColor = ColorPalette.error
            val bitmapCancel = Badge.renderBitmap(b2, bitmap)

            val d1 = app.drawing.bitmapToDrawable(bitmapOk, null)
            val d2 = app.drawing.bitmapToDrawable(bitmapCancel, null)
            val state = StateListDrawable()
            // A negated attribute matches when the view is not checked.
            state.addState(intArrayOf(-android.R.attr.state_checked), d1)
            state.addState(intArrayOf(android.R.attr.state_checked), d2)
            return state
        }
    }

    /**
     * Must be set before createContentView runs; onAttach fills it from the arguments or throws.
     */
    lateinit var noGoPlace: NoGoPlace

    private var carCheckable: ImageButtonCheckable? = null
    private var bikeCheckable: ImageButtonCheckable? = null
    private var footCheckable: ImageButtonCheckable? = null
    private lateinit var spinnerRadius: Spinner
    private var dateToggle: CheckBox? = null
    @JvmField var dateTimePicker: DateTimePanel? = null

    /**
     * Set by the radius spinner and by the comparisons in onResume, and cleared once the changes
     * are applied.
     */
    private var settingsChanged = false

    override fun createContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        var v = inflater.inflate(R.layout.nogo_settings_dialog, null, false)

        // setup checkable buttons
        carCheckable = v.findViewById(R.id.ib_usage_car)
        carCheckable!!.setImageDrawable(createCheckIcon(R.drawable.ic_type_car))
        carCheckable!!.checkedColor = 0
        // The car button mirrors enabled, the bike button showOnMap and the foot button
        // showInList; onResume writes the same pairs back.
        carCheckable!!.isChecked = noGoPlace.enabled

        bikeCheckable = v.findViewById(R.id.ib_usage_bike)
        bikeCheckable!!.setImageDrawable(createCheckIcon(R.drawable.ic_type_cycle))
        bikeCheckable!!.checkedColor = 0
        bikeCheckable!!.isChecked = noGoPlace.showOnMap

        footCheckable = v.findViewById(R.id.ib_usage_foot)
        footCheckable!!.setImageDrawable(createCheckIcon(R.drawable.ic_type_walking))
        footCheckable!!.checkedColor = 0
        footCheckable!!.isChecked = noGoPlace.showInList

        // setup spinner
        spinnerRadius = v.findViewById(R.id.spinner_radius)

        // init calendar
        dateTimePicker = DateTimePanel(v.context, v)
        dateTimePicker!!.editable = false
        dateTimePicker!!.datePanel.visibility = View.GONE
        // An expiration of 0 means none, but the panel still needs a time to show.
        var t: Long = noGoPlace.expiration
        if (t == 0L) {
            // create default expiration for 7 days from now
            t = System.currentTimeMillis() + 7 * 24 * 3600 * 1000
        }
        dateTimePicker!!.setMillis(t)

        // setup checkbox
        dateToggle = v.findViewById(R.id.checkbox_toggle_date)
        // The listener is attached before the state is set, so the changes below update whether
        // the panel is editable.
        dateToggle!!.setOnCheckedChangeListener { _, isChecked ->
            dateTimePicker?.editable = isChecked
        }
        // The box is set to the opposite of the wanted state and then toggled by performClick:
        // with expiration 0 it ends unchecked with a read-only panel, and with a set expiration it
        // ends checked and editable.
        dateToggle!!.isChecked = noGoPlace.expiration == 0L
        dateToggle!!.performClick()

        // header view
        var headerView = v.findViewById<ListItemView>(R.id.top_header)
        headerView.setTextPrim(R.string.nogo_place)
        headerView.setIcon(R.drawable.ic_add_nogo_place)
        // The overflow item opens NoGoMenu anchored to the header view.
        headerView.setMenuItem(R.drawable.ic_more_ver) {
            NoGoMenu.show(this, headerView)
        }

        // setup spinnerRadius
        var strs: MutableList<CharSequence> = ArrayList<CharSequence>()
        for (i in RADIUS_OPTIONS.indices) {
            strs.add(UnitFormatter.formatSpannable(AppFormatter.instance.getWeightFormats(),
                    RADIUS_OPTIONS[i].toDouble()))
        }
        ViewUtils2.setupSpinner(spinnerRadius, strs.toTypedArray<CharSequence>(),
                UnitFormatter.formatSpannable(AppFormatter.instance.getWeightFormats(), noGoPlace.radius.toDouble())) { position ->
            noGoPlace.radius = RADIUS_OPTIONS[position]
            // The new radius is already stored in the place, but it reaches the map only on the
            // next onResume that sees this flag.
            settingsChanged = true
        }
        return v
    }

    override fun setupDialog(dialog: BottomSheetDialog, controller: BottomSheetController) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val args = arguments
        // The id holds the place's createdTime; if it is missing or matches nothing, noGoPlace
        // stays unset and the check below throws.
        if (args != null && args.containsKey("id")) {
            // Double-checked creation: the null test is repeated while holding the lock on the
            // interned "NoGoTools" literal, the same lock onResume uses.
            if (NoGoManager.instance == null) {
                synchronized("NoGoTools") {
                    if (NoGoManager.instance == null) {
                        NoGoManager.instance = NoGoManager()
                    }
                }
            }
            val id: Long = args.getLong("id")
            // If several places share the id, the first one in the list is used.
            NoGoManager.instance!!.places.firstOrNull {
                it.createdTime == id
            }?.let {
                noGoPlace = it
            }
        }
        if (!::noGoPlace.isInitialized) {
            // Fails early, so the later lifecycle methods can assume the place is set.
            Intrinsics.throwIllegalState("Unable to start dialog without defined nogo")
        }
    }

    override fun onResume() {
        super.onResume()
        // Returns early when the view has not been built yet, because the widgets are still null.
        if (!::noGoPlace.isInitialized || dateToggle == null || dateTimePicker == null) {
            return
        }

        // save data
        if (noGoPlace.enabled != carCheckable!!.isChecked) {
            noGoPlace.enabled = carCheckable!!.isChecked
            settingsChanged = true
        }
        if (noGoPlace.showOnMap != bikeCheckable!!.isChecked) {
            noGoPlace.showOnMap = bikeCheckable!!.isChecked
            settingsChanged = true
        }
        if (noGoPlace.showInList != footCheckable!!.isChecked) {
            noGoPlace.showInList = footCheckable!!.isChecked
            settingsChanged = true
        }

        // update expiration
        val oldExp: Long = noGoPlace.expiration
        // A checked box stores the panel time and an unchecked box clears the expiration to 0; for
        // example, an old value of 0 with the box unchecked stays 0 and flags nothing.
        if (dateToggle!!.isChecked) {
            noGoPlace.expiration = dateTimePicker!!.millis
        } else {
            noGoPlace.expiration = 0
        }
        // The or keeps any change already flagged by the buttons or the spinner.
        settingsChanged = settingsChanged or (noGoPlace.expiration != oldExp)

        // update no-go zone on map
        if (settingsChanged) {
            // Cleared before applying, so the next onResume starts with no pending change.
            settingsChanged = false
            if (NoGoManager.instance == null) {
                synchronized("NoGoTools") {
                    if (NoGoManager.instance == null) {
                        NoGoManager.instance = NoGoManager()
                    }
                }
            }
            // Draws on the current map if one exists, otherwise on the main task queue.
            NoGoManager.instance!!.showPlaces(MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()!!)

            // Posts the edited place on the default bus for its subscribers.
            EventBus.getDefault().post(NoGoPlaceHolder(noGoPlace))
        }
    }

    /**
     * Fixed analytics identifiers for this screen.
     */
    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "No-go settings", "NogoSettingsFragment", null, null)
}
