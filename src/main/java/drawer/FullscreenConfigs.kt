package drawer

/**
 * Form with the defaults given as a mask first: bit 2 (or a null [systemBarsColors]) leaves the
 * system bar colours at their default. This form takes no back-press value, so that one always
 * keeps its default.
 */
fun FullscreenConfig(defaults: Int, systemBarsColors: SystemBarsColors?): FullscreenConfig =
    if (defaults and 2 != 0 || systemBarsColors == null) FullscreenConfig()
    else FullscreenConfig(systemBarsColors = systemBarsColors)
