/*
 * Writes parts of a project XML document through ModelHelper, with the part chosen by kind. Kind 0
 * writes the project's top-level elements in a fixed order, handing nested bodies to
 * ProjectSettingsWriter, MetadataWriter, SettingsSupplier and further ProjectElementWriter
 * instances. The three-argument constructor yields kind 1, which writes the layer tree group body,
 * and any other kind writes project layers. Both layer branches hand each layer to a
 * LayerTreeWriter through ColumnUtil.forEachLayer, sharing the same builder, name and project.
 */
package app.db.schema;

import com.dradenia.locus.settings.SettingsSupplier;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.serial.ModelHelper;

public final class ProjectElementWriter implements Function0 {
    /**
     * 0 for the project body, 1 for layer tree content, anything else for project layers.
     */
    public final int kind;
    public final ModelHelper builder;
    public final ColumnUtil project;
    public final String name;

    /**
     * Fixes kind at 1; used for the layer-tree-group body.
     */
    public ProjectElementWriter(ModelHelper modelHelper, String str, ColumnUtil project) {
        kind = 1;
        builder = modelHelper;
        name = str;
        this.project = project;
    }

    @Override
    public final Object invoke() {
        int kind=this.kind;
        Unit voidValue=Unit.INSTANCE;
        String name=this.name;
        ColumnUtil project=this.project;
        ModelHelper builder=this.builder;
        switch (kind) {
            case 0:
                ModelHelper.writeElement(builder,"homePath",new Pair[]{new Pair("path","")},null,12);
                // The title is cast to String and null-checked, so a null title throws
                // NullPointerException before the title element is written.
                String title=(String) project.title;title.getClass();
                ModelHelper.writeTextElement(builder,"title",title);
                ModelHelper.writeElement(builder,"autotransaction",new Pair[]{new Pair("active","0")},null,12);
                ModelHelper.writeElement(builder,"evaluateDefaultValues",new Pair[]{new Pair("active","0")},null,12);
                ModelHelper.writeElement(builder,"trust",new Pair[]{new Pair("active","0")},null,12);
                ModelHelper.writeElement(builder,"projectCrs", null, new ProjectSettingsWriter(builder,project,4),6);
                // The three-argument constructor sets kind 1, so this body runs the case 1 branch.
                ModelHelper.writeElement(builder,"layer-tree-group", null, new ProjectElementWriter(builder,name,project),6);
                ModelHelper.writeElement(builder,"snapping-settings",new Pair[]{new Pair("type","1"),new Pair("mode","2"),new Pair("tolerance","12"),new Pair("intersection-snapping","0"),new Pair("enabled","0"),new Pair("unit","1")},new ProjectSettingsWriter(builder,project,0),4);
                ModelHelper.writeElement(builder,"relations",null,new SettingsSupplier(16),6);
                ModelHelper.writeElement(builder,"mapcanvas",new Pair[]{new Pair("annotationsVisible","1"),new Pair("name","theMapCanvas")},new ProjectSettingsWriter(builder,project,1),4);
                ModelHelper.writeElement(builder,"legend",new Pair[]{new Pair("updateDrawingOrder","true")},new ProjectSettingsWriter(builder,project,5),4);
                ModelHelper.writeElement(builder,"mapViewDocks",null,new SettingsSupplier(16),6);
                ModelHelper.writeElement(builder,"mapViewDocks3D",null,new SettingsSupplier(16),6);
                // Kind 2 has no case of its own and runs the default branch.
                ModelHelper.writeElement(builder,"projectlayers",null,new ProjectElementWriter(builder,project,name,2),6);
                ModelHelper.writeElement(builder,"layerorder",null,new ProjectSettingsWriter(builder,project,6),6);
                ModelHelper.writeElement(builder,"properties",null,new MetadataWriter(builder,14),6);
                ModelHelper.writeElement(builder,"visibility-presets",null,null,14);
                ModelHelper.writeElement(builder,"transformContext",null,null,14);
                ModelHelper.writeElement(builder,"projectMetadata",null,new MetadataWriter(builder,15),6);
                ModelHelper.writeElement(builder,"Annotations",null,null,14);
                ModelHelper.writeElement(builder,"Layouts",null,null,14);
                return voidValue;
            case 1:
                ModelHelper.writeElement(builder,"customproperties",null,null,14);
                // customproperties is written empty before the layer entries, so it comes first in
                // the group.
                ColumnUtil.forEachLayer(project,new LayerTreeWriter(builder, name,project));
                return voidValue;
            default:
                ColumnUtil.forEachLayer(project,new LayerTreeWriter(builder, project, name));
                return voidValue;
        }
    }
    /**
     * Lets callers pick any kind; kind 0 is the project body.
     */
    public ProjectElementWriter(ModelHelper modelHelper, ColumnUtil project, String layerName, int kindIndex) {
        kind = kindIndex;
        builder = modelHelper;
        this.project = project;
        name=layerName;
    }
}
