/*
 * Keeps a key and, as the default text under def in the inherited ValueMap, the file name derived
 * from that key.
 */
package app.coordinate;

import app.classmap.FileUtils;

import audio.AudioFocusController;

public final class StringPref extends AudioFocusController {

    public final String key;

    // constructor
    public StringPref(String key) {
        super(12);
        this.key = key;
        ((ValueMap) this.valueMap).putValue(FileUtils.getFileName(key), "def");
    }
}
