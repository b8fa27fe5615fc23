package app.backup;

import app.contentprovider.SelectVideoParams;
import app.ui2.ActivityLauncher;

/**
 * Click action of the empty audio or video attachment item: opens the file picker through the
 * remembered launcher. Kind 1 (audio, MultiResultContract kind 1) takes no input, so only the unit
 * value is sent; kind 3 (video, MultiResultContract kind 3) sends the video picker parameters.
 */
public final class BackupPickerLambda implements kotlin.jvm.functions.Function0 {
    public final ActivityLauncher launcher;
    public final int kind;

    public BackupPickerLambda(ActivityLauncher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                launcher.launch(kotlin.Unit.INSTANCE);
                break;
            default:
                launcher.launch(new SelectVideoParams());
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
