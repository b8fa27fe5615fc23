package app.text2;

/**
 * Characters of a word together with its frequency.
 */
public final class WordEntry {

    public final char[] chars;
    public final int frequency;

    /**
     * Basic constructor.
     *
     * @param word word to store.
     * @param frequency frequency of the word.
     */
    public WordEntry(String word, int frequency) {
        // toCharArray copies the text, so chars shares no storage with the string; a null word
        // throws here.
        this.chars = word.toCharArray();
        this.frequency = frequency;
    }
}
