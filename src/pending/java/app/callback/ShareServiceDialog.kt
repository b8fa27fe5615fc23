/*
 * Shows a bottom sheet where the user shares a map service, rates it and edits its tags. onAttach
 * gets a ShareServiceViewModel first, because createContentView reads model.service to build the
 * header. onAttach then subscribes ShareTaskHandler instances to the model's taskState and
 * resultState flows. createContentView inflates and binds the views, then renders the state the
 * model already holds. showTaskState turns each task state into UI: info or loading with a lone
 * close button, or the rating, tag chips, info text and submit/cancel buttons once loading
 * succeeds.
 */
package app.callback

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.chips.populateChips
import app.common.ResourceStrings
import app.list2.ActionClickListener
import app.listitem.ListItemParams
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.ui4.AnalyticsParams
import app.ui8.LoadingSwitcher
import app.utils.setEnabledState
import bottomsheet.BottomSheetController
import com.google.android.material.bottomsheet.BottomSheetDialog
import bottomsheet.BottomSheetFragment
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.material.chip.ChipGroup
import forms.collectWithLifecycle

/**
 * Every lateinit view field is assigned in createContentView, so showTaskState must not run before
 * the view is inflated.
 */
internal class ShareServiceDialog : BottomSheetFragment() {

    // MAIN VIEW MODEL
    lateinit var model: ShareServiceViewModel

    // LOADING SWITCHER
    lateinit var loadingSwitcher: LoadingSwitcher

    // TEXT INFORMATION FOR A USER
    lateinit var tvInfo: TextView

    // RATING BAR
    lateinit var ratingBar: RatingBar

    // CHIPS CONTAINING TAGS FOR USER
    lateinit var chgTags: ChipGroup
    lateinit var btnAddTag: ImageButton

    // MAIN PANEL BUTTONS
    lateinit var buttons: PanelButtons

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Share services", "ShareServiceFragment", null, null)

    override fun createContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        // inflate view
        val v = inflater.inflate(R.layout.wsl_share_dialog, null)

        // init loading switcher
        loadingSwitcher = LoadingSwitcher(R.id.content_container, v).also {
            // The switcher starts with its content container hidden.
            it.setContentVisible(false)
        }

        // setup header
        v.findViewById<ListItemView>(R.id.liv_header).setupFromItem(
            model.service!!.let { service ->
                ListItemParams(0L).also {
                    // The header shows the service's name and host, and its tag holds the service
                    // object itself; model.service!! throws if the service is missing.
                    it.iconResId = R.drawable.ic_map
                    it.title = service.name
                    it.subtitle = service.getHostName()
                    it.tag = service
                }
            }
        )

        // load sub-containers
        tvInfo = v.findViewById(R.id.text_view_info)
        ratingBar = v.findViewById(R.id.rating_bar)
        chgTags = v.findViewById(R.id.chip_group_tags)
        btnAddTag = v.findViewById(R.id.button_add_tag)
        buttons = v.findViewById(R.id.panel_buttons)

        // show task state
        showTaskState(model.taskState.value)

        // finally return inflated view
        return v
    }

    override fun setupDialog(dialog: BottomSheetDialog, controller: BottomSheetController) {
        applyDefaultSetup()
    }

    /**
     * Update UI based on prepare task result.
     * @param ts task state
     */
    fun showTaskState(ts: BackupOperationState) {
        val category = LogCategory.DEFAULT
        // The debug message is built and sent only when the category's minPriority value is at
        // most 3; when no Logger.logger is set, LoggerDefault is used.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "onPrepareTaskChanged($ts)")
        }
        // SearchEmpty changes nothing, so the UI stays as it was.
        when (ts) {

            // ERROR OCCURRED DURING DOWNLOAD OR PROCESSING OF DATA
            is DialogState -> {
                // An error is shown through the loading switcher, with close as the only button.
                loadingSwitcher.showInfo(ts.info)
                setupCloseButton()
            }

            // DOWNLOADING ANY DATA
            is RunningState -> {
                loadingSwitcher.showLoading(false)
                setupCloseButton()
            }

            // NOTHING PREPARED YET
            is SearchEmpty -> {
                // nothing to update
            }

            // SUCCESSFULLY PREPARED RESULT
            is LoadSuccess -> {
                with(model) {
                    // update chips and rating bar
                    if (tagSet.rating > 0) {
                        ratingBar.rating = tagSet.rating.toFloat()
                    }
                    // The listener is attached after the rating is set, so on the first success
                    // render that assignment is not reported to it.
                    ratingBar.setOnRatingBarChangeListener(RatingChangeListener(this@ShareServiceDialog))
                    chgTags.populateChips(tagSet.tags, false)
                    // Adding is allowed only while fewer than five tags are chosen: with four tags
                    // the button is enabled, with five it is disabled.
                    btnAddTag.setEnabledState(tagSet.tags.size < 5, null)
                    btnAddTag.setOnClickListener(ActionClickListener(this@ShareServiceDialog, 4))
                    // The first matching branch wins, so a service edited in the library gets the
                    // library text even if it has credentials.
                    when {
                        editInLibrary -> {
                            tvInfo.text = ResourceStrings.getString(R.string.wsl_edit_in_library_info)
                        }
                        // A service counts as protected only when both its user name and its
                        // password are non-blank; then the positive button is disabled.
                        service!!.let { s -> s.userName.isNotBlank() && s.userPass.isNotBlank() } -> {
                            tvInfo.setText(R.string.wsl_share_info_protected)
                            buttons.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
                        }
                        else -> {
                            tvInfo.text = ResourceStrings.getString(R.string.wsl_add_to_library_info)
                        }
                    }
                }

                // setup buttons
                buttons.apply {
                    // The panel's buttons are cleared and then rebuilt on each success render, so
                    // repeated renders do not stack extra buttons.
                    hideAllButtons()
                    setButton(DialogInterface.BUTTON_POSITIVE, R.string.submit, ShareTaskHandler(this@ShareServiceDialog, 3))
                    setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, ShareTaskHandler(this@ShareServiceDialog, 4))
                }

                // update UI
                loadingSwitcher.setContentVisible(false)
            }
        }
    }

    /**
     * Show close button as the only one.
     */
    fun setupCloseButton() {
        // These are the loading switcher's own buttons, not the main panel buttons.
        loadingSwitcher.buttons.hideAllButtons()
        loadingSwitcher.buttons.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            R.string.close,
            ShareTaskHandler(this, 2)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // prepare view model
        model = ViewModelProvider(this, ViewModelFactory(this, 0))
            .get(ShareServiceViewModel::class)

        // check provided input arguments
        if (model.service == null) {
            val category = LogCategory.DEFAULT
            // A warning is sent only when the category's minPriority value is at most 5.
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "onAttach(), service not loaded", null)
            }
            // Execution continues after dismissing, so the subscriptions below are still made.
            dismissDialog(false, false)
        }

        // subscribe to the preparation task result
        model.taskState.collectWithLifecycle(this, ShareTaskHandler(this, 0))
        // Task state and submit result go to separate handler instances, selected by 0 and 1.
        model.resultState.collectWithLifecycle(this, ShareTaskHandler(this, 1))
    }
}
