/*
 * Exposes a schema Attribute as a SchemaField: id and type come straight from the attribute, the
 * alias from its name, and a deleted attribute counts as virtual. For the edit widget, booleans
 * and enumerations get a ValueMap whose option pairs are handed to an OptionWriter of kind 0,
 * which nests them into config and Option elements; every other type falls back to the SchemaField
 * default.
 */
package app.db.schema;

import app.collections2.CollectionUtils;

import kotlin.collections.CollectionsKt;
import attributes.AttributeType;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import app.serial.ModelHelper;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.Enumeration;
import com.dradenia.locus.gis.data.EnumerationAttribute;

import java.util.ArrayList;
import java.util.List;

public final class AttributeField implements SchemaField {
    public final Attribute attribute;

    public AttributeField(Attribute attribute) {
        this.attribute = attribute;
    }

    @Override // app.db.schema.SchemaField
    public void appendEditWidget(ModelHelper modelHelper) {
        Iterable<Enumeration> iterable;
        Attribute attribute = this.attribute;
        AttributeType type = attribute.getType();
        if (type == AttributeType.BOOLEAN) {
            // A boolean always gets the same two-entry value map, "0" to False and "1" to True.
            List options = CollectionsKt.listOf(new Pair[]{new Pair("0", "False"), new Pair("1", "True")});
            ModelHelper.writeElement(modelHelper, "editWidget", new Pair[]{new Pair("type", "ValueMap")}, new OptionWriter(modelHelper, options, 0), 4);
        } else if (type != AttributeType.ENUM) {
            SchemaField.super.appendEditWidget(modelHelper);
        } else {
            // An ENUM-typed attribute that is not an EnumerationAttribute, or whose items are
            // null, ends up with an empty option list, so the ValueMap widget is still written but
            // holds no entries.
            EnumerationAttribute enumerationAttribute = attribute instanceof EnumerationAttribute ? (EnumerationAttribute) attribute : null;
            List options;
            if (enumerationAttribute != null && (iterable = enumerationAttribute.getItems()) != null) {
                // collectionSizeOrDefault presizes the list to the items' size when they form a
                // Collection and to 10 otherwise.
                ArrayList<Pair> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Enumeration enumeration : iterable) {
                    String id = enumeration.getId();
                    // Key and label are both the item id, so an item with id "a" yields the pair
                    // ("a", "a").
                    items.add(new Pair(id, id));
                }
                options = items;
            } else {
                options = EmptyList.INSTANCE;
            }
            ModelHelper.writeElement(modelHelper, "editWidget", new Pair[]{new Pair("type", "ValueMap")}, new OptionWriter(modelHelper, options, 0), 4);
        }
    }

    @Override // app.db.schema.SchemaField
    public String getAlias() {
        return this.attribute.getName();
    }

    @Override // app.db.schema.SchemaField
    public String getId() {
        return this.attribute.getId();
    }

    @Override // app.db.schema.SchemaField
    public AttributeType getType() {
        return this.attribute.getType();
    }

    @Override // app.db.schema.SchemaField
    public boolean isVirtual() {
        return this.attribute.isDeleted();
    }
}
