package app.attr.editor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseFragment
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity
import app.attr.editor.LayerAttributeEditor as LayerDbViewModel

/**
 * Abstract base fragment for layer details.
 */
abstract class BaseLayerFragment : BaseFragment() {

    /**
     * Link to attached activity.
     */
    fun requireLayerActivity(): LayerDbDetailsActivity = act

    /**
     * Get common layers model.
     */
    @get:JvmName("viewModelValue")
    val viewModel: LayerDbViewModel
        get() = lazyViewModel.value

    /** Same as [viewModel], in the call form that the layer screens use. */
    fun getViewModel(): LayerDbViewModel = lazyViewModel.value

    /**
     * Created on first access without synchronization, so it must only be read from one thread.
     */
    private val lazyViewModel = lazy(LazyThreadSafetyMode.NONE) { LayerDbViewModel.get(this) }

    /**
     * Main holder view.
     */
    protected lateinit var baseView: View
        private set

    /**
     * Reference to host activity.
     */
    protected lateinit var act: LayerDbDetailsActivity
        private set

    /**
     * Final so subclasses can't skip setting act; any other host fails the cast.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        act = context as LayerDbDetailsActivity
    }

    /**
     * initialize() runs after onAttach, so act is already set, but baseView is not yet assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // handle common initialization
        initialize()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        baseView = inflater.inflate(R.layout.layer_basics_fragment, container, false)
        return baseView
    }

    /**
     * setupViews runs only after baseView is assigned, so subclasses can look up child views
     * through it.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    /**
     * Set up all views.
     */
    protected abstract fun setupViews()

    /**
     * Initialization common to the layer fragments, run from onCreate; nothing by default.
     */
    protected open fun initialize() {
    }
}
