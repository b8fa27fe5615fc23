/*
 * Full-screen store search. Typing drives autocomplete requests on act.viewModel once the input
 * has at least 3 characters. The resulting state is rendered as one suggestion list with
 * header-led groups for labels, regions and items. buildView creates the same view for both the
 * dialog path and onCreateView. StoreStateHandler pushes new results through showResults while
 * search is active and this fragment is visible. reloadContent first brings the input text in line
 * with the view model's current query.
 */
package app.store3

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.cache3.BitmapCache
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.PresentationMode
import app.coroutine3.CountryFlags
import app.colors.IconBuilder
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.map.util.MapUtils
import insets.InsetsUtils
import app.store5.StoreMenuRequest
import app.store5.StoreScope
import app.store.ui.StoreScreenState
import app.ui4.AnalyticsParams
import app.ui4.FocusSelection
import app.ui4.ViewUtils
import app.util5.AppHelper
import app.ui8.LoadingSwitcher
import com.dradenia.gis.t4gis.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Search in store.
 */
class StoreSearchFragment : StoreBaseFragment(), TextWatcher {

    var suggestionsSwitcher: LoadingSwitcher? = null
    private var suggestionsView: RecyclerView? = null
    /**
     * Handed to RecyclerViewBuilder as the adapter's items and never reassigned, so every update
     * mutates this one list in place.
     */
    private val suggestions: ArrayList<Any> = ArrayList()

    /**
     * Assigned in buildView. reloadContent dereferences it with !!, so it needs a built view.
     */
    @JvmField var searchInput: EditText? = null

    override fun defaultDisplayStyle() = PresentationMode.FULLSCREEN

    /**
     * This calls buildView a second time. Both paths overwrite suggestionsSwitcher,
     * suggestionsView and searchInput, so those fields refer to whichever view was built last.
     */
    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // handle content
        val context = requireActivity()

        return DialogBuilder(context, true).apply {
            contentComposable = buildView(LayoutInflater.from(context), null)
            isWrapContent = true
        }.buildWithStyle(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = buildView(inflater, container)
        // The "text" argument, which StoreStateHandler fills from screenState.searchText, is
        // applied only on first creation. A restored instance keeps the EditText's saved content.
        // An empty argument leaves the field untouched.
        savedInstanceState ?: run {
            // load text
            val searchText = arguments?.getString("text") ?: ""
            if (searchText.isNotEmpty()) {
                // final text
                searchInput?.setText(searchText)

                ViewUtils.selectText(searchInput!!, FocusSelection.END_OF_TEXT)
            }
        }

        return v
    }

    private fun buildView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // build view
        val v = inflater.inflate(R.layout.store_screen_search, container, false).apply {
            InsetsUtils.applyInsets(this) { }

            // handle suggestions recycler view
            suggestionsSwitcher = LoadingSwitcher(R.id.recycler_view_suggestions, this)
            // Emptied before the adapter is built, so a rebuilt view starts with no leftover rows.
            suggestions.clear()
            suggestionsView = RecyclerViewBuilder(requireContext())
                .setAdapterItems(suggestions)
                .setSelectListener { _, _, _ -> }
                .setInterceptTouch(true)
                .findRecyclerView(R.id.recycler_view_suggestions, this)

            // handle buttons
            findViewById<ImageButton>(R.id.image_button_back)
                .apply {
                    IconBuilder.create(R.drawable.ic_arrow_complex_left)
                        .applyTo(this)
                    setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
                }
            findViewById<EditText>(R.id.edit_text_search)
                .apply {
                    // The fragment is its own TextWatcher, so every edit, including programmatic
                    // setText, reaches afterTextChanged.
                    addTextChangedListener(this@StoreSearchFragment)
                    // The keyboard action and the search button both send the current text to
                    // viewModel.search. Returning true marks the editor action as handled.
                    setOnEditorActionListener { _, _, _ ->
                        act.viewModel.search(searchInput?.text.toString())
                        true
                    }

                    ViewUtils.selectText(this, FocusSelection.END_OF_TEXT)
                    this@StoreSearchFragment.searchInput = this
                }
            findViewById<ImageButton>(R.id.image_button_search)
                .apply {
                    IconBuilder.create(R.drawable.ic_search)
                        .applyTo(this)
                    setOnClickListener { act.viewModel.search(searchInput?.text.toString()) }
                }
        }

