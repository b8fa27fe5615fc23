/*
 * Runs the voucher dialog: the user types or receives a voucher code, the code is checked and then
 * the voucher is consumed. Both calls run on plain threads against ShareViewModel. The results
 * come back through two flows. fileChooser carries the check result into bindVoucherDetail2, which
 * shows the code-entry screen or the voucher contents. folderChooser carries the consume result
 * into renderState, which shows progress or a notice, or opens the item and closes the dialog.
 * VoucherCallback, keyed by index, is the glue for both flow collectors and both positive buttons.
 */
package app.share

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStore
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.SidePanelDialog
import app.errors.ErrorReporter
import forms.collectWithLifecycle
import app.input.InputTextWatcher
import app.net.HtmlTextUtils
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.store.StoreItemUtils
import app.store.ui.StoreGridItemHolder
import app.store.ui.StoreLayout
import app.ui4.AnalyticsParams
import app.ui4.FocusSelection
import app.ui4.ViewUtils
import app.ui8.LoadingSwitcher
import app.util5.AppHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.api.v2.server.data.StoreVoucherDetail
import com.dradenia.locus.features.store.gui.StoreActivity
import app.fragment.j_2
import androidx.lifecycle.ViewModelProvider

class ConsumeVoucherFragment : BaseDialogFragment() {

    private lateinit var loadingSwitcher: LoadingSwitcher
    private lateinit var layoutFirst: LinearLayout
    private lateinit var layoutSecond: LinearLayout
    internal lateinit var etVoucherCode: EditText
    private lateinit var tvVoucherContent: TextView
    private lateinit var llVoucherContent: LinearLayout
    /**
     * Item id from the arguments that is consumed at once when the checked voucher holds exactly
     * that one item; -1 means no automatic consume.
     */
    private var autoConsumeItemId: Long = -1
    /**
     * Set once the automatic consume is started, so a repeated LoadSuccess from fileChooser cannot
     * start a second consume.
     */
    private var autoConsumeStarted = false

    /**
     * Shared with VoucherCallback, which starts checks and consumes on it; since it lives in the
     * fragment's ViewModelStore, its flows keep their values when the dialog is recreated.
     */
    internal lateinit var viewModel: ShareViewModel

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // prepare view from XML
        val view = View.inflate(context, R.layout.store_consume_voucher, null)
        loadingSwitcher = LoadingSwitcher(R.id.scroll_view_container, view)
        layoutFirst = view.findViewById(R.id.linear_layout_container_first)
        layoutSecond = view.findViewById(R.id.linear_layout_container_second)


        // prepare voucher code input
        etVoucherCode = layoutFirst.findViewById(R.id.edit_text_voucher_code)
        etVoucherCode.addTextChangedListener(InputTextWatcher(etVoucherCode, 1))

        tvVoucherContent = layoutSecond.findViewById(R.id.text_view_voucher_content)
        llVoucherContent = layoutSecond.findViewById(R.id.linear_layout_voucher_content)

        // init ViewModel
        val factory: ViewModelStore = viewModelStore
        val store: Factory = defaultViewModelProviderFactory
        val provider = ViewModelProvider(factory, store, defaultViewModelCreationExtras)
        val modelClass = ShareViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key has the same form as the default key ViewModelProvider builds from the class
        // name, so this returns the same instance as a plain get(ShareViewModel::class).
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as ShareViewModel
        // Index 0 routes check results to bindVoucherDetail2; index 1 routes consume results to
        // renderState.
        viewModel.fileChooser.collectWithLifecycle(this, VoucherCallback(this, 0))
        viewModel.folderChooser.collectWithLifecycle(this, VoucherCallback(this, 1))

        // use voucher code from arguments
        if (savedInstanceState == null) {
            arguments?.getString("KEY_S_VOUCHER_CODE")?.let { code ->
                if (AppHelper.isNotBlankText(code)) {
                    etVoucherCode.setText(code)
                    val model = viewModel
                    Thread { model.checkVoucher(code) }.start()
                }
            }
        }

