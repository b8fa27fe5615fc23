package app.holder

/**
 * Event bus request to a screen, told apart by [code] (101: pick a sketch background).
 */
class ExportEvent(@JvmField val code: Long)
