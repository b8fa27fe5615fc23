package app.account4;

/**
 * fetchUser checks NOT_NEEDED and CACHED; FRESH always reaches the load.
 */
public enum LoadPolicy {

    // any cached user is enough
    NOT_NEEDED,

    // cached user is enough only with loaded store data
    CACHED,

    // store data are always loaded again
    FRESH
}
