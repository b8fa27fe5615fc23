package app.measure.picker

/**
 * The name under which DispatchingLambda kinds 5, 13 and 20 read the sensor manager's list spec:
 * app.sensors4.SensorPanelSpec (the manager fragment with its view model). Its callers pass one:
 * SensorComposables' sensor row (DispatchingLambda(5, onClick, spec)) and the detach entry of
 * SensorActionsContent kind 6 (DispatchingLambda(20, key, state)); kind 20 posts an empty
 * "smc.measurementPicker.result" and clears the state, as DeferredAction does with the spec's
 * fragment before it removes a sensor.
 */
typealias MeasurementPickerVM = app.sensors4.SensorPanelSpec
