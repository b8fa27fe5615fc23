/*
 * Lists the files of one storage backend, chosen by the dataSource argument, and lets the user
 * open folders, sort, log out, and pick files or the current folder. onAttach builds the storage,
 * then onViewCreated wires up the path header, the list, the confirm button and
 * FileBrowserViewModel. onStart installs an adapter if none is set and reopens the last saved
 * folder. Each navigation goes through browseTo, which pushes the current folder and its scroll
 * state onto the model's back stack and asks the model to load the new folder. The model's flow
 * then fills the adapter, and the confirm button passes the chosen entries to the subclass's
 * setEntries.
 */
package app.browser

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FileAdapterFactory
import app.animation.VisibilityAnimation
import app.bundle.BundleUtils
import app.colors.ColorPalette
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.compose.FabInsetsListener
import app.drive.DriveFileProvider
import app.files.FileSystemProvider
import app.fragment.FragmentUtils
import app.helper.FragmentHelper
import app.getstring.GetStringFragment
import app.io.DropboxStorage
import forms.collectWithLifecycle
import app.listitem.ItemMenuCallback
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.ui8.LoadingSwitcher
import app.model.AbstractStorage
import app.model.FileEntry
import app.model.StorageIcons
import app.dispatch5.OneDriveStorage
import providers.ProviderGroup
import app.sheet.AttachmentsPanelBuilder
import app.strings.hasText
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui.MenuUtils
import app.ui.UiThread
import app.ui.state.OffsetApplier
import views.ViewUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gui.screens.getString.GetStringRequestParams
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class FileBrowserFragment : BaseBrowserFragment() {

    /**
     * Assigned in onViewCreated. isCancelable, browseTo and the directory-result listener all use
     * it, so they depend on the view having been created.
     */
    lateinit var model: FileBrowserViewModel

    /**
     * Built in onAttach from dataSource, so it exists before any view or menu code runs. Its
     * browser decides whether a login gates currentEntry, browseTo and the logout menu item.
     */
    lateinit var factory: AbstractStorage
    /**
     * Installed only through setupAdapter, which also attaches it to rv and updates the path
     * header.
     */
    @get:JvmName("adapterValue")
    lateinit var adapter: FileListAdapter

    /** The list adapter, in the call form that the merged browser lambdas use. */
    fun getAdapter(): FileListAdapter = adapter

    /**
     * Switches content_container between its loading and content states. Code here only drives it
     * through switchLoadingState.
     */
    lateinit var loadingSwitcher: LoadingSwitcher

    lateinit var labelsView: BrowserEntryListener
    lateinit var viewContent: ShimmerFrameLayout
    lateinit var rv: RecyclerView

    lateinit var fabConfirm: FloatingActionButton

    /**
     * Non-null only while multi-selection is active. startSelection and updateConfirmButton choose
     * their branch based on it.
     */
    var actionMode: ActionMode? = null
    /**
     * Set to the current time whenever a new selection starts.
     */
    @JvmField
    var startTime: Long = 0

    /**
     * Currently configured data source.
     */
    val dataSource: Int
        get() = requireArguments().getInt(EXTRA_DATA_SOURCE)

    /**
     * Custom storage root, used for the path label and as a directory when no other is given.
     */
    val customStorageRoot: String
        get() = requireArguments().getString(EXTRA_CUSTOM_STORAGE_ROOT, "")

    /**
     * Current directory that is selected in file browser.
     */
    @get:JvmName("currentEntryValue")
    val currentEntry: FileEntry?
        get() = when {
            // If the storage needs a login and is not logged in, there is no current folder.
            // onResume then saves nothing and the folder-confirm click does nothing.
            factory.browser.requiresLogin() && !factory.browser.isLoggedIn() -> null
            else -> adapter.parentItem
        }

    /**
     * List of all highlighted files in currently active directory.
     */
    val selectedEntries: ArrayList<FileEntry>
        get() = ArrayList<FileEntry>().also { out ->
            for (i in 0 until adapter.itemCount) {
                // Walks every adapter position and keeps highlighted rows whose tag is a
                // FileEntry, in list order. Each read builds a new list.
                val item = adapter.getItem(i, false)
                if (item != null && item.highlighted) {
                    (item.tag as FileEntry?)?.let {
                        out.add(it)
                    }
                }
            }
        }

    /**
     * Tries the model's own back navigation first, and only when goBack returns false does the
     * activity handle back. It always returns true.
     */
    final override fun isCancelable(): Boolean {
        if (!model.goBack()) {
            act.handleBack()
        }
        return true
    }

    /**
     * Supplies the ItemMenuCallback that each concrete browser provides.
     */
    abstract fun createAdapterBuilder(): ItemMenuCallback

    /**
     * Receives what the confirm button chooses: the selected files during a selection, otherwise
     * the single current folder.
     */
    abstract fun setEntries(entries: Array<FileEntry>)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeState()
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.file_browser_data_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // prepare loading layout
        loadingSwitcher = LoadingSwitcher(R.id.content_container, view)
        // This is the same container the LoadingSwitcher manages. switchLoadingState hides its
        // shimmer before each state change.
        viewContent = view.findViewById(R.id.content_container)

        // prepare path view
        labelsView = view.findViewById<HorizontalScrollView?>(
            R.id.horizontal_scroll_view_path
        ).let {
            BrowserEntryListener(it, this)
        }.apply {

            // if allowed multiple sources, show home button
            val sAllowed = act.model.request.allowedSources
            // The home button appears only when the request allows more than one source.
            if (sAllowed.size > 1) {
                providerGroup = ProviderGroup("home", "", ArrayList(), true)
                iconRes = R.drawable.ic_grid
            }

            // setup unique custom storage root
            if (customStorageRoot.isNotBlank()) {
                // customStorageRoot holds FileEntry JSON. Because of the !!, a non-blank value
                // that fails to parse throws here.
                pathLabel = FragmentUtils.buildPathLabel(FileEntry.fromJson(customStorageRoot)!!)
            }
        }

        // prepare list view
        rv = view.findViewById(R.id.recycler_view)
        RecyclerViewBuilder(requireContext()) { }.attachTo(rv)

        // prepare FAB
        fabConfirm = view.findViewById(R.id.fab_confirm)
        IconBuilder().apply {
            iconRes = R.drawable.ic_ok
            tint = ColorPalette.icon
        }.applyTo(fabConfirm)
        updateConfirmButton()
        // The fragment starts in the loading state with the path header hidden. It stays that way
        // until setupAdapter or the model's flow shows the content.
        switchLoadingState({ it.showLoading() }, false)

        // prepare FAB animation and padding
        ViewUtils.setupFab(fabConfirm)
        // The insets listener is given the FAB's visibility as it stands after updateConfirmButton
        // has run.
        ViewUtils.setFabInsetsListener(rv, FabInsetsListener(rv, ViewUtils.isVisible(fabConfirm)))

        // prepare file model
        model = ViewModelProvider(this)[FileBrowserViewModel::class].apply {
            pathHistory.collectWithLifecycle(viewLifecycleOwner) { path ->
                labelsView.pathLabel = path
            }
            // Each emitted list replaces the adapter's rows, with currentEntry as their parent. It
            // then shows the content and makes the header visible again.
            flow.onEach { entries ->
                adapter.setEntries(entries, currentEntry)
                switchLoadingState({ it.showContent() }, true)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // prepare file provider
        factory = when (dataSource) {
            0 -> FileSystemProvider()
            1 -> DropboxStorage()
            2 -> DriveFileProvider()
            3 -> OneDriveStorage()
            else -> null
        }!!

        // prepare listener for results of the "add directory" dialog
        parentFragmentManager.setFragmentResultListener("getStringDialogResult", this) { _, result ->
            model.createDirectory(factory, currentEntry, result)
        }
    }

    final override fun onStart() {
        super.onStart()
        // This check keeps a second onStart (after a stop) from replacing the existing adapter and
        // its rows.
        if (!::adapter.isInitialized) {
            setupAdapter(FileAdapterFactory.create(act, null, { }, 100L, false))
        }

        // try to restore last location
        restoreLastLocation()
    }

    final override fun onResume() {
        super.onResume()

        // save state
        currentEntry?.let {
            saveLastEntry(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // add sorting
        MenuUtils.addMenuItem(menu, act, MENU_ID_SORTING, R.string.sort_by,
            R.drawable.ic_sort, 2)

        // add logout action if available
        if (factory.browser.requiresLogin()) {
            // The logout item is shown for storages that need a login, but it is enabled only
            // while logged in.
            MenuUtils.addMenuItem(menu, act, MENU_ID_LOGOUT, R.string.logout,
                R.drawable.ic_open_door, 0)
                .isEnabled = factory.browser.isLoggedIn()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_ID_SORTING -> {
                act.apply {

                    // prepare dialog
                    AttachmentsPanelBuilder(this, findViewById<View>(MENU_ID_SORTING), 0, 0).apply {

                        // add sort options
                        addItem(ID_SORT_OPT_NAME, getSortLabel(ID_SORT_OPT_NAME),
                            R.drawable.ic_symbol_az)
                        addItem(ID_SORT_OPT_SIZE, getSortLabel(ID_SORT_OPT_SIZE),
                            R.drawable.ic_symbol_distance)
                        addItem(ID_SORT_OPT_CREATE_DATE,
                            getSortLabel(ID_SORT_OPT_CREATE_DATE),
                            R.drawable.ic_calendar)

                        // add invert sorting
                        val invert = y8_2.prim.M0(false, sortKey + "_invert")
                        addItem(ID_SORT_INVERSE, R.string.reverse_sort,
                            R.drawable.ic_invert, null
                        ).apply {
                            // The reverse item is highlighted when the stored reverse flag is
                            // true.
                            selected = true
                            highlighted = invert
                        }

                        // set listener and show
                        listener = { id, data ->
                            when (id) {
                                ID_SORT_OPT_NAME, ID_SORT_OPT_SIZE, ID_SORT_OPT_CREATE_DATE -> {
                                    // A sort option's id is written under sortKey. For the reverse
                                    // item, the listener's data value is written under the
                                    // "_invert" key instead.
                                    y8_2.prim.Y0(id, sortKey)
                                }
                                ID_SORT_INVERSE -> {
                                    y8_2.prim.Y0(data, sortKey + "_invert")
                                }
                            }

                            // set data
                            adapter.setEntries(adapter.getData().toTypedArray(), null)
                        }
                        show(false)
                    }
                }

                return true
            }
            MENU_ID_LOGOUT -> {
                act.apply {

                    // prepare name of the service
                    val account = factory.browser.accountName()
                    // This uses factory.id rather than dataSource. Any id other than 0 to 3 gives
                    // a null service name and so the generic message.
                    val service = when (factory.id) {
                        0 -> ResourceStrings.getString(R.string.storage_local)
                        1 -> "Dropbox"
                        2 -> "Google Drive"
                        3 -> "OneDrive"
                        else -> null
                    }

                    // prepare text
                    val msg = when {
                        // The named message is used only when both the account and the service
                        // have text. For example, Dropbox with an empty account name gets the
                        // generic logout text.
                        account.hasText() && service.hasText() ->
                            ResourceStrings.getString(
                                R.string.logout_from_service_X_account_Y, service, account
                            )
                        else -> ResourceStrings.getString(R.string.logout_from_service)
                    }

                    // prepare dialog
                    DialogBuilder(this, DialogType.QUESTION, null).apply {
                        message = msg
                        positiveTextRes = R.string.logout
                        onPositiveListener = {
                            factory.browser.logout(this@FileBrowserFragment)
                        }
                    }.invokePositive()
                }
                return true
            }
        }
        return false
    }

    /**
     * One key per data source, with specialKey appended when it is non-empty, so each request
     * keeps its own last folder. For example, source 1 with specialKey "x" gives
     * KEY_S_FILE_BROWSER_LAST_ENTRY2_1x.
     */
    val lastEntryKey: String
        get() = actModel.request.run {
            "KEY_S_FILE_BROWSER_LAST_ENTRY2_$dataSource".let {
                if (!specialKey.isNullOrEmpty()) {
                    it + specialKey
                } else it
            }
        }

    val lastEntry: FileEntry?
        // last saved entry, if exists
        get() = y8_2.prim.M0("", lastEntryKey).let {
            // An empty stored string means no saved folder. Anything else is parsed as FileEntry
            // JSON.
            if (it.isEmpty()) null else FileEntry.fromJson(it)
        }

    fun saveLastEntry(entry: FileEntry?) {
        val category = LogCategory.DEFAULT
        // The debug line is only built and logged when the category's minimum priority value is 3
        // or lower.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null), "lastEntry, set: $entry")
        }
        // A null entry is stored as an empty string, which lastEntry reads back as null.
        if (entry == null) {
            y8_2.prim.Y0("", lastEntryKey)
        } else {
            y8_2.prim.Y0(entry.toJson(), lastEntryKey)
        }
    }

    fun restoreLastLocation() {
        when {
            // When a login is still missing, loading waits for the browser's login-result callback
            // instead of loading a list the storage cannot serve.
            factory.browser.requiresLogin() && !factory.browser.isLoggedIn() -> {
                factory.browser.onLoginResult {
                    refreshEntries(true, lastEntry)
                }
            }
            else -> {
                refreshEntries(true, lastEntry)
            }
        }
    }

    fun refreshEntries(isInit: Boolean, directory: FileEntry?) {
        ViewUtils.runDelayed(0L) {
            // On an initial load the history is cleared, so back navigation cannot return to
            // folders from before the restore.
            if (isInit) {
                model.backStack.clear()
            }
            browseTo(directory)
        }
    }

    /** [currentEntry], in the call form that the browser listeners use. */
    fun getCurrentEntry(): FileEntry? = currentEntry

    /** Same as [browseTo], in the call form that the browser listeners use. */
    fun browseTo2(entry: FileEntry?) = browseTo(entry)

    fun browseTo(entry: FileEntry?) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(
                Logger.createTag(category, null),
                "browseTo($entry), customStorageRoot: $customStorageRoot", null
            )
        }

        // check if files can be shown
        if (factory.browser.requiresLogin() && !factory.browser.isLoggedIn()) {
            // Without a required login, nothing is loaded and the current rows stay as they are.
            return
        }

        // if path is null, try to use custom storage root
        val fNewDir = when {
            // A null entry falls back to the custom storage root when one is set. Otherwise null
            // is passed on to the model.
            entry == null -> {
                if (customStorageRoot.isNotBlank()) {
                    FileEntry.fromJson(customStorageRoot)!!
                } else null
            }
            else -> entry
        }

        // invalidate UI into loading state
        for (i in 0 until adapter.itemCount) {
            adapter.getItem(i, false)?.apply {
                if (itemId != -1L) {
                    title = "██████████"
                    subtitle = "██████████████████████████████"
                    iconResourceId = R.drawable.ic_folder
                }
                visible = false
            }
            adapter.notifyItemChanged(i)
        }

        // save origin
        val view = rv
        ((view.adapter as? FileListAdapter)?.parentItem)?.let {
            model.backStack.add(Folder(it,
                OffsetApplier().apply { saveScrollState(view) }))
        }

        // read data
        model.browseTo(factory, fNewDir)
    }

    fun scanFolder(entry: FileEntry) {
        // The model and factory are copied into locals, so the coroutine keeps the instances that
        // were current when it was called.
        val model = model
        val factory = factory
        val data = ArrayList<FileEntry>().also { infos ->
            (0 until adapter.itemCount).forEach { i ->
                (adapter.getItem(i, false)?.tag as? FileEntry)?.let {
                    infos.add(it)
                }
            }
        }
        // A null autoAcceptAcoFiles array becomes an empty list.
        val acos = actModel.request.autoAcceptAcoFiles?.toList() ?: emptyList()

        // start scanning of entries
        model.viewModelScope.launch(Dispatchers.IO) {
            model.scanFolderForEntries(factory, data, acos, entry)
        }
    }

    fun setupAdapter(adapter: FileListAdapter) {
        // Every change in selection re-evaluates the confirm button's state.
        adapter.selectListener = {
            updateConfirmButton()
        }
        if (act.model.request.allowMultiSelect) {
            // Long-click selection is only enabled when the request allows multi-select.
            adapter.longClickListener = ActionModeCallback(this)
        }
        this.adapter = adapter
        // rv and labelsView must already exist, so this must be called after onViewCreated.
        // onStart meets that requirement.
        rv.adapter = adapter

        // set path view
        labelsView.apply {
            val entry = this@FileBrowserFragment.currentEntry
            // The header uses the launcher icon when the request has a local source root, and
            // otherwise the storage icon for this data source.
            val drawable = if (act.model.request.sourceLocalRoot.hasText()) {
                IconBuilder().apply {
                    iconRes = R.drawable.ic_launcher_simple
                }.invoke()
            } else StorageIcons.createIcon(dataSource, null)
            if (entry == null) {
                setPath(null, drawable)
            } else {
                setPath(FragmentUtils.buildPathLabel(entry), drawable)
            }
        }

        // show content
        switchLoadingState({ it.showContent() }, true)
    }

    fun startSelection(item: ListItemParams?) {
        // While a selection is running, only the button and the "selected X files" title are
        // refreshed, and no new action mode starts.
        if (actionMode != null) {
            actionMode?.let {
                updateConfirmButton()
                it.title = ResourceStrings.getString(
                    R.string.selected_X_files, selectedEntries.size
                )
                return
            }
        }
        startTime = System.currentTimeMillis()
        FileListAdapter.setItemsChecked(adapter, true)

        // highlight underlying item
        item?.let {
            // The long-pressed item is highlighted at once, so it is part of the first selection
            // count.
            it.highlighted = true
            adapter.notifyItemChanged(adapter.getPosition(it))
        }
        // A new action mode is started here, and the title below counts the selected entries after
        // the highlight.
        actionMode = act.startActionMode(ActionModeCallback(this))
        updateConfirmButton()
        actionMode?.title = ResourceStrings.getString(
            R.string.selected_X_files, selectedEntries.size
        )
    }

    fun finishSelection(actionMode: ActionMode?) {
        // If no selection is running, nothing happens, so calling this twice is harmless.
        if (this.actionMode == null) return
        // A mode that is passed in is cleared directly; otherwise the activity finishes its
        // current action mode.
        if (actionMode != null) {
            act.clearActionMode(actionMode)
        } else {
            act.finishActionMode()
        }
        FileListAdapter.setItemsChecked(adapter, false)
        // actionMode is cleared before updateConfirmButton, so the button falls back to the
        // folder-confirm or hidden state.
        this.actionMode = null
        updateConfirmButton()
    }

    fun showAddDirectoryDialog() {
        val activity = act
        val params = GetStringRequestParams().apply {
            // The dialog id changes with the data source; for example, source 2 gives 12038.
            dialogId = dataSource + 12036
            label = ResourceStrings.getString(R.string.add_new_directory)
            iconResId = R.drawable.ic_folder_add
            hintText = ResourceStrings.getString(R.string.name)
        }
        GetStringFragment().apply {
            arguments = Bundle().apply {
                // This request key must match the key registered in onAttach, or the new directory
                // name never reaches the model.
                putString("request_key", "getStringDialogResult")
                BundleUtils.putObject(this, "params", params)
            }
        }.also {
            FragmentHelper.showFragment(it, activity)
        }
    }

    /**
     * GUI helpers.
     */

    /** Same as [model]. */
    fun getViewModel(): FileBrowserViewModel = model

    fun switchLoadingState(action: (LoadingSwitcher) -> Any?, dim: Boolean) {

        // hides or shows location header
        labelsView.scrollView.apply {
            // When dim is true the path header is shown, and when it is false the header is
            // hidden.
            ViewUtils.setVisible(this, dim, null)
        }

        // The shimmer is hidden only if it is showing, before the requested LoadingSwitcher action
        // runs.
        if (viewContent.isShimmerVisible) {
            viewContent.hideShimmer()
        }
        action(loadingSwitcher)
    }

    fun updateConfirmButton() {
        // The cases are checked in order: an active selection wins, then folder selection,
        // otherwise the button is hidden.
        when {
            actionMode != null -> {
                fabConfirm.setOnClickListener {
                    val data = selectedEntries
                    // An empty selection does nothing on click, and the button is also disabled
                    // while it is empty.
                    if (data.isNotEmpty()) {
                        setEntries(data.toTypedArray())
                    }
                }
                fabConfirm.isEnabled = selectedEntries.isNotEmpty()
                ViewUtils.setVisibility(fabConfirm, View.VISIBLE,
                    VisibilityAnimation.ALPHA)
            }
            // In folder mode the button confirms the current folder. It does nothing while
            // currentEntry is null.
            actModel.request.canSelectDir -> {
                fabConfirm.setOnClickListener {
                    currentEntry?.let {
                        setEntries(arrayOf(it))
                    }
                }
                ViewUtils.setVisibility(fabConfirm, View.VISIBLE,
                    VisibilityAnimation.ALPHA)
            }
            else -> {
                ViewUtils.setVisibility(fabConfirm, View.GONE,
                    VisibilityAnimation.ALPHA)
            }
        }
    }

    fun getSortLabel(type: Long): CharSequence {
        val labelRes = when (type) {
            ID_SORT_OPT_NAME -> R.string.sort_by_name
            ID_SORT_OPT_SIZE -> R.string.sort_by_size
            ID_SORT_OPT_CREATE_DATE -> R.string.sort_by_create_date
            else -> R.string._no_text
        }
        // The active sort's label is coloured. The active sort is read under sortKey with name as
        // the default, so when nothing is stored the name option is coloured.
        return if (type == y8_2.prim.M0(ID_SORT_OPT_NAME, sortKey)) {
            ColorUtils.toColoredText(ResourceStrings.getString(labelRes))
        } else ResourceStrings.getString(labelRes)
    }

    val sortKey: String
        get() {
            // Each data source has its own sort setting; for example, source 3 uses
            // KEY_FILE_BROWSER_STORAGE_SORT2_3, and its reverse flag adds "_invert".
            return "KEY_FILE_BROWSER_STORAGE_SORT2_$dataSource"
        }

    companion object {

        /**
         * These are the argument keys read by dataSource and customStorageRoot.
         */
        private const val EXTRA_DATA_SOURCE = "dataSource"
        private const val EXTRA_CUSTOM_STORAGE_ROOT = "customStorageRoot"

        private const val MENU_ID_LOGOUT = 1003
        private const val MENU_ID_SORTING = 1002

        /**
         * These ids are both the panel item ids and the values written under sortKey.
         */
        private const val ID_SORT_OPT_NAME = 100L
        private const val ID_SORT_OPT_SIZE = 101L
        private const val ID_SORT_OPT_CREATE_DATE = 102L

        /**
         * The reverse toggle's id, kept apart from the sort option ids.
         */
        private const val ID_SORT_INVERSE = 200L
    }
}
