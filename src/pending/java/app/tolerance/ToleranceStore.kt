package app.tolerance

import app.common.ResourceUtils
import app.gis.GisUtils
import app.map.layer.ComponentFactory
import app.settings.save
import json.JsonFactory
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Class for storing tolerances to one place.
 */
object ToleranceStore {

    /**
     * Lazy, so the preference is resolved on first access, which happens in init below.
     */
    val tolerancesPref: PrefString by lazy {
        ComponentFactory(kind = 20).invoke() as PrefString
    }

    val selectedIdPref: PrefString by lazy {
        ComponentFactory(kind = 21).invoke() as PrefString
    }

    /**
     * List of all available tolerances.
     */
    private val tolerancesFlow: MutableStateFlow<List<Tolerance>>

    val selectedIdFlow: MutableStateFlow<String?>

    val selectedToleranceFlow: MutableStateFlow<Tolerance>

    /**
     * Public access with writing denied.
     */
    @JvmField
    val tolerancesState: StateFlow<List<Tolerance>>

    /** List of all available tolerances (the same flow as [tolerancesState]). */
    val tolerances: StateFlow<List<Tolerance>> get() = tolerancesState

    /** The store itself, for callers that read the selected tolerance as current.tolerance. */
    val current: ToleranceStore get() = this

    /** The selected tolerance (the same flow as [selectedToleranceState]). */
    val tolerance: StateFlow<Tolerance?> get() = selectedToleranceState

    val selectedIdState: StateFlow<String?>

    /**
     * The selected tolerance: never null, since the init takes the single entry with the stored
     * ID and later selections only replace it with another entry of the list.
     */
    @JvmField
    val selectedToleranceState: StateFlow<Tolerance>

    init {
        // read available tolerances
        val json = tolerancesPref.value
        // A parse failure is logged and treated like a missing value, so it falls back to the
        // default list below.
        var tolerances: List<Tolerance>? = try {
            JsonFactory.createMoshi()
                .adapter<List<Tolerance>>(Types.newParameterizedType(List::class.java, Tolerance::class.java))
                .fromJson(json)
        } catch (e: Exception) {
            // log on warning level
            val category = LogCategory.CORE
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "fromJsonList($json)", e)
            }
            null
        }
        if (tolerances == null) {
            tolerances = listOf(
                Tolerance(
                    "defaul",
                    ResourceUtils.getString(R.string.defaul),
                    1,
                    null,
                    null,
                    null,
                    ResourceUtils.getString(R.string.DEFAULT_MIN_VALID_ACCURACY).toDouble(),
                    null,
                    null,
                    false,
                    false,
                    false
                )
            )
        }
        // Order matters: the list flow must exist before the selected tolerance is looked up in
        // it.
        tolerancesFlow = MutableStateFlow(tolerances)
        // read selected tolerance
        selectedIdFlow = MutableStateFlow(selectedIdPref.value)
        selectedToleranceFlow = MutableStateFlow(tolerancesFlow.value.single { it.id == selectedIdFlow.value })
        // read-only access
        tolerancesState = tolerancesFlow.asStateFlow()
        selectedIdState = selectedIdFlow.asStateFlow()
        selectedToleranceState = selectedToleranceFlow.asStateFlow()
    }

    /**
     * The ID is set and stored even when no tolerance has it. In that case the selected tolerance
     * keeps its previous value.
     */
    fun selectTolerance(id: String) {
        // set selected ID and tolerance
        selectedIdFlow.value = id
        tolerancesState.value.singleOrNull {
            it.id == id
        }?.let {
            selectedToleranceFlow.value = it
        }
        // store information
        selectedIdPref.save(id)
    }

    /**
     * Replaces the whole list. The selected tolerance is refreshed only when exactly one entry has
     * the selected ID; otherwise it keeps its old object.
     */
    fun saveTolerances(list: List<Tolerance>) {
        // update main list
        tolerancesFlow.value = list
        // update potentionally selected tolerance
        list.singleOrNull { it.id == selectedIdState.value }?.let { selectedTolerance ->
            selectedToleranceFlow.value = selectedTolerance
        }

        // save newest list
        tolerancesPref.save(JsonFactory.createMoshi().adapter(List::class.java).toJson(list))
    }

    /** [selectTolerance] under the name that the map layer uses. */
    fun setSelectedId(id: String) = selectTolerance(id)

    /** [saveTolerances] under the names that the map layer and the tolerance editor use. */
    fun setTolerances(list: List<Tolerance>) = saveTolerances(list)

    fun save(list: List<Tolerance>) = saveTolerances(list)
}
