package shimmer

/**
 * The settings of a shimmer highlight that AudioFocusController's builder (payload kind 11) fills
 * from layout attributes (consumeAttributes) and turns into gradient stops (build).
 *
 * Colours are ARGB ints; the attribute defaults there give the base an alpha of 0.3 and the
 * highlight an alpha of 1. build() writes four colours and four positions, so both arrays hold four
 * slots. shape 1 is the radial-style band that starts at 0; any other shape is the centred band.
 * direction is 0..3, durations and delays are in milliseconds.
 */
class ShimmerParams {
    @JvmField val colors = IntArray(4)
    @JvmField val positions = FloatArray(4)

    @JvmField var baseColor: Int = 0x4CFFFFFF
    @JvmField var highlightColor: Int = -1 // 0xFFFFFFFF
    @JvmField var shape: Int = 0
    @JvmField var direction: Int = 0

    @JvmField var fixedWidth: Int = 0
    @JvmField var fixedHeight: Int = 0
    @JvmField var widthRatio: Float = 1.0f
    @JvmField var heightRatio: Float = 1.0f

    @JvmField var intensity: Float = 0.0f
    @JvmField var dropoff: Float = 0.5f
    @JvmField var tilt: Float = 20.0f

    @JvmField var clipToChildren: Boolean = true
    @JvmField var autoStart: Boolean = true

    /** -1 repeats without end (ValueAnimator.INFINITE); mode 1 restarts (ValueAnimator.RESTART). */
    @JvmField var repeatCount: Int = -1
    @JvmField var repeatMode: Int = 1
    @JvmField var animationDuration: Long = 1000L
    @JvmField var repeatDelay: Long = 0L
}
