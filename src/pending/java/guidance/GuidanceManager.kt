package guidance

import app.coordinate.ServiceHelpers
import app.navigation3.PositionMode

/** The app's guidance, under the name ServiceFactory calls; the work is the [navigation.GuideNavigator]'s. */
object GuidanceManager {

    /** This object, for callers that reach it as an instance. */
    @JvmStatic
    fun getInstance(): GuidanceManager = this

    /**
     * Stops the active guidance for [reason] ([navigation.GuideNavigator.stopNavigation]); a stop
     * the user asks for (the guidance panel's menu) is [PositionMode.BASIC], as the app's other
     * plain stops pass.
     */
    fun stop(reason: PositionMode = PositionMode.BASIC) {
        ServiceHelpers.getGuideNavigator().stopNavigation(reason)
    }

    /**
     * Whether the guide navigator exists already ([ServiceHelpers.isLicenseLoaded], the field
     * [ServiceHelpers.getGuideNavigator] fills on first use); asking this first keeps a check of
     * the guidance from creating the navigator.
     */
    fun isReady(): Boolean = ServiceHelpers.isLicenseLoaded()

    /** Whether a guidance of any kind runs now ([navigation.GuideNavigator.getGuidance] is set). */
    fun isActive(): Boolean = ServiceHelpers.getGuideNavigator().getGuidance() != null
}
