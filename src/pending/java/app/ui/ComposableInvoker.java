/*
 * Lets a captured ComposableLambda be passed around as a plain Function2 of composer and changed
 * flags. The kind is fixed per instance and decides which composable receives the lambda and how
 * skipping is decided.
 */
package app.ui;

import composition.ComposerFlags;
import containers.ContentContainers;
import foundation.ScopeInstance;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.ui.delegate.ShapeSpec;

/**
 * Runs one ComposableLambda in one of four ways chosen by kind. Kinds 0 and 2 delegate with fixed
 * flags; kinds 1 and 3 skip the body when the composer says the group can be skipped.
 * Kind 4 re-invokes TooltipContent with the exact arguments captured at the first call.
 */
public final class ComposableInvoker implements Function2 {
    public final int kind;
    /**
     * Despite its name, this is the composable content that each kind forwards or invokes.
     */
    public final ComposableLambda modifier;
    // Set only by the kind 4 constructor.
    public int changedFlags;
    /**
     * These fields, like changedFlags, keep their defaults unless the kind 4 constructor sets
     * them, and only case 4 reads them.
     */
    public long secondValue;
    public float alpha;
    public long firstValue;
    public Modifier tooltipModifier;
    public ShapeSpec shapeSpec;
    public ScaffoldUtils scaffoldUtils;

    public ComposableInvoker(final ComposableLambda composableLambda, final int kind){
        this.kind = kind;
        modifier = composableLambda;
    }

    @Override
    public final Object invoke(
            final Object p0,
            final Object p1) {
        boolean z = false;
        final ComposableLambda l = modifier;
        final Composer composer = (Composer) p0;
        final Integer i = (Integer) p1;
        switch (kind) {
            case 0 -> {
                i.intValue();
                // The incoming flags are unboxed and discarded. ContentProviders.provide gets a
                // fixed constant through updateChangedFlags instead.
                ContentProviders.provide(l, composer, ComposerFlags.updateChangedFlags(55));
                return VoidValue.INSTANCE;
            }
            case 1 -> {
                final int dirty = i.intValue();
                // Low two bits equal to 2 mean the caller reports no change, and any other value
                // forces the body to run. Example: dirty 6 has low bits 2, so the body runs only
                // when the composer is not skipping.
                if ((dirty & 3) != 2) z = true;
                final ComposerImpl impl = (ComposerImpl) composer;
                if (z || !impl.getSkipping()) {
                    Integer changed = 6;
                    l.invokeWithScope(
                            ScopeInstance.INSTANCE,
                            impl,
                            changed);
                }
                else impl.skipToGroupEnd();
                return VoidValue.INSTANCE;
            }
            case 2 -> {
                i.intValue();
                // As with kind 0, the caller's flags are dropped in favour of a fixed constant.
                ContentContainers.container(l, composer, ComposerFlags.updateChangedFlags(7));
                return VoidValue.INSTANCE;
            }
            case 4 -> {
                // The Integer is only null-checked here; the flags captured at construction are
                // used instead of the incoming ones.
                i.getClass();
                // ORing 1 into the stored flags before updateChangedFlags means TooltipContent
                // sees the first call's flags with the lowest bit set. Example: stored flags 6 are
                // passed in as 7.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TooltipPopup.TooltipContent(this.scaffoldUtils, this.tooltipModifier, this.alpha, this.shapeSpec, this.firstValue, this.secondValue, l, composer, updatedFlags);
                return VoidValue.INSTANCE;
            }
            default -> {
                final int dirty = i.intValue();
                final ComposerImpl impl = (ComposerImpl) composer;
                // This uses the same low-bit test as kind 1, written inline, and the lambda
                // receives 0 as its changed flags. Every kind other than 0, 1, 2 and 4 lands here.
                if ((dirty & 3) != 2 || !impl.getSkipping()) l.invoke(impl, 0);
                else impl.skipToGroupEnd();
                return VoidValue.INSTANCE;
            }
        }
    }

    // The middle argument is not used.
    public ComposableInvoker(final ComposableLambda composableLambda, final int variant, final int kind){
        this.kind = kind;
        modifier = composableLambda;
    }

    /**
     * Builds a kind 4 invoker that keeps every TooltipContent argument, so that invoke can replay
     * the call with a fresh Composer.
     */
    public ComposableInvoker(ScaffoldUtils scaffoldUtils, Modifier modifier, float alpha, ShapeSpec shapeSpec, long firstValue, long secondValue, ComposableLambda composableLambda, int changedFlags) {
        this.kind = 4;
        this.scaffoldUtils = scaffoldUtils;
        this.tooltipModifier = modifier;
        this.alpha = alpha;
        this.shapeSpec = shapeSpec;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.modifier = composableLambda;
        this.changedFlags = changedFlags;
    }
}
