package app.draw2;

import com.dradenia.locus.gis.gui.attachments.DrawCanvasActivity;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 returns j() and kind 1 returns t(). Every other kind falls through to k().
 */
public final class ProviderFunction implements Function0 {
    public final int kind;
    public final DrawCanvasActivity activity;

    public ProviderFunction(final DrawCanvasActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                return this.activity.j();
            }
            case 1: {
                return this.activity.t();
            }
            default: {
                return this.activity.k();
            }
        }
    }
}
