package app.backup;

import com.dradenia.locus.features.backup.BackupManagerActivity;

/**
 * Re-invokes one activity section per kind: 0 top bar, 1 dialog host, 2 main content, 3 effects,
 * and any other kind the bottom bar. The second invoke argument is ignored.
 */
public final class ActivityContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BackupManagerActivity activity;
    public final int changed;

    public ActivityContentLambda(BackupManagerActivity activity, int changed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        s40.z_2 unit = s40.z_2.a;
        k1.l_2 composer = (k1.l_2) o;
        switch (kind) {
            case 0:
                // These methods take the changed value first and the composer second, the reverse
                // of the page methods.
                activity.topBar(k1.r_2.y(changed | 1), composer);
                return unit;
            case 1:
                activity.dialogHost(k1.r_2.y(changed | 1), composer);
                return unit;
            case 2:
                activity.mainContent(k1.r_2.y(changed | 1), composer);
                return unit;
            case 3:
                activity.effects(k1.r_2.y(changed | 1), composer);
                return unit;
            default:
                activity.bottomBar(k1.r_2.y(changed | 1), composer);
                return unit;
        }
    }
}
