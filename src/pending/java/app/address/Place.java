/*
 * Shared base for address places that holds the id, names and language code, and picks a display
 * name from them.
 */
package app.address;

import app.lang.AppLanguage;
import app.util5.AppHelper;

public abstract class Place {
    public long id;
    public String langCode;
    public String name;
    public String nameDef;

    public final String getLocalizedName() {
        // If the current language matches, the bare name is shown. Otherwise name "Praha" with
        // nameDef "Prague" becomes "Praha (Prague)", and with no nameDef the bare name is
        // returned.
        if (AppLanguage.getCurrentLanguageCode().equals(this.langCode)) {
            return this.name;
        }
        if (AppHelper.hasContent(this.nameDef)) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.name).append(" (");
            sb.append(this.nameDef);
            sb.append(")");
            return sb.toString();
        }
        return this.name;
    }
}
