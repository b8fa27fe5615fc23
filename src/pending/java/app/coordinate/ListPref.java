/*
 * Keeps a default text under the def language key, plus an empty item list.
 */
package app.coordinate;

import java.util.ArrayList;

import audio.AudioFocusController;

public final class ListPref extends AudioFocusController {

    public final ArrayList items;

    // constructor
    public ListPref(String def) {
        super(12);
        ((ValueMap) this.valueMap).putValue(def, "def");
        items = new ArrayList();
    }

}
