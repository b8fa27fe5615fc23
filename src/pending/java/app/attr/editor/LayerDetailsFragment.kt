/*
 * Fills a layer settings screen from the layer held by the view model, then switches controls on
 * or off by open mode, permission and resource flags. setupViews reads name, alias, encoding, CRS,
 * status and geometry into the views found under baseView. It stores the layer's geometry type in
 * the activity view model's listener field before calling updatePairedDevice, which reads it back
 * to decide whether a sensor may be paired. saveGeometry later writes the selected radio button
 * and the column name back into the scheme. onCreate creates the measurement picker action that
 * onDestroyView invokes.
 */
package app.attr.editor

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import com.dradenia.android.library.androidCore.ui.views.TextViewEx
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.features.cooPicker.CrsChooserView

import app.project2.AccessLevel
import app.store.ActivityAction

import app.store3.ActionClickListener
import app.store3.RadioGroupClickListener
import org.greenrobot.eventbus.EventBus as EventHub
import app.location3.FileUtils
import forms.FormScopes
import app.data.GeometryType
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import app.commands.FormSubmitCommand
import app.common.ResourceStrings
import app.handler.MultiCallback
import selection.SpinnerSelectionListener
import app.sensors3.SensorManager2
import app.sensors3.SensorType2
import styles.StylesChangedEvent
import app.ui4.AnalyticsParams
import app.ui4.CheckedChangeListener
import views.ViewUtils

import java.util.Objects

/**
 * Fragment for layer creation, import, edit
 */
class LayerDetailsFragment : BaseLayerFragment() {
    /**
     * These lateinit views are assigned only in setupViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var etLayerName: EditText
    lateinit var etLayerAlias: EditText
    lateinit var spCharsetEncoding: Spinner
    lateinit var rgGeom: RadioGroupClickListener
    lateinit var crsChooser: CrsChooserView
    lateinit var spLayerMode: Spinner
    lateinit var etGeomColumnName: EditText
    /**
     * Created in onCreate and invoked in every onDestroyView, so the same instance serves each
     * recreation of the view.
     */
    lateinit var measurementPickerClear: ActivityAction

    /**
     * Always null for this screen.
     */
    override fun getContent(): AnalyticsParams? {
        return null
    }

