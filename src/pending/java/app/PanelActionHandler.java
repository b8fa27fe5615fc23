/*
 * Handles callbacks of the functions-panel preference fragment, chosen by caseId. Case 0 receives
 * an Intent that names an app by package and class, and gets or adds a matching app action. A
 * negative id logs an error and shows a failure toast. Otherwise the action is looked up in
 * ActionRegistry and made the panel's current function, or a warning is logged if it is absent.
 * Any other id configures the fragment's list builder, storing the resulting adapter on the
 * fragment.
 */
package app;

import android.content.Intent;

import app.actions5.ActionHelper;
import app.actions5.ActionRegistry;
import app.actions5.MenuAction;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.dialogs.FunctionsPanelItemListener;
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listviews.ListViewBuilder;

import app.toast.ToastUtils;

public final class PanelActionHandler implements Function1 {

    public final int caseId;
    public final PrefFunctionsPanel.FunctionsPanelFragment panel;

    public PanelActionHandler(PrefFunctionsPanel.FunctionsPanelFragment panelArg, int caseId) {
        this.caseId = caseId;
        panel = panelArg;
    }

    @Override
    public final Object invoke(Object obj) {
        int caseId = this.caseId;
        PrefFunctionsPanel.FunctionsPanelFragment panel = this.panel;
        switch (caseId) {
            case 0: {
                Intent intent = (Intent) obj;
                ILogger iLogger = LoggerDefault.INSTANCE;
                intent.getClass();
                // getStringExtra returns null for a missing extra, and such nulls are passed on
                // unchanged.
                String stringExtra = intent.getStringExtra("packageName");
                String stringExtra2 = intent.getStringExtra("className");
                long orAddAppAction = ActionHelper.getOrAddAppAction(stringExtra, stringExtra2);
                // A negative id marks failure; zero and above are valid ids.
                if (orAddAppAction < 0L) {
                    LogCategory loggerCategory = LogCategory.DEFAULT;
                    // Logs only when the category's minimum priority is at most 6, the level
                    // passed for errors here. The default logger is used when Logger.logger is
                    // null.
                    if (loggerCategory.minPriority.value <= 6) {
                        ILogger iLogger2 = Logger.logger;
                        (iLogger2 != null ? iLogger2 : iLogger).logError(Logger.buildTag(loggerCategory, null),
                                new StringBuilder("addActionCustomApp(").append(stringExtra).append(", ")
                                        .append(stringExtra2).append("), actionId: ")
                                        .append(orAddAppAction).toString(),
                                null);
                    }
                    ToastUtils.INSTANCE.showProcessUnsuccessful();
                } else {
                    Object lock = ActionRegistry.lock;
                    // Null means the id is not registered, which leads to the warning branch.
                    MenuAction action = ActionRegistry.getAction(orAddAppAction);
                    if (action != null) {
                        panel.setCurrentFunction(action);
                    } else {
                        LogCategory loggerCategory2 = LogCategory.DEFAULT;
                        // The warning uses threshold 5, so it can log where errors would also log.
                        if (loggerCategory2.minPriority.value <= 5) {
                            ILogger iLogger3 = Logger.logger;
                            (iLogger3 != null ? iLogger3 : iLogger).logWarning(Logger.buildTag(loggerCategory2, null),
                                    "addAction, unable to locate dialog", null);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ListViewBuilder builder = (ListViewBuilder) obj;
                builder.getClass();
                // Binds panel.items to the builder and keeps the returned adapter on the fragment
                // for later use.
                panel.listAdapter = ListViewBuilder.attachItems(builder, panel.items, 0, true, 0, 26);
                builder.setupLayout();
                builder.setupDecoration();
                // Allows items to be reordered by the user; item events go to
                // FunctionsPanelItemListener.
                builder.reorderable = true;
                builder.itemListener = new FunctionsPanelItemListener(panel);
                return Unit.INSTANCE;
            }
        }
    }
}
