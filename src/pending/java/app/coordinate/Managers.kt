package app.coordinate

import app.map.view.MapContent
import navigation.GuideNavigator

/** Short access to the app's shared managers, as ServiceHelpers holds them. */
object Managers {
    /** The shared guide navigator, which runs guidance to points and tracks. */
    @JvmStatic
    fun guidance(): GuideNavigator = ServiceHelpers.getGuideNavigator()

    /** The main map content. */
    @JvmStatic
    fun mapContent(): MapContent = ServiceHelpers.getMapContent()
}
