package app.actions;

import app.lambda.MultiLambda;
import kotlin.jvm.functions.Function2;

/**
 * Callback of an online map request that runs MultiLambda's body of the same kind: the map list
 * passes kind 10, which opens the chosen online map as a layer.
 */
public final class MapActionTask implements Function2 {
    public final MultiLambda body;

    public MapActionTask(int kind, Object launcher, Object map) {
        this.body = new MultiLambda(kind, launcher, map);
    }

    @Override
    public final Object invoke(Object result, Object map) {
        return body.invoke(result, map);
    }
}
