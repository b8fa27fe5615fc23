/*
 * Shows a dialog listing the three sketch background kinds and returns the tapped kind to whoever
 * asked for it. renderContent builds one clickable text row per kind. A click calls returnResult,
 * which serializes the choice into a Bundle under "sketch_background", sends the Bundle under the
 * view model's request key, and then runs the dismiss callback.
 */
package com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection

import actions.ActionItem
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.dradenia.gis.t4gis.R
import app.dialog.BaseComposeFragment
import app.dialog.EventViewModel
import app.layout.LayoutConfig
import listdialog.ListDialogLayout
import app.geocache.util.LocusUtils.setFragmentResult as sendFragmentResult
import scaffold.DialogScaffold
import app.util8.ObjectWriter
import spacing.contentPadding
import app.kml2.FragmentContent

class SketchBackgroundSelectionFragment : BaseComposeFragment<ActionItem>() {

    override val viewModel: ActionItem by viewModels()

    // OVERRIDDEN METHODS FOR BASE COMPOSE FRAGMENT
    @Composable
    override fun renderContent(dismiss: () -> Unit) {
        DialogScaffold(
            title = { Text(text = getString(R.string.sketch_background)) },
            contentPadding = contentPadding()
        ) {
            // Map and Photo are created with empty paths, so the result for those kinds carries an
            // empty path string.
            listOf(
                SketchBackground.Empty,
                SketchBackground.Map(),
                SketchBackground.Photo()
            ).forEach { data ->
                val titleResource = when (data) {
                    is SketchBackground.Empty -> R.string.empty
                    is SketchBackground.Map -> R.string.sketch_background_map
                    is SketchBackground.Photo -> R.string.sketch_background_photo
                }
                Text(
                    text = stringResource(titleResource),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            returnResult(
                                background = data,
                                onFinished = { dismiss() }
                            )
                        }
                )
            }
        }
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig = ListDialogLayout()

    /**
     * Returns the instance created lazily by viewModels(), so the base class and returnResult read
     * the same requestKey.
     */
    override fun createViewModel(): ActionItem = viewModel

    /**
     * Writes an int tag and then the background's own content into one byte array, sends it as the
     * fragment result, and only then calls onFinished. The dialog is therefore dismissed after the
     * result is set.
     */
    fun returnResult(
        background: SketchBackground,
        onFinished: () -> Unit
    ) {
        val requestKey = viewModel.requestKey
        val resultBundle = Bundle()
        val backgroundWriter = ObjectWriter()

        // type of background precedes its serialized content
        backgroundWriter.writeInt(
            when (background) {
                is SketchBackground.Empty -> 0
                is SketchBackground.Map -> 1
                is SketchBackground.Photo -> 2
            }
        )
        // The content comes through the inherited write of SerializableObject and follows directly
        // after the tag in the same writer.
        background.write(backgroundWriter)

        resultBundle.putByteArray(
            "sketch_background",
            backgroundWriter.toByteArray()
        )

        // The result goes out under the request key taken from the view model, so it only reaches
        // a listener registered for that key.
        sendFragmentResult(this, requestKey, resultBundle)

        onFinished()
    }

    override fun getContent() = FragmentContent(
        12,
        "Sketch background selection",
        "SketchBackgroundSelectionFragment",
        null,
        null
    )
}
