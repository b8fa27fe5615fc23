/*
 * Captures a count, a task state, two colors, two elevations, a content builder, a title and
 * content. It replays them into AuthHost.layoutA for kind 0 or AuthHost.layoutB for any other
 * kind. The two constructors differ only in parameter order and in the kind they set, so the
 * caller picks the layout through the constructor it uses.
 */
package app.ui;

import app.request.VoidValue;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import tasks.TaskState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

public final class DelegatingLambda implements Function2 {
    /**
     * 0 comes from the first constructor and 1 from the second. invoke sends 0 to layoutA and
     * every other value to layoutB.
     */
    public final int kind;
    public final int count;
    public final TaskState taskState;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final Function3 contentBuilder;
    public final Function2 title;
    public final float shadowElevation;
    public final ComposableLambda content;
    public final int changedFlags;

    public DelegatingLambda(int count, long containerColor, long contentColor, float tonalElevation, float shadowElevation, TaskState taskState, Function3 contentBuilder, Function2 title, ComposableLambda content, int changedFlags) {
        this.kind = 0;
        this.count = count;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.shadowElevation = shadowElevation;
        this.taskState = taskState;
        this.contentBuilder = contentBuilder;
        this.title = title;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes the same fields as the first constructor, with taskState second and shadowElevation
     * after title; only kind differs in the result.
     */
    public DelegatingLambda(int count, TaskState taskState, long containerColor, long contentColor, float tonalElevation, Function3 contentBuilder, Function2 title, float shadowElevation, ComposableLambda content, int changedFlags) {
        this.kind = 1;
        this.count = count;
        this.taskState = taskState;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.contentBuilder = contentBuilder;
        this.title = title;
        this.shadowElevation = shadowElevation;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        int changedFlags = this.changedFlags;
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is set on the captured flags before updateChangedFlags maps them; the
                // incoming changed value is only cast.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                float shadow = this.shadowElevation;
                float tonal = this.tonalElevation;
                // The argument order differs from the constructors: elevations first, then count
                // and flags, then the colors, task state, title, builder and composer, with
                // content last. layoutB below takes the same order.
                AuthHost.layoutA(tonal, shadow, this.count, updateChangedFlags, this.containerColor, this.contentColor, this.taskState, this.title, this.contentBuilder, composer, this.content);
                return voidValue;
            // Any kind other than 0 lands here.
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                float shadow2 = this.shadowElevation;
                float tonal2 = this.tonalElevation;
                AuthHost.layoutB(tonal2, shadow2, this.count, updateChangedFlags2, this.containerColor, this.contentColor, this.taskState, this.title, this.contentBuilder, composer2, this.content);
                return voidValue;
        }
    }
}
