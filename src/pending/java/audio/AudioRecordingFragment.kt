/*
 * Hosts a fullscreen audio recording screen behind a microphone permission request and, when it
 * closes, reports to the caller whether the recording was kept. Closing goes through
 * removeFromHost. That either asks the user with SaveRecordingDialog or goes straight to
 * finishWithResult. finishWithResult deletes a discarded file, posts the result under the view
 * model's request key, and only then lets the base class remove the fragment.
 */
package audio

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dialog.BaseComposeFragment
import app.intent.AppUtils
import app.geocache.util.LocusUtils
import app.ui4.AnalyticsParams
import drawer.FullscreenConfig
import app.layout.LayoutConfig
import app.permissions.Permission
import java.io.File

class AudioRecordingFragment : BaseComposeFragment<RecorderViewModel>() {

    /**
     * Built lazily by the factory from this fragment's arguments, so the arguments must be set
     * before first access; createViewModel returns this same instance on every call.
     */
    override val viewModel: RecorderViewModel by viewModels(
        factoryProducer = {
            viewModelFactory {
                initializer { RecorderViewModel(requireArguments()) }
            }
        }
    )

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Audio recording", "AudioRecordingFragment", null, null)

    @Composable override fun createLayoutConfig(): LayoutConfig
        = FullscreenConfig {}

    override fun createViewModel(): RecorderViewModel {
        return viewModel
    }

    @Composable
    override fun renderContent(onLaunched: () -> Unit) {
        // If RECORD_AUDIO is denied, the fragment is dismissed and the recording screen is never
        // shown.
        AppUtils.requestPermissionsUi(
            permissions = arrayOf(Permission.RECORD_AUDIO),
            onPermissionsDenied = ::dismiss,
            onContent = { AudioRecordingScreen(createViewModel()) }
        )
    }

    override fun removeFromHost() {
        // A started recording asks the user whether to keep it, and the dialog reports through
        // finishWithResult. Otherwise there is nothing to keep, so the result is false.
        if (createViewModel().recording.value == true) {
            requireHost().runOnUiThreadIfAlive {
                SaveRecordingDialog(onResult = ::finishWithResult)
            }
        } else {
            finishWithResult(false)
        }
    }

    /** The context the media recorder is created with: this fragment's context. */
    fun getRecordingContext(): Context = requireContext()

    /**
     * This is the last step of closing. A false result removes the file at the view model's
     * absolutePath, and a Bundle with is_successful is posted before super.removeFromHost detaches
     * the fragment.
     */
    fun finishWithResult(isSuccessful: Boolean) {
        if (!isSuccessful) {
            // remove created file
            File(createViewModel().absolutePath).delete()
        }

        LocusUtils.setFragmentResult(this, createViewModel().requestKey, Bundle().apply {
            putBoolean("is_successful", isSuccessful)
        })
        super.removeFromHost()
    }
}
