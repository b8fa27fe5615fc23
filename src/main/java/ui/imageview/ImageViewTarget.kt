/*
 * Shows Coil image-request results in an ImageView and starts or stops an animated drawable as
 * lifecycle events arrive. Every request callback goes through setResult, which stops the old
 * animation, swaps the drawable and then calls updateAnimation. The lifecycle onStart and onStop
 * flip the shared isRunning flag and call the same method. Equality and hashing depend only on the
 * view.
 */
package ui.imageview

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil3.Image
import coil3.asDrawable
import coil3.target.Target
import coil3.transition.TransitionTarget

internal class ImageViewTarget(
    override val view: ImageView,
) : Target, DefaultLifecycleObserver, TransitionTarget {

    /**
     * Starts false, so a drawable set before the first lifecycle onStart stays stopped until that
     * event arrives.
     */
    private var isRunning: Boolean = false

    override val drawable: Drawable?
        get() = view.drawable

    override fun onSuccess(result: Image) {
        setResult(result)
    }

    override fun onError(result: Image?) {
        setResult(result)
    }

    override fun onStart(result: Image?) {
        setResult(result)
    }

    override fun onStart(owner: LifecycleOwner) {
        isRunning = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isRunning = false
        updateAnimation()
    }

    private fun setResult(image: Image?) {
        val newDrawable = image?.asDrawable(view.resources)

        (view.drawable as? Animatable)?.stop()
        // A null image, as onError and onStart may pass, clears the view.
        view.setImageDrawable(newDrawable)
        updateAnimation()
    }

    private fun updateAnimation() {
        val animatable = view.drawable as? Animatable ?: return
        if (isRunning) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ImageViewTarget && view == other.view
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$view)"
    }
}
