package app.backup;

import app.tasks.v2_2;

import com.dradenia.locus.features.backup.BackupManagerActivity;

import g0.t1_2;

/**
 * Re-invokes one BackupManagerActivity page with the stored scroll state and padding. Kinds 0 to 2
 * give overview, create and restore, and any other kind gives settingsPage. The second invoke
 * argument is ignored.
 */
public final class PageLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BackupManagerActivity activity;
    public final v2_2 scrollState;
    public final t1_2 padding;
    public final int changed;

    public PageLambda(BackupManagerActivity activity, v2_2 scrollState, t1_2 padding, int changed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.scrollState = scrollState;
        this.padding = padding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        s40.z_2 unit = s40.z_2.a;
        k1.l_2 composer = (k1.l_2) o;
        switch (kind) {
            case 0:
                activity.overviewPage(scrollState, padding, composer, k1.r_2.y(changed | 1));
                return unit;
            case 1:
                activity.createPage(scrollState, padding, composer, k1.r_2.y(changed | 1));
                return unit;
            case 2:
                activity.restorePage(scrollState, padding, composer, k1.r_2.y(changed | 1));
                return unit;
            default:
                activity.settingsPage(scrollState, padding, composer, k1.r_2.y(changed | 1));
                return unit;
        }
    }
}
