/*
 * Map callbacks for the grid-in-polygon screen, chosen by kind. Kinds 0 to 2 null-check a
 * StateValue argument and return a MapItemTypeSelector of the same kind, whose dispose later
 * removes the grid, polygon or lines item. Kind 3 reports the end of a drag to a render listener.
 * Any other kind resets the map navigator and then calls the listener's onReset.
 */
package app.functions2;

import app.compose.StateValue;

import kotlin.jvm.functions.Function1;

import app.map.view.MapContent;
import app.map.view.MapRenderListener;

import app.map3.RotateMode;

import app.request.VoidValue;

public final class MapSetupCallback implements Function1 {
    public final int kind;
    public final MapContent mapContent;

    public MapSetupCallback(MapContent mapContent, int kind) {
        this.kind = kind;
        this.mapContent = mapContent;
    }

    @Override
    public final Object invoke(Object mapObject) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        MapContent content = this.mapContent;
        switch (kind) {
            case 0:
                StateValue stateValue = (StateValue) mapObject;
                stateValue.getClass();
                // Returning the selector, rather than removing the item here, delays removal until
                // the caller disposes it.
                return new MapItemTypeSelector(content, 0);
            case 1:
                StateValue stateValue2 = (StateValue) mapObject;
                stateValue2.getClass();
                return new MapItemTypeSelector(content, 1);
            case 2:
                StateValue stateValue3 = (StateValue) mapObject;
                stateValue3.getClass();
                return new MapItemTypeSelector(content, 2);
            case 3:
                MapRenderListener listener = (MapRenderListener) mapObject;
                listener.getClass();
                RotateMode rotate = content.mapCamera.rotateMode;
                listener.onDragEnd();
                return voidValue;
            default:
                MapRenderListener listener2 = (MapRenderListener) mapObject;
                listener2.getClass();
                // The navigator is reset before the listener is told, so onReset runs after the
                // reset has happened.
                content.navigator.reset();
                listener2.onReset();
                return voidValue;
        }
    }
}
