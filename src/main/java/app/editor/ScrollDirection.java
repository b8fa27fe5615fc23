package app.editor;

/**
 * ScrollDirection — направление прокрутки: backward или forward.
 *
 * <p>Используется в {@link ScrollInfo}.
 */
public enum ScrollDirection {
    /**
     * ScrollInfo.DEFAULT uses FORWARD. Declaration order fixes ordinal(): BACKWARD is 0 and
     * FORWARD is 1.
     */
    BACKWARD,
    FORWARD
}
