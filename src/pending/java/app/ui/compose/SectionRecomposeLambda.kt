@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.crs3.CrsEntity
import app.export10.MapOptionsScreens
import app.export10.ProjectViewModel

/**
 * Restart lambda of the coordinate system section of the export options screen:
 * MapOptionsScreens.coordinateSystemSection hands its recompose scope
 * SectionRecomposeLambda(viewModel, crs, changed, 29), and a recomposition runs the section again
 * with the same arguments. The kind is not read.
 */
class SectionRecomposeLambda(
    private val viewModel: ProjectViewModel?,
    private val crs: CrsEntity?,
    private val changed: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        MapOptionsScreens.coordinateSystemSection(viewModel, crs, composer, updateChangedFlags(changed or 1))
    }
}
