/*
 * Carries one ResultInfo and acts on it according to the kind code. Kind 0 starts a purchase with
 * the product text held in the record's action. Kind 1 shows the record in a LoadingSwitcher
 * passed as the argument. Any other kind sends an error report from the FragmentActivity passed as
 * the argument. PurchaseHandler kind 1 installs kind 0 of this class as a record's initializer.
 */
package app.ui.handlers;

import billing.PurchaseStarter;

import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity;

import app.common.Registry;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import app.range.g_2;

import app.ui8.LoadingSwitcher;

import app.log.ResultInfo;

import app.errors.ErrorReporter;
import app.intent2.IntentHelper;

import kotlin.Unit;

import app.ui7.StyledText;

public final class PurchaseDialogHandler implements Function1 {

    public final int kind;
    public final ResultInfo resultInfo;

    public PurchaseDialogHandler(int i, ResultInfo resultInfo) {
        this.kind = i;
        this.resultInfo = resultInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit voidValue = Unit.INSTANCE;
        ResultInfo resultInfo = this.resultInfo;
        switch (i) {
            case 0: {
                int flags = PurchaseActivity.DEFAULT_FLAGS;
                StyledText action = (StyledText) resultInfo.action;
                g_2 annotated;
                String productText;
                // Each link may be null: the action, its value, or the value's b string; any null
                // gives an empty product text instead of a NullPointerException.
                if (action == null || (annotated = action.value) == null || (productText = annotated.b) == null) {
                    productText = "";
                }
                // Kind 0 does not read its argument.
                PurchaseStarter.start(2, productText);
                return voidValue;
            }
            case 1: {
                LoadingSwitcher switcher = (LoadingSwitcher) obj;
                switcher.showInfo(resultInfo);
                return voidValue;
            }
            default: {
                FragmentActivity host = (FragmentActivity) obj;
                ErrorReporter reporter = Registry.errorReporter;
                // The record's code, message text and throwable go into the report; message must
                // be non-null, because toString is called on it.
                IntentHelper.sendErrorReport(host, resultInfo.code, resultInfo.message.toString(), resultInfo.throwable, null);
                return voidValue;
            }
        }
    }
}
