package app.viewsize

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.ImageView
import coil3.size.Dimension
import coil3.size.Size
import coil3.size.SizeResolver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * A [SizeResolver] that computes the size from the constraints of an [android.widget.ImageView].
 */
class ViewSizeResolver(
    imageView: ImageView
) : SizeResolver {

    val view: View = imageView

    /**
     * Return the size of the view immediately if it can be computed.
     * Otherwise, suspend until the view has a size.
     */
    override suspend fun size(): Size = measure() ?: awaitPreDraw()

    /**
     * Returns null when either dimension is unknown, which makes awaitSize wait for a pre-draw
     * pass. Missing layout params count as MATCH_PARENT.
     */
    fun measure(): Size? {
        // Try computing the width size from the layout.
        val width = computeSize(
            paramSize = view.layoutParams?.width ?: MATCH_PARENT,
            viewSize = view.width,
            paddingSize = view.paddingLeft + view.paddingRight,
        ) ?: return null

        // Try computing the height size from the layout.
        val height = computeSize(
            paramSize = view.layoutParams?.height ?: MATCH_PARENT,
            viewSize = view.height,
            paddingSize = view.paddingTop + view.paddingBottom,
        ) ?: return null

        return Size(width, height)
    }

    /** @see ViewTreeObserver.addOnPreDrawListener */
    private suspend fun awaitPreDraw(): Size = suspendCancellableCoroutine { cont ->
        val viewTreeObserver = view.viewTreeObserver

        // Wait until the view has a size.
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            // A cancellable continuation rejects a second resume, so this flag keeps later
            // pre-draw passes from resuming again.
            private var isResumed = false

            override fun onPreDraw(): Boolean {
                val size = measure()
                if (size != null) {
                    // Removing a listener from a dead observer throws, so once the view has been
                    // given a new observer the removal goes through the view's current one.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnPreDrawListener(this)
                    } else {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    if (!isResumed) {
                        isResumed = true
                        cont.resume(size)
                    }
                }
                // Returning true lets the current frame draw whether or not a size was found.
                return true
            }
        }
        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        // Remove the temporary observer if this coroutine is canceled before the view is laid out.
        cont.invokeOnCancellation {
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            } else {
                view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolver && view == other.view
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // Only the view decides equality, so this constant term leaves equal resolvers with equal
        // hashes.
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString() = "RealViewSizeResolver(view=$view, subtractPadding=true)"

    companion object {
        /**
         * Example: param 200 and padding 16 give Pixels(184). MATCH_PARENT or 0 falls back to the
         * laid-out size, and a view not yet laid out (size 0) gives null.
         */
        fun computeSize(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
            // Wrap content: the size is not constrained.
            if (paramSize == WRAP_CONTENT) {
                return Dimension.Undefined
            }

            // Size from the layout params.
            val insetParamSize = paramSize - paddingSize
            if (insetParamSize > 0) {
                return Dimension.Pixels(insetParamSize)
            }

            // Size from the current view bounds.
            val insetViewSize = viewSize - paddingSize
            if (insetViewSize > 0) {
                return Dimension.Pixels(insetViewSize)
            }

            return null
        }
    }
}
