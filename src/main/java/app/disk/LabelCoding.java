package app.disk;

/**
 * How the labels of an IMG map's LBL section are coded ({@link LblHeader#coding}).
 * ImgReader.readLabel switches on ordinal(): 0 reads packed 6-bit codes, 1 and 2 read
 * zero-terminated bytes decoded with the header's code page, 3 gives "???". The declaration order
 * therefore fixes the meaning; reordering changes it.
 */
public enum LabelCoding {
    /** Label format 6: four 6-bit codes in three bytes. */
    SIX_BIT,
    /** Label format 9: one byte per character in the header's code page. */
    EIGHT_BIT,
    /** Label format 10: bytes in the header's code page, which may use several per character. */
    MULTI_BYTE,
    /** Any other label format: labels are not read. */
    UNKNOWN
}
