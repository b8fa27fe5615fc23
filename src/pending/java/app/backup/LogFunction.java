/*
 * Forwards a progress update of a number and two strings to one of the view model's form states:
 * arg 0 updates errorLog, which the view model exposes as its restore state, and any other arg
 * updates warningLog, its backup state. Each call uses FormStateHolder.showLoading$default with
 * mask 8.
 */
package app.backup;

import forms.FormStateHolder;

public final class LogFunction implements kotlin.jvm.functions.Function3 {
    public final int arg;
    public final BackupManagerViewModel owner;

    public LogFunction(BackupManagerViewModel backupManagerViewModel, int i) {
        this.arg = i;
        this.owner = backupManagerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.arg;
        BackupManagerViewModel backupManagerViewModel = this.owner;
        // The casts are unchecked: obj must be a Number and obj2, obj3 Strings or null, or invoke
        // throws ClassCastException.
        int intValue = ((Number) obj).intValue();
        String str = (String) obj2;
        String str2 = (String) obj3;
        switch (i) {
            case 0:
                FormStateHolder.showLoading$default(backupManagerViewModel.errorLog, intValue, str, str2, null, 8);
                return unit;
            case 1:
                FormStateHolder.showLoading$default(backupManagerViewModel.warningLog, intValue, str, str2, null, 8);
                return unit;
            default:
                FormStateHolder.showLoading$default(backupManagerViewModel.warningLog, intValue, str, str2, null, 8);
                return unit;
        }
    }
}
