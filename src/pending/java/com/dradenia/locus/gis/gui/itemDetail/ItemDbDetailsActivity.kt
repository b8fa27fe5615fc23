package com.dradenia.locus.gis.gui.itemDetail

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import app.actions.SqlDatabase
import app.mapmanager.ActivityCallback
import app.project2.ProjectsManager
import app.ui10.BaseActivity
import attributepanel.ActionItem
import attributepanel.AttributePanel
import attributepanel.BooleanAttributePanel
import attributepanel.EditTextAttributePanel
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
import org.locationtech.jts.geom.Geometry

/**
 * Shows the attributes of one feature of a database layer and saves them back.
 *
 * Extras: "mode" 0 with "itemDbId" as "layerId|rowId" opens a stored feature. The attributes
 * are read from the layer's table of the active project and shown in attribute panels; the
 * button switches the panels to editing and, pressed again, writes the edited values (text,
 * numbers, booleans) to the row. Other modes (a new feature) are not handled here: the screen
 * closes.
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
        val key = intent.getStringExtra("itemDbId")
        val parts = key?.split("|")
        val activeProject = ProjectsManager.getLastActiveProject()
        val layer = parts?.let { Project.findLayerById(it[0], activeProject?.layers ?: emptyList()) }
        val rowId = parts?.getOrNull(1)?.toLongOrNull()
        if (intent.getIntExtra("mode", 0) != 0 || activeProject == null || layer !is LayerDb
            || layer.scheme == null || activeProject.database == null || rowId == null) {
            logWarning("onCreate(), invalid feature '$key'")
            finish()
            return
        }
        project = activeProject
        mLayer = layer
        itemId = rowId
        title = layer.title

        val values = loadValues() ?: run {
            logWarning("onCreate(), feature '$key' not found")
            finish()
            return
        }
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val scheme = layer.scheme!!
        for (attribute in scheme.getVisibleAttributes(false)) {
            val index = scheme.getIndex(attribute.id)
            val value = values[attribute.id]
            // Text and numbers are edited in a field and booleans in a check box; values of
            // other types are only shown.
            val panel = when (attribute.type) {
                AttributeType.BOOLEAN -> BooleanAttributePanel(scheme, index, value)
                AttributeType.STRING, AttributeType.INTEGER, AttributeType.DOUBLE ->
                    EditTextAttributePanel(this, layer, index, value)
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
            } else if (saveValues()) {
                setMode(ActionItem.NORMAL)
            }
        }
        content.addView(button)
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
     * Writes the panels' values to the row. Returns false, leaving the row as it was, when a
     * panel holds an invalid value or the write fails.
     */
    private fun saveValues(): Boolean {
        val columns = ArrayList<String>()
        val params = ArrayList<Any?>()
        for (panel in attributePanels) {
            val attribute = panel.attribute ?: continue
            if (panel is SimpleAttributePanel) {
                continue
            }
            val result = panel.getValue(true)
            if (!result.valid) {
                return false
            }
            columns.add(SqlDatabase.quoteIdentifier(attribute.id) + " = ?")
            params.add(result.value)
        }
        if (columns.isEmpty()) {
            return true
        }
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
