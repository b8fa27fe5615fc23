package guide;

import java.util.HashMap;

/**
 * One page of the online user guide. The template is the page address with a "{lang}" token,
 * which is replaced by the server code of the app language (see put); the anchors are appended
 * after '#', by language, with "def" as the fallback.
 */
public final class ManualPage {

    public final String template;
    /** App language code to the server code of the guide in that language, e.g. "de" to "de:". */
    public final HashMap<String, String> languageNames = new HashMap<>();
    /** App language code (or "def") to the anchor within the page. */
    public final HashMap<String, String> anchors = new HashMap<>();

    public ManualPage(String template) {
        this.template = template;
    }

    /** Adds a language in which the guide has this page, under the given server code. */
    public void put(String language, String serverCode) {
        languageNames.put(language, serverCode);
    }
}
