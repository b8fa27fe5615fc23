/*
 * Kotlin one-argument function whose behaviour is picked by kind. Kind 0 fills a MapStyleInfo from
 * the file's location; 1 and any other value build a key from the file name and a layer id.
 */
package app.coroutine;

import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.LayerMap;

import app.mapstyle.MapStyleInfo;
import app.ui.Utils;

import java.io.File;

/**
 * Function producing values derived from a file, selected by {@code kind}.
 */
public final class FileNameFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final File file;

    public FileNameFunction(File file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Mutates the argument in place and returns Unit; layerName becomes null when the file
            // has no parent path.
            case 0:
                ((MapStyleInfo) value).layerName = file.getParent();
                ((MapStyleInfo) value).styleName = file.getName();
                return kotlin.Unit.INSTANCE;
            case 1:
                LayerDb layer2 = (LayerDb) value;
                return Utils.concat3(file.getName(), "_", layer2.getId());
            default:
                LayerMap layer = (LayerMap) value;
                return Utils.concat3(file.getName(), "_", layer.getId());
        }

    }
}
