/*
 * A type constructor for an intersection of types. The types are kept deduplicated in first-seen
 * order, and equality and hashing depend only on that set.
 */
package app.types

import app.descriptors.ClassifierRef
import app.typesystem.TypeConstructor
import app.util5.AppUtils
import java.util.AbstractCollection

class IntersectionType(c: AbstractCollection<CorrectionSource>) : Typed, TypeConstructor {
	/**
	 * An empty collection fails here only when assertions are enabled.
	 */
	init{assert(c.isNotEmpty())}

	val types = LinkedHashSet(c)
	/**
	 * The hash is computed once at construction and does not follow later changes to `types`.
	 */
	private val hash = types.hashCode()
	var owner: CorrectionSource? = null

	override fun declarationDescriptor(): ClassifierRef? = null

	override fun getSupertypes() = types

	fun createMemberScope(): SimpleType = TypeFactory.simpleTypeWithScope(
		TypeAttributes.EMPTY,
		this,
		emptyList(),
		false,
		AppUtils.combineTypes("member scope for intersection type", types)
	) { createMemberScope() }

	override fun getParameters(): List<TypeModifier> = emptyList()

	override fun isDenotable() = false

	override fun getClassDescriptor() = types.iterator().next().typeConstructor().getClassDescriptor()

	override fun equals(other: Any?) = this === other || (other is IntersectionType && types == other.types)

	override fun hashCode() = hash

	override fun toString() = renderTypes(FullyDrawnReporter.renderer)

	fun renderTypes(renderer: (CorrectionSource)->String): String {
		// Sorting by rendered text makes the output independent of insertion order, for example {A
		// & B} for either order.
		val sorted = types.sortedWith(compareBy(renderer))
		return sorted.joinToString(" & ", "{", "}") { renderer(it) }
	}
}
