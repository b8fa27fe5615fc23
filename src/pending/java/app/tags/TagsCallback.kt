package app.tags

/**
 * The name under which LicenseTaskSuspend maps the metadata tags answer: app.ActionDispatcher
 * kind 14, which turns the ResponseTags it holds into ServiceTag rows (id, resource, icon URL
 * joined with the tags' icon base URL, category).
 */
typealias TagsCallback = app.ActionDispatcher
