/*
 * Shows one attachment in a bottom sheet. createContentView rebuilds the AttachmentMediaItem from
 * bytes and fills a header with a title, a bitmap icon and, for a missing file, the file name,
 * plus a read-only description field. The edit and delete buttons get DetailClickListener with
 * kinds 0 and 1, and that listener reads and changes etDesc, ibEditDesc and attachment directly.
 * finishEditing returns the sheet to read-only. onSaveInstanceState writes the item back under the
 * same key, so a recreated sheet restores the same attachment.
 */
package app.attachment.gallery

import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.colors.Badge
import app.colors.ButtonStyle
import app.common.ResourceStrings
import app.dispatch.MultiTypeCallback
import app.location3.FileUtils
import app.text.appendStyledText
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils
import bottomsheet.BottomSheetFragment
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gui.custom.attachments.AttachmentMediaItem
import app.contentprovider.CacheFileHelper
import kotlin.jvm.internal.Intrinsics

class AttachmentDetailFragment : BottomSheetFragment() {

    lateinit var viewMain: ConstraintLayout
    lateinit var etDesc: EditText
    lateinit var ibEditDesc: ImageButton

    lateinit var attachment: AttachmentMediaItem

    /**
     * Reading this property while the description is being edited ends the edit as a side effect
     * and reports true; otherwise it reports false. Because etDesc is lateinit, reading it before
     * createContentView has run throws.
     */
    override val isExpandable: Boolean get() {
        return if (etDesc.isEnabled) {
            finishEditing()
            true
        } else {
            false
        }
    }

    override fun createContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        viewMain = inflater.inflate(R.layout.dialog_attachments_detail, null, false) as ConstraintLayout
        // The saved state is tried first, so a recreated sheet uses the bytes written by
        // onSaveInstanceState rather than the original arguments.
        val bytes = savedInstanceState?.getByteArray("attachment") ?: arguments?.getByteArray("attachment")
        // With neither source holding bytes the sheet has no item to show, so creation fails
        // instead of showing an empty sheet.
        if (bytes == null) {
            throw IllegalArgumentException("MediaItem attachment not included in the bundle,")
        }

        attachment = AttachmentMediaItem().apply { read(bytes) }
        etDesc = viewMain.findViewById(R.id.edit_text_desc)
        // The field stays disabled until the kind 0 listener enables it for editing.
        etDesc.isEnabled = false

        ibEditDesc = viewMain.findViewById(R.id.image_button_edit_desc)
        ibEditDesc.setImageDrawable(IconBuilder().apply { iconRes = R.drawable.ic_edit }.build())
        ibEditDesc.setOnClickListener(DetailClickListener(this, 0))

        val header: ListItemView = viewMain.findViewById(R.id.top_header)
        with(header) {
            setTextPrim(titleText)

            // For a missing file titleText shows only the warning label, so the file name goes on
            // the secondary line to keep it visible.
            if (!attachment.exists) {
                setTextSec(FileUtils.getFileName(attachment.attachment.url))
            }

            displayMode = 2
            val url: String = attachment.attachment.url
            var bitmap: Bitmap = CacheFileHelper.loadBitmap(url, ButtonStyle.DEFAULT)
            // A missing file gets a "!" badge drawn over the cached icon, so the header marks it
            // even without reading the text.
            if (!attachment.exists) {
                val badge = Badge()
                badge.text = "!"
                bitmap = Badge.renderBitmap(badge, bitmap)
            }

            setIcon(bitmap)
            // Any listener kind other than 0 opens the delete confirmation.
            setMenuItem(R.drawable.ic_delete, DetailClickListener(this@AttachmentDetailFragment, 1))
            setMenuItemEnabled(true)
        }

        etDesc.setText(attachment.attachment.description)

        return viewMain
    }

    /**
     * Besides undoing what edit mode set up (enabled field, OK icon, non-cancelable dialog), this
     * reloads the stored description. When called from isExpandable it therefore discards unsaved
     * typing; after a confirm in DetailClickListener it shows the value just saved.
     */
    fun finishEditing() {
        etDesc.isEnabled = false
        ibEditDesc.setImageDrawable(IconBuilder().apply { iconRes = R.drawable.ic_edit }.build())
        dialog?.setCancelable(true)
        ViewUtils.showKeyboardDelayed(etDesc)
        etDesc.setText(attachment.attachment.description)
    }

    /**
     * For an existing file this returns its title, or the file name from the url when the title is
     * null or blank. For a missing file it returns a warning-coloured "file missing" span instead.
     */
    val titleText: CharSequence
        get() {
            if (attachment.exists) {
                val title = attachment.attachment.title
                if (title.isNullOrBlank()) {
                    return FileUtils.getFileName(attachment.attachment.url)
                }
                return title
            }

            // missing file: show a warning-coloured label
            val mutableSpannableStringBuilder = SpannableStringBuilder()
            val text: String = ResourceStrings.getString(R.string.file_missing)
            val color = ColorPalette.warning
            mutableSpannableStringBuilder.appendStyledText(text, color = color)
            return mutableSpannableStringBuilder
        }

    override fun getContent(): AnalyticsParams =
        AnalyticsParams(
            12,
            "Attachments detail",
            "AttachmentsDetailFragment",
            null,
            null)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same "attachment" key that createContentView reads first.
        outState.putByteArray("attachment", attachment.asBytes)
    }
}
