package drawer

/** The name under which LabelEditorFragment imports the drawer layout ([DrawerConfig.DEFAULT]). */
typealias DrawerLayoutConfig = DrawerConfig