    override fun setupViews() {
        // Collection of detailsUpdates is tied to this fragment's lifecycle through FormScopes.
        FormScopes.collectWithLifecycle(getViewModel().detailsUpdates, this, DetailsCallback(this, 0))
        etLayerName = baseView.findViewById(R.id.edit_text_name)
        val btnEditLayerName: ImageButton = baseView.findViewById(R.id.image_button_edit_name)
        btnEditLayerName.setImageResource(R.drawable.ic_edit)
        btnEditLayerName.setOnClickListener(
            LayerNameClickListener(
                this,
                btnEditLayerName, 0
            )
        )
        etLayerAlias = baseView.findViewById(R.id.edit_text_alias)

        // Without a hint, an empty alias shows as a blank field in DISPLAY mode.
        if (getViewModel().mode === LayerDbOpenMode.DISPLAY) {
            etLayerAlias.setHint(null)
        }
        val btnClear = baseView.findViewById<ImageButton>(R.id.image_button_clear_alias)
        val btnEdit = baseView.findViewById<ImageButton>(R.id.image_button_edit_alias)
        // The clear button gets the same listener class as the name button, with index 1 and a
        // reference to the alias edit button.
        btnClear.setOnClickListener(LayerNameClickListener(this, btnEdit, 1))
        btnEdit.setImageResource(R.drawable.ic_edit)
        btnEdit.setOnClickListener(ActionClickListener(this, btnClear, btnEdit, 1))
        spCharsetEncoding = baseView.findViewById(R.id.spinner_charset_encoding)
        val rbGeomPoint = baseView.findViewById<RadioButton>(R.id.radio_button_geom_point)
        val rbGeomLine = baseView.findViewById<RadioButton>(R.id.radio_button_geom_line)
        val rbGeomPoly = baseView.findViewById<RadioButton>(R.id.radio_button_geom_polygon)
        rgGeom = RadioGroupClickListener()
        rgGeom.addButton(rbGeomPoint)
        rgGeom.addButton(rbGeomLine)
        rgGeom.addButton(rbGeomPoly)

        // for CSV import use the CRS defined in the resources (if set),
        // otherwise the one of the layer scheme or of the layer
        crsChooser = baseView.findViewById(R.id.crs_choose_view)
        // Example: importing "roads.CSV" with a nonzero resource CRS uses that resource value,
        // since the extension test ignores case; with the resource at 0, or any other mode, the
        // scheme's geomCRS is used, or the layer's crs when the scheme is null.
        var toSet: Int = 0
        if (getViewModel().mode === LayerDbOpenMode.NEW_IMPORT) {
            if (FileUtils.getExtension(getViewModel().filePath).equals("csv", ignoreCase = true) &&
                ResourceStrings.getInteger(R.integer.param_default_csv_layer_import_crs) != 0
            ) {
                toSet = ResourceStrings.getInteger(R.integer.param_default_csv_layer_import_crs)
            } else {
                toSet = getViewModel().layer.scheme?.geomCRS ?: getViewModel().layer.crs
            }
        } else {
            toSet = getViewModel().layer.scheme?.geomCRS ?: getViewModel().layer.crs
        }
        crsChooser.setCrs(toSet)

        // init name of geometry column
        etGeomColumnName = baseView.findViewById(R.id.edit_text_geom_name)
        // The column name can't be edited here, but saveGeometry reads its text.
        etGeomColumnName.setEnabled(false)

        // init
        etLayerName.setText(getViewModel().layer.title)
        etLayerAlias.setText(getViewModel().layer.alias)
        requireLayerActivity().populateEncodingSpinner(
            spCharsetEncoding,
            getViewModel().layer.encoding
        )

        // init layer status spinner
        spLayerMode = baseView.findViewById(R.id.spinner_layer_status)
        // Items are built in the order editable (id 0), read-only (1), locked (2); the layer
        // status ordinal indexes into this list below.
        val slModes: ArrayList<ListItemParams> = ArrayList()
        val spTmp1 = ListItemParams(0L)
        spTmp1.title = R.string.layer_status_editable
        spTmp1.icon = R.drawable.ic_edit_square
        val spTmp2: ListItemParams = FormSubmitCommand.addAndCreateNext(slModes, spTmp1, 1L)
        spTmp2.title = R.string.layer_status_readonly
        spTmp2.icon = R.drawable.ic_read_only
        val spTmp3: ListItemParams = FormSubmitCommand.addAndCreateNext(slModes, spTmp2, 2L)
        spTmp3.title = R.string.layer_status_locked
        spTmp3.icon = R.drawable.ic_lock
        slModes.add(spTmp3)
        val alTmp = ItemListAdapter2(
            Objects.requireNonNull(spLayerMode.getContext()),
            slModes
        )
        spLayerMode.setAdapter(alTmp)
        spLayerMode.setOnItemSelectedListener(SpinnerSelectionListener(this, 2))
        // select
        val lpi: ListItemParams = slModes.get(
            getViewModel().layer.status.ordinal
        )
        var position: Int = 0
        for (urtTmp: ListItemParams in slModes) {
            if (urtTmp.toString() == lpi.toString()) {
                break
            }
            position++
        }
        // Position reaches the list size only when the loop found no match, and -1 then clears the
        // spinner selection.
        if (position >= slModes.size) {
            position = -1
        }
        spLayerMode.setSelection(position)

        // init geometry
        val geomLabel: String
        val geomType: GeometryType
        // The scheme must be non-null here. A negative geometryIndex means no geometry column, so
        // the defaults "GEOMETRY" and POINT are shown.
        if (getViewModel().layer.scheme!!.geometryIndex >= 0) {
            geomLabel = getViewModel().layer.scheme!!.getAttrLabel(
                getViewModel().layer.scheme!!.geometryIndex
            )!!
            geomType = getViewModel().layer.scheme!!.geometryType!!
        } else {
            geomLabel = "GEOMETRY"
            geomType = GeometryType.POINT
        }
        etGeomColumnName.setText(geomLabel)
        // geometry types with ordinals 0/3, 1/4 and 2/5 share one radio button
        when (geomType.ordinal) {
            0, 3 -> rgGeom.selectButton(0)
            1, 4 -> rgGeom.selectButton(1)
            2, 5 -> rgGeom.selectButton(2)
            else -> throw NoWhenBranchMatchedException()
        }
        // The layer state gets the type before RefreshEvent is posted. updatePairedDevice
        // below reads it from there.
        requireLayerActivity().viewModel.listener = geomType
        EventHub.getDefault().post(app.layers2.RefreshEvent.INSTANCE)
        rgGeom.delegate = LayerDetailsListener(this, 0)
        // Both edit buttons start hidden; only mode ordinal 0 shows them again, and only when the
        // project permission allows editing.
        ViewUtils.hide(btnEditLayerName, null)
        ViewUtils.hide(btnEdit, null)
        // Ordinal 0 disables the whole layout, then re-enables the two edit buttons and enables
        // the status spinner only for FULL access. Ordinal 1 leaves everything enabled, ordinal 2
        // locks the geometry buttons, and any other ordinal throws.
        when (getViewModel().mode.ordinal) {
            0 -> {
                ViewUtils.setEnabled(baseView, false, true)
                btnEditLayerName.setEnabled(true)
                btnEdit.setEnabled(true)
                if (getViewModel().project.permission.canEdit) {
                    ViewUtils.show(btnEditLayerName, null)
                    ViewUtils.show(btnEdit, null)
                } else {
                    ViewUtils.hide(btnEditLayerName, null)
                    ViewUtils.hide(btnEdit, null)
                }
                spLayerMode.setEnabled(
                    getViewModel().project.permission === AccessLevel.FULL
                )
            }

            1 -> {}
            2 -> {
                rgGeom.setButtonsEnabled(false)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Must run after listener is set above, since updatePairedDevice reads the geometry type
        // from it.
        updatePairedDevice()

        // disable change of geometry for paired device layers
        if (requireLayerActivity().viewModel.layer.pairedDeviceId != null) {
            rgGeom.setButtonsEnabled(false)
        }

        // check if we have to show features count in the settings
        if (ResourceStrings.getBoolean(R.bool.param_show_features_count_in_layer_settings, true) &&
            getViewModel().mode === LayerDbOpenMode.DISPLAY
        ) {
            val llFC: LinearLayout =
                baseView.findViewById(R.id.linear_layout_features_number)
            ViewUtils.show(llFC, null)
            val featuresCount = getViewModel().layer.featuresCount
            val tvFC: TextViewEx =
                baseView.findViewById(R.id.text_features_number)
            tvFC.setText(
                if (featuresCount > -1) featuresCount.toString() + "" else ""
            )
        }

        // disable alias if we don't support that
        if (!ResourceStrings.getBoolean(R.bool.param_support_alias, true)) {
            val lAl: View = baseView.findViewById(R.id.alias)
            ViewUtils.hide(lAl, null)
        }
    }

    // geometry type of the selected radio button
    val geometryType: GeometryType?
        get() {
            // The result is always a MULTI type, e.g. button 1 gives MULTILINESTRING even for a
            // layer loaded with ordinal 1. With no button checked it returns null.
            return when (rgGeom.checkedIndex) {
                0 -> GeometryType.MULTIPOINT
                1 -> GeometryType.MULTILINESTRING
                2 -> GeometryType.MULTIPOLYGON
                else -> null
            }
        }

    /**
     * Maps the stored geometry type through GEOMETRY_TYPE_MAP. Pairing is allowed only for mapped
     * values 1 or 2, and a null type maps to -1, which disallows it.
     */
    fun updatePairedDevice() {
        val geometryType = requireLayerActivity().viewModel.listener
        val geometryTypePan: Int =
            if (geometryType == null) -1 else ValueTypeMapping.GEOMETRY_TYPE_MAP[geometryType.ordinal]
        val allowSensorPick = geometryTypePan == 1 || geometryTypePan == 2
        // show/hide paired device info for some geometry types
        val llPairedDevice: LinearLayout =
            baseView.findViewById(R.id.ll_paired_device)
        val tvPairedDevice: TextView =
            baseView.findViewById(R.id.text_view_paired_device)
        val ibPickDevice: ImageButton =
            baseView.findViewById(R.id.ib_pick_paired_device)
        val checkBoxDoAutoSave: CheckBox =
            baseView.findViewById(R.id.check_box_autosave_mode)

        // check if there are any available sensor types
        val primaryType = SensorType2.PAIRED_PRIMARY
        val secondaryType = SensorType2.PAIRED_SECONDARY
        // Only supported paired sensor types are kept. When neither is supported, the whole
        // section is hidden and nothing else is updated.
        val available = arrayOf<SensorType2?>(
                if (!primaryType.isSupported()) null else primaryType,
                if (!secondaryType.isSupported()) null else secondaryType
            ).filterNotNull()
        if (available.isEmpty()) {
            ViewUtils.hide(
                llPairedDevice,
                null
            )
        } else {
            if (allowSensorPick) {
                // get related paired device info
                val deviceId =
                    getViewModel().layer.pairedDeviceId
                // The first sensor in the copy with a matching deviceId wins. An unknown id shows
                // the connect-failure text, but the auto-save box is still shown.
                if (deviceId != null) {
                    // get specific device info
                    var bdi: SensorInfo? = null
                    for (sensor in SensorManager2.getSensorsCopy()) {
                        if ((sensor as SensorInfo).deviceId == deviceId) {
                            bdi = sensor
                            break
                        }
                    }
                    if (bdi != null) {
                        tvPairedDevice.setText(bdi.getName())
                    } else {
                        tvPairedDevice.setText(R.string.unable_to_connect_to_device)
                    }

                    // On the first call no listener is attached yet, so loading the saved value
                    // fires nothing; on later calls, the listener set by an earlier call is still
                    // attached.
                    checkBoxDoAutoSave.setChecked(
                        getViewModel().layer.pairedDeviceAutoSaveMode
                    )
                    checkBoxDoAutoSave.setOnCheckedChangeListener(
                        CheckedChangeListener(this, 3)
                    )
                    ViewUtils.show(checkBoxDoAutoSave, null)
                } else {
                    // no device is paired to this layer
                    tvPairedDevice.setText(R.string.no_paired_device)
                    ViewUtils.hide(
                        checkBoxDoAutoSave,
                        null
                    )
                }
                // show picker UI
                ViewUtils.show(ibPickDevice, null)
                // set picker listener
                ibPickDevice.setOnClickListener(
                    LayerDetailsListener(this, 1)
                )
            } else {
                tvPairedDevice.setText(R.string.layer_sensors_not_allowed_geometry)
                // hide picker
                ViewUtils.hide(ibPickDevice, null)
                ViewUtils.hide(
                    checkBoxDoAutoSave,
                    null
                )
            }

            // The row is disabled, not hidden, when pairing isn't allowed, so the explanatory text
            // stays visible.
            ViewUtils.setEnabled(
                llPairedDevice,
                allowSensorPick, true
            )

            // make sure the layout is always visible
            ViewUtils.show(llPairedDevice, null)
        }
    }

    /**
     * Requires a checked geometry button and a non-null scheme; either missing throws. The
     * selected type goes in with the current column label.
     */
    fun saveGeometry() {
        val gtNew = geometryType

        // get values
        val scheme = getViewModel().layer.scheme!!
        val gLabel: String = etGeomColumnName.getText().toString()
        scheme.addGeometry(gLabel, gtNew!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The result listener is registered on the host under the measurement picker result key,
        // with SensorSelectHandler wrapped in a MultiCallback with index 5.
        val holder = requireHost()
        val callback = SensorSelectHandler(this)
        holder.getResultManager().setResultListener(
            "smc.measurementPicker.result",
            holder,
            MultiCallback(
                callback,
                5
            )
        )
        measurementPickerClear = ActivityAction(holder, 3)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        measurementPickerClear.invoke()
    }
}
