/*
 * Collects NewsItem objects from a news XML stream for getNewsFromTo. For an update element,
 * matches builds a NewsItem from the name, time, id and url attributes and records whether the id
 * lies in the range. For an li element, matches adds its text as a ChangelogEntry to the current
 * item. On an update tag, onItemChecked appends the current item to the shared list when it was in
 * range. inRange and currentItem carry state between the two callbacks, so an update must precede
 * its li elements.
 */
package changelog;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.util5.AppHelper;

import app.parse.ValueParser;

import java.util.ArrayList;

import o50.SizePair;

import app.sensor.listener.SensorListener;
import app.sensor.listener.XmlStreamReader;

public final class NewsXmlHandler implements SensorListener {
    public final SizePair range;
    public final boolean checkVersion;
    public final int fromVersion;
    public final int toVersion;
    public final ArrayList items;
    public boolean inRange;
    public NewsItem currentItem;

    public NewsXmlHandler(SizePair size2, boolean newVersion, int fromVersion, int toVersion, ArrayList arrayList) {
        this.range = size2;
        this.checkVersion = newVersion;
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
        this.items = arrayList;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final boolean onItemChecked(XmlStreamReader xmlReader, String str) {
        if (!str.equalsIgnoreCase("update")) {
            // Returns false only for a tag named exactly document; every other tag that is not an
            // update gives true.
            return !str.equals("document");
        }
        // Clearing inRange before the add keeps later li elements from attaching to this item
        // until the next update opens.
        if (this.inRange) {
            this.inRange = false;
            NewsItem newsItem = this.currentItem;
            if (newsItem != null) {
                this.items.add(newsItem);
            }
        }
        return true;
    }

    @Override
    public final boolean matches(XmlStreamReader xmlReader, String str) {
        if (str.equalsIgnoreCase("update")) {
            String attribute = xmlReader.getAttribute("name", false);
            String attribute2 = xmlReader.getAttribute("time", false);
            // An update missing its name or time is passed over and leaves currentItem and inRange
            // as they were.
            if (attribute == null || attribute2 == null) {
                return true;
            }
            // The id is parsed with toIntOrDefault and a default of 0.
            int id = ValueParser.toIntOrDefault(0, xmlReader.getAttribute("id", false));
            NewsItem newsItem = new NewsItem(attribute, id, attribute2, xmlReader.getAttribute("url", false));
            int i = this.range.first;
            int i2 = this.range.last;
            // Example: with the range 101 to 105, id 103 sets inRange to true, while id 100 sets
            // it to false and its li elements are ignored.
            this.inRange = i <= id && id <= i2;
            // when checking the current version, an update older than the start ends the parsing
            if (this.checkVersion && id < this.fromVersion) {
                LogCategory category = LogCategory.GENERAL;
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logDebug(Logger.buildTag(category, null),
                            "getNewsFromTo(" + this.fromVersion + ", " + this.toVersion + "), older version " + id + " detected, parsing stopped");
                }
                return false;
            }
            // The item is stored even when it is out of range, so currentItem holds the latest
            // update that passed the checks above.
            this.currentItem = newsItem;
            return true;
        } else if (!str.equalsIgnoreCase("li") || !this.inRange) {
            return true;
        } else {
            // An li without a url gets an empty string.
            String attribute3 = xmlReader.getAttribute("url", false);
            if (attribute3 == null) {
                attribute3 = "";
            }
            NewsItem newsItem2 = this.currentItem;
            if (newsItem2 != null) {
                String readText = xmlReader.readText();
                ChangelogEntry createEntry = new ChangelogEntry(readText, attribute3);
                // Entries that AppHelper.hasContent rejects are not added.
                if (AppHelper.hasContent(createEntry.text)) {
                    newsItem2.entries.add(createEntry);
                }
            }
            return true;
        }
    }
}
