/*
 * Value holder that pairs a category name with its list of export formats, with equality, hashing
 * and text form all built from both fields.
 */
package app.export6;

import java.util.List;

import app.ui7.StyledText;

public final class ExportFormatCategory {

    public final StyledText name;

    public final List formats;

    /**
     * The list is stored by reference, so later changes to it show through here and alter equals
     * and hashCode.
     */
    public ExportFormatCategory(StyledText name, List formats) {
        super();
        this.name = name;
        this.formats = formats;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference short-circuits to true without comparing any fields.
        if (this != other) {
            if (other instanceof ExportFormatCategory) {
                ExportFormatCategory category = (ExportFormatCategory) other;
                if (this.name.equals(category.name) && this.formats.equals(category.formats)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a name hash of 2 and a formats hash of 5 give 5 + 2*31 = 67.
        return this.formats.hashCode() + this.name.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "ExportFormatCategory(name=" + this.name + ", formats=" + this.formats + ")";
    }
}
