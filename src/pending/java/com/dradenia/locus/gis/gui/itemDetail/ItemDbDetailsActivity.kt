package com.dradenia.locus.gis.gui.itemDetail

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import app.actions.SqlDatabase
import app.attribute.AttributeValues
import app.coordinate.CoordUtils
import app.enumeration.PickerResultListener
import app.item.detail.DetailExtra
import app.lambda.MultiLambda
import app.mapmanager.ActivityCallback
import app.project2.ProjectsManager
import app.ui10.BaseActivity
import attributepanel.ActionItem
import attributepanel.AttributePanel
import attributepanel.BooleanAttributePanel
import attributepanel.EditTextAttributePanel
import attributepanel.EnumerationAttributePanel
import attributepanel.SimpleAttributePanel
import attributes.AttributeType
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import editor.GisModeController
import org.locationtech.jts.geom.Geometry
import java.util.Date

/**
 * Shows the attributes of one feature of a database layer and saves them back.
 *
 * Extras: "mode" 0 with "itemDbId" as "layerId|rowId" opens a stored feature. The attributes
 * are read from the layer's table of the active project and shown in attribute panels; the
 * button switches the panels to editing and, pressed again, writes the edited values (text,
 * numbers, booleans) to the row.
 * "mode" 1 with "layer_id" (FeatureUtils.addFeature2) shows a new feature made from the handed-over
 * geometry, locations and notes and the extras' values; the button inserts it into the layer.
 */
class ItemDbDetailsActivity : BaseActivity(), GeneratedComponentManager<Any> {

    companion object {
        /** Geometry of a new feature, handed over to the detail view model. */
        @JvmField
        var savedGeometry: Geometry? = null

        /** Locations of a new feature, handed over to the detail view model. */
        @JvmField
        var savedValues: List<*>? = null

        /** Attachments of a new feature, handed over to the detail view model. */
        @JvmField
        var pendingAttachments: List<*>? = null
    }

    /** Set once the activity's component has been looked up. */
    @JvmField
    var initialized = false

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    lateinit var project: Project
    lateinit var mLayer: LayerDb

    /** Row id of the shown feature. */
    var itemId: Long = -1L

    /** The new feature of mode 1, inserted on save; null for a stored feature. */
    var newFeature: AttributeValues? = null

    /** One panel per shown attribute. */
    val attributePanels = ArrayList<AttributePanel>()

    /** Current mode of the panels. */
    var editMode: ActionItem = ActionItem.NORMAL

    private lateinit var button: Button

    init {
        addOnContextAvailableListener(ActivityCallback(2, this))
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(this) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isNew = intent.getIntExtra("mode", 0) == 1
        val key = if (isNew) intent.getStringExtra("layer_id") + "|-1" else intent.getStringExtra("itemDbId")
        val parts = key?.split("|")
        val activeProject = ProjectsManager.getLastActiveProject()
        val layer = parts?.let { Project.findLayerById(it[0], activeProject?.layers ?: emptyList()) }
        val rowId = parts?.getOrNull(1)?.toLongOrNull()
        if (intent.getIntExtra("mode", 0) !in 0..1 || activeProject == null || layer !is LayerDb
            || layer.scheme == null || activeProject.database == null || rowId == null) {
            logWarning("onCreate(), invalid feature '$key'")
            finish()
            return
        }
        project = activeProject
        mLayer = layer
        itemId = rowId
        title = layer.title

        newFeature = if (isNew) createFeature() else null
        val values = if (isNew) emptyMap<String, Any?>() else loadValues() ?: run {
            logWarning("onCreate(), feature '$key' not found")
            finish()
            return
        }
        // Enumeration panels open the picker under the key that updateState gets (""); the
        // result (attribute index, chosen ids) reaches the panel through MultiLambda 5.
        supportFragmentManager.setFragmentResultListener("", this, PickerResultListener(0, MultiLambda(this, 5)))
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val scheme = layer.scheme!!
        for (attribute in scheme.getVisibleAttributes(false)) {
            val index = scheme.getIndex(attribute.id)
            val value = newFeature?.getValue(index) ?: values[attribute.id]
            // Text and numbers are edited in a field, booleans in a check box and enumerations
            // in the picker; values of other types are only shown.
            val panel = when (attribute.type) {
                AttributeType.BOOLEAN -> BooleanAttributePanel(scheme, index, value)
                AttributeType.STRING, AttributeType.INTEGER, AttributeType.DOUBLE ->
                    EditTextAttributePanel(this, layer, index, value)
                AttributeType.ENUM -> EnumerationAttributePanel(this, scheme, index, value?.toString())
                else -> SimpleAttributePanel(scheme, attribute.label, value ?: "", index)
            }
            panel.bind(layoutInflater, "")
            attributePanels.add(panel)
            content.addView(panel.container)
        }
        button = Button(this)
        button.setText(R.string.edit)
        button.setOnClickListener {
            if (editMode == ActionItem.NORMAL) {
                // Editing needs a project that allows it (AccessLevel.canEdit) as well as an
                // editable layer, as the layer menu's create actions require.
                if (project.permission.canEdit && mLayer.isEditable()) {
                    setMode(ActionItem.EDIT)
                }
            } else if (if (newFeature != null) insertFeature() else saveValues()) {
                setMode(ActionItem.NORMAL)
            }
        }
        content.addView(button)
        if (isNew) {
            setMode(ActionItem.EDIT)
        }
        val scroll = ScrollView(this)
        scroll.addView(content)
        setContentView(scroll)
    }

