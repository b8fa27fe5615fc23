/*
 * A list row made of a Long id plus mutable header, title, optional subtitle, visibility and click
 * action, all set by the block passed to the constructor. Two rows are equal only when all six
 * values match, including the action.
 */
package ui.listitem

import app.ui7.ResourceImage
import app.ui7.StyledText
import app.ui7.LabelSpec

class ListItemParams(val id: Long = 0, block: ListItemParams.() -> Unit) {
	@JvmField
	var header: ResourceImage? = null
	@JvmField var title: LabelSpec = LabelSpec("")
	@JvmField var subtitle: LabelSpec? = null
	@JvmField
	var visible = true
	@JvmField
	var action: (() -> Unit)? = null
	/**
	 * This runs after the field defaults above, so values the block assigns are not overwritten by
	 * them.
	 */
	init{block()}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ListItemParams) return false
		return id == other.id
			&& header == other.header
			&& title == other.title
			&& subtitle == other.subtitle
			&& visible == other.visible
			&& action == other.action
	}

	override fun hashCode(): Int {
		// the slots after id and after subtitle hash as 0
		var result = id.hashCode() * 31 * 31
		result = (result + (header?.hashCode() ?: 0)) * 31
		result = (result + title.hashCode()) * 31
		result = (result + (subtitle?.hashCode() ?: 0)) * 31 * 31
		result = (result + visible.hashCode()) * 31
		return result + (action?.hashCode() ?: 0)
	}

	override fun toString() = "ListItemParams2(id=$id)"
}
