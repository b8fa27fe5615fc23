package app.draw2;

import com.dradenia.locus.gis.gui.attachments.DrawCanvasActivity;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 returns the view-model factory and kind 1 the store. Every other kind falls through to the
 * creation extras.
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
                return this.activity.getDefaultViewModelProviderFactory();
            }
            case 1: {
                return this.activity.getViewModelStore();
            }
            default: {
                return this.activity.getDefaultViewModelCreationExtras();
            }
        }
    }
}
