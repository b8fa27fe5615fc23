package app.feed;

/**
 * Three update trigger choices; FeedRequest starts with ON_CHANGE.
 */
public enum UpdateTrigger {
    ON_CHANGE, ON_INTERVAL, ON_EXPIRE;
}
