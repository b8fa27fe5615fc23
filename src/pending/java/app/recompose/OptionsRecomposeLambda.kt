@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.recompose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.export10.MapOptionsScreens
import app.export10.ProjectViewModel

/**
 * Restart lambda of the export options screen: MapOptionsScreens.showOptionsScreen hands its
 * recompose scope OptionsRecomposeLambda(projectId, onCrsChanged, viewModel, changed, 2), and a
 * recomposition runs the screen again with the same arguments. The kind is not read.
 */
class OptionsRecomposeLambda(
    private val projectId: Long,
    private val onCrsChanged: kotlin.jvm.functions.Function1<*, *>,
    private val viewModel: ProjectViewModel?,
    private val changed: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        MapOptionsScreens.showOptionsScreen(projectId, onCrsChanged, viewModel, composer, updateChangedFlags(changed or 1))
    }
}
