package device

/** The shared phone state (telephony, battery, signal), created once under the "PhoneStateInformation" lock. */
typealias PhoneStateInformation = devicecontrol.DeviceState
