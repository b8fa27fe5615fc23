package app.holder

import app.navigation2.ChannelHolder

/**
 * Posted on the event bus by GuideNavigator.updateRoute after each new guidance state, while a
 * guidance is active and something subscribes to it.
 *
 * @param guide the active guidance
 * @param routeDistance distance to the target along the route (m)
 * @param straightDistance bearing to the target (degrees), the guidance's straightDistance
 * @param pointDistance distance to the point of a point guidance (m), NaN for other guidances
 */
data class GuidanceStateChanged(
    val guide: ChannelHolder,
    val routeDistance: Double,
    val straightDistance: Float,
    val pointDistance: Double
)
