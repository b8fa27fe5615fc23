/*
 * Implements a three-argument suspend function whose action is picked by kind. Kind 0 moves a
 * PositionTarget to the position a PositionMap gives for the third argument and ignores the
 * receiver. The other kinds take two o_2 values, turn their k into keys, and reorder items in the
 * receiver's view model. Those items are either an item-order list, a layer's attribute scheme or
 * a style's rule list.
 */
package app.async2

import app.layers.DefaultCallback
import attributes.AttributesScreen
import base.BaseScreen
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.Rule
import app.compose.lazy.o_2
import org.greenrobot.eventbus.EventBus
import layer.ItemOrderScreen
import styles.StyleRulesScreen

// suspend lambda bodies, selected by kind
class MoveAttributeCoroutine : suspend (Any?, Any?, Any?) -> Unit {

    /**
     * 0 moves a position, 1 reorders items, 2 moves an attribute, and any other value reorders
     * style rules.
     */
    val kind: Int
    val receiver: BaseScreen?

    constructor(receiver: BaseScreen, kind: Int) {
        this.kind = kind
        this.receiver = receiver
    }

    /**
     * Gives kind 0, the only branch that doesn't use the receiver.
     */
    constructor() {
        this.kind = 0
        this.receiver = null
    }

    override suspend fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                val target = first as PositionTarget
                val position = (second as PositionMap).positionOf(third)
                // A NaN from positionOf leaves the target where it is.
                if (!position.isNaN()) {
                    PositionTarget.moveTo(target, position)
                }
            }
            1 -> {
                val from = second as o_2
                val to = third as o_2
                val viewModel = (receiver as ItemOrderScreen).getViewModel()
                val fromKey = from.k.toString()
                val toKey = to.k.toString()
                val items = viewModel.items
                val list = items.value.toMutableList()
                // Both keys must be present, because indexOfFirst gives -1 otherwise and removeAt
                // or add then throws. Example: [a,b,c,d] moving b to d removes index 1 to give
                // [a,c,d], then inserts at 3 to give [a,c,d,b]. Moving d to b gives [a,d,b,c].
                val toIndex = list.indexOfFirst { it.first == toKey }
                val fromIndex = list.indexOfFirst { it.first == fromKey }
                list.add(toIndex, list.removeAt(fromIndex))
                // Stores the reordered copy, and the list read from items.value is left unchanged.
                items.value = list
            }
            2 -> {
                val from = second as o_2
                val to = third as o_2
                val viewModel = (receiver as AttributesScreen).getViewModel()
                val fromKey = from.k.toString()
                val toKey = to.k.toString()
                val holder = viewModel.layerHolder
                val fromIndex = holder.layer.scheme.getIndex(fromKey)
                val layer = holder.layer
                val toIndex = layer.scheme.getIndex(toKey)
                layer.scheme.moveAttribute(fromIndex, toIndex)
                // Posts after the scheme has been reordered.
                EventBus.getDefault().post(DefaultCallback.instance)
            }
            else -> {
                val from = second as o_2
                val to = third as o_2
                val viewModel = (receiver as StyleRulesScreen).getViewModel()
                val fromKey = from.k.toString()
                val toKey = to.k.toString()
                val holder = viewModel.layerHolder
                val ruleItems = viewModel.ruleItems
                val list = ruleItems.value.toMutableList()
                val toIndex = list.indexOfFirst { it.first == toKey }
                val fromIndex = list.indexOfFirst { it.first == fromKey }
                // Uses the same remove-then-insert move as kind 1.
                list.add(toIndex, list.removeAt(fromIndex))
                ruleItems.value = list

                // keep the rule order of the layer's style in sync with the list
                val rules = holder.layer.styleMode as? StyleMode.Rules
                if (rules != null) {
                    val layer = holder.layer
                    layer.styleMode = rules.copy(ruleItems.value.map { it.second as Rule })
                }
            }
        }
    }
}
