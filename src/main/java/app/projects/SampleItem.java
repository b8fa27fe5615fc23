/*
 * Describes a sample project that the projects list can offer: title and description text, a file
 * name, and a preference key with its default value. Two fixed instances are built once, when the
 * class loads, and each reads its default offer flag from a boolean resource. Equality, hash code
 * and text form all cover every one of the five fields.
 */
package app.projects;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.ui7.StyledText;


public final class SampleItem extends ProjectItem {

    public static final SampleItem SAMPLE_01;
    public static final SampleItem SAMPLE_02;

    public final StyledText title;
    public final StyledText description;
    public final String fileName;
    public final String preferenceKey;
    public final boolean preferenceDefault;

    public SampleItem(StyledText styledText, StyledText styledText2, String str, String str2, boolean z) {
        this.title = styledText;
        this.description = styledText2;
        this.fileName = str;
        this.preferenceKey = str2;
        this.preferenceDefault = z;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // The reference check above already returns true for the same instance; any other
            // object must be a SampleItem whose five fields all match.
            return (obj instanceof SampleItem) && this.title.equals(((SampleItem) obj).title) && this.description.equals(((SampleItem) obj).description) && this.fileName.equals(((SampleItem) obj).fileName) && this.preferenceKey.equals(((SampleItem) obj).preferenceKey) && this.preferenceDefault == ((SampleItem) obj).preferenceDefault;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with factor 31 and adds Boolean.hashCode last
        // (1231 for true, 1237 for false), so equal items always hash alike.
        return Boolean.hashCode(this.preferenceDefault) + (((this.title.hashCode() * 31 + this.description.hashCode()) * 31 + this.fileName.hashCode()) * 31 + this.preferenceKey.hashCode()) * 31;
    }

    public final String toString() {
        // The title is printed under the label name, not title.
        StringBuilder sb2 = new StringBuilder("Sample(name=");
        sb2.append(this.title);
        sb2.append(", description=");
        sb2.append(this.description);
        sb2.append(", fileName=");
        sb2.append(this.fileName).append(", preferenceKey=").append(this.preferenceKey).append(", preferenceDefault=");
        return sb2.append(this.preferenceDefault).append(")").toString();
    }

    static {
        // Each sample's preferenceDefault is read from its boolean resource only once, here,
        // during class initialisation, so a later change to the resource does not reach these
        // instances.
        SampleItem sampleItem = new SampleItem(new StyledText(R.string.project_sample_01_title, new StyledText[0], 0L, 252), new StyledText(R.string.project_sample_01_desc, new StyledText[0], 0L, 252), "power_network", "PREF_B_PROJ_SAMPLE_01_OFFER_2", ResourceStrings.getBoolean(R.bool.param_proj_sample_01_offer, true));
        SAMPLE_01 = sampleItem;
        SAMPLE_02 = new SampleItem(new StyledText(R.string.project_sample_02_title, new StyledText[0], 0L, 252), new StyledText(R.string.project_sample_02_desc, new StyledText[0], 0L, 252), "tree_monitoring", "PREF_B_PROJ_SAMPLE_02_OFFER_2", ResourceStrings.getBoolean(R.bool.param_proj_sample_02_offer, true));
    }
}
