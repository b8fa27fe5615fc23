/*
 * Reports changes in a layout node's semantics to the platform autofill framework. For each
 * AutofillItem in changedNodes, notifyAutofill compares the previous NodeState's props with the
 * node's current semantics config for input text, toggle state, autofill value and the autofill
 * target key. A value that appears or vanishes is reported as visibility, and a changed value is
 * sent through the adapter's AutofillManager. A change in target status updates the item's
 * trackedIds. newSession builds the AutofillRequest bound to the same owner and state.
 */
package app.autofill2

import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import app.autofill.AutofillItem
import app.autofill.AutofillValueHolder
import app.autofill.RoleValues
import app.collections.MutableNodeMap
import app.collections.NodeMap
import app.collections.ObjectList
import app.node.LayoutNode
import app.range.SemanticsTextValue
import app.strings.StringUtils
import app.toggle.ToggleState

class AutofillNotifier(
    val owner: LayoutNode,
    val state: AutofillState,
    scope: MutableNodeMap,
) {
    /**
     * Exposes the constructor's mutable map only under the read-only NodeMap type.
     */
    val scope: NodeMap = scope
    /**
     * Holds the AutofillItem entries, each an adapter plus a view, that notifyAutofill reports to;
     * any other element fails the cast there.
     */
    val changedNodes = ObjectList(2)

    fun newSession(): AutofillRequest {
        val nodeState = NodeState()
        // A fresh NodeState is made for each request, with the flag passed as false.
        return AutofillRequest(state, false, owner, nodeState)
    }

    fun notifyAutofill(node: LayoutNode, previous: NodeState?) {
        val listeners = changedNodes
        val content = listeners.content
        val size = listeners.size
        for (i in 0 until size) {
            val item = content[i] as AutofillItem
            val adapter = item.adapter
            val view = item.view
            val config = node.semanticsConfig()
            val semanticsId = node.semanticsId

            // Text is compared by reference, so an equal but new string instance still counts as a
            // change; only the text content type sends the new value.
            val previousText = (previous?.props?.get(NodeKeys.inputText) as SemanticsTextValue?)?.text
            var newText = (config?.props?.get(NodeKeys.inputText) as SemanticsTextValue?)?.text
            if (previousText !== newText) {
                if (previousText == null) {
                    adapter.notifyVisibility(view, semanticsId, true)
                } else if (newText == null) {
                    adapter.notifyVisibility(view, semanticsId, false)
                } else if (NodeConfigs.getOrNull(config, NodeKeys.contentType) == RoleValues.text) {
                    // Autofill text is capped at 5000 chars without splitting a surrogate pair
                    if (newText.length >= 5000) {
                        // Example: for a 6000-char text where chars 4999 and 5000 form a surrogate
                        // pair, 4999 chars are kept so the pair is dropped whole; otherwise 5000
                        // are kept.
                        if (Character.isHighSurrogate(newText[4999]) && Character.isLowSurrogate(newText[5000])) {
                            newText = newText.take(4999)
                        } else {
                            newText = newText.take(5000)
                        }
                    }
                    val value = AutofillValue.forText(newText)
                    (adapter.payload as AutofillManager).notifyValueChanged(view, semanticsId, value)
                }
            }

            val previousToggle = previous?.props?.get(NodeKeys.toggleState) as ToggleState?
            val newToggle = config?.props?.get(NodeKeys.toggleState) as ToggleState?
            if (previousToggle !== newToggle) {
                if (previousToggle == null) {
                    adapter.notifyVisibility(view, semanticsId, true)
                } else if (newToggle == null) {
                    adapter.notifyVisibility(view, semanticsId, false)
                } else if (NodeConfigs.getOrNull(config, NodeKeys.contentType) == RoleValues.toggle) {
                    // Ordinal 0 reports checked and ordinal 1 unchecked; any other ordinal sends
                    // nothing.
                    val checked = when (newToggle.ordinal) {
                        0 -> true
                        1 -> false
                        else -> null
                    }
                    if (checked != null) {
                        val value = AutofillValue.forToggle(checked)
                        (adapter.payload as AutofillManager).notifyValueChanged(view, semanticsId, value)
                    }
                }
            }

            val previousValue = previous?.props?.get(NodeKeys.autofillValue) as AutofillValueHolder?
            val newValue = config?.props?.get(NodeKeys.autofillValue) as AutofillValueHolder?
            if (previousValue != newValue) {
                if (previousValue == null) {
                    adapter.notifyVisibility(view, semanticsId, true)
                } else if (newValue == null) {
                    adapter.notifyVisibility(view, semanticsId, false)
                } else {
                    (adapter.payload as AutofillManager).notifyValueChanged(view, semanticsId, newValue.value)
                }
            }

            val wasTracked = previous != null && previous.props.contains(NodeKeys.autofillTarget)
            val isTracked = config != null && config.props.contains(NodeKeys.autofillTarget)
            // trackedIds changes only when the autofillTarget key appears or disappears between
            // the two snapshots.
            if (wasTracked != isTracked) {
                val ids = item.trackedIds
                if (isTracked) {
                    ids.add(semanticsId)
                } else {
                    ids.remove(semanticsId)
                }
            }
        }
    }
}
