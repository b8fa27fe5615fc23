package settings

/**
 * A settings profile, the argument of IntentHelper's profile constructor. No caller reads a member
 * of it; it only tells that constructor apart from IntentHelper(Int).
 */
class Profile
