/*
 * Wraps any object as a Simple XML strategy Type that reports the object's runtime class and no
 * annotations, so value must be non-null before getType is called.
 */
package app.attribute.xml;

import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.annotation.Annotation;

import org.simpleframework.xml.strategy.Type;

public final class NodeInfoType implements Type {

    public final Object value;

    public NodeInfoType(Object obj) {
        this.value = obj;
    }

    /**
     * Builds a non-hierarchical CollectionInfo from the given row count, column count and
     * selection mode.
     */
    public static NodeInfoType collectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new NodeInfoType(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    @Override
    public Annotation getAnnotation(Class annotationType) {
        return null;
    }

    @Override
    public Class getType() {
        return this.value.getClass();
    }
}
