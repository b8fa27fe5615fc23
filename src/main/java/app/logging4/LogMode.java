package app.logging4;

/**
 * Helper enum describing for what this build is used.
 */
public enum LogMode {

    /**
     * Normal production build.
     */
    PRODUCTION,

    /**
     * Declaration order sets the ordinals: PRODUCTION 0, DEBUG 1, PRINT 2.
     */
    DEBUG,

    PRINT;
}
