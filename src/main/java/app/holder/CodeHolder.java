/*
 * Carries one ContentChange in a final field assigned only by the constructor.
 */
package app.holder;

import app.selection.ContentChange;

public final class CodeHolder {
    public final ContentChange value;

    public CodeHolder(ContentChange value) {
        super();
        this.value = value;
    }
}
