package app.attachment

/** The name under which AddEditRuleFragment imports UnitType. */
typealias SizeUnit = app.attachment.UnitType
