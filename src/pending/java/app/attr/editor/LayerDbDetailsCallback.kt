/*
 * Dispatches one callback parameter according to the eventType fixed at construction, running
 * every reaction in the scope of the given activity. Types 0, 2 and any other value expect a
 * BackupOperationState, and type 1 expects an Int percentage. Type 0 passes the state to the
 * activity's own handler. Type 2 toggles paging and tabs. Any other type turns a DialogState into
 * a toast or a yes/cancel question, and turns every other state into an EventBus post.
 */
package app.attr.editor

import app.common.ResourceStrings
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.events.LayerDbEvent
import app.state.BackupOperationState
import app.state.DialogState
import app.state.EvaluationStateEmpty
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui8.LoadingSwitcher
import app.view.ViewUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.gui.layerDb.LayerDbDetailsActivity
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus

/**
 * Reacts to state and progress updates of [LayerDbDetailsActivity]; [eventType] selects the reaction.
 */
class LayerDbDetailsCallback(
    val activity: LayerDbDetailsActivity,
    val eventType: Int
) : (Any?) -> Unit {
    /**
     * Each branch casts param with `as`, so a parameter of the wrong type for the configured
     * eventType throws ClassCastException.
     */
    @Suppress("ComplexMethod")
    override fun invoke(param: Any?) {
        // Inside this block, loadingSwitcher, viewPager and findViewById resolve against the
        // activity.
        with(activity) {
            when (eventType) {
                // new import state
                0 -> {
                    val state = param as BackupOperationState
                    handleImportState(state)
                }
                // import progress
                1 -> {
                    val progressPercent = param as Int
                    LoadingSwitcher.showTextAsync(loadingSwitcher, progressPercent, ResourceStrings.getString(R.string.importing))
                }
                // paging and tabs are enabled only in the empty state
                2 -> {
                    val state = param as BackupOperationState
                    // If viewPager is null, paging is left as it was, but the tabs below are still
                    // switched.
                    viewPager?.pagingEnabled = state is EvaluationStateEmpty
                    val tabLayout = findViewById<TabLayout>(R.id.tab_layout_view_pager)
                    // Tabs are enabled only while the state is EvaluationStateEmpty, matching the
                    // paging rule; any other state disables both.
                    ViewUtils.setTabsEnabled(tabLayout, state is EvaluationStateEmpty, null)
                }

                else -> {
                    val state = param as BackupOperationState
                    when (state) {
                        is DialogState -> {
                            // Only result codes 1 and 3 produce a reaction; any other code is
                            // silently ignored.
                            when (state.result.code) {
                                // warning toast
                                1 -> {
                                    ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null).apply {
                                        text = state.result.message
                                    }.show(0L)
                                }
                                // question to the user
                                3 -> {
                                    DialogBuilder(this, DialogType.QUESTION, null).apply {
                                        message = state.result.message
                                        // Inside apply, plain `this` is the DialogBuilder, so
                                        // this@with is used to hand the activity to the button
                                        // callbacks, with 2 for yes and 3 for cancel.
                                        positiveAction = LayerDbDialogCallback(
                                            this@with,
                                            2
                                        )
                                        positiveTextRes = R.string.yes
                                        negativeAction = LayerDbDialogCallback(
                                            this@with,
                                            3
                                        )
                                        negativeTextRes = R.string.cancel
                                    }.invoke()
                                }
                            }
                        }

                        else -> {
                            // Any state that is not a DialogState, including EvaluationStateEmpty,
                            // only posts LayerDbEvent on the default bus.
                            EventBus.getDefault().post(LayerDbEvent)
                        }
                    }
                }
            }
        }
    }
}
