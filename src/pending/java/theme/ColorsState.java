/*
 * Holds the status colors of a palette as longs: error, idea, info and warning, each with a base
 * color, an on-variant, a container and an on-container variant. A Colors instance carries one of
 * these in its state field and delegates to it in its own equals, hashCode and toString. Values
 * are fixed at construction and compared field by field.
 */
package theme;

import app.ui.delegate.Color2;
import format.HtmlFormatter;
import app.ui.Utils;
import badge.util.CommonUtils;

/**
 * The class is final and immutable, so one instance can back several Colors objects without
 * copying.
 */
public final class ColorsState {
    public final long error;
    public final long onError;
    public final long errorContainer;
    public final long onErrorContainer;
    public final long idea;
    public final long onIdea;
    public final long ideaContainer;
    public final long onIdeaContainer;
    public final long info;
    public final long onInfo;
    public final long infoContainer;
    public final long onInfoContainer;
    public final long warning;
    public final long onWarning;
    public final long warningContainer;
    public final long onWarningContainer;

    /**
     * All sixteen parameters are longs stored unchecked in order, so an argument put in the wrong
     * slot compiles and only shows up as a wrong color.
     */
    public ColorsState(long error, long onError, long errorContainer, long onErrorContainer, long idea, long onIdea, long ideaContainer, long onIdeaContainer, long info, long onInfo, long infoContainer, long onInfoContainer, long warning, long onWarning, long warningContainer, long onWarningContainer) {
        this.error = error;
        this.onError = onError;
        this.errorContainer = errorContainer;
        this.onErrorContainer = onErrorContainer;
        this.idea = idea;
        this.onIdea = onIdea;
        this.ideaContainer = ideaContainer;
        this.onIdeaContainer = onIdeaContainer;
        this.info = info;
        this.onInfo = onInfo;
        this.infoContainer = infoContainer;
        this.onInfoContainer = onInfoContainer;
        this.warning = warning;
        this.onWarning = onWarning;
        this.warningContainer = warningContainer;
        this.onWarningContainer = onWarningContainer;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null or an object of any other type returns false here.
        if (!(o instanceof ColorsState)) {
            return false;
        }
        ColorsState colorsState = (ColorsState) o;
        // Every field is compared as a raw long, and the first difference short-circuits to false.
        if (!(this.error == colorsState.error) || !(this.onError == colorsState.onError) || !(this.errorContainer == colorsState.errorContainer) || !(this.onErrorContainer == colorsState.onErrorContainer) || !(this.idea == colorsState.idea) || !(this.onIdea == colorsState.onIdea) || !(this.ideaContainer == colorsState.ideaContainer) || !(this.onIdeaContainer == colorsState.onIdeaContainer) || !(this.info == colorsState.info) || !(this.onInfo == colorsState.onInfo) || !(this.infoContainer == colorsState.infoContainer) || !(this.onInfoContainer == colorsState.onInfoContainer) || !(this.warning == colorsState.warning) || !(this.onWarning == colorsState.onWarning) || !(this.warningContainer == colorsState.warningContainer) || !(this.onWarningContainer == colorsState.onWarningContainer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Color2.hashSeed;
        // Unlike in Colors, the last field, onWarningContainer, is not combined but added as its
        // Long.hashCode. It is added to a chain that starts from Long.hashCode(error)*31 and runs
        // through warningContainer with multiplier 31. Equal instances feed the same values in the
        // same order.
        return Long.hashCode(this.onWarningContainer) + CommonUtils.combineLongHash(this.warningContainer, CommonUtils.combineLongHash(this.onWarning, CommonUtils.combineLongHash(this.warning, CommonUtils.combineLongHash(this.onInfoContainer, CommonUtils.combineLongHash(this.infoContainer, CommonUtils.combineLongHash(this.onInfo, CommonUtils.combineLongHash(this.info, CommonUtils.combineLongHash(this.onIdeaContainer, CommonUtils.combineLongHash(this.ideaContainer, CommonUtils.combineLongHash(this.onIdea, CommonUtils.combineLongHash(this.idea, CommonUtils.combineLongHash(this.onErrorContainer, CommonUtils.combineLongHash(this.errorContainer, CommonUtils.combineLongHash(this.onError, Long.hashCode(this.error) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Colors are turned into text up front in field order and then joined with their labels.
        String colorToString = Color2.colorToString(this.error);
        String colorToString2 = Color2.colorToString(this.onError);
        String colorToString3 = Color2.colorToString(this.errorContainer);
        String colorToString4 = Color2.colorToString(this.onErrorContainer);
        String colorToString5 = Color2.colorToString(this.idea);
        String colorToString6 = Color2.colorToString(this.onIdea);
        String colorToString7 = Color2.colorToString(this.ideaContainer);
        String colorToString8 = Color2.colorToString(this.onIdeaContainer);
        String colorToString9 = Color2.colorToString(this.info);
        String colorToString10 = Color2.colorToString(this.onInfo);
        String colorToString11 = Color2.colorToString(this.infoContainer);
        String colorToString12 = Color2.colorToString(this.onInfoContainer);
        String colorToString13 = Color2.colorToString(this.warning);
        String colorToString14 = Color2.colorToString(this.onWarning);
        String colorToString15 = Color2.colorToString(this.warningContainer);
        String colorToString16 = Color2.colorToString(this.onWarningContainer);
        StringBuilder sb = new StringBuilder("ColorsState(error=");
        sb.append(colorToString);
        sb.append(", onError=");
        sb.append(colorToString2);
        sb.append(", errorContainer=");
        // Each helper call appends a value, a label, a value and a label, so the trailing label of
        // every call must name the field whose value starts the next call.
        HtmlFormatter.appendFields(sb, colorToString3, ", onErrorContainer=", colorToString4, ", idea=");
        HtmlFormatter.appendFields(sb, colorToString5, ", onIdea=", colorToString6, ", ideaContainer=");
        HtmlFormatter.appendFields(sb, colorToString7, ", onIdeaContainer=", colorToString8, ", info=");
        HtmlFormatter.appendFields(sb, colorToString9, ", onInfo=", colorToString10, ", infoContainer=");
        HtmlFormatter.appendFields(sb, colorToString11, ", onInfoContainer=", colorToString12, ", warning=");
        HtmlFormatter.appendFields(sb, colorToString13, ", onWarning=", colorToString14, ", warningContainer=");
        // Utils.appendFour appends the last two values with their label and the closing
        // parenthesis, and its result is returned directly as the finished string.
        return Utils.appendFour(sb, colorToString15, ", onWarningContainer=", colorToString16, ")");
    }
}
