/*
 * Describes a selectable location source with an id, a display name, an icon and two
 * three-argument callbacks: one to register for a result and one to show the source for it. It is
 * a value type. Equality, hashing and the text form all cover the same five fields, so two
 * instances built from equal parts are interchangeable as keys or list entries.
 */
package app.getlocation;

import kotlin.jvm.functions.Function3;

import app.util.StringFormatter;

import app.ui7.MenuItemBase;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

public final class ResultSource extends SourceOption {
    public final String id;
    public final StyledText name;
    public final ResourceImage image;
    public final Function3 registerForResult;
    public final Function3 showForResult;

    public ResultSource(String str, StyledText styledText, ResourceImage resourceImage, Function3 registerForResult, Function3 showForResult) {
        this.id = str;
        this.name = styledText;
        this.image = resourceImage;
        this.registerForResult = registerForResult;
        this.showForResult = showForResult;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final MenuItemBase getImage() {
        // The stored ResourceImage is returned where a MenuItemBase is expected, so it is used
        // through that supertype.
        return this.image;
    }

    @Override
    public final StyledText getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ResultSource) {
                ResultSource resultSource = (ResultSource) obj;
                // Fields are checked in the same order hashCode mixes them. A null id or name
                // throws here unless both references are the same object.
                if (this.id.equals(resultSource.id) && this.name.equals(resultSource.name) && this.image.equals(resultSource.image) && this.registerForResult.equals(resultSource.registerForResult) && this.showForResult.equals(resultSource.showForResult)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 31 times the id hash and lets StringFormatter.combineHash fold in the name
        // with factor 31. Each later step then multiplies the running value by 31 and adds the
        // next field's hash: image, then registerForResult, then showForResult.
        return this.showForResult.hashCode() + ((this.registerForResult.hashCode() + ((this.image.hashCode() + StringFormatter.combineHash(this.name, this.id.hashCode() * 31, 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The text form is labelled Result rather than with the class name.
        StringBuilder sb = new StringBuilder("Result(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", registerForResult=");
        sb.append(this.registerForResult);
        sb.append(", showForResult=");
        sb.append(this.showForResult);
        sb.append(")");
        return sb.toString();
    }
}
