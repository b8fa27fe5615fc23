/*
 * Builds a named list of actions by parsing an XML string. The constructor feeds the content to
 * XmlStreamReader with this object as the child handler, and the reader calls matches for each
 * child tag. Download and event tags become DownloadTask and SetAction objects, each filled by its
 * own handler and kept only if it validates. Any parse exception is logged and reported, and
 * actions added before the failure stay in the list.
 */
package app.actions2;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.locus.handlers.MultiTypeHandler;
import app.locus.handlers.TaggedDispatcher;
import app.sensor.listener.SensorListener;
import app.sensor.listener.XmlStreamReader;
import app.toast.ToastUtils;

import messages.MessageBuilder;

import kotlin.text.Charsets;

import java.util.ArrayList;

public final class ActionList implements SensorListener {

    /**
     * Holder for all actions.
     */
    public final ArrayList actions;

    /**
     * Name of ActionList.
     */
    public String name;

    /**
     * Returning true accepts every child item, whatever its tag.
     */
    @Override
    public boolean onItemChecked(XmlStreamReader parser, String subTag) {
        // always accept
        return true;
    }

    /**
     * Invalid actions are dropped, with only a log entry left behind. isValid(true) may also show
     * a toast to the user.
     */
    public void addAction2(Action action) {
        if (action.isValid(true)) {
            actions.add(action);
        } else {
            LogCategory category = LogCategory.GENERAL;
            // The warning is written only when the general category's minimum priority value is 5
            // or lower.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), "addAction(" + action + "), invalid action", null);
            }
        }
    }

    @Override
    public void onReset() {
        // intentionally left empty
    }

    /**
     * Tag names are compared case-insensitively, and the method returns true even for unknown
     * tags, so parsing moves on past them.
     */
    @Override
    public boolean matches(XmlStreamReader parser, String tag) {
        if (tag.equalsIgnoreCase("desc")) {
            // The description text is read so the parser consumes it, but the value is not stored.
            parser.readText();

            // item downloadTask
        } else if (tag.equalsIgnoreCase("download")) {
            DownloadTask downloadTask = new DownloadTask();
            // The handler fills the new task's fields from the child tags before validation in
            // addAction2.
            parser.forEachChildWith(new MultiTypeHandler(downloadTask, 11));

            addAction2(downloadTask);

            // item setAction
        } else if (tag.equalsIgnoreCase("event")) {
            SetAction setAction = new SetAction();
            // Empty defaults make a missing key or file child fail isValid as blank, instead of
            // leaving the fields null.
            setAction.key = "";
            setAction.fileName = "";

            parser.forEachChildWith(new TaggedDispatcher(setAction, 10));

            addAction2(setAction);

            // item name
        } else if (tag.equalsIgnoreCase("name")) {
            name = parser.readText();

        } else {
            // Unknown tags are only logged and create no action.
            parser.logUnknownTag(tag);
        }

        // indicate that we have parse element correctly
        return true;
    }

    /**
     * Constructor. Parse content of ActionList.
     *
     * @param content content to parse.
     */
    public ActionList(String content) {
        // create action holder
        actions = new ArrayList();

        // check correctness of input
        name = "";
        // Empty content leaves an empty action list and an empty name, and shows no error.
        if (content.length() == 0) {
            return;
        }

        try {
            XmlStreamReader parser = new XmlStreamReader(content.getBytes(Charsets.UTF_8));
            // Actions must exist before this call, because matches adds to them during parsing.
            parser.forEachChildWith(this);
        } catch (Exception e) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), MessageBuilder.concat("parseActions(", content, ")"), e);
            }
            // Besides logging, the exception is reported with code 11503 and the full content, so
            // large content makes a large report.
            ToastUtils.reportException(11503, e, "parse(" + content + ")");
        }
    }
}
