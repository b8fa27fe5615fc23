/*
 * A no-argument callback whose constructor picks its action: one path starts background processing
 * of a sample, the other calls y8_2.prim.Y0 with the sample's preference key and reloads the view
 * model. Both paths return VoidValue.INSTANCE.
 */
package app.projects

import androidx.lifecycle.viewModelScope
import kotlin.jvm.functions.Function0
import app.concurrent.TaskLauncher
import app.concurrent.WorkerDispatchers
import app.request.VoidValue
import com.google.android.gms.internal.firebase_auth_api.y8_2

class ProjectCallback : Function0<Any> {

    val variant: Int
    val owner: SampleItem
    val host: ProjectsFragment

    /**
     * The argument order alone selects the variant: (owner, host) gives 1.
     */
    constructor(owner: SampleItem, host: ProjectsFragment) {
        variant = 1
        this.owner = owner
        this.host = host
    }

    /**
     * (host, owner) gives variant 0.
     */
    constructor(host: ProjectsFragment, owner: SampleItem) {
        variant = 0
        this.host = host
        this.owner = owner
    }

    /**
     * Variant 0 sets the processing state before handing ProcessSampleJob to TaskLauncher with the
     * background dispatcher; any other value takes the else path.
     */
    override fun invoke(): Any {
        when (variant) {
            0 -> {
                // mark as processing and start the job in background
                val viewModel = host.viewModel
                viewModel.processing.updateState(null, true)
                TaskLauncher.launch(viewModel.viewModelScope, WorkerDispatchers.background, null,
                    ProcessSampleJob(owner, viewModel, null), 2)
            }
            else -> {
                y8_2.prim.Y0(false, owner.preferenceKey)
                host.viewModel.reload()
            }
        }
        return VoidValue.INSTANCE
    }
}
