/*
 * Builds new features for a database layer from a checked geometry and its locations, either by
 * opening the item detail editor or by storing the feature at once. addFeature2 checks its input
 * and turns the computed data quality and predefined attribute values into intent extras. It then
 * chooses between the editor and addFeatureQuietly, which reads those same extras back to fill
 * attributes. The editor path passes geometry, locations and notes through static fields of
 * ItemDbDetailsActivity rather than the intent. Smaller helpers show and then drop the problems
 * held by the shared ProblemCollector, check a map layer limit, and format coordinates in the
 * project's coordinate system.
 */
package app.autozoom

import android.content.Intent
import locus.api.objects.extra.Location
import android.os.Bundle
import android.text.SpannableStringBuilder
import app.colors.ColorPalette
import app.common.AppContext
import app.common.ResourceStrings.getString
import app.crs2.CoordinateFormat
import app.crs2.CrsUtils
import app.crs2.ProjectionRegistry
import app.dialog.ProblemsDialog
import app.dialog.SidePanelActivity
import common.Errors as ErrorUtils
import org.locationtech.jts.geom.Geometry as Geometry2
import app.gis.GisUtils
import app.item.detail.DetailExtra
import app.item.detail.ItemEditHistoryRegistry
import app.limits.LimitDialogs
import app.listitem.ListItemParams
import app.location3.FileUtils
import geo.projection.GeometryConverter
import app.quality.QualityComputer
import app.selection.SelectionGeometry
import app.text.appendStyledText
import app.time.CoordTimeUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.util.ValueChecks
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.data.AutoNumberingAttribute
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerMap
import editor.GisModeController
import java.io.Serializable
import java.util.Date

object FeatureUtils {

