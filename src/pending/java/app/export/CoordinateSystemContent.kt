package app.export

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.crs3.CrsEntity
import app.export7.CrsInfo
import app.ui10.BaseActivity
import components.composeWith

/**
 * Content of the coordinate system section of the export options screen, shown under its switch
 * while a coordinate system is chosen (MapOptionsScreens.coordinateSystemSection puts
 * CoordinateSystemContent(crs, activity, 1) in the section's AnimatedVisibility): the chosen
 * system's title and code through CrsInfo, as the export screen's own section
 * (SelectCoordinateSystem in ExportOptionsKt) shows them. While the section hides, crs is null and
 * nothing is drawn. The kind is not read.
 */
class CoordinateSystemContent(
    private val crs: CrsEntity?,
    private val activity: BaseActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val crs = crs ?: return
        composeWith(composer) { CrsInfo(crs, activity) }
    }
}
