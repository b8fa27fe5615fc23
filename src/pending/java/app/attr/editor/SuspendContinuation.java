/*
 * Holds the continuation state for LayerAttributeEditor.updateAttribute. The attribute, previous
 * attribute and data scheme fields keep that function's locals across a suspension. On resume,
 * invokeSuspend stores the result and calls updateAttribute again with null arguments and this
 * object, following Kotlin's continuation pattern.
 */
package app.attr.editor;

import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int stateBits;
    public Object result;
    public final LayerAttributeEditor owner;
    public Attribute attribute;
    public Attribute previousAttribute;
    public DataScheme dataScheme;

    public SuspendContinuation(LayerAttributeEditor owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of stateBits marks the next updateAttribute call as a resumption
        // under that pattern.
        this.stateBits |= Integer.MIN_VALUE;
        return owner.updateAttribute(null, null, null, null, this);
    }
}
