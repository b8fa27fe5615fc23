package app.geometry.validation;

import app.ui.UiUtils;

import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Small holder shared by several callers; {@link #kind} tells which one built it and
 * {@link #payload} holds what it carries.
 * <ul>
 * <li>kind 5: the point that ProjectItemHelper.showItem and validateAndShow open (payload is the
 * point).</li>
 * <li>kind 23: the system bars mode of a BaseComposeActivity (payload is a MutableStateFlow that
 * starts with the mode current when the activity is built, as SidePanelActivity's own flow
 * does).</li>
 * </ul>
 * The bodies of kinds 6 (WMS layer row click), 10 (MapTapHandler item selection), 15 (theme list
 * menu), 16 (ItemSerializer XML reader) and 22 (database opener) are not shown by their callers
 * and are not written.
 */
public final class GeometryValidator {
    public final Object payload;
    public final int kind;

    public GeometryValidator(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    /**
     * Form that builds its own payload (the byte only tells it from the other constructor).
     */
    public GeometryValidator(int kind, byte unused) {
        this.kind = kind;
        this.payload = kind == 23 ? StateFlowKt.MutableStateFlow(UiUtils.getSystemBarsMode()) : null;
    }
}
