package app.autozoom

import app.navigation2.ChannelHolder
import navigation.GuideNavigator

/** The navigation that the guide navigator runs now, null when none. */
val GuideNavigator.activeNavigator: ChannelHolder?
    get() = activeNavigation
