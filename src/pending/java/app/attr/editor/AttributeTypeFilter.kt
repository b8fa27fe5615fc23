package app.attr.editor

import android.os.Bundle
import androidx.compose.runtime.DisposableEffectScope
import app.attribute.Attribute2
import app.labels.AttributeTypeLabels
import app.ui7.DropdownMenuItemParams
import app.ui7.StyledText

/**
 * A switchable function object whose behaviour depends on an internal `switch` value.
 * Case 0 registers a fragment result listener for the lifetime of a disposable effect,
 * other cases tell whether an attribute type may be picked for the edited attribute.
 *
 * @param switch An integer identifier that selects which branch of logic to execute.
 * @param reporter Reference to the hosting [AddEditAttributeFragment] which provides data and context.
 */
class AttributeTypeFilter(
    val switch: Int,
    val reporter: AddEditAttributeFragment
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any = when (switch) {
        // Case 0: Listen for fragment results while the effect is active.
        0 -> {
            input as DisposableEffectScope
            val activity = reporter.requireActivity()
            val requestKey = reporter.createViewModel().requestKey
            val onResult: (String, Bundle) -> Unit = reporter::onFragmentResult
            // The listener is bound to the activity's lifecycle. onDispose clears it, so it does
            // not outlive the composable that set it.
            activity.supportFragmentManager.setFragmentResultListener(requestKey, activity, onResult)

            input.onDispose {
                activity.supportFragmentManager.clearFragmentResultListener(requestKey)
            }
        }

        // Case 1: Determine enabled state of each attribute type based on the currently selected attribute.
        else -> {
            val itemType = input as Attribute2
            val attrName = itemType.key
            // The AUTONUMBERING label is built directly instead of being looked up by key.
            val originalName = if (itemType == Attribute2.AUTONUMBERING) {
                StyledText(attrName, 0)
            } else {
                AttributeTypeLabels.getOriginalName(attrName)
            }

            // Retrieve necessary lists from the view model.
            val viewModel = reporter.createViewModel()
            val projectLayerTypes = viewModel.projectLayerTypes
            val computationTypes = viewModel.computationTypes
            val mediaTypes = viewModel.mediaTypes
            val attributeState = viewModel.attributeState

            // Build the list of allowed Attribute2 types based on existing attribute and platform rules.
            val allowedItems = when (val currentType = attributeState.value?.type) {
                // A new attribute has no type yet, so every type offered by the view model may be
                // picked.
                null ->
                    viewModel.allowedTypes + computationTypes + projectLayerTypes + mediaTypes

                // An existing attribute may only switch among these types, which its stored values
                // can be converted to.
                Attribute2.INTEGER ->
                    listOf(
                        Attribute2.STRING,
                        Attribute2.INTEGER,
                        Attribute2.DOUBLE,
                        Attribute2.BOOLEAN,
                        Attribute2.ENUM
                    )

                // DOUBLE may also become a computed type whose value class is Double.
                Attribute2.DOUBLE ->
                    listOf(
                        Attribute2.STRING,
                        Attribute2.INTEGER,
                        Attribute2.DOUBLE,
                        Attribute2.BOOLEAN,
                        Attribute2.ENUM
                    ) + Attribute2.entries.filter { it.isComputed && it.valueClass == Double::class }

                Attribute2.BOOLEAN,
                Attribute2.STRING ->
                    listOf(
                        Attribute2.STRING,
                        Attribute2.INTEGER,
                        Attribute2.DOUBLE,
                        Attribute2.BOOLEAN,
                        Attribute2.ENUM
                    )

                Attribute2.DATE,
                Attribute2.DATE_ONLY ->
                    listOf(
                        Attribute2.DATE,
                        Attribute2.DATE_ONLY
                    )

                Attribute2.ENUM ->
                    listOf(
                        Attribute2.STRING,
                        Attribute2.ENUM
                    )

                else -> if (currentType.isNumeric || currentType.isComputed) {
                    computationTypes + projectLayerTypes
                } else if (currentType.isSearchable) {
                    listOf(Attribute2.STRING) + mediaTypes
                } else {
                    // Other types can only keep their current type.
                    listOf(attributeState.value?.type)
                }
            }.contains(element = itemType)

            // An item is enabled only when its type is in the allowed list for the current
            // attribute.
            DropdownMenuItemParams(
                text = originalName,
                enabled = allowedItems
            )
        }
    }
}
