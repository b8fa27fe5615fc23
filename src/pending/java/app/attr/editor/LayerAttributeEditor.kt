package app.attr.editor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.attribute.Attribute2
import app.attribute.AttributeStatus
import attribute.DateOnlyDefault as DateOnlyValue
import attribute.DateDefault as DateValue
import app.attributetable.ActionTask
import app.location3.FileUtils
import app.data.GeometryType
import app.dispatch9.TaskDispatcher
import app.file.LocusFile
import app.classmap.FileUtils.Companion.loadFirstLineItem
import app.importer.LayerImporter
import app.layers.DefaultCallback
import app.selection.SelectionGeometry
import app.util5.AppHelper
import app.templates.TemplateLoader
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.AutoNumberingAttribute
import com.dradenia.locus.gis.data.BasicAttribute
import com.dradenia.locus.gis.data.BooleanAttribute
import com.dradenia.locus.gis.data.ComputationAttribute
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.data.DateAttribute
import com.dradenia.locus.gis.data.DateOnlyAttribute
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import forms.FormStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.charset.Charset
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Edits the attribute scheme of one LayerDb. Depending on mode, the layer is an existing project
 * layer, a template loaded for a new layer, or a database being imported. The instance is
 * registered on EventBus from init until onCleared.
 */
class LayerAttributeEditor(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * The project which the layer belongs to. This project is used for many other operations, like
     * updating the scheme, creating a new layer, ...
     */
    @JvmField
    val project: Project

    /**
     * Helper class to manage operations with [Project] level.
     */
    internal val projectHelper: LayerImporter

    /**
     * State exposed by the [projectHelper].
     */
    val schemeState: StateFlow<Boolean>

    /**
     * The [LayerDb] to be edited, or from template to be created as new layer.
     */
    @JvmField
    val layer: LayerDb

    /**
     * The scheme source from the layer before it's edited, set when a layer is created or imported.
     */
    var schemeBytes: ByteArray? = null

    /**
     * Set the mode of layer that we are creating or updating.
     */
    @JvmField
    val mode: LayerDbOpenMode

    /**
     * Variable to detect if we are creating a new layer from a template.
     */
    var fromTemplate = false

    /**
     * The path of the imported file. Default value is an empty string.
     */
    var filePath = ""

    /**
     * Represents undo and redo states in the application.
     */
    val undoHistory = FormStateHolder()
    val redoHistory = FormStateHolder()

    /**
     * Stores associations between keys and their corresponding values.
     */
    var pendingValues = mutableMapOf<Any,Any?>()

    /**
     * The `pendingItems` list holds collections of pending items awaiting processing.
     */
    val pendingItems = ArrayList<Any>()

    /**
     * A [StateFlow] holding whether the visible attributes of the layer contain
     * any computation attribute.
     */
    val hasComputationFlow = MutableStateFlow(false)

    /**
     * Represents the currently edited attribute.
     *
     * This variable is used to track or reference the attribute that is being modified within
     * the editor. It should be updated accordingly whenever an edit operation is performed.
     */
    var editedAttribute: Attribute? = null

    /** [editedAttribute] under the name the type conversion uses. */
    val attribute: Attribute?
        get() = editedAttribute

    /**
     * Used for detect which type is setup.
     */
    var selectedType: Attribute2? = null

    var pendingJob: ActionTask? = null

    @JvmField
    var listener: GeometryType? =null

    init {
        // mode must be present in the saved state, otherwise this throws.
        mode = savedStateHandle.get<LayerDbOpenMode>("mode")!!

        // find project first
        val projectId = savedStateHandle.get<Long>("proj_id") ?: -1L
        // A missing proj_id becomes -1, which fails the lookup and stops construction with an
        // error.
        project = SelectionGeometry.getProjectsManager().findProjectById(projectId)
            ?: error("Cannot obtain 'Project'")

        // create helpers
        projectHelper = LayerImporter(project = project)
        schemeState = projectHelper.progress

        // load to layer
        // depends on mode, we load proper object
        layer = when (mode) {
            LayerDbOpenMode.NEW_EMPTY -> {
                // load information
                val importFile = savedStateHandle.get<String>("templateFile")
                    ?.let {
                        LocusFile(it)
                    }
                val importLayerIdx = savedStateHandle.get<Int>("templateLayerIndex")
                    ?: 0

                // load template as new layer
                loadTemplateLayer(importFile, importLayerIdx)
                    ?.apply {
                        // we have a correctly inflated file
                        // and we need to set related project
                        project = this@LayerAttributeEditor.project

                        // do initialization job
                        initialize()

                    }
                // Creates a new instance of [LayerDb] ready for initialization
                    ?: LayerDb(
                        layerName = "",
                        scheme = DataScheme().apply {
                            geomCRS = project.zoomLevel
                        },
                        charset = Charset.defaultCharset(),
                        project = project
                    )
            }

            else -> {
                // whether we are importing database file
                if (mode == LayerDbOpenMode.NEW_IMPORT) {
                    filePath = savedStateHandle.get<String>("filepath") ?: ""
                    // load information
                    val importFile = LocusFile(FileUtils.removeExtension(filePath) + ".xml")
                    val importLayerIdx = savedStateHandle.get<Int>("templateLayerIndex")
                        ?: 0

                    // load template as new layer
                    loadTemplateLayer(importFile, importLayerIdx)
                        ?.apply {
                            // we have a correctly inflated file
                            // and we need to set related project
                            fromTemplate = true
                            project = this@LayerAttributeEditor.project

                            // Searching for file with same name and extension prj
                            val prjFile = FileUtils.removeExtension(filePath) + ".prj"
                            // A .prj file with the same base name, if readable, sets the CRS of
                            // the template scheme.
                            loadFirstLineItem(File(prjFile))?.let {
                                // CRS of the file
                                scheme?.geomCRS = it.srid
                            }

                            // do initialization job
                            initialize()

                        }
                    // Creates a new instance of [LayerDb] ready for initialization
                        ?: LayerDb(
                            layerName = FileUtils.removeExtension(FileUtils.getFileName(filePath)),
                            scheme = null,
                            charset = Charset.forName("ISO-8859-1"),
                            project = project
                        )

                } else {
                    // load layer
                    Project.findLayerById(savedStateHandle.get<String>("layer_name"), project.layers)
                        ?.let { it as? LayerDb }
                        ?: throw IllegalArgumentException("invalid layer object")
                }
            }
        }
        // The original scheme bytes are kept only for layers that do not exist in the project yet.
        if (mode == LayerDbOpenMode.NEW_EMPTY || mode == LayerDbOpenMode.NEW_IMPORT) {
            schemeBytes = layer.scheme?.asBytes
        }
        // Paired with unregister in onCleared, so events stop when the ViewModel is cleared.
        EventBus.getDefault().register(this)
    }

    /**
     * Creates a new attribute in the layer and applies its settings.
     *
     * @return result code paired with the sanitized attribute name, or with `null`
     * if the attribute was not created.
     */
    fun insertAttribute(
        type: Attribute2,
        name: String,
        alias: String,
        required: Boolean,
        status: AttributeStatus = AttributeStatus.EDITABLE,
        defaultText: String = "",
        defaultBoolean: Boolean = false,
        autoUpdate: Boolean = false,
        dateDefault: DateValue = DateValue.CURRENT_TIME,
        autoUpdateOnly: Boolean = false,
        dateOnlyDefault: DateOnlyValue = DateOnlyValue.CURRENT_DATE,
        selectedItems: List<Enumeration> = listOf(),
        multipleChoice: Boolean = false,
        defaultItemsIds: List<String>? = null,
        initialValue: Int = 1,
        formula: String? = null
    ): Pair<Int, String?> {

        // create the attribute
        val safeFieldName = FileUtils.sanitizeFileName(name)
        // The sanitized name is used as both name and alias only when the attribute is created.
        // applyAttributeSettings then sets the raw name as label and the real alias.
        val result = TaskDispatcher(project, layer).addAttribute2(name = safeFieldName, alias = safeFieldName, type = type, computationFAlias = formula)

        // Result code 1 means the attribute was added and result.second holds its index. Any other
        // code is returned as is, with a null name.
        if (result.first!!.toInt() == 1) {
            applyAttributeSettings(
                attrIndex = result.second!!.toInt(),
                name = name,
                alias = alias,
                required = required,
                status = status,
                defaultText = defaultText,
                defaultBoolean = defaultBoolean,
                autoUpdate = autoUpdate,
                dateDefault = dateDefault,
                autoUpdateOnly = autoUpdateOnly,
                dateOnlyDefault = dateOnlyDefault,
                selectedItems = selectedItems,
                multipleChoice = multipleChoice,
                defaultItemsIds = defaultItemsIds,
                initialValue = initialValue

            )
            return Pair(result.first!!.toInt(), layer.scheme!!.getAttrId(result.second!!.toInt()))
        }
       return Pair(result.first!!.toInt(), null)
    }

    override fun onCleared() {
        // dismiss event bus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Event catch method called when settings of some attribute changed. Method
     * checks and updates state of 'computation' usage in layer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DefaultCallback) {
        // Uses plain let rather than ?.let, so a null scheme or attribute list turns
        // hasComputationFlow to false.
        layer.scheme
            ?.getVisibleAttributes(false)
            ?.filterIsInstance<ComputationAttribute>()
            ?.isNotEmpty()
            .let {
                hasComputationFlow.value = it == true
            }
    }

    fun applyAttributeSettings(
        attrIndex: Int,
        name: String,
        alias: String,
        required: Boolean,
        status: AttributeStatus ,
        defaultText: String,
        defaultBoolean: Boolean,
        autoUpdate: Boolean,
        dateDefault: DateValue,
        autoUpdateOnly: Boolean,
        dateOnlyDefault: DateOnlyValue,
        selectedItems: List<Enumeration>,
        multipleChoice: Boolean,
        defaultItemsIds: List<String>?,
        initialValue: Int
    ) {
        // apply changes to layer
        // set attribute name
        layer.scheme!!.setAttrLabel(attrIndex, name)
        val attr = layer.scheme!!.getAttribute(attrIndex)

        attr.alias = alias
        attr.isRequired = required
        attr.status = status

        // apply specific properties
        if (attr is BasicAttribute) {
            // Unparsable numbers become null, for example "12a" on an INTEGER. For other types,
            // blank text clears the default.
            attr.defaultValue = when (attr.type) {
                Attribute2.INTEGER -> defaultText.toIntOrNull()
                Attribute2.DOUBLE -> defaultText.toDoubleOrNull()
                else -> if (defaultText.isBlank()) null else defaultText
            }
        }

        if (attr is BooleanAttribute) {
            attr.defaultValue = defaultBoolean
        }

        if (attr is DateAttribute) {
            attr.autoUpdate = autoUpdate
            attr.defaultValue = dateDefault
        }
        if (attr is DateOnlyAttribute) {
            attr.autoUpdate = autoUpdateOnly
            attr.defaultValue = dateOnlyDefault
        }

        (attr as? EnumerationAttribute)?.apply {
            items = selectedItems
            this.multipleChoice = multipleChoice
            this.defaultItemsIds = defaultItemsIds
        }

        (attr as? AutoNumberingAttribute)?.apply {
            this.initialValue = initialValue
        }

        // The active project is saved, not necessarily project. Posting DefaultCallback makes
        // onEvent recompute hasComputationFlow.
        SelectionGeometry.getProjectsManager().activeProject?.saveProject()
        EventBus.getDefault().post(DefaultCallback.instance)
    }



    /**
     * Changes an attribute's type without losing its position or values. A temporary attribute of
     * the new type is added and moved to the old index. Defaults are derived from the existing
     * values, the values are copied, the old attribute is removed, and the temporary one takes the
     * old name. Returns Unit early, without changes, when the scheme is null or the temporary
     * attribute cannot be added.
     */
    suspend fun updateAttribute(
        oldAttr: Attribute,
        newAttr: Attribute2,
        map: MutableMap<Any, Any?>,
        oldValue: Any?
    ): Any {

        val project = project
        val layer = layer

        val ds = layer.scheme ?: return Unit
        // add temporary attribute of the new type, it is renamed once the old attribute is removed
        val result = TaskDispatcher(
            this.project,
            layer
        ).addAttribute2(
            name = oldAttr.id,
            alias = "${oldAttr.name}_temp",
            type = newAttr
        )

        if(result.first!!.toInt() != 1){
            return Unit
        }

        val attrIndex = ds.getIndex(oldAttr.id)
        ds.moveAttribute(result.second!!.toInt(), attrIndex)

        val temp = ds.getAttribute(attrIndex)
        temp.isRequired = oldAttr.isRequired

        if (temp is BasicAttribute) {
            temp.defaultValue = oldValue
        }

        if (temp is EnumerationAttribute) {

            // Enumeration items are the distinct string forms of the current values, and a null
            // value becomes the item "null". For values a, b, a, the items are "a" and "b" and the
            // default is "a". On a tie, maxByOrNull keeps the first key in count order.
            val countOccurrences = map.values.toMutableList().groupingBy { it.toString() }.eachCount()
            val list = countOccurrences.keys.toList().map { Enumeration(id = it, alias = "") }
            temp.items = list
            val mostFrequentItem = countOccurrences.maxByOrNull { it.value }?.key
            temp.defaultItemsIds = mostFrequentItem?.let { listOf(it) }
        }



        if (temp is BooleanAttribute) {
            // The default is true only when true strictly outnumbers everything else. Values that
            // are not true, including nulls, count as false, so 2 true against 2 false gives
            // false.
            val mostOccurrence = map.values.partition { it == true }

            val trueCount = mostOccurrence.first.size
            val falseCount = mostOccurrence.second.size

            temp.defaultValue = trueCount > falseCount
        }

        SelectionGeometry.getProjectsManager().activeProject?.saveProject()

        // NonCancellable lets the value copy finish even if the caller is cancelled, so the old
        // attribute is removed only after its values have been moved.
        withContext(Dispatchers.IO + NonCancellable) {
            moveOldValues(map, attrIndex)
        }

        // The index is looked up again after the move instead of reusing attrIndex, because
        // moveAttribute changed positions in the scheme.
        project.removeLayerAttribute2(layer, ds.getIndex(oldAttr.id))
        temp.name = oldAttr.name
        SelectionGeometry.getProjectsManager().activeProject?.saveProject()

        return Unit
    }

    /**
     * Clears redo and pending work, while the undo history is kept.
     */
    fun reset() {
        redoHistory.reset()
        pendingValues.clear()
        pendingItems.clear()
        pendingJob = null
    }

    /**
     * Imports the picked file ([filePath]) into the new [layer]; the details screen's confirm
     * runs it after marking [undoHistory] running. The body is ConvertAttributeLambda's import
     * kind (reads on the IO dispatcher, then stores the result or the failure status).
     */
    suspend fun convertFile() =
        kotlinx.coroutines.coroutineScope { ConvertAttributeLambda(this@LayerAttributeEditor, 1)(this) }

    companion object {

        /**
         * The editor of the activity that hosts [fragment], shared by all fragments of that activity.
         */
        fun get(fragment: androidx.fragment.app.Fragment): LayerAttributeEditor =
            androidx.lifecycle.ViewModelProvider(fragment.requireActivity())[LayerAttributeEditor::class.java]

        /**
         * Inner method to load [LayerDb] from external XML file.
         *
         * @param importFile file with XML content. File should be accessible.
         * @param layerIdx index of selected layer.
         */
        fun loadTemplateLayer(importFile: LocusFile?, layerIdx: Int): LayerDb? {
            if (importFile == null) {
                return null
            }
            val exists = try {
                importFile.exists(false)
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "exists($importFile)", e)
                }
                return null
            }
            if (!exists) {
                return null
            }
            val layers = TemplateLoader.loadLayerTemplate(importFile)
                ?.layers

            // return requested layer
            return layers?.get(layerIdx) as? LayerDb
        }
    }
}
