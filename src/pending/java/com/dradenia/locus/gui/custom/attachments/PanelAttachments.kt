package com.dradenia.locus.gui.custom.attachments

import storage.getLocalForUri
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SidePanelActivity
import app.animation.VisibilityAnimation
import app.attachment.gallery.AccessMode
import attachments.AttachmentActions
import app.attachment.gallery.AttachmentActionsLambda
import app.attachment.gallery.AttachmentAdapter
import app.attachment.gallery.PanelActionCallback
import app.attachment.gallery.MediaSource
import app.attachment.gallery.AttachmentCallbacks
import app.attachment.gallery.AttachmentChange
import app.attachment.gallery.AttachmentDetailFragment
import app.attachment.gallery.AttachmentViewModel
import app.attachment.gallery.AttachmentsOnDeleteEvent
import app.attachment.gallery.AttachmentsOnUpdateEvent
import app.attachment.gallery.AttachmentsScrollListener
import attachments.MediaType
import app.attachment.gallery.NewAttachmentValidationResult
import app.colors.BitmapUtils
import com.dradenia.android.library.androidCore.ui.listTools.ListItemParams
import com.dradenia.android.library.attachments.data.BaseAttachment
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import attributepanel.MultiResultContract
import decorations.SpacingDecoration
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.contentprovider.CacheFileHelper as AppDirectories
import app.contentprovider.DirType
import app.file.LocusFile
import app.helper.FragmentHelper
import app.gis.actions.LocationActions
import app.attachments.AttachmentType
import app.util5.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sheet.AttachmentsPanelBuilder
import app.common.ResourceStrings as ResourceUtils
import app.location3.FileExtensions
import app.location3.FileUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import views.ViewUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * Panel for displaying and managing attachments (files, photos, videos)
 * Shows list of attached files, limits amount, handles addition/deletion,
 * supports preview, and optionally compresses photos for storage.
 */
