/*
 * Holds the locals of LayerImporter.importLayers across suspension points. On resume it stores the
 * incoming result, sets the top bit of label and re-enters importLayers with null and zero
 * arguments, so the real state comes from this object's fields.
 */
package app.importer;

import java.nio.charset.Charset;
import java.util.List;

import coroutines.ContinuationBase;

public final class ImportContinuation extends ContinuationBase {

    public int count;
    public List entries;
    public int index;
    public Charset charset;
    public int flags;
    public String[] names;
    public Object result;
    public int label;
    public final LayerImporter owner;

    public ImportContinuation(LayerImporter owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.importLayers(null, 0, null, this);
    }
}
