@file:JvmName("ExceededToleranceParameters")

package app.tolerance

import app.ui7.LabelSpec

/**
 * Builds an [ExceededToleranceParameter] from callers that name its parts: the [title] of the
 * breached value is its name, the [threshold] it should meet its description. The unused last
 * parameter keeps calls by position on the constructor.
 */
fun ExceededToleranceParameter(
    title: LabelSpec,
    threshold: LabelSpec?,
    @Suppress("UNUSED_PARAMETER") byName: Unit = Unit,
): ExceededToleranceParameter = ExceededToleranceParameter(title, threshold)
