package svg

class SvgDecoderFactory : j9.j_2 {

    private val parser = SvgParseFunction
    private val scaleFunction = SvgRequest.defaultScaleFunction
    /**
     * Both flags are fixed to true and are not constructor parameters.
     */
    private val scaleToDensity: Boolean = true
    private val useFilterQuality: Boolean = true

    /**
     * A declared image/svg+xml type skips byte sniffing; any other type must pass both checks
     * below, or null is returned.
     */
    override fun a(
        result: l9.k,
        options: u9.q_2,
    ): j9.k? {

        // If our mime type does not match,
        if (result.b != "image/svg+xml") {

            // We have no way of telling if a file is an SVG or not cheaply
            // So we just have to read the first bytes of the file and hope for the best
            val svgHolder = result.a.X()
            if (!(svgHolder.N(0L, XML_PREFIX) &&
                        svgHolder.E(1024L, SVG_TAG) != -1L)
            ) return null
        }

        val scope = result.a
        val scale = scaleToDensity
        val filterQuality = useFilterQuality
        val parser = parser
        val scaleFunction = scaleFunction

        return SvgRequest(scope, options, parser, scaleFunction, scale, filterQuality)
    }
}
