/*
 * Supplies, on each invoke, a focusable node's state for kind 0 or otherwise a rectangle for its
 * current focus. The rectangle is looked up only while the node's focus target is attached and has
 * focus. A target focused itself gives its own rect. Otherwise the owner's active focus target
 * gives its rect relative to the target's coordinates.
 */
package app.async2;

import focus.FocusOwner;
import focus.FocusState;
import focus.FocusTarget;
import kotlin.jvm.functions.Function0;
import geometry.BoundsRect;
import modifier.ModifierNode;
import nodes.NodeUtils;

public final class FocusRectSupplier implements Function0 {
    public final int kind;
    public final FocusableNode node;

    public FocusRectSupplier(FocusableNode node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        FocusableNode node = this.node;
        switch (kind) {
            case 0:
                return node.state;
            default: {
                FocusTarget target = node.focusTarget;
                boolean attached = ((ModifierNode) target).node.attached;
                // Stays null when the target is detached, holds no focus, or no active focus
                // target is found.
                BoundsRect rect = null;
                if (attached) {
                    FocusState focusState = target.getFocusState();
                    if (focusState.hasFocus()) {
                        if (focusState.isFocused()) {
                            rect = target.focusRect(null);
                        } else {
                            FocusTarget focused = ((FocusOwner) NodeUtils.requireOwner(target).getFocusOwner()).activeFocusTarget();
                            if (focused != null) {
                                rect = focused.focusRect(NodeUtils.requireCoordinates(target));
                            }
                        }
                    }
                }
                return rect;
            }
        }
    }
}
