package app.text

/**
 * The name under which the chart's speed-from-sensor symbol (SpeedSensorSymbol) builds its title
 * (styledTextOf(TextSource(20))): app.FunctionSwitch kind 20, which writes "speed (sensor)" from
 * the speed and sensor strings into the AnnotatedTextBuilder.
 */
typealias TextSource = app.FunctionSwitch
