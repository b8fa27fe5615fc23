package app.editor;

/** MoveMode — описывает режим перемещения: вставка (insert) или swap (обмен). */
public enum MoveMode {
    /**
     * Declaration order fixes ordinal(): SWAP is 0 and INSERT is 1.
     */
    SWAP,
    INSERT,
}
