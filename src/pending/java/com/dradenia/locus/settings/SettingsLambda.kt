package com.dradenia.locus.settings

/**
 * The name under which app.sensor.dispatch.SwitchLambda's preview buttons (Negative, Ok, Cancel,
 * Positive) take their remembered click handler, SettingsLambda(16): SettingsSupplier id 16, which
 * does nothing and returns VoidValue, the same handler app.tasks2.DispatchLambda's preview buttons
 * (Share, Back and close) remember as new SettingsSupplier(16).
 */
typealias SettingsLambda = SettingsSupplier
