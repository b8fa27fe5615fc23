/*
 * Builds two views of a word list from a ResultCollector: words in ascending frequency order with
 * their frequencies, and words in SortKeyComparator order with their frequencies. Each pair of
 * arrays is parallel, index for index. The constructor also keeps a 161-byte copy of the flags and
 * the given validator; the static EMPTY instance comes from LocusUtils.createHtmlEscaper.
 */
package app.text2;

import app.install.ResultCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.util9.SortKeyComparator;

import app.errors.ErrorFormatter;

import app.geocache.util.LocusUtils;

/**
 * Word list kept ordered by frequency and by characters.
 */
public final class Lexicon {

    public static final Lexicon EMPTY;

    static {
        EMPTY = LocusUtils.createHtmlEscaper(false);
        ErrorFormatter.load(false);
        LocusUtils.createHtmlEscaper(true);
        ErrorFormatter.load(true);
    }

    public Lexicon(ResultCollector resultCollector, byte[] FLAGS, IntValidator isValid) {

        this.flags = new byte[161];
        this.validator = isValid;
        // Copies exactly 161 bytes, so FLAGS shorter than that throws, longer is cut off, and
        // later changes to the caller's array do not reach this one.
        System.arraycopy(FLAGS, 0, this.flags, 0, 161);


        ArrayList<WordEntry> words = resultCollector.items;
        ArrayList wordsSorted = new ArrayList(words.size() + 5);
        ArrayList wordsFrequenciesSorted = new ArrayList(words.size() + 5);
        for(WordEntry i : words)    {
            wordsSorted.add(i.chars);
            wordsFrequenciesSorted.add(i.frequency);
        }


        this.sortedFrequencies = new int[resultCollector.items.size()];
        this.sortedWords = new char[resultCollector.items.size()][];
        this.sortedByChars = new char[resultCollector.items.size()][];
        this.frequenciesByChars = new int[resultCollector.items.size()];

        ArrayList<char[]> wordsSortedCharacters = new ArrayList<>(wordsSorted);
        Collections.sort(wordsSortedCharacters,new SortKeyComparator(23));
        ArrayList<Integer> wordsSortedFrequencies = new ArrayList<>(wordsFrequenciesSorted);
        // Natural Integer order, so frequencies ascend.
        Collections.sort(wordsSortedFrequencies);
        boolean[] taken = new boolean[wordsSorted.size()];
        // Example: inputs (cat, 5), (dog, 2), (ant, 5) give frequencies [2, 5, 5] and words [dog,
        // cat, ant]; ties keep input order.
        for(int i=0;i<this.sortedFrequencies.length;i++)    {

            int frequency = wordsSortedFrequencies.get(i);
            this.sortedFrequencies[i] = frequency;

            // Each slot takes the first word in input order with this frequency that no slot took yet.
            for(int j = 0 ;j<wordsSorted.size();j++)    {

                if(taken[j]) continue;
                if(frequency == (int)wordsFrequenciesSorted.get(j)) {
                    this.sortedWords[i] = (char[])wordsSorted.get(j);
                    taken[j] = true;
                    break;
                }
            }
        }

        for(int  i=0;i<this.frequenciesByChars.length;i++)    {
            char[] word = wordsSortedCharacters.get(i);
            this.sortedByChars[i] = word;

            // Matches by content, taking the first input entry equal to the word, so a word listed
            // twice gets its first frequency in both slots.
            for(int j=0;j < wordsSorted.size();j++)    {
                char[] word2 = (char[]) wordsSorted.get(j);
                if(Arrays.equals(word,word2)) {
                    this.frequenciesByChars[i] = (int) wordsFrequenciesSorted.get(j);
                    break;
                }
            }
        }
    }

    /** Validator passed to the constructor. */
    public final IntValidator validator;
    public final byte[] flags;


    public final char[][] sortedWords;
    public final int[] sortedFrequencies;

    public final char[][] sortedByChars;
    public final int[] frequenciesByChars;
}
