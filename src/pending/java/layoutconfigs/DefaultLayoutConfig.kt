package layoutconfigs

/** The layout compose fragments use when they don't supply their own (a dimmed fullscreen dialog). */
typealias DefaultLayoutConfig = drawer.DrawerConfig
