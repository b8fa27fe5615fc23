package app.logging2;

/**
 * A request that hands messages about cached items on to its receiver; the callers need only
 * its type (see app.messaging.MessageSender).
 */
public interface CacheDirRequest {
}