open class PanelAttachments @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultFlags
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * ViewModel used for management of photo storage
     */
    internal lateinit var viewModel: AttachmentViewModel

    /**
     * Camera picture file launcher.
     */
    internal lateinit var takePhotoLauncher: ActivityResultLauncher<Any>

    /**
     * Any file picker launcher.
     */
    internal lateinit var pickFileLauncher: ActivityResultLauncher<Any>

    /**
     * Picture picker launcher.
     */
    internal lateinit var pickImageLauncher: ActivityResultLauncher<Any>

    /**
     * Camera video file launcher.
     */
    private lateinit var takeVideoLauncher: ActivityResultLauncher<Any>

    /**
     * Pick video from fs.
     */
    internal lateinit var pickVideoLauncher: ActivityResultLauncher<Any>

    /**
     * Pick audio from fs.
     */
    internal lateinit var pickAudioLauncher: ActivityResultLauncher<Any>

    /**
     * List of attachments.
     */
    internal lateinit var recyclerView: RecyclerView

    /**
     * Button scrolls recycler view to left.
     */
    private lateinit var ibScrollLeft: ImageButton

    /**
     * Button scrolls recycler view to right.
     */
    private lateinit var ibScrollRight: ImageButton

    /**
     * Adapter for displaying the attachments.
     */
    internal lateinit var recyclerViewAdapter: AttachmentAdapter

    /**
     * Button that opens the menu for adding attachments.
     */
    private val imageButtonAdd: ImageButton

    /**
     * Empty panel action.
     */
    private val emptyContentLayout: LinearLayout

    /**
     * Flag indicating whether the view is initialized.
     */
    private var initialized: Boolean = false

    /**
     * Parent activity.
     */
    lateinit var parentActivity: SidePanelActivity

    /**
     * Fragment that owns related content. If not set, the parent
     * activity is used instead.
     */
    private var fragment: Fragment? = null

    /**
     * Content callback.
     * PanelResultConsumer (the handler of picked files) reads it too.
     */
    internal lateinit var owner: AttachmentCallbacks

    /**
     * Access mode.
     */
    private var mode: AccessMode = AccessMode.READ_ONLY

    /**
     * Title of the gallery view.
     */
    lateinit var galleryTitle: CharSequence

    /**
     * Determines whether photo attachments are compressed during processing.
     * PanelResultConsumer reads it for picked photos.
     */
    internal var compressPhotoAttachments = false

    /**
     * List of attached media data items that are currently managed by this panel.
     * This list is updated when attachments are added or deleted.
     */
    private val mediaItems = mutableListOf<AttachmentMediaItem>()

    /**
     * Maximum number of allowed attachments
     */
    var attachmentsLimit: Int = Int.MAX_VALUE

    /**
     * Callback triggered when an attachment item is clicked.
     */
    var onItemClicked: ((View, AttachmentMediaItem) -> Unit)? = null

    /**
     * Callback triggered when an attachment item is long-clicked.
     */
    var onItemLongClicked: ((View, AttachmentMediaItem) -> Unit)? = null

    /**
     * Desired width of preview thumbnails for attachments.
     */
    var previewWidth: Int = ResourceUtils.getDimensionPixelSize(R.dimen.panel_attachments_default_width)

    /**
     * Desired height of preview thumbnails for attachments.
     */
    var previewHeight: Int = ResourceUtils.getDimensionPixelSize(R.dimen.panel_attachments_default_height)

    /**
     * Padding applied around the content of each preview item.
     */
    private var previewPadding: Int = ResourceUtils.getDimensionPixelSize(R.dimen.panel_attachments_default_padding)

    /**
     * Padding on the start of the recycler view.
     */
    private var paddingStart: Int = ResourceUtils.getDimensionPixelSize(R.dimen.component_padding_3q4)

    /**
     * Padding on the end of the recycler view.
     */
    private var paddingEnd: Int = ResourceUtils.getDimensionPixelSize(R.dimen.component_padding_3q4)

    /**
     * Callback to show the "add" menu in an external context.
     *
     * By default it calls [showAddMenu] anchored to the given view.
     * This can be overridden by passing your own implementation.
     */
    var showMenuAddAttachment: (View) -> Unit =
        PanelActionCallback(this, 0)

    /**
     * Horizontal spacing between the items in the list.
     */
    private var itemSpacing: Int = 0

    init {
        View.inflate(context, R.layout.view_panel_attachments_inner, this)

        if (attrs != null) {
            // The indices are positions within the PanelAttachmentStyle array. An unset attribute
            // keeps the resource default read above.
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.PanelAttachmentStyle
            )

            try {
                previewWidth = a.getDimensionPixelSize(5, previewWidth)
                previewHeight = a.getDimensionPixelSize(2, previewHeight)
                previewPadding = a.getDimensionPixelSize(3, previewPadding)
                itemSpacing = a.getDimensionPixelSize(4, itemSpacing)
                paddingStart = a.getDimensionPixelSize(0, paddingStart)
                paddingEnd = a.getDimensionPixelSize(1, paddingEnd)
            } finally {
                // The TypedArray is recycled even if reading a dimension throws.
                a.recycle()
            }
        }
        ViewUtils.attachPanel(this, null)

        // link layout
        imageButtonAdd = findViewById(R.id.image_button_add)
        // Both add controls go through showMenuAddAttachment, so replacing it redirects both.
        imageButtonAdd.setOnClickListener {
            showMenuAddAttachment(this)
        }
        emptyContentLayout = findViewById<LinearLayout>(R.id.ll_panel_empty_content).also {
            it.setOnClickListener {
                showMenuAddAttachment(this)
            }
        }
        // Pairs with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this)
    }

    /**
     * Updates the visibility states of internal views based on the current access mode
     * and whether there are any attachments.
     */
    fun updateVisibility() {
        // Requires setArguments, because it reads owner and the adapter. A mode change rebinds all
        // rows, since rows may show content that depends on the mode.
        val newMode = owner.accessMode
        // notify views that might cache data to refresh them
        if (mode != newMode) recyclerViewAdapter.notifyDataSetChanged()
        mode = newMode

        val isAddAllowed = newMode.addable
        // Only one add control is shown at a time. The empty layout appears when the list is
        // empty, the button when it is not, and neither appears when adding is not allowed.
        val hasEmptyContent = isAddAllowed && mediaItems.isEmpty()
        val hasAddButton = isAddAllowed && mediaItems.isNotEmpty()

        ViewUtils.setVisible(emptyContentLayout, hasEmptyContent, null)
        ViewUtils.setVisible(imageButtonAdd, hasAddButton, null)

        // The panel is hidden only when there is nothing to show and nothing can be added.
        ViewUtils.setVisible(this, mediaItems.isNotEmpty() || isAddAllowed, null)
    }

    /**
     * Try to add new field with path for given value.
     *
     * @param path raw path to file
     * @param title optional attachment title
     * @param type attachment type, such as PHOTO, AUDIO, VIDEO, etc.
     * @param actionIfAdd action that should be executed if [path] is
     * added to adapter
     *
     * @return `true` if the attachment has been added
     */
    fun validateAndAddAttachment(path: String, title: String, type: AttachmentType, actionIfAdd: LocationActions?): Boolean {
        // debug level
        val category = LogCategory.CORE
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "validateAndAddAttachment($path, $title, $type, $actionIfAdd)"
            )
        }

        // actionIfAdd runs before the attachment is stored, so if it throws, nothing is added. Any
        // exception here is logged and reported as false. When isValid is true, result.file is
        // always set.
        try {
            val result = checkNewAttachmentPath(path)
            val valid = result.valid
            if (valid) {
                // check if we have optional operation
                actionIfAdd?.invoke(result.file!!)

                // save attachment
                addAttachment(result.relativePath, title, type)
            }
            return valid
        } catch (e: Exception) {
            // error level
            val errorCategory = LogCategory.CORE
            if (errorCategory.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.tagFor(errorCategory, null),
                    "validateAndAddAttachment($path, $title, $type, $actionIfAdd)",
                    e
                )
            }
        }

        return false
    }

    /** [validateAndAddAttachment] under the name the picker result callbacks use. */
    fun validateAndAddAttachment2(path: String, title: String, type: AttachmentType, actionIfAdd: LocationActions?): Boolean =
        validateAndAddAttachment(path, title, type, actionIfAdd)

    /**
     * Validates and processes a new attachment file path.
     *
     * This function performs several checks on a new attachment path:
     *
     *  - Ensures the file exists on disk.
     *  - Converts the path to the form used by the owner.
     *  - Ensures the file has not already been added as an attachment.
     *  - Shows an information toast if the file has already been attached.
     */
    fun checkNewAttachmentPath(path: String): NewAttachmentValidationResult {
        // check that file on this path exists
        val p = owner.getFilePath(path)
        val f = LocusFile(path)
        // An exception while checking existence is treated as "file does not exist".
        val exists = try {
            f.exists(false)
        } catch (e: Exception) {
            val category = LogCategory.CORE
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "exists($f)", e)
            }
            false
        }
        // Existence is checked on the raw path, but duplicates are compared on the owner-converted
        // path p, since that is the form stored as the attachment url. A duplicate shows an info
        // toast and returns an invalid result with an empty path.
        if (exists) {
            // check if attachment is not in attachments list
            for (att in mediaItems) {
                if (p == att.attachment.url) {
                    val spi = ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null)
                    spi.text = ResourceUtils.getString(R.string.attachment_already_exists)
                    spi.show(0L)

                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "File $path already attached. Could not add again."
                        )
                    }
                    return NewAttachmentValidationResult(false, null, "")
                }
            }

            // we can add attachment
            return NewAttachmentValidationResult(true, f, p)
        }

        val category = LogCategory.CORE
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(
                Logger.tagFor(category, null),
                "validateNewAttachmentPath($path), unable to add a new attachment. File does not exists. (Relative path $p)",
                null
            )
        }
        return NewAttachmentValidationResult(false, null, "")
    }

    /**
     * Get list of edited attachments.
     *
     * @return  list of edited attachments. Can be empty
     */
    fun getEditedAttachments(): List<BaseAttachment> {
        // Returns a new list, so adding to or removing from it does not change the panel.
        return mediaItems.map { it.attachment }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // unregister bus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called when an attachment is deleted from a different view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onEvent(event: AttachmentsOnDeleteEvent) {
        val attachmentUrlFull = event.attachmentUrlFull
        val deleteFile = event.deleteFile
        val iterator = mediaItems.iterator()
        while (iterator.hasNext()) {
            if (attachmentUrlFull != iterator.next().attachment.url) {
                continue
            }
            // A failed file deletion only shows a toast. The item is still removed from the list
            // and the owner is notified.
            if (deleteFile) {
                if (!FileUtils.deleteQuietly(File(attachmentUrlFull), true)) {
                    ToastUtils.notifyProblemWithFile(
                        attachmentUrlFull,
                        ResourceUtils.getString(R.string.unable_to_delete_item)
                    )
                }
            }
            iterator.remove()
            notifyContentChanged(attachmentUrlFull, AttachmentChange.DELETE)
            // Only the first item with a matching url is removed.
            break
        }
    }

    /**
     * Called when an attachment is updated from a different view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onEvent(event: AttachmentsOnUpdateEvent) {
        val url = event.updatedAttachment.url
        val title = event.updatedAttachment.title
        mediaItems.firstOrNull { it.attachment.url == url }?.let { item ->
            title?.let {
                item.attachment.title = title.trim()
                notifyContentChanged(url, AttachmentChange.UPDATE)
            }
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // setArguments is a required second step after construction. Laying out the panel without
        // it fails loudly here, instead of later on uninitialized lateinit fields.
        if (!initialized) {
            throw IllegalStateException("PanelAttachments is not initialized. Have you forgot to call PanelAttachments#setArguments() during initialization?")
        }
    }

    /**
     * Handles attachment item click events from the RecyclerView adapter.
     * Forwards the event to the externally provided [onItemClicked] callback.
     */
    private fun handleAttachmentClick(view: View, item: AttachmentMediaItem) {
        onItemClicked?.invoke(view, item)
    }

    /**
     * Handles attachment item long click events from the RecyclerView adapter.
     * Forwards the event to the externally provided [onItemLongClicked] callback.
     * @return Always returns `true` to indicate the long click was handled.
     */
    private fun handleAttachmentLongClick(view: View, item: AttachmentMediaItem): Boolean {
        onItemLongClicked?.invoke(view, item)
        // The long click is consumed even when no callback is set.
        return true
    }

    /**
     * Handles attachment item edit click events from the RecyclerView adapter.
     * Opens the attachment details UI for editing.
     */
    private fun handleAttachmentEditClick(view: View, item: AttachmentMediaItem) = showDetail(item)

    /**
     * Add raw attach
     */
    fun addAttachment(path: String, title: String, type: AttachmentType) {
        val category = LogCategory.CORE
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "addAttachment($path, $title, $type)"
            )
        }

        val now = Date()
        val att = BaseAttachment(
            url = path,
            title = title,
            type = type,
            created = now
        )
        mediaItems.add(AttachmentMediaItem(att, owner))
        notifyContentChanged(path, AttachmentChange.ADD)
    }

    /**
     * Compress the given photo file to conserve storage space and keep its metadata.
     *
     * This method:
     * - Loads the photo's bitmap.
     * - Compresses the bitmap using JPEG format with quality 80.
     * - Writes compressed data to the prepared target path.
     * - Extracts metadata from the original file and writes it to the compressed version.
     */
    fun compressPhotoFile(f: String) {
        // compress photo
        val bitmap = BitmapUtils.loadPreview(File(f), 2048, -1)
        if (bitmap != null) {
            FileOutputStream(viewModel.filePath).use {
                it.write(BitmapUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80))
            }
            // copy metadata
            AppUtils.getMetadata(File(f))?.also { metadata ->
                AppUtils.writeExifMetadata(File(viewModel.filePath), metadata)
            }
        }
    }

    /**
     * Add a file from local into attachments panel.
     */
    fun addFile(file: File, type: AttachmentType): Boolean {
        // createTempPath must run first because both the compressor and the copier write to
        // viewModel.filePath. The stored type is derived again from that target path. The type
        // argument only decides whether a photo is compressed. Returns false when the written file
        // is missing or already attached.
        createTempPath(type, file.extension)
        if (type == AttachmentType.PHOTO && compressPhotoAttachments) {
            compressPhotoFile(file.absolutePath)
        } else {
            FileUtils.copyFileVerified(file, File(viewModel.filePath))
        }
        val fileName = FileUtils.getFileName(viewModel.filePath)
        return validateAndAddAttachment(viewModel.filePath, fileName, AttachmentType.mediaTypeOf(viewModel.filePath), null)
    }

    fun addTakenPhoto(path: String, title: String, hasLocation: Boolean) {
        val category = LogCategory.CORE
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "addTakenPhoto($path, $hasLocation)"
            )
        }

        validateAndAddAttachment(path, title, AttachmentType.PHOTO, LocationActions(5, hasLocation))
    }

    /**
     * Set arguments for content panel
     */
    @JvmOverloads
    fun setArguments(
        activity: SidePanelActivity,
        fragment: Fragment?,
        model: List<BaseAttachment>,
        ownerable: AttachmentCallbacks,
        galleryTitle: CharSequence = ResourceUtils.getString(R.string.attachments),
        compressPhotoAttachments: Boolean = false
    ) {
        parentActivity = activity
        this.fragment = fragment
        this.owner = ownerable
        this.galleryTitle = galleryTitle
        this.compressPhotoAttachments = compressPhotoAttachments

        // resolve general variables
        this.mode = ownerable.accessMode

        val activityForModel = parentActivity
        // The view model is scoped to the activity, not the fragment, so tempPath and filePath
        // survive activity recreation while the camera or a picker is in front. The result
        // callbacks read those paths back after returning.
        viewModel = ViewModelProvider.create(
            activityForModel.viewModelStore,
            activityForModel.defaultViewModelProviderFactory,
            activityForModel.defaultViewModelCreationExtras
        )[AttachmentViewModel::class]

        // Launchers exist only when the owner is not READ_ONLY. They are lateinit, so any add
        // action in read-only mode would throw on first use; the add menu must only be reachable
        // when the mode allows adding. Registration must happen before the fragment or activity
        // reaches STARTED, so setArguments has to run early in the host's lifecycle. Results go to
        // the fragment when one is given, otherwise to the activity.
        if (ownerable.accessMode != AccessMode.READ_ONLY) {
            val caller: ActivityResultCaller = this.fragment ?: parentActivity
            // The result value is ignored. The photo is read from the tempPath prepared by
            // createTempPath before launch, and location is always reported as absent here.
            takePhotoLauncher = caller.registerForActivityResult(MultiResultContract(4)) {
                addTakenPhoto(viewModel.tempPath, FileUtils.getFileName(viewModel.tempPath), false)
            }
            pickFileLauncher = caller.registerForActivityResult(MultiResultContract(2) as ActivityResultContract<Any, Uri?>) { uri: Uri? ->
                FileUtils.getLocalForUri(parentActivity, uri)?.let {
                    addFile(it, AttachmentType.mediaTypeOf(it.absolutePath))
                }
            }
            pickImageLauncher = caller.registerForActivityResult(MultiResultContract(1) as ActivityResultContract<Any, Uri?>) { uri: Uri? ->
                FileUtils.getLocalForUri(parentActivity, uri)?.let {
                    addFile(it, AttachmentType.PHOTO)
                }
            }
            // As with photos, the recorded video is taken from the tempPath prepared in takeVideo.
            takeVideoLauncher = caller.registerForActivityResult(MultiResultContract(5)) {
                validateAndAddAttachment(
                    viewModel.tempPath,
                    FileUtils.getFileName(viewModel.tempPath),
                    AttachmentType.VIDEO,
                    null
                )
            }
            pickVideoLauncher = caller.registerForActivityResult(MultiResultContract(3) as ActivityResultContract<Any, Uri?>) { uri: Uri? ->
                FileUtils.getLocalForUri(parentActivity, uri)?.let {
                    addFile(it, AttachmentType.VIDEO)
                }
            }
            pickAudioLauncher = caller.registerForActivityResult(MultiResultContract(12) as ActivityResultContract<Any, Uri?>) { uri: Uri? ->
                FileUtils.getLocalForUri(parentActivity, uri)?.let {
                    addFile(it, AttachmentType.AUDIO)
                }
            }
        }

        // The order below matters. setContent needs owner and the adapter, and updateScrollButtons
        // needs both scroll buttons and the recycler view to be assigned.
        initialized = true

        recyclerViewAdapter = AttachmentAdapter(
            owner,
            previewWidth,
            previewHeight,
            previewPadding,
            ::handleAttachmentClick,
            ::handleAttachmentLongClick,
            ::handleAttachmentEditClick
        ).also { adapter ->
            adapter.registerAdapterDataObserver(
                AttachmentsScrollListener(this)
            )
        }
        // Setup recyclerview
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = recyclerViewAdapter
            setPadding(this@PanelAttachments.paddingStart, 0, this@PanelAttachments.paddingEnd, 0)
            setHasFixedSize(false)

            recyclerView = this
            // update height
            ViewUtils.setHeight(previewHeight, this)

            // With the default spacing of 0, no decoration is added.
            if (itemSpacing > 0) {
                addItemDecoration(SpacingDecoration(itemSpacing, 1))
            }
        }

        findViewById<View>(R.id.image_button_scroll_left).apply {
            ibScrollLeft = this as ImageButton
            ibScrollLeft.setOnClickListener(ScrollOnClickListener(false))
        }
        findViewById<View>(R.id.image_button_scroll_right).apply {
            ibScrollRight = this as ImageButton
            ibScrollRight.setOnClickListener(ScrollOnClickListener(true))
        }

        // track scroll status for visibility of buttons
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollButtons()
            }
        })

        // set attached items
        setContent(model)

        // resolve if visibility buttons needed for scrolling
        ViewUtils.runWhenLaidOut(this) {
            updateScrollButtons()
        }
    }

    /**
     * Set content displayed in panel. This method is called
     * during initialization of this class and sets and display
     * all loaded attachments.
     */
    fun setContent(model: List<BaseAttachment>) {
        // save reference to exact items
        mediaItems.clear()
        mediaItems.addAll(model.map {
            AttachmentMediaItem(it, owner)
        })
        refreshItems()
    }

    /**
     * Prepare paths for a new attachment of given type.
     *
     * @return path to the temporary file
     */
    fun createTempPath(type: AttachmentType, suffix: String): String {
        // filePath is the owner's final target, and tempPath is a file with the same name in the
        // TEMP_V2 directory. For example, a target ending in "abc.jpg" gives "<temp dir>/abc.jpg".
        // Both are stored in the view model so launcher callbacks can find them later.
        val filePath = owner.getDefaultAttachmentsDirAbsolute(type, suffix)
        val tmpDir = AppDirectories.getDirectory(DirType.TEMP_V2)
        viewModel.tempPath = File(tmpDir, FileUtils.getFileName(filePath)).absolutePath
        viewModel.filePath = filePath
        return viewModel.tempPath
    }

    /**
     * Notify adapter to refresh content.
     */
    fun refreshItems() {
        // Visibility is resolved first, then the adapter gets a new ArrayList copy of mediaItems.
        // A ListAdapter ignores a second submit of the same list instance, so handing over
        // mediaItems itself would make later additions and removals invisible to the diff.
        updateVisibility()
        // refresh adapter
        recyclerViewAdapter.submitList(ArrayList(mediaItems))
    }

    fun notifyContentChanged(path: String, change: AttachmentChange) {
        val category = LogCategory.CORE
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "onContentChanged($path, $change)"
            )
        }
        // The list and visibility are refreshed before the owner is told about the change.
        refreshItems()
        owner.notifyChange(path, change)
    }

    fun updateScrollButtons() {
        // resolve visibility for left arrow
        ViewUtils.setVisible(ibScrollLeft, recyclerView.canScrollHorizontally(-1), VisibilityAnimation.ALPHA)
        // resolve visibility for right arrow
        ViewUtils.setVisible(ibScrollRight, recyclerView.canScrollHorizontally(1), VisibilityAnimation.ALPHA)
    }

    /**
     * Show detail for edited attachment.
     */
    fun showDetail(item: AttachmentMediaItem) {
        val activity = parentActivity
        val f = AttachmentDetailFragment()
        val msgContent = Bundle().apply {
            // The attachment travels to the detail fragment serialized as bytes in its arguments.
            putByteArray("attachment", item.getAsBytes())
        }
        f.arguments = msgContent
        FragmentHelper.showFragment(activity, f, "DIALOG_TAG_ATTACHMENTS_DETAIL")
    }

    /**
     * Display action menu for object.
     */
    internal fun showAddMenu(view: View, mainActions: List<MediaSource>, action: (AttachmentsPanelBuilder) -> Unit) {
        val spi = AttachmentsPanelBuilder(parentActivity, view, 0, 0)

        // create host object
        val attachmentActions = AttachmentActionsLambda(
            mainActions,
            action,
            this
        )
        // The limit is checked before anything is shown. With the default Int.MAX_VALUE the dialog
        // is never reached.
        if (mediaItems.size >= attachmentsLimit) {
            DialogBuilder(parentActivity, DialogType.INFO, null).also {
                it.message =
                    ResourceUtils.getString(R.string.max_attachments_limit_reached, attachmentsLimit.toString())
                DialogBuilder.invokePositive(it)
            }
            return
        }

        // Items are filled in first and the click callback is set before show, so the popup is
        // complete when it appears.
        attachmentActions(spi) // Invoke host with items
        spi.onItemClick = ::doAddAttachmentClick // Finally set the callback
        spi.show() // Displays the popup
    }

    /**
     * Prepare a temporary file and launch the camera to record a video.
     */
    fun takeVideo() {
        val fileName = createTempPath(AttachmentType.VIDEO, ".mp4")
        FileExtensions.register()
        takeVideoLauncher.launch(File(fileName))
    }

    fun doAddAttachmentClick(li: ListItemParams): Boolean {
        // add attachment click
        when (li.id) {
            AttachmentActions.ID_CAMERA_PHOTO -> {
                val fileName = createTempPath(AttachmentType.PHOTO, ".jpg")
                // Launch camera. Initialize result listener
                takePhotoLauncher.launch(File(fileName))
            }

            AttachmentActions.ID_PICK_FILE -> {
                pickFileLauncher.launch(MediaType.ANY)
            }

            AttachmentActions.ID_CAMERA_VIDEO -> {
                takeVideo()
            }

            AttachmentActions.ID_PICK_MEDIA -> {
                pickImageLauncher.launch(MediaType.IMAGE)
            }

            AttachmentActions.ID_PICK_VIDEO -> {
                pickVideoLauncher.launch(MediaType.VIDEO)
            }

            AttachmentActions.ID_PICK_AUDIO -> {
                pickAudioLauncher.launch(MediaType.AUDIO)
            }

            else -> {
                return false
            }
        }
        // true means the id was one of the handled add actions.
        return true
    }

    /**
     * Inner scroll listener for recycler view.
     */
    private inner class ScrollOnClickListener(
        private val toRight: Boolean
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val lm = (recyclerView.layoutManager as LinearLayoutManager)
            // Both positions are -1 when no item is completely visible, and nothing scrolls in
            // that case. For example, with items 0 to 9 and items 2 to 4 fully visible, right
            // targets 5 and left targets 1.
            val firstPos = lm.findFirstCompletelyVisibleItemPosition()
            val lastPos = lm.findLastCompletelyVisibleItemPosition()

            // check inner smooth scroller
            var s: LinearSmoothScroller? = null
            if (toRight) {
                if (lastPos != -1) {
                    (recyclerViewAdapter.currentList.size - 1).also {
                        // There is no target past the last item, so the right button does nothing
                        // at the end of the list.
                        if (lastPos < it) {
                            s = object : LinearSmoothScroller(parentActivity) {
                                override fun getVerticalSnapPreference(): Int {
                                    return LinearSmoothScroller.SNAP_TO_START
                                }
                            }.apply {
                                targetPosition = lastPos + 1
                            }
                        }
                    }
                }

            } else {
                if (firstPos > 0) {
                    s = object : LinearSmoothScroller(parentActivity) {
                        override fun getHorizontalSnapPreference(): Int {
                            return LinearSmoothScroller.SNAP_TO_END
                        }
                    }.apply {
                        targetPosition = firstPos - 1
                    }
                }
            }

            // run scroller if exists
            s?.let {
                lm.startSmoothScroll(it)
            }
            // Called at once as well as from onScrolled, so the arrows react even when no scroll
            // starts.
            updateScrollButtons()
        }
    }

    internal companion object {

        /**
         * 0 means no default style attribute is applied.
         */
        private const val defaultFlags = 0

    }

}