    /**
     * Requires a present, valid geometry, a non-empty values list and a layerId that names a
     * LayerDb in project.layers. autoSaveEnabled only requests direct storing; it is turned off
     * again when a required attribute would stay empty.
     */
    fun addFeature2(
        project: Project,
        activity: SidePanelActivity?,
        layerId: String,
        g: Geometry2?,
        values: List<Location>,
        notes: List<Any>?,
        isRecorded: Boolean,
        predefinedAttributeValues: Map<String, Any> = emptyMap(),
        loadMetadata: Boolean = false,
        autoSaveEnabled: Boolean = false,
        selectionStateInProgressId: Long? = null
    ) {
        Logger.d(null, "addFeature($activity, $layerId, $g, ${values.joinToString { "[${it.latitude}, ${it.longitude}]" }}, $isRecorded)")
        // check expected parameters
        if (activity == null) {
            // A null activity leaves no context for the intent, so the call reports code 20051 and
            // stops before touching the project.
            Logger.e("addFeature(null, $layerId, $g, $values, $isRecorded), invalid activity")
            ToastUtils.reportCode(
                20051,
                getString(R.string.unknown_problem)
            )
            return
        }

        // check validity of geometry
        if (g == null || !GeometryConverter.checkValidity(g, true).success || values.isEmpty()) {
            // An empty values list is rejected here together with a bad geometry, so every later
            // step has at least one location.
            Logger.e("addFeature($activity, $layerId, $g, $values, $isRecorded), invalid geometry")
            ToastUtils.reportCode(
                20052,
                getString(R.string.invalid_geometry_reason, "").trim { it <= ' ' }
            )
            return
        }

        // The double-bang and the cast throw if the id is unknown or names a layer of another
        // type; nothing here catches that.
        val db = Project.findLayerById(layerId, project.layers)!! as LayerDb

        // fill data quality
        val quality = QualityComputer.compute(values, project.name, db.title)
        // The intent is built even on the auto-save path, because addFeatureQuietly reads its
        // extras to fill static attributes keyed by DetailExtra.
        val intent = Intent(activity, ItemDbDetailsActivity::class.java)
        // Text quality fields are put only when ValueChecks.hasText accepts them, and numeric ones
        // only when ValueChecks.isValid does, so a missing value leaves its extra unset and the
        // attribute keeps its default.
        if (ValueChecks.hasText(quality.gnssQuality)) {
            intent.putExtra(DetailExtra.GNSS_QUALITY2.key, quality.gnssQuality)
        }
        if (ValueChecks.hasText(quality.gnssWorstQuality)) {
            intent.putExtra(DetailExtra.GNSS_WORST_QUALITY.key, quality.gnssWorstQuality)
        }
        if (ValueChecks.hasText(quality.gnssBestQuality)) {
            intent.putExtra(DetailExtra.GNSS_BEST_QUALITY.key, quality.gnssBestQuality)
        }
        val numOfSats = quality.numOfSats
        // The extra is written when numOfSats is null or any value other than Int.MAX_VALUE: 7 is
        // stored, Int.MAX_VALUE is skipped, and null is stored as a null extra.
        if (numOfSats == null || numOfSats != Int.MAX_VALUE) {
            intent.putExtra(DetailExtra.GNSS_NUM_OF_SATS.key, numOfSats)
        }
        if (ValueChecks.isValid(quality.hdop)) {
            intent.putExtra(DetailExtra.GNSS_HDOP.key, quality.hdop)
        }
        if (ValueChecks.isValid(quality.pdop)) {
            intent.putExtra(DetailExtra.GNSS_PDOP.key, quality.pdop)
        }
        if (ValueChecks.isValid(quality.maxPdop)) {
            intent.putExtra(DetailExtra.GNSS_MAXIMAL_PDOP.key, quality.maxPdop)
        }
        if (ValueChecks.isValid(quality.vdop)) {
            intent.putExtra(DetailExtra.GNSS_VDOP.key, quality.vdop)
        }
        if (ValueChecks.isValid(quality.accuracyHorMin)) {
            intent.putExtra(DetailExtra.ACCURACY_HOR_MIN.key, quality.accuracyHorMin)
        }
        if (ValueChecks.isValid(quality.accuracyHorMax)) {
            intent.putExtra(DetailExtra.ACCURACY_HOR_MAX.key, quality.accuracyHorMax)
        }
        if (ValueChecks.isValid(quality.accuracyHorAvg)) {
            intent.putExtra(DetailExtra.ACCURACY_HOR_AVG.key, quality.accuracyHorAvg)
        }
        if (ValueChecks.isValid(quality.accuracyVerMin)) {
            intent.putExtra(DetailExtra.ACCURACY_VER_MIN.key, quality.accuracyVerMin)
        }
        if (ValueChecks.isValid(quality.accuracyVerMax)) {
            intent.putExtra(DetailExtra.ACCURACY_VER_MAX.key, quality.accuracyVerMax)
        }
        if (ValueChecks.isValid(quality.accuracyVerAvg)) {
            intent.putExtra(DetailExtra.ACCURACY_VER_AVG.key, quality.accuracyVerAvg)
        }
        // Project and layer names are always put, unlike the checked quality fields above.
        intent.putExtra(DetailExtra.PROJECT_NAME.key, quality.projectName)
        intent.putExtra(DetailExtra.LAYER_NAME.key, quality.layerName)

        // fill predefined values
        val bundle = Bundle()
        // Branch order matters: String, Int, Long, Boolean, Float and Double are also
        // Serializable, so they must be caught by their own typed puts first. Any other type
        // throws IllegalStateException from error() and aborts the whole call.
        for ((key, value) in predefinedAttributeValues) {
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                else -> error("Unsupported predefined attribute type for key=$key: ${value.javaClass.name}")
            }
        }
        // putExtras merges the bundle into the intent, so a predefined key equal to a DetailExtra
        // key set above replaces that quality value.
        intent.putExtras(bundle)

        var usedAutoSave = autoSaveEnabled
        if (usedAutoSave) {
            // A new feature is created only to read its default values, so a required attribute
            // that already has a default does not count as missing.
            val newValue = db.createNewFeature(project)
            // known layer
            val scheme = db.scheme!!

            // auto-save use - verify that all required values are filled
            val requiredValues = scheme.getVisibleAttributes(false).filter { it.isRequired }
            // A required visible attribute counts as missing when no predefined value covers its
            // id, it is not auto-numbered, and the new feature holds null at its index. One such
            // attribute is enough to fall back to the editor.
            val missingRequiredValues = requiredValues.filter { a ->
                // skip values from predefined attributes and autogenerated values
                !predefinedAttributeValues.containsKey(a.id) && a !is AutoNumberingAttribute &&
                        newValue.getValue(db.scheme!!.getIndex(a.id)) == null
            }
            // if any missing - user is forced to open details manually
            if (missingRequiredValues.isNotEmpty()) {
                // The warning toast explains the fallback, and clearing usedAutoSave sends the
                // flow into the editor branch below.
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                toast.text = getString(R.string.sensor_auto_save_cannot_be_used)
                toast.show(0L)
                usedAutoSave = false
            }
        }

