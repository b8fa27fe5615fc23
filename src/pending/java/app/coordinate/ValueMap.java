/*
 * Stores text per language code, with def as the fallback key, and writes it as one XML element
 * whose children are named by language. getValue tries the current app language, then def, then
 * returns an empty string. putValue drops empty values with a warning. putNested and
 * copyUnmodifiable treat the same map as language-to-map bundles and copy them into read-only maps
 * wrapped in a Bridge.
 */
package app.coordinate;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.bridge2.Bridge;
import app.lang.AppLanguage;
import app.serial.ModelHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public final class ValueMap {

    // holds values
    public final HashMap values;

    // constructor
    public ValueMap(int type) {
        switch (type) {
            case 1:
                values = new HashMap();
                return;
            default:
                values = new HashMap();
                return;
        }
    }

    // value for current language, with fallback to default one
    public String getValue() {
        // For example, with def=Lake and no entry for the current language, this returns Lake;
        // with no def either, it returns an empty string.
        String locale = AppLanguage.getCurrentLanguageCode();
        String value = (String) values.get(locale);
        if (value == null) {
            value = (String) values.get("def");
            if (value == null) {
                value = "";
            }
        }
        return value;
    }

    public void putValue(String value, String langCode) {
        // An empty language code is stored as def.
        if (langCode.length() == 0) {
            langCode = "def";
        }
        // Empty values are logged as a warning, when the general category allows priority 5, and
        // are not stored, so an earlier value stays.
        if (value.length() == 0) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null),
                                "isValid(" + value + ", " + langCode + "), invalid parameter", null);
            }
            return;
        }
        values.put(langCode, value);
    }

    // write XML
    public void writeXml(ModelHelper helper, String tag) throws IOException {
        XmlSerializer ser = (XmlSerializer) helper.serializer;
        // No element is written for an empty map, and null entries are skipped.
        if (!values.isEmpty()) {
            ser.startTag(null, tag);
            for (Object key : values.keySet()) {
                String lang = (String) key;
                String valueLang = (String) values.get(lang);
                if (valueLang != null) {
                    ModelHelper.writeTextElement(helper, lang, valueLang);
                }
            }
            ser.endTag(null, tag);
        }
    }

    public void putNested(String key, String lang, String value) {
        // Creates the inner map on the first use of a language and reuses it afterwards.
        if (!values.containsKey(lang)) {
            HashMap bundle = new HashMap();
            values.put(lang, bundle);
        }
        Map innerMap = (Map) values.get(lang);
        innerMap.put(key, value);
    }

    public Bridge copyUnmodifiable() {
        HashMap outerMap = new HashMap();

        // unmodifiable copy new value
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            // Each inner map is copied before wrapping, so later changes to this ValueMap do not
            // show through the copy.
            outerMap.put((String) entry.getKey(), Collections.unmodifiableMap(new HashMap((Map) entry.getValue())));
        }

        return new Bridge(Collections.unmodifiableMap(outerMap), 8);
    }
}
