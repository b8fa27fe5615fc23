/*
 * A location source that supplies the position directly through a ComponentFactory. Every instance
 * reports the same fixed id, so only the name, the image and that factory tell two instances
 * apart.
 */
package app.getlocation;

import app.util.StringFormatter;

import app.ui7.MenuItemBase;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import app.map.layer.ComponentFactory;

public final class DirectSource extends SourceOption {
    public final StyledText name;
    public final ResourceImage image;
    public final ComponentFactory location;

    public DirectSource(StyledText name, ResourceImage image, ComponentFactory location) {
        this.name = name;
        this.image = image;
        this.location = location;
    }

    @Override
    public final String getId() {
        // All instances share this id, so a lookup by id alone cannot separate two DirectSource
        // objects.
        return "SCREEN_CENTER";
    }

    @Override
    public final MenuItemBase getImage() {
        return image;
    }

    @Override
    public final StyledText getName() {
        return name;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            if (obj instanceof DirectSource) {
                DirectSource direct = (DirectSource) obj;
                if (this.name.equals(direct.name)) {
                    if (this.image.equals(direct.image)) {
                        // The factory is compared by reference, unlike name and image, so two
                        // separate factory objects make the sources unequal even if they hold the
                        // same data.
                        if (this.location == direct.location) {
                            z = true;
                            return z;
                        }
                    }
                }
            }
            z = false;
            return z;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed seed stands where the other sources put 31 times the id hash, since the id never
        // varies. Name, image and location are then folded in with factor 31.
        return this.location.hashCode() + ((this.image.hashCode() + StringFormatter.combineHash(this.name, 593852792, 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Direct(id=");
        sb.append("SCREEN_CENTER");
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", image=");
        sb.append(this.image);
        // The factory is labelled getLocation in the text form, not with its field name.
        sb.append(", getLocation=");
        sb.append(this.location);
        sb.append(")");
        return sb.toString();
    }
}
