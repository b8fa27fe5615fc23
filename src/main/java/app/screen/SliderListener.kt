package app.screen

/** The name under which OpacitySliderListener imports SliderListener. */
typealias SliderListener = app.ui4.SliderListener
