package app.kml2

/**
 * The name under which PrefNotifyGuidancePoint passes the check of the notify distance to
 * AppFormatter.readNumber (kind 8): it is ActionSwitch, the number check that
 * AltitudeManagerActivity passes to readNumber the same way (kinds 4 and 6); kind 8 lets only
 * values above zero pass.
 */
internal typealias TransformSpec = app.actions4.ActionSwitch