        // build final dialog
        val builder = DialogBuilder(requireContext(), true)
        builder.setTitle(R.string.voucher, R.drawable.ic_voucher)
        builder.customView = view
        builder.wrapContent = true
        return builder.build(builder.size)
    }

    /**
     * Runs after createDialog2, so the dialog that the buttonsPanel casts need already exists. A
     * started consume takes precedence: the check state is shown only while folderChooser is still
     * SearchEmpty.
     */
    override fun onActivityCreated(outState: Bundle?) {
        super.onActivityCreated(outState)

        // pass data to bindVoucherDetail2() method
        if (viewModel.folderChooser.value is SearchEmpty) {
            bindVoucherDetail2(viewModel.fileChooser.value)
        } else {
            renderState(viewModel.folderChooser.value)
        }
    }

    /**
     * Render state update.
     */
    internal fun renderState(state: BackupOperationState?) {
        // Handles the consume flow. DialogState and RunningState clear the buttons, LoadSuccess
        // leaves the dialog, SearchEmpty keeps the current screen, and any other state is
        // reported.
        when (state) {
            // some dialog notice should be displayed
            is DialogState -> {
                // rebuild buttons and internal UI
                val btnPanel = (dialog as SidePanelDialog).buttonsPanel
                btnPanel.hideAllButtons()
                loadingSwitcher.showResult(state.result)
            }

            // ongoing some operation
            is RunningState -> {
                // rebuild buttons and internal UI
                val btnPanel = (dialog as SidePanelDialog).buttonsPanel
                btnPanel.hideAllButtons()
                loadingSwitcher.showLoading(false)
            }

            // operation finished successfully
            is LoadSuccess -> {
                // load info shouldn't be null! Success contains voucher detail
                val voucherInfo = (viewModel.fileChooser.value as LoadSuccess).data as StoreVoucherDetail

                // open detail of single item voucher
                if (voucherInfo.isItemsVoucher && (voucherInfo.storeDataItems.size == 1)) {
                    val storeItem = voucherInfo.storeDataItems[0]
                    if (storeItem.itemType == 1) {
                        val activity = requireActivity()
                        val intent = Intent(activity, StoreActivity::class.java)
                        intent.putExtra("item_id", storeItem.itemId)
                        activity.startActivity(intent)
                    }
                }

                // close dialog
                dismiss()
            }

            // nothing to do
            is SearchEmpty -> {}

            // we should never be here
            else -> ErrorReporter.report()
        }
    }

    /**
     * Render state update.
     */
    internal fun bindVoucherDetail2(state: BackupOperationState?) {
        Logger.d(Exception()) { "bindVoucherDetail($state)" }

        // Handles the check flow: SearchEmpty shows code entry, LoadSuccess shows the voucher or
        // auto-consumes it, and RunningState and DialogState behave as in renderState.
        when (state) {
            // enter voucher code to verify from manual action
            is SearchEmpty -> {
                // show first screen
                layoutFirst.visibility = View.VISIBLE
                layoutSecond.visibility = View.GONE

                // configure first screen
                val btnLayout = (dialog as SidePanelDialog).buttonsPanel
                btnLayout.hideAllButtons()
                // Index 2 validates the typed code and starts a check.
                btnLayout.setButton(DialogInterface.BUTTON_POSITIVE,
                    R.string.voucher_consume, VoucherCallback(this, 2))

                // focus voucher code
                ViewUtils.selectText(etVoucherCode, FocusSelection.PRESELECT)
                loadingSwitcher.setContentVisible(false)
            }

            // check from automatic action
            is LoadSuccess -> {
                // load info shouldn't be null!
                val voucherInfo = state.data as StoreVoucherDetail

                // consume automatically if requested item is the only one
                if ((autoConsumeItemId != -1L) && !autoConsumeStarted &&
                    voucherInfo.isItemsVoucher && (voucherInfo.storeDataItems.size == 1)) {

                    if (voucherInfo.storeDataItems[0].itemId == autoConsumeItemId) {
                        // remember that we're already rocking
                        autoConsumeStarted = true

                        // directly consume reward
                        val model = viewModel
                        Thread { model.consumeVoucher() }.start()
                        // Returning skips the second screen and its button; the consume result
                        // arrives through folderChooser in renderState.
                        return
                    }
                }

                // show second screen
                layoutFirst.visibility = View.GONE
                layoutSecond.visibility = View.VISIBLE
                // Both content views start hidden and at most one is shown below; neither is shown
                // for a voucher that is neither a lo coin voucher nor an items voucher with items.
                tvVoucherContent.visibility = View.GONE
                llVoucherContent.visibility = View.GONE

                // register voucher payload
                if (voucherInfo.isLoCoinVoucher){
                    // lo coins, display in text field only
                    val addSB = SpannableStringBuilder()
                    addSB.append(StoreItemUtils.buildPriceTextSimple(20, voucherInfo.loCoins, true, false))
                    tvVoucherContent.text = HtmlTextUtils::toSpanned.invoke(addSB.toString())
                    tvVoucherContent.visibility = View.VISIBLE

                } else if (voucherInfo.isItemsVoucher && voucherInfo.storeDataItems.size > 0) {
                    // one or more items, try detail content view
                    ViewUtils.unbindViews2(llVoucherContent, false)
                    for (voucherItem in voucherInfo.storeDataItems){
                        // create view item
                        View.inflate(requireContext(), R.layout.store_screen_item_list_small, llVoucherContent)
                        // View.inflate with a root attaches the new row to llVoucherContent and
                        // returns the root, so the row is fetched as the last child.
                        val iv = llVoucherContent.getChildAt(llVoucherContent.childCount - 1)
                        StoreGridItemHolder(iv).apply {
                            setContent2(voucherItem, StoreLayout.LIST, true)
                            setOnItemClickListener(null)
                        }
                    }
                    llVoucherContent.visibility = View.VISIBLE

                } else if (voucherInfo.isItemsVoucher && voucherInfo.storeDataItems.size > 0) {
                    // one or more items, display as text field
                    val addSB = SpannableStringBuilder()
                    for (voucherItem in voucherInfo.storeDataItems){
                        addSB.append(" \u2022 ").append(voucherItem.name).append("\n")
                    }
                    tvVoucherContent.text = HtmlTextUtils::toSpanned.invoke(addSB.toString())
                    tvVoucherContent.visibility = View.VISIBLE
                }

                // build main button
                val btnLayout = (dialog as SidePanelDialog).buttonsPanel
                btnLayout.hideAllButtons()
                // Index 3 falls into VoucherCallback's else branch, which consumes the already
                // checked voucher.
                btnLayout.setButton(DialogInterface.BUTTON_POSITIVE,
                    R.string.voucher_consume, VoucherCallback(this, 3))

                loadingSwitcher.setContentVisible(false)
            }

            // ongoing some operation
            is RunningState -> {
                // rebuild buttons and internal UI
                val btnPanel = (dialog as SidePanelDialog).buttonsPanel
                btnPanel.hideAllButtons()
                loadingSwitcher.showLoading(false)
            }

            // some dialog notice should be displayed
            is DialogState -> {
                // rebuild buttons and internal UI
                val btnPanel = (dialog as SidePanelDialog).buttonsPanel
                btnPanel.hideAllButtons()
                loadingSwitcher.showResult(state.result)
            }

            // we should never be here
            else -> ErrorReporter.report()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // load argument values
        arguments?.let {
            // The containsKey check keeps the -1 default when the argument is absent, because
            // getLong returns 0 for a missing key. onAttach runs before createDialog2, so the id
            // is set before any check result arrives.
            if (it.containsKey("KEY_L_AUTO_CONSUME_ITEM_ID")) {
                autoConsumeItemId = it.getLong("KEY_L_AUTO_CONSUME_ITEM_ID")
            }
        }
    }

    override fun usesDialogTheme(): Boolean {
        return false
    }

    override val content: AnalyticsParams
        get() = AnalyticsParams(12, "Consume voucher", "ConsumeVoucherFragment", null, null)
}
