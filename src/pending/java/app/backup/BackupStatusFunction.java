package app.backup;

import app.adapter.DispatchFunction;
import app.colors.ColorPalette;
import app.common.AppFormatter;
import app.common.DetailLevel;
import app.common.ResourceStrings;
import app.gis.actions.ListItemAccessor;
import app.store.items.StoreItemContent;
import app.ui7.AnnotatedTextBuilder;
import app.ui7.MenuActionLambda;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.backup.BackupManagerActivity;
import com.dradenia.locus.features.backup.BackupServiceWorker;

import java.util.List;


import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Callback whose kind picks the behaviour: 0 builds the backup status text, 1 passes the float
 * state to its argument, 2 and any other value pass the list state to the argument's e call.
 */
public final class BackupStatusFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final State stateFlow;

    public BackupStatusFunction(State composeState, int i) {
        this.kind = i;
        this.stateFlow = composeState;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        State composeState = this.stateFlow;
        switch (this.kind) {
            case 0:
                AnnotatedTextBuilder annotatedTextBuilder = (AnnotatedTextBuilder) obj;
                int i = BackupManagerActivity.ENTRY_INDEX;
                annotatedTextBuilder.getClass();
                AnnotatedTextBuilder.appendText(annotatedTextBuilder, ResourceStrings.getString(R.string.edit_current_backup), 0L, 0L, null, 510);
                AnnotatedTextBuilder.appendText(annotatedTextBuilder, "\n", 0L, 0L, null, 510);
                // The enabled or disabled word is always appended, in the success or error color.
                if (((Boolean) BackupManager.autoBackupEnabled.get()).booleanValue()) {
                    AnnotatedTextBuilder.appendStringRes(annotatedTextBuilder, R.string.enabled, new StyledText[0], ColorKt.Color(ColorPalette.success), FontWeight.Companion.getBold(), 488);
                } else {
                    AnnotatedTextBuilder.appendStringRes(annotatedTextBuilder, R.string.disabled, new StyledText[0], ColorKt.Color(ColorPalette.error), FontWeight.Companion.getBold(), 488);
                }
                // While this state is true, only the working line follows and both last-attempt
                // and last-success lines are left out.
                if (((Boolean) composeState.getValue()).booleanValue()) {
                    AnnotatedTextBuilder.appendText(annotatedTextBuilder, "\n", 0L, 0L, null, 510);
                    AnnotatedTextBuilder.appendStringRes(annotatedTextBuilder, R.string.working, new StyledText[0], 0L, null, 508);
                    return voidValue;
                }
                MutableStateFlow runningState = BackupServiceWorker.isRunning;
                long lastAttemptCheck = ((Number) BackupHelper.getLastStartPref().get()).longValue();
                // A last-start value of zero or less means no attempt is recorded, so nothing more
                // is appended.
                if (lastAttemptCheck > 0) {
                    long lastAttemptTime = ((Number) BackupHelper.getLastStartPref().get()).longValue();
                    long lastSuccessTime = ((Number) BackupHelper.getLastSuccessPref().get()).longValue();
                    AnnotatedTextBuilder.appendText(annotatedTextBuilder, "\n", 0L, 0L, null, 510);
                    DetailLevel detailLevel = DetailLevel.FULL;
                    // the last attempt is shown only when it is more than an hour newer than the last success
                    if (lastAttemptTime - 3600000 > lastSuccessTime) {
                        // 3600000 ms is one hour: an attempt 30 minutes after the last success
                        // adds no line, one 90 minutes after adds this line in the error color.
                        String attemptLabel = ResourceStrings.getString(R.string.backup_last_attempt);
                        AppFormatter formatter = AppFormatter.instance;
                        String attemptText = c1.j3_2.s(attemptLabel, ": ", AppFormatter.formatTime(lastAttemptTime, detailLevel, false, 12));
                        AnnotatedTextBuilder.appendText(annotatedTextBuilder, attemptText, ColorKt.Color(ColorPalette.error), 0L, FontWeight.Companion.getBold(), 234);
                    }
                    // The success line needs a recorded success time, so with no success yet only
                    // the attempt line can appear.
                    if (lastSuccessTime > 0) {
                        String successLabel = ResourceStrings.getString(R.string.backup_last_success);
                        AppFormatter formatter = AppFormatter.instance;
                        String successText = c1.j3_2.s(successLabel, ": ", AppFormatter.formatTime(lastSuccessTime, detailLevel, false, 12));
                        AnnotatedTextBuilder.appendText(annotatedTextBuilder, successText, 0L, 0L, null, 254);
                        return voidValue;
                    }
                    return voidValue;
                }
                return voidValue;
            case 1:
                ((androidx.compose.ui.graphics.GraphicsLayerScope) obj).setAlpha(((Number) composeState.getValue()).floatValue());
                return voidValue;
            case 2:
                i0.h_2 actionItem = (i0.h_2) obj;
                actionItem.getClass();
                List list = (List) composeState.getValue();
                // The list is read once, so the count and every argument built from it refer to
                // the same list; the default kind passes null in the second position.
                actionItem.e(list.size(), new DispatchFunction(25, new MenuActionLambda(27), list), new ListItemAccessor(19, list), new ComposableLambdaImpl(2039820996, true, new StoreItemContent(list, list, 2)));
                return voidValue;
            default:
                i0.h_2 actionItem2 = (i0.h_2) obj;
                actionItem2.getClass();
                List list2 = (List) composeState.getValue();
                actionItem2.e(list2.size(), null, new ListItemAccessor(29, list2), new ComposableLambdaImpl(2039820996, true, new StoreItemContent(list2, list2, 6)));
                return voidValue;
        }
    }
}