        // The editor opens when auto-save is off or was refused and the scheme has at least one
        // visible attribute. With no visible attributes the feature is stored directly, even
        // without auto-save.
        if (!usedAutoSave && db.scheme!!.getVisibleAttributes(false).isNotEmpty()) {
            // original editor metadata - which one to use
            var originalFeatureId = -1L
            if (loadMetadata) {
                val history = ItemEditHistoryRegistry.history
                // The shared edit history is read under its own monitor. find returns the first
                // matching entry, so the order of the history decides which earlier edit supplies
                // the metadata.
                synchronized(history) {
                    // The project id comes from the projects manager's active project, not from
                    // the project parameter, and this throws if no project is active.
                    val projectId = SelectionGeometry.getProjectsManager().activeProject!!.projectId
                    // last edit of the same layer in the active project
                    val lastEdit = history.find { edit ->
                        edit.projectId == projectId && edit.layerId == db.id
                    }
                    if (lastEdit != null) {
                        // When no edit matches, -1 stays as the metadata feature id.
                        originalFeatureId = lastEdit.featureId
                    }
                }
            }

            intent.putExtra("mode", 1)

            // root layer
            intent.putExtra("layer_id", layerId)

            // feature coordinates
            ItemDbDetailsActivity.savedGeometry = g
            // These static fields are assigned before startActivity, so the detail activity finds
            // them set when it starts.
            ItemDbDetailsActivity.savedValues = values
            ItemDbDetailsActivity.pendingAttachments = notes

            intent.putExtra("metadata_feature_id", originalFeatureId)

            // flag if feature was recorded
            intent.putExtra("is_recorded", isRecorded)

            // pass selection-state ID (if present)
            intent.putExtra("selection_state_in_progress_created", selectionStateInProgressId)

            // start intent
            activity.startActivity(intent)
            return
        }

