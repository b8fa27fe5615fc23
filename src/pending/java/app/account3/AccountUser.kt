package app.account3

/**
 * The signed-in account user; the same class as [LocusWorldUser], under the name the sign-in
 * code uses.
 */
typealias AccountUser = LocusWorldUser
