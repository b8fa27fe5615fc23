package app.limits

/** The name under which ProfileRemoveHandler imports the shared feature restrictions. */
typealias Restrictions = app.premium.Restrictions
