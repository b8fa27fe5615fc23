package debug

/** Whether the debug (developer) mode is on, under the name PageIntroFragment uses ([devmode.DevMode]). */
typealias DebugSettings = devmode.DevMode
