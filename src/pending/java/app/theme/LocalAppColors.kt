package app.theme

/** The name under which ExportFormatFragment, MountPointSelectionScreen, ProjectsFragment import LocalAppColors. */
typealias LocalAppColors = theme.LocalAppColors
