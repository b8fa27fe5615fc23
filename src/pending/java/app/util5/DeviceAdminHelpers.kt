package app.util5

import admin.DeviceAdminHelper
import android.content.ComponentName

/** The device admin component of the screen power receiver, which AppHelper reads as component. */
val DeviceAdminHelper.component: ComponentName
    get() = adminComponent
