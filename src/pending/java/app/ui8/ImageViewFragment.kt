/*
 * Fragment that shows one image in an ImageView inflated from fragment_image_view. The image URI
 * comes from the "imageUri" argument, and ModelHelper loads it with center-crop scaling.
 */
package app.ui8

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.actions5.ActionDispatcher
import app.dialog.BaseFragment
import app.serial.ModelHelper
import app.ui4.AnalyticsParams
import com.dradenia.gis.t4gis.R

internal class ImageViewFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val imageUri = arguments?.getString("imageUri") ?: ""
        // A missing argument becomes an empty string, so an absent URI and a null container both
        // take this path. They report invalid details and return no view.
        if (container == null || imageUri.isEmpty()) {
            ActionDispatcher.throwInvalidArgumentDetails(
                "Invalid ", container, " or ", imageUri, " path",
            )
            return null
        }

        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.fragment_image_view, container, false) as ImageView

        ModelHelper.createImageRequest(imageUri, view)
            .also { request ->
                request.scaleType = ImageView.ScaleType.CENTER_CROP
                ModelHelper.getInstance().applyImage(request)
            }
        return view
    }

    override fun getContent(): AnalyticsParams? {
        // Returns fixed analytics parameters for this screen, the same on every call.
        return AnalyticsParams(12, "Image view", "ImageViewFragment", null, null)
    }
}
