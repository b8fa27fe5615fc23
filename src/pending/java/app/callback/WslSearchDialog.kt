/*
 * Shows a searchable dialog of services that can be added to the profile, and passes a chosen
 * service to the map manager's add flow. onAttach creates a fragment-scoped TagsViewModel and
 * collects its selectedTag, messageEvent and resultEvent flows. createDialog2 reads the current
 * tag and message values when it builds the view. Each search state goes to onContentChanged,
 * which toggles the input's leading icon and the filter button, and then either rebuilds items and
 * refreshes the adapter or shows an empty or info message. confirmAdd rejects services the profile
 * already has, asks for confirmation, and then calls addNewWsService, which dismisses the dialog.
 */
package app.callback

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.chips.setChipSelection
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.PresentationMode
import forms.collectWithLifecycle
import app.list2.ActionClickListener
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.AnalyticsParams
import app.ui4.DialogType
import app.ui4.MessageDialog
import app.ui4.ViewUtils
import app.ui4.ViewUtils2
import app.ui7.StyledText
import app.ui8.LoadingSwitcher
import app.util9.AppUtils
import app.views.clearGroup
import app.listitem.ListItemParams.createHeader
import attributepanel.SearchTextWatcher
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.mapManager.old.MapManagerActivity
import com.dradenia.locus.maps.services.Type
import com.google.android.material.chip.ChipGroup
import search2.ServiceEntity2

class WslSearchDialog : BaseDialogFragment() {

