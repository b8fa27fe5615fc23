package app.feed;

/**
 * Four refresh choices; FeedRequest starts with NEVER.
 */
public enum RefreshPolicy {
    NEVER, ON_STOP, ON_REQUEST, ON_REGION;
}
