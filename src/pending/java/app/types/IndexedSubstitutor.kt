/*
 * Substitutes a type parameter with the projection at its index, but only when the key stored at
 * that index has the same identity.
 */
package app.types

import app.descriptors.TypeParameterRef

class IndexedSubstitutor(val keys: Array<TypeParameterRef>, val values: Array<TypeProjection>, val exact: Boolean) : TypeSubstitution() {
	override fun substitute(source: CorrectionSource): TypeProjection? {
		// Returns null for a source whose declaration is not a type parameter.
		val param = (source.typeConstructor().declarationDescriptor() as? TypeParameterRef) ?: return null
		val i = param.index
		return if (i < keys.size && keys[i].identity() == param.identity())
			values[i]
		else null
	}

	override fun isExact() = exact

	override fun isEmpty() = values.isEmpty()
}