    companion object {

        /**
         * Opens the map manager's add-service screen from the activity that AppContext reports as
         * current, passing two empty trailing strings, and then dismisses this dialog. The debug
         * line is built only when the default category's minimum priority is 3 or lower.
         */
        fun addNewWsService(dialog: WslSearchDialog, serviceType: Type, serviceTitle: String) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logDebug(
                    Logger.buildTag(category, null),
                    "callAddNewWsService($serviceType, $serviceTitle, , <...>)")
            }
            val activity = AppContext.currentActivity
            MapManagerActivity.startAddWsMap(
                activity, serviceType, serviceTitle, "", ""
            )
            dialog.dismissDialog(false, false)
        }

        fun confirmAdd(dialog: WslSearchDialog, item: ListItemParams) {
            // The cast throws if the item's tag is not a ServiceEntity2; service rows built in
            // onContentChanged carry their entity as the tag.
            val entity = item.tag as ServiceEntity2
            val type = entity.type
            val provider = AppUtils.createServiceForType(type)
            // important check that same provider is not in profile yet
            if (provider.findProvider(entity.url) != null) {
                // On a match the method ends here with a short info toast naming the item, so no
                // question dialog is shown.
                val message = ResourceStrings.getString(
                    R.string.item_X_already_exist,
                    ViewUtils.toCharSequenceDefault(item.title)
                )
                val toast = ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null)
                toast.text = message
                toast.show(0L)
                return
            }

            ViewUtils.showKeyboardDelayed(dialog.etInput)

            // show question
            val context = dialog.requireContext()
            MessageDialog(context, DialogType.QUESTION) {
                setTitle(R.string.wsl_service)
                setText(item.summary)
                setIcon(R.drawable.ic_assistant)
                setIconTint(ItemListAdapter.getIconTint(item))
                setPositive(R.string.add) {
                    // The type is looked up again from the entity's type name, and the entity's
                    // url is passed as the third argument.
                    addNewWsService(dialog, AppUtils.findTypeByName(entity.type), entity.url)
                }
                setNegative()
            }.show()
        }
    }

    /**
     * Assigned in onAttach, so it is ready before createDialog2 reads selectedTag and messageEvent
     * from it.
     */
    lateinit var viewModel: TagsViewModel

    /**
     * Rebuilt in place on every non-empty LoadSuccess; index 0 may hold a header row instead of a
     * service.
     */
    val items = ArrayList<ListItemParams>()

    lateinit var groupSearchViews: Group
    private lateinit var etInput: EditText
    private lateinit var ibFilter: ImageButton
    lateinit var chgTags: ChipGroup
    private lateinit var rvItems: RecyclerView
    lateinit var loadingSwitcher: LoadingSwitcher

    override fun createDialog2(savedState: Bundle?): Dialog {
        // prepare UI
        val view = LayoutInflater.from(context)
            .inflate(R.layout.wsl_search_dialog, null)

        // bind layout views
        groupSearchViews = view.findViewById(R.id.group_search_views)
        etInput = view.findViewById(R.id.edit_text_input)
        ibFilter = view.findViewById(R.id.ib_filter)
        chgTags = view.findViewById(R.id.chip_group_tags)
        rvItems = view.findViewById(R.id.recycler_view_content)

        // configure views
        RecyclerViewBuilder(requireContext(), ViewStateObserver(this@WslSearchDialog, 3))
            .configureRecyclerView(rvItems)
        loadingSwitcher = LoadingSwitcher(rvItems.id, view)

        // attach listeners
        etInput.addTextChangedListener(SearchTextWatcher(this@WslSearchDialog, 1))
        ibFilter.setOnClickListener(ActionClickListener(this@WslSearchDialog, 3))

        // restore previous state
        val initialTag = viewModel.selectedTag.value
        // Replays the view model's current tag and message, so a recreated dialog shows the last
        // known state without waiting for a new emission.
        val tags = if (initialTag != null) arrayOf(initialTag) else emptyArray()
        chgTags.setChipSelection(tags, true)
        onContentChanged(viewModel.messageEvent.value)

        // create dialog
        val context = requireContext()
        val builder = DialogBuilder(context, true)
        builder.setTitle(R.string.wsl_service, R.drawable.ic_add)
        builder.setCustomView(view)
        // The full-screen style is used only when displayStyle is FULLSCREEN.
        return builder.buildWithStyle(displayStyle == PresentationMode.FULLSCREEN)
    }

    override fun defaultDisplayStyle(): PresentationMode {
        val screenWidth = ScreenMetrics.screenWidth
        // Tablets get the default presentation and all other devices get full screen.
        val isTablet = ResourceStrings.getBoolean(R.bool.isTablet, true)
        return if (isTablet) PresentationMode.DEFAULT else PresentationMode.FULLSCREEN
    }

    /** The hosting activity as a context, for the item menu that MultiAdapter opens. */
    fun requireActivityContext(): Context = requireActivity()

    fun onContentChanged(state: BackupOperationState) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val logger = Logger.logger ?: LoggerDefault
            logger.logDebug(
                Logger.buildTag(category, null),
                "onContentChanged($state), added: $isAdded")
        }

        // While the fragment is not added, a state is only logged and changes nothing in the
        // views.
        if (!isAdded) return
        groupSearchViews.clearGroup(null)

        when (state) {
            is LoadSuccess -> {
                ViewUtils2.setLeadingIconVisible(etInput, false)
                ibFilter.isEnabled = true

                // This is an unchecked cast: the list's element type is not verified here, so a
                // wrong element fails later, inside the mapping below.
                if ((state.data as List<ServiceEntity2>).isNotEmpty()) {
                    items.run {
                        clear()
                        addAll(state.data.toMutableList().map {
                            ListItemParams(it.id).apply {
                                extra = it.type.id
                                title = it.title
                                subtitle = it.summary
                                tag = it

                                // check if provider exists in profile
                                val provider =
                                    AppUtils.createServiceForType(it.type).findProvider(it.url)
                                // resolveSummary runs only for services the profile already has,
                                // as found by matching the url with findProvider.
                                if (provider != null) {
                                    resolveSummary()
                                }
                            }
                        }.let { list ->
                            val resultList = ArrayList(list)

                            // insert recommended header (optional)
                            if (resultList.isNotEmpty()) {
                                val search = etInput.text.toString().trim()
                                // The header appears only for short queries. For example, a
                                // trimmed query of "ab" (length 2) puts the recommended header at
                                // index 0, while "abc" (length 3) lists results without it.
                                if (search.length < 3) {
                                    resultList.add(
                                        0,
                                        createHeader(R.string.store_content_recommended)
                                    )
                                }
                            }

                            // return result
                            resultList
                        })
                    }
                    (rvItems.adapter as ItemListAdapter).refreshItems()
                    // The adapter is refreshed after items is fully rebuilt, so the adapter's
                    // refresh runs after the list contents are final.
                    loadingSwitcher.setContentVisible(false)
                } else {
                    // A successful load with no services shows the found-nothing message instead
                    // of touching items, so the previous rows stay in the list.
                    loadingSwitcher.showEmpty(
                        StyledText(R.string.wls_search_found_nothing)
                    )
                }
            }

            is DialogState -> {
                ViewUtils2.setLeadingIconVisible(etInput, false)
                ibFilter.isEnabled = true

                // Shows the info carried by the state and re-enables filtering.
                loadingSwitcher.showInfo(state.info)
            }

            is RunningState -> {
                // While a search runs, only the leading icon and the filter button change; the
                // loading switcher keeps whatever it showed before.
                ViewUtils2.setLeadingIconVisible(etInput, true)
                ibFilter.isEnabled = true
            }

            is SearchEmpty -> {
                ViewUtils2.setLeadingIconVisible(etInput, false)
                // The filter button is disabled only in this state; each of the other branches
                // enables it again.
                ibFilter.isEnabled = false

                loadingSwitcher.showEmpty(
                    StyledText(R.string.no_search_results)
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as the ViewModelProvider owner scopes the view model to the
        // fragment rather than to the activity.
        viewModel = ViewModelProvider(this)[TagsViewModel::class.java]

        // observe on view model
        with(viewModel) {
            // The three flows are collected against this fragment's lifecycle, and each is paired
            // with a ViewStateObserver built with its own index.
            collectWithLifecycle(selectedTag, this@WslSearchDialog, ViewStateObserver(this@WslSearchDialog, 0))
            collectWithLifecycle(messageEvent, this@WslSearchDialog, ViewStateObserver(this@WslSearchDialog, 1))
            collectWithLifecycle(resultEvent, this@WslSearchDialog, ViewStateObserver(this@WslSearchDialog, 2))
        }
    }

    override fun getContent(): AnalyticsParams? {
        // Fixed analytics parameters that tag this screen under the name GetServiceFragment.
        return AnalyticsParams(
            12,
            "Get services",
            "GetServiceFragment",
            null,
            null
        )
    }
}
