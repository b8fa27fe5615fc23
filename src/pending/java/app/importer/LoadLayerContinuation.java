package app.importer;

import com.dradenia.locus.gis.project.layers.LayerDb;

import coroutines.ContinuationBase;

public final class LoadLayerContinuation extends ContinuationBase {

    public String name;
    public LayerDb layer;
    public Object result;
    public int label;
    public final LayerImporter owner;

    public LoadLayerContinuation(LayerImporter owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object o) {
        this.result = o;
        // importLayer is re-entered with null and 0 for its other arguments and with this object,
        // whose fields hold the values kept across suspension.
        this.label |= Integer.MIN_VALUE;
        return this.owner.importLayer(null, 0, null, this);
    }
}
