/*
 * Holds a string value, empty by default, and a list of items, on a base built with argument 12.
 */
package app.coordinate;

import java.util.ArrayList;

import audio.AudioFocusController;

public final class StringListPref extends AudioFocusController {

    public String value = "";

    public final ArrayList items = new ArrayList();

    public StringListPref() {
        super(12);
    }

}
