/*
 * Builds the text context menu for a selection, adding smart text-classification actions where
 * they are available. rememberSmartActions creates one ChartRenderState per composition. Its
 * remember keys are the coroutine context from smartActionsLocal, the Android context and the
 * provider. applyClassification takes the cached classification from that state under its mutex
 * and uses it only when it matches the current text and range. From it, applyClassification adds
 * remote-action items around the onDone callback. The default items from ItemScope.appendItems
 * come last.
 */
package app.dispatch

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import app.cache.CacheFileHelper
import app.contextmenu.TextClassificationTarget
import app.tasks.ItemScope
import app.textmenu.TextContextMenuRemoteActionItem
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// smart actions are available only on API 28+, older versions get no state
object SmartActionsHelper {

    val defaultSmartActions = CorrectionSource(0)

    /**
     * With no provider above the composition this yields EmptyCoroutineContext; the value read
     * becomes a remember key, so providing a different context recreates the state.
     */
    val smartActionsLocal: ProvidableCompositionLocal<CoroutineContext> =
        staticCompositionLocalOf { EmptyCoroutineContext }

    @Composable
    fun rememberSmartActions(
        store: StoreFragment,
        coroutineProvider: CacheFileHelper
    ): ChartRenderState? {
        // A null state makes applyClassification take its fallback branch, so no smart actions
        // appear.
        return if (Build.VERSION.SDK_INT < 28) null else {
            val context = LocalContext.current

            val scope = smartActionsLocal.current

            // store is not a key, so passing a different store alone keeps the earlier
            // ChartRenderState.
            remember(scope, context, coroutineProvider) {
                ChartRenderState(scope, context, store, coroutineProvider)
            }
        }
    }

    fun applyClassification(
        target: TextClassificationTarget,
        context: Context,
        invalid: Boolean,
        text: CharSequence?,
        range: TextRange?,
        state: ChartRenderState?,
        onDone: Function1<TextClassificationTarget, Unit>
    ) {
        // If any input is missing, no classification is read; onDone runs before any default items
        // are added.
        if (Build.VERSION.SDK_INT < 28 || text == null || range == null || state == null) {
            onDone.invoke(target)

            // appendItems needs both text and range; with either null, the target gets only what
            // onDone adds.
            if (text != null && range != null) {
                ItemScope.appendItems(target, context, invalid, text, range)
            }
        } else {
            val currentRange = range
            val source = state.source
            val mutex = state.mutex
            // tryLock does not wait: if the mutex is held elsewhere, the classification is treated
            // as absent for this call.
            val flag = mutex.tryLock()
            val classification = if (flag) {
                val value = state.lastClassification.value as TextClassificationResult?
                val actions = if (value != null && currentRange == value.selection && text == value.text) {
                    value.textClassification
                } else {
                    null
                }
                mutex.unlock()
                actions
            } else {
                null
            }

            if (classification == null) {
                onDone.invoke(target)
            } else {
                // Index 0 marks the first action as the primary item; with no actions, an icon or
                // label plus an intent or click listener gives a single item with index -1.
                if (!classification.actions.isEmpty()) {
                    val t0 = TextContextMenuRemoteActionItem(
                        source,
                        classification,
                        0
                    )
                    target.items.add(t0)
                } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) && (
                            classification.intent != null || classification.onClickListener != null)
                ) {
                    val t1 = TextContextMenuRemoteActionItem(
                        source,
                        classification,
                        -1
                    )
                    target.items.add(t1)
                }

                // onDone runs after the primary item but before the items for the remaining
                // actions, which are appended below.
                onDone.invoke(target)

                val actions = classification.actions
                var index = 0
                val size = actions.size
                // Every action is verified, but only indexes above 0 add items, since index 0 was
                // added above; three actions give items 0, 1 and 2.
                while (index < size) {
                    val param0 = actions[index]
                    RemoteActionHelper.verify(param0)
                    if (index > 0) {
                        val t0 = TextContextMenuRemoteActionItem(
                            source,
                            classification,
                            index
                        )
                        target.items.add(t0)
                    }

                    ++index
                }
            }

            ItemScope.appendItems(target, context, invalid, text, range)
        }
    }
}
