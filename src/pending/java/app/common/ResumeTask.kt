package app.common

/**
 * The deferred "resume to" dispatch that handleIntent (app.util10) posts for an EXTRA_RESUME_TO
 * code: [ActionTask]'s (code, activity) form, its mode 1 ('calledResumeTo', ActionId.SERVICE_RESUME_TO).
 */
typealias ResumeTask = ActionTask
