/*
 * Classifies, inspects and renders text that may contain HTML. detectFormat sorts text into plain,
 * simple or complex HTML by its opening tags, and isHtml and toSpannedWithImages build on it.
 * toSpanned and its aliases render through Android's Html.fromHtml with the application's image
 * getter. findUrls lists web addresses, isLineBreakOnly checks for tag-free text, and extractWords
 * splits text with a lazily built LinkRuleSet.
 */
package app.net;

import android.text.Html;
import android.text.Spanned;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;


import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.AppContext;
import app.tasks.ItemScope;
import app.ui.state.OffsetApplier;
import linkify.LinkMatchIterator;
import linkify.LinkRuleSet;
import kotlin.Lazy;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

public final class HtmlTextUtils {
    /**
     * Created on the first extractWords call and reused afterwards; Kotlin's default lazy builds
     * it only once, even across threads.
     */
    public static final Lazy segmenter = LazyKt.lazy(new ItemScope(11));
    /**
     * Captures the name after '<' up to '>', '/', '!' or whitespace. Closing tags like </b> and
     * comments therefore never match, and <br/> yields "br".
     */
    public static final Pattern tagPattern = Pattern.compile("<([^>/!\\s]+)");

    public static TextFormat detectFormat(String text) {
        Matcher tagMatcher = tagPattern.matcher(text);
        boolean plainTextDetected = false;
        while (tagMatcher.find()) {
            for (int i = 1; i <= tagMatcher.groupCount(); i++) {
                String match = tagMatcher.group(i);
                if (match == null) {
                    match = "";
                }
                String tagName = match;
                // Lower-casing makes <B> and <b> count the same.
                String tagKey = tagName.toLowerCase(Locale.ROOT);
                switch (tagKey) {
                    case "a":
                    case "b":
                    case "br":
                    case "div":
                    case "i":
                    case "strong":
                    case "s":
                    case "small":
                    case "sup":
                    case "sub":
                    case "p":
                    case "ul":
                    case "li":
                    case "u":
                        // A known inline tag only marks the text as simple. Scanning continues,
                        // because a later unknown tag still makes the text complex.
                        plainTextDetected = true;
                        break;
                    default:
                        LogCategory catTag = LogCategory.DEFAULT;
                        if (catTag.minPriority.value <= 3) {
                            ILogger loggerToUse = Logger.logger;
                            if (loggerToUse == null) {
                                loggerToUse = LoggerDefault.INSTANCE;
                            }
                            loggerToUse.logDebug(Logger.buildTag(catTag, null),
                                    "analyzeText(), text marked as 'HTML_COMPLEX' because of '" + tagKey + "'");
                        }
                        // The first unknown name decides at once: "<table>" gives HTML_COMPLEX,
                        // and so does "a<3", where "3" reads as a tag name.
                        return TextFormat.HTML_COMPLEX;
                }
            }
        }
        // With no matched tag the text is PLAIN, e.g. "x < y", because the space after '<' is not
        // part of a name.
        return plainTextDetected ? TextFormat.HTML_SIMPLE : TextFormat.PLAIN;
    }

    public static boolean isLineBreakOnly(String html) {
        // Text with no tags gives true. Any tag other than the three br spellings, in any letter
        // case, or a complete <!-- --> comment gives false, e.g. "a<br>b" is true and "a<p>b" is
        // false.
        Matcher tagMatcher = Pattern.compile("(<[^>]*>)").matcher(html);
        while (tagMatcher.find()) {
            for (int i = 1; i <= tagMatcher.groupCount(); i++) {
                String tagMatch = tagMatcher.group(i);
                if (tagMatch == null) {
                    tagMatch = "";
                }
                String tag = tagMatch;
                boolean isBreakTag = tag.equalsIgnoreCase("<br>") || tag.equalsIgnoreCase("<br/>") || tag.equalsIgnoreCase("<br />");
                boolean isComment = StringsKt.startsWith(tag, "<!--", false) && StringsKt.endsWith(tag, "-->", false);
                if (!isBreakTag && !isComment) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isHtml(String text) {
        TextFormat textFormat = HtmlTextUtils.detectFormat(text);
        return textFormat != TextFormat.PLAIN;
    }

    /**
     * Web addresses (http, https, ftp, file) found in the text, in the order they appear.
     */
    public static ArrayList<String> findUrls(String text) {
        ArrayList<String> urls = new ArrayList<>();
        Matcher matcher = urlPattern.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * The text is plain apart from line breaks and comments (isLineBreakOnly), so its web
     * addresses may be turned into links.
     */
    public static boolean hasPlainLinks(String text) {
        return isLineBreakOnly(text);
    }

    /**
     * HTML content as styled text; same as {@link #toSpanned(String)}.
     */
    public static CharSequence parseHtml(String html) {
        return toSpanned(html);
    }

    /**
     * HTML content as styled text; same as {@link #toSpanned(String)}.
     */
    public static CharSequence fromHtml(String html) {
        return toSpanned(html);
    }

    /**
     * Web addresses with the http, https, ftp or file scheme.
     */
    private static final Pattern urlPattern =
            Pattern.compile("(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    public static CharSequence toSpanned(String html) {
        Html.ImageGetter imageGetter = AppContext.getApp().getImageGetter();
        return toSpannedWithImages(html, imageGetter);
    }

    public static CharSequence toSpannedWithImages(String html, Html.ImageGetter imageGetter) {
        // Trimming happens before detection, so leading or trailing newlines never become <br />.
        String trimmedHtml = StringsKt.trim(html).toString();
        try {
            boolean isHtml = isHtml(trimmedHtml);
            if (!isHtml) {
                // plain text: keep tabs and line breaks visible
                trimmedHtml = StringsKt.replace(trimmedHtml, "\t", "&nbsp;&nbsp;", false);
                trimmedHtml = StringsKt.replace(trimmedHtml, "\n", "<br />", false);
            }
            Spanned spanned = Html.fromHtml(trimmedHtml, 0, imageGetter, null);
            return spanned;
        } catch (Exception e) {
            LogCategory catLogger = LogCategory.DEFAULT;
            if (catLogger.minPriority.value <= 5) {
                ILogger loggerToUse = Logger.logger;
                if (loggerToUse == null) {
                    loggerToUse = LoggerDefault.INSTANCE;
                }
                loggerToUse.logWarning(Logger.buildTag(catLogger, null), "fromHtml(" + trimmedHtml + ")", e);
            }
            // On any exception a warning is logged, when the default category allows it, and the
            // string is returned unstyled, as rewritten so far.
            return trimmedHtml;
        }
    }

    public static ArrayList<String> extractWords(String text) {
        ArrayList<String> list = new ArrayList<>();
        // Blank or empty text returns an empty list without building the segmenter.
        if (!StringsKt.isBlank(text)) {
            LinkRuleSet segmenter = (LinkRuleSet) HtmlTextUtils.segmenter.getValue();
            LinkMatchIterator iterator = new LinkMatchIterator(segmenter, text);
            while (iterator.hasNext()) {
                OffsetApplier applier = (OffsetApplier) iterator.next();
                // applier.index and applier.offset are the start and end of the substring. A word
                // already in the list is skipped, so the result keeps first-seen order with no
                // duplicates.
                String word = text.substring(applier.index, applier.offset);
                if (!list.contains(word)) {
                    list.add(word);
                }
            }
        }
        return list;
    }
}
