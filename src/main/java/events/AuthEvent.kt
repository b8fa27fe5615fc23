package events

/**
 * Posted on the event bus when the signed-in user's account state changed; [type] tells which
 * change (0 = account data and GDPR state loaded).
 */
class AuthEvent(val type: Int)
