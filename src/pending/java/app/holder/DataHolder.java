/*
 * Carries one FileMapSource in a final field assigned only by the constructor.
 */
package app.holder;

import app.map.FileMapSource;

public final class DataHolder {
    public final FileMapSource data;

    public DataHolder(FileMapSource data) {
        super();
        this.data = data;
    }
}
