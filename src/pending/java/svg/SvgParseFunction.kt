/*
 * Exposes parseSvg as a function reference that can be passed around.
 */
package svg

import x9.parseSvg

internal val SvgParseFunction = ::parseSvg
