/*
 * Handles both buttons of AttachmentDetailFragment through one class, with kind choosing the
 * action: 0 toggles description editing and any other value opens a delete confirmation. It works
 * on the fragment's public views and item, so the fragment's content view must exist before any
 * click. Changes leave the sheet only as EventBus events: an update event after an edited
 * description and a delete event carrying the url and a delete-file flag.
 */
package app.attachment.gallery

import android.view.View
import android.widget.CheckBox
import app.colors.IconBuilder
import app.coordinate.ServiceHelpers
import app.location3.FileUtils
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui4.FocusSelection
import app.ui4.ViewUtils
import com.dradenia.gis.t4gis.R
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Handles the edit-description and delete buttons of [AttachmentDetailFragment].
 */
internal class DetailClickListener(
    private val fragment: AttachmentDetailFragment,
    private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // A tap while the field is enabled means "confirm"; a tap while it is disabled
                // starts editing.
                if (fragment.etDesc.isEnabled) {
                    // A null result becomes "", so clearing the field stores an empty description
                    // rather than leaving the old one.
                    val text = ServiceHelpers.getTrimmedText(fragment.etDesc, false)
                        ?.toString()?.trim()
                        ?: ""
                    // The update event goes out only on a real change; confirming unchanged text
                    // just leaves edit mode.
                    if (fragment.attachment.attachment.description != text) {
                        fragment.attachment.attachment.description = text
                        EventBus.getDefault().post(
                            AttachmentsOnUpdateEvent(fragment.attachment.attachment)
                        )
                    }

                    // Called after the new value is stored, so the text reset inside finishEditing
                    // shows the saved description.
                    fragment.finishEditing()
                } else {
                    // Edit mode swaps the icon to OK and makes the dialog non-cancelable, so it
                    // cannot be dismissed mid-edit; finishEditing undoes all three.
                    fragment.etDesc.isEnabled = true
                    fragment.ibEditDesc.setImageDrawable(
                        IconBuilder().apply { iconRes = R.drawable.ic_ok }.build())
                    fragment.dialog?.setCancelable(false)

                    ViewUtils.selectText(
                        fragment.etDesc,
                        FocusSelection.PRESELECT)
                }
            }

            else -> {
                val activity = fragment.requireActivity()
                val cbDeleteFile = View.inflate(activity, R.layout.view_simple_checkbox, null) as CheckBox
                cbDeleteFile.setText(R.string.delete_media_files)

                val linearLayout = ViewUtils.createLinearLayout(activity)
                linearLayout.addView(cbDeleteFile)
                // This checkbox's checked state is what the delete event reports as the request to
                // delete the file too.
                val cbDeleteAlsoFile = linearLayout.findViewById<CheckBox>(R.id.check_box)
                cbDeleteAlsoFile.setText(R.string.delete_also_file)
                // The checkbox container is offered only when the url names a valid file;
                // otherwise the dialog has no content view and the user cannot tick it.
                val linearLayout1 = if (FileUtils.isValidFile(
                        File(fragment.attachment.attachment.url))) linearLayout else null
                DialogBuilder(
                    fragment.requireContext(),
                    DialogType.DELETE,
                    null).apply {
                    setItemName(fragment.titleText)
                    contentView = linearLayout1
                    // On confirm the sheet is closed through a back press first, then the delete
                    // event is posted with the url and the checkbox state.
                    setOnPositiveListener {
                        fragment
                            .activity
                            ?.onBackPressed()

                        EventBus.getDefault()
                            .post(
                                AttachmentsOnDeleteEvent(
                                    fragment.attachment.attachment.url,
                                    cbDeleteAlsoFile.isChecked))
                    }
                }.invokePositive()
            }
        }
    }

}