        // auto-save or layer without visible attributes - store feature directly
        if (selectionStateInProgressId != null) {
            // On the direct path the pending selection state is deleted before storing; in the
            // editor branch its id is passed on instead.
            db.deleteSelectionStateInProgress(project, selectionStateInProgressId)
        }
        addFeatureQuietly(project, db, g, values, notes, isRecorded, intent)
    }

    /**
     * Stores the feature with no editor, filling attributes from the extras that addFeature2 put
     * on the intent. Does nothing when the layer has no scheme.
     */
    private fun addFeatureQuietly(project: Project, db: LayerDb, g: Geometry2, values: List<Location>,
                                  notes: List<Any>?, isRecorded: Boolean, intent: Intent) {
        Logger.d(null, "addFeatureQuietly($project, $db, $g, $values, $isRecorded, $intent)")

        // add feature
        val layout = db.scheme
        if (layout != null) {
            val newValue = db.createNewFeature(project)

            // store basic values
            if (GeometryConverter.checkValidity(g, true).success) {
                newValue.setGeometry(g)
            } else {
                // A failed check here returns before anything is stored, with a log entry but no
                // toast.
                Logger.e("addFeatureQuietly($project, $db, $g, $isRecorded), invalid geometry: '$g'")
                return
            }
            // The creation time is the current time formatted by isoMillisZoneFormat and written
            // at the scheme's created index.
            val stringDate = CoordTimeUtils.isoMillisZoneFormat.format(Date())
            newValue.setValue(layout.createdIndex, stringDate)
            newValue.setLocations(values)
            newValue.setNotes(notes)
            if (isRecorded) {
                // replace attachments path
                GisUtils.attachmentFromCacheToProject(newValue, db)
            }

            // basic values filled - now try to fill also predefined attributes
            for (idx in 0 until layout.count) {
                // Bundle.get returns each value in the type it was put with, and setValue receives
                // it as is.
                val a = layout.getAttribute(idx)

                // Static attribute types are looked up by their key (DetailExtra), others by id.
                // Attributes without a matching extra keep their default.
                val value = intent.extras?.get(if (a is com.dradenia.locus.gis.data.StaticAttribute) {
                    a.type.key
                } else {
                    a.id
                }) ?: continue
                newValue.setValue(idx, value)
            }

            // store feature
            var success = false
            try {
                // setLayerLoaded2 runs after insertFeature returns, whether it returned true or
                // false; an exception skips it and leaves success false.
                success = project.featureStore.insertFeature(db, newValue, 4326)
                project.setLayerLoaded2(db, true, false)
            } catch (e: Exception) {
                Logger.e("addFeatureQuietly(), problem saving new empty feature to the DB")
            }

            // close GIS mode
            (AppContext.currentActivity!! as MainActivityGis).presenter.disableGisModeWithConfirm(false)

            // show error if there was a problem with storing
            if (!success) {
                // The failure toast comes after GIS mode has already been closed, so the mode ends
                // whether or not storing worked.
                ToastUtils.showProcessUnsuccessful()
                Logger.e("addFeatureQuietly(), storing empty feature to DB failed")
            }
        }
    }

    /**
     * Check if another map layer may be added to the project.
     */
    @JvmStatic
    fun checkLayerLimit(project: Project): Boolean {
        // Projects with a special id skip the count. Otherwise the number of LayerMap entries is
        // compared against Int.MAX_VALUE, and the limit dialog shows when that many are reached.
        if (!project.hasSpecialId()) {
            val mapLayers = project.layers.count { it is LayerMap }
            if (mapLayers >= Int.MAX_VALUE) {
                LimitDialogs.showLimitReached(AppContext.app, "LAYERS_MAP")
                return false
            }
        }
        return true
    }

    /**
     * Returns true whenever problems exist, even if the activity cannot show them. In that case
     * the collector is kept, so a later call with a live activity still shows them.
     */
    fun showProblems(activity: SidePanelActivity?): Boolean {
        // no issue to show
        val problemCollector = ProblemCollector.inst ?: return false
        if (problemCollector.problems.isEmpty()) {
            return false
        }
        // can't be shown
        if (activity == null || activity.isFinishing) {
            Logger.w(null, "showProblemsAndDestroy($activity), invalid activity")
            return true
        }
        // construct list of items to display
        val items = ArrayList<ListItemParams>()
        // Each item gets its list index as id, so ids match positions in problems.
        var index = 0
        val problemsSize = problemCollector.problems.size
        while (index < problemsSize) {
            val mapFileRef = problemCollector.problems[index]

            // basic data
            val item = ListItemParams(index)
            item.title = FileUtils.getFileName(mapFileRef.file.absolutePath)

            // create subtitle
            val num = mapFileRef.file.name
            // The subtitle reads as a bold file label, the parent directory, the file name in the
            // secondary colour, a blank line, then a bold error label and the stored name of the
            // problem.
            val subtitle = SpannableStringBuilder()
            subtitle.appendStyledText(getString(R.string.file), textStyle = 1)
            subtitle.append(": " + mapFileRef.file.parent + "/ ")
            subtitle.appendStyledText(num, textStyle = 1, color = ColorPalette.textSecondary)
            subtitle.append("\n\n")
            subtitle.appendStyledText(getString(R.string.error), textStyle = 1)
            subtitle.append(": ")
            subtitle.append(mapFileRef.name)
            item.subtitle = subtitle
            // put into list
            items.add(item)
            index++
        }

        // show files failed to store in DB
        activity.runOnUiThread {
            // The dialog is shown later on the UI thread, using the items list built here, which
            // is not touched again afterwards.
            ProblemsDialog.show(activity, items)
        }
        // destroy
        problemCollector.problems.clear()
        // Clearing the list and nulling the shared instance means each batch of problems is shown
        // once; any further collecting needs a new ProblemCollector set as the instance.
        ProblemCollector.inst = null
        return true
    }

    @JvmStatic
    fun formatCoordinates(project: Project, latitude: Double, longitude: Double,
                          doShort: Boolean): String {
        // A blank result from formatToString is replaced by the out_of_range string.
        return getCoordinateSystem(project).formatToString(latitude, longitude, doShort).takeIf {
            !it.isBlank()
        } ?: getString(R.string.out_of_range)
    }

    /**
     * Get current selected coordinate system.
     */
    fun getCoordinateSystem(project: Project): CoordinateFormat {
        // try to find preselected coordinate system
        val index = project.selectedIndex
        var cf: CoordinateFormat? = null
        // A negative selectedIndex means no preselected format. A non-negative index that the
        // registry does not know also falls through to the database lookup.
        if (index >= 0) {
            cf = ProjectionRegistry.getProjection(index)
        }
        // if not found - try to get it from CRS Database
        if (cf == null) {
            // project.zoomLevel serves as the SRID key for the CRS database, and a missing row
            // throws through illegalArgument. The found CRS is registered as a custom projection
            // under its srid and then fetched from the registry by the same zoomLevel value.
            val zoomLevel = project.zoomLevel
            val crs = CrsUtils.getCrsDatabase().getDao()
                .findBySrid(zoomLevel) ?: ErrorUtils.illegalArgument("CRS $zoomLevel not found in db")
            ProjectionRegistry.addCustomProjection(crs.srid, crs.title, "", "")
            cf = ProjectionRegistry.getProjection(project.zoomLevel)
        }
        // The double-bang throws if the registry still returns no projection after registration.
        return cf!!
    }
}