    /** Switches every panel to [mode]. */
    fun setMode(mode: ActionItem) {
        editMode = mode
        attributePanels.forEach { it.updateState(mode, "") }
        button.setText(if (mode == ActionItem.EDIT) R.string.save else R.string.edit)
    }

    /**
     * The new feature of mode 1: the geometry, locations and notes that FeatureUtils.addFeature2 left
     * in the companion's fields (taken over and cleared, as ItemDetailsViewModel does), the creation
     * time, and the intent's values (DetailExtra under the attribute type's name, predefined values
     * under the attribute's id).
     */
    private fun createFeature(): AttributeValues {
        val scheme = mLayer.scheme!!
        val feature = mLayer.createNewFeature(project)
        feature.setGeometry(savedGeometry)
        feature.setLocations(savedValues ?: emptyList<Any>())
        feature.setNotes(pendingAttachments)
        savedGeometry = null
        savedValues = null
        pendingAttachments = null
        feature.setValue(scheme.createdIndex, CoordUtils.isoMillisZoneFormat.format(Date()))
        for (idx in 0 until scheme.count) {
            val a = scheme.getAttribute(idx)
            val extra = DetailExtra.entries.firstOrNull { it.type == a.type }?.key ?: a.id
            intent.extras?.get(extra)?.let { feature.setValue(idx, it) }
        }
        return feature
    }

    /**
     * Inserts the new feature with the panels' values, as FeatureUtils.addFeatureQuietly stores one
     * without this screen (store in WGS84, layer reloaded, GIS mode closed), drops the drawing kept
     * in progress for it and closes the screen. Returns false when a value is invalid or the insert
     * fails.
     */
    private fun insertFeature(): Boolean {
        val feature = newFeature!!
        for ((panel, value) in editedValues() ?: return false) {
            feature.setValue(panel.attributeIndex, value)
        }
        val stored = try {
            project.featureStore.insertFeature(mLayer, feature, 4326)
        } catch (e: Exception) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(LogCategory.DEFAULT, null), "insertFeature()", e)
            false
        }
        if (stored) {
            project.setLayerLoaded2(mLayer, true, false)
            (intent.extras?.get("selection_state_in_progress_created") as? Long)?.let {
                mLayer.deleteSelectionStateInProgress(project, it)
            }
            GisModeController.disableGisModeWithConfirm(false)
            finish()
        }
        return stored
    }

    /** Values of the row, by column name, or null when there is no such row. */
    private fun loadValues(): Map<String, Any?>? {
        val sql = "SELECT * FROM " + SqlDatabase.quoteIdentifier(mLayer.id) + " WHERE rowid = ?"
        return project.database!!.secondary.rawQuery(sql, arrayOf(itemId)) { rs ->
            if (!rs.next()) {
                null
            } else {
                val meta = rs.metaData
                (1..meta.columnCount).associate { meta.getColumnName(it) to rs.getObject(it) }
            }
        }
    }

    /**
     * The panels that edit a value (text, numbers, booleans) with the values they hold; null when a
     * value is not valid.
     */
    private fun editedValues(): List<Pair<AttributePanel, Any?>>? {
        val edited = ArrayList<Pair<AttributePanel, Any?>>()
        for (panel in attributePanels) {
            if (panel.attribute == null || panel is SimpleAttributePanel) {
                continue
            }
            val result = panel.getValue(true)
            if (!result.valid) {
                return null
            }
            edited.add(panel to result.value)
        }
        return edited
    }

    /**
     * Writes the panels' values to the row. Returns false, leaving the row as it was, when a
     * panel holds an invalid value or the write fails.
     */
    private fun saveValues(): Boolean {
        val edited = editedValues() ?: return false
        if (edited.isEmpty()) {
            return true
        }
        val columns = edited.map { SqlDatabase.quoteIdentifier(it.first.attribute!!.id) + " = ?" }
        val params = ArrayList<Any?>(edited.map { it.second })
        params.add(itemId)
        val sql = "UPDATE " + SqlDatabase.quoteIdentifier(mLayer.id) + " SET " +
                columns.joinToString(", ") + " WHERE rowid = ?"
        return try {
            val statement = project.database!!.dbSecondary!!.connection.prepareStatement(sql)
            try {
                SqlDatabase.bindArgs(statement, params.toTypedArray())
                statement.executeUpdate()
            } finally {
                statement.close()
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(app.project.events.OnDbItemChanged(mLayer.id, itemId, app.project.events.LayerItemChangeType.EDITED))
            true
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "saveValues($itemId)", e)
            }
            false
        }
    }

    private fun logWarning(message: String) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), message, null)
        }
    }
}
