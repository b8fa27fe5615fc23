package admin

import devicecontrol.ScreenPowerReceiver

/** The name under which AppHelper reads the device admin holder (policy manager and admin component). */
typealias DeviceAdminHelper = ScreenPowerReceiver
