/*
 * Modifier node that holds the settings for a focus border: interaction source, enabled flag,
 * width and shape. It hands itself to a NodeAction through ModifierNodes.runAction both when
 * attached and when reset.
 */
package app.ui;

import app.detail.DetailCallback;
import app.map.animation.FocusState;
import app.modifier.FocusEventModifierNode;
import app.modifier.ModifierNodeBase;
import app.modifier.ModifierNodes;
import app.modifier.ObserverModifierNode;
import app.ui.delegate.ShapeSpec;

public final class FocusableBorderNode extends ModifierNodeBase implements ObserverModifierNode, FocusEventModifierNode {

    public FocusState focusState;

    public final DetailCallback interactionSource;
    public final boolean enabled;
    public final float borderWidth;
    public final ShapeSpec borderShape;

    public FocusableBorderNode(DetailCallback interactionSource, boolean z, float f, ShapeSpec shapeSpec) {
        this.interactionSource = interactionSource;
        this.enabled = z;
        this.borderWidth = f;
        this.borderShape = shapeSpec;
    }

    @Override
    public final void onAttach() {
        ModifierNodes.runAction(this, new NodeAction(this, 0));
    }

    /**
     * Reset repeats the attach work, so a reused node re-runs the same action with its unchanged
     * final fields.
     */
    @Override
    public final void onReset() {
        ModifierNodes.runAction(this, new NodeAction(this, 0));
    }
}