        // Renders a freshly constructed StoreScreenState once, so the adapter and switcher get an
        // initial state before any search.
        showResults(StoreScreenState())

        return v
    }

    /**
     * Nothing happens without a searchScreenState, and a null query counts as "". If the input
     * differs, setText fires afterTextChanged, and the method returns without showing results.
     * Example: input "ber" and query "berlin" give the text "berlin", and since its 6 characters
     * are at least 3, a new autocomplete request starts.
     */
    override fun reloadContent() {
        super.reloadContent()

        val state = act.viewModel.searchScreenState ?: return
        val searchText = state.searchRequest?.query ?: ""

        // keep search input in sync with the current request
        if (searchInput!!.text.toString() != searchText) {
            // update search text
            searchInput!!.setText(searchText)
            ViewUtils.selectText(searchInput!!, FocusSelection.END_OF_TEXT)
            return
        }

        // display already loaded results
        showResults(state)
    }

    /**
     * The groups appear in the order labels, regions, items, and each is added with its header
     * only when non-empty. Example: 2 labels, 0 regions and 3 items give 1+2+1+3 = 7 rows.
     */
    fun showResults(state: StoreScreenState?) {
        state ?: return

        // prepare lists
        val items = state.selectedItems
        val regions = state.locationFilter
        val labels = state.labelSelection
        val list = ArrayList<Any>()

        // add labels
        if (labels.isNotEmpty()) {
            list.add(ListItemParams.createHeader(R.string.store_labels))
            for (label in labels) {
                val param = createLabelItem(label, false)
                list.add(param)
            }
        }

        // add regions, if relevant
        if (regions.isNotEmpty()) {
            list.add(ListItemParams.createHeader(R.string.store_regions))
            for (region in regions) {
                val param = ListItemParams(region.regionId)
                param.title = region.name
                // extra holds either the flag bitmap or, when none is returned, the Int resource
                // id var_empty_48.
                param.extra = CountryFlags.getFlagBitmapBlocking(region.regionCode)
                if (param.extra == null) {
                    param.extra = R.drawable.var_empty_48
                }
                param.tag = region
                list.add(param)
            }
        }

        // add items, if relevant
        if (items.isNotEmpty()) {
            list.add(ListItemParams.createHeader(R.string.store_items))
            for (item in items) {
                val param = ListItemParams(item.itemId)
                param.title = item.name
                if (AppHelper.isNotBlank(item.iconUrl)) {
                    // Items with a blank iconUrl get no extra.
                    param.extra = BitmapCache.get().getFile(item.iconUrl)
                }
                param.tag = item
                list.add(param)
            }
        }

        setSuggestions(list)
    }

    /**
     * The shared list is cleared and refilled rather than replaced, so the adapter keeps the same
     * backing list before notifyDataSetChanged. An empty list calls showEmpty(null); anything else
     * calls setContentVisible(false).
     */
    private fun setSuggestions(list: ArrayList<Any>) {
        // handler results
        suggestions.clear()
        suggestions.addAll(list)
        suggestionsView?.adapter?.notifyDataSetChanged()

        // final switcher
        val switcher = suggestionsSwitcher
        if (list.isEmpty()) {
            switcher?.showEmpty(null)
        } else {
            switcher?.setContentVisible(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    /**
     * Every edit clears the suggestions and calls setLoading(false). Only input of 3 or more
     * characters starts a request. Example: "be" just clears the list, while "ber" launches
     * loadAutocomplete on Dispatchers.IO in viewModelScope.
     */
    override fun afterTextChanged(s: Editable) {
        // clear suggestions
        setSuggestions(ArrayList())
        val viewModel = act.viewModel

        // check text
        val text = s.toString()
        viewModel.setLoading(false)
        if (text.length >= 3) {
            // request autocomplete
            val requestType = StoreMenuRequest(StoreScope.SEARCH_AUTOCOMPLETE).apply {
                query = text
            }

            // handle data request
            viewModel.searchFinished = false
            viewModel.searchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadAutocomplete(requestType)
            }
            suggestionsSwitcher?.showLoadingText(ResourceStrings.getString(R.string.searching), true)
        }
    }

    override fun onStop() {
        super.onStop()

        // super.onStop has already unregistered from EventBus. refreshPending is cleared only when
        // the fragment is hidden, not on every stop.
        if (isHidden) {
            // forbid update / save of current instance
            act.viewModel.refreshPending = false
        }
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams("Store search", "StoreFragmentSearch")
    }
}
