package com.dradenia.locus.gis.data;

import app.dialog.SidePanelActivity;
import attributes.AttributeType;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.location3.FileUtils;
import app.data.GeometryType;
import message.MessageBuilder;
import app.gnss.settings.GnssPrefs;
import export.shapefile.ShapefileReader;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.wire.WireException;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import serialization.SerializableObject;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict = false, Simple XML ignores elements and attributes this class does not map when it
 * deserializes.
 */
@Root(strict = false)
public class DataScheme extends SerializableObject {

    /**
     * These reserved ids are matched case-insensitively by getIndex and are left out of
     * getVisibleAttributes.
     */
    public static final String ATTR_LOCATIONS = "lg_locations";
    public static final String ATTR_NOTES = "lg_notes";
    public static final String ATTR_CREATED = "lg_created";
    public static final String ATTR_ATTACHMENTS_NEW = "lg_attach";
    /**
     * Looked up only when ATTR_ATTACHMENTS_NEW is absent.
     */
    public static final String ATTR_ATTACHMENTS_OLD = "attachments_item";

    /**
     * @param path file path
     * @param charset charset
     * @param countEmptyAsInvalid flag passed to the shapefile reader
     * @return scheme
     * @throws WireException ;
     * @throws IOException ;
     */
    public static DataScheme getFileSchema(String path, Charset charset, boolean countEmptyAsInvalid) throws WireException, IOException {
        // The extension match ignores case, so "SHP" works too. Any other extension shows a toast
        // and returns null, so callers must handle null.
        String fileExt = FileUtils.getExtension(path);
        if (fileExt.equalsIgnoreCase("shp")) {
            ShapefileReader r = new ShapefileReader(path, charset, countEmptyAsInvalid);
            DataScheme scheme = r.readScheme();
            // Invalid attributes do not stop the import. The scheme is still returned, and the
            // warning is shown only when an activity is current.
            if (r.count > 0) {
                // notify about invalid attributes
                SidePanelActivity activity = AppContext.currentActivity;
                if (activity != null) {
                    DialogBuilder dialog = new DialogBuilder(activity, DialogType.WARNING, null);
                    dialog.message = ResourceStrings.getString(
                            R.string.file_schema_invalid_attributes,
                            FileUtils.getFileName(path),
                            r.count);
                    DialogBuilder.show(dialog);
                }
            }
            return scheme;
        } else {
            String message = MessageBuilder.concat("T:Import '", path, "' is not yet supported");
            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
            toast.text = message;
            toast.show(0L);
            return null;
        }
    }

    // ATTRIBUTES
    @ElementList(inline=true, entry="attribute",
            type = Attribute.class)
    public List<Attribute> mAttrs = new ArrayList<>();

    // OTHER
    private int geomIndex = -1;
    /**
     * Set from the default CRS preference when the scheme is built. readObject and setGeomCRS
     * overwrite it.
     */
    private int geomLayerCRS = (Integer) GnssPrefs.getDefaultCrs().getValue();
    private GeometryType geomType = null;

    public DataScheme() {
        super();
    }

    /**
     * Add new attribute to current scheme.
     *
     * @param id attribute ID
     * @param label attribute label
     * @param type attribute type
     * @param length attribute length
     */
    public void addAttribute(final String id, final String label, final AttributeType type, int length) {
        // The type's factory creates the attribute instance. Duplicate ids are not checked, and
        // getIndex returns the first match.
        Attribute attr = (Attribute) type.factory.invoke();
        attr.setId(id);
        attr.setName(label);
        attr.setLength(length);
        addAttribute(attr);
    }

    /**
     * Definitely adds compulsory geometry column.
     *
     * @param columnName geometry column name
     * @param geomType geometry type
     */
    public void addGeometry(String columnName, GeometryType geomType) {
        // create basic geometry column
        Attribute geomAttr = (Attribute) AttributeType.GEOMETRY.factory.invoke();
        geomAttr.setId(columnName);
        geomAttr.setName(columnName);
        geomAttr.setRequired(true);

        // try to resolve if attribute already exists
        if (geomIndex >= 0) {
            mAttrs.set(geomIndex, geomAttr);
        } else {
            mAttrs.add(geomAttr);
            geomIndex = mAttrs.size()-1;
        }

        // store geometry object
        this.geomType = geomType;
    }

    /**
     * Test whether attribute table exists or not.
     */
    public boolean existsNameTable(String id) {
        if (id == null) {
            return false;
        }
        return getIndex(id) >= 0;
    }

    /**
     * Get index of attachments column.
     *
     * @return index of attachments column.
     */
    public int getAttachmentsIndex() {
        // try default new attachments
        int index = getIndex(ATTR_ATTACHMENTS_NEW);
        if (index >= 0) {
            return index;
        }

        // try older version
        index = getIndex(ATTR_ATTACHMENTS_OLD);
        if (index >= 0) {
            return index;
        }

        return -1;
    }

    /**
     * @param index index
     * @return attribute id
     */
    public String getAttrId(int index) {
        return mAttrs.get(index).getId();
    }

    /**
     * @param index index
     * @return attribute label
     */
    public String getAttrLabel(int index) {
        return mAttrs.get(index).getName();
    }

    /**
     * Get attribute by index. Caller must be sure that index is valid
     *
     * @param index attribute index
     * @return attribute
     */
    public Attribute getAttribute(int index) {
        return mAttrs.get(index);
    }

    /**
     * @param id attribute id
     * @return attribute
     */
    public Attribute getAttributeById(String id) {
        // id must be non-null. An unknown id gives index -1, and get(-1) throws
        // IndexOutOfBoundsException, which is caught so the method returns null.
        if (id.isEmpty()) {
            return null;
        }
        try {
            return getAttribute(getIndex(id));
        } catch (IndexOutOfBoundsException e) {
        }
        return null;
    }

    /**
     * Get list of all attributes optionally filtered by given conditions.
     *
     * @param geometry whether to include geometry attribute
     * @param attachments whether to include attachments column
     * @param deleted whether to include deleted attribtues
     * @return list of requested attributes
     */
    public List<Attribute> getAttributes(boolean geometry, boolean attachments, boolean deleted, boolean created, boolean locations, boolean notes) {
        // Each false flag leaves out its special column. The list is new, but it holds the
        // scheme's own attribute objects, so edits to them change the scheme.
        List<Attribute> list = new ArrayList<>();
        for (int i = 0; i < mAttrs.size(); i++) {
            if (!geometry && i == getGeometryIndex()) {
                continue;
            }
            if (!deleted && isDeleted(i)) {
                continue;
            }
            if (!attachments && i == getAttachmentsIndex()) {
                continue;
            }
            if (!created && i == getCreatedIndex()) {
                continue;
            }
            if (!locations && i == getLocationsIndex()) {
                continue;
            }
            if (!notes && i == getNotesIndex()) {
                continue;
            }
            list.add(mAttrs.get(i));
        }
        return list;
    }

    /**
     * @return total count of defined attributes.
     */
    public int getCount() {
        return mAttrs.size();
    }

    /**
     * Get count of attributes, without geometry one.
     *
     * @return count of attributes.
     */
    public int getCountWithoutGeom() {
        // return count of attributes
        if (geomIndex >= 0) {
            // Assumes exactly one geometry column, the one at geomIndex.
            return mAttrs.size() - 1;
        } else {
            return mAttrs.size();
        }
    }

    /**
     * Get index of created column.
     *
     * @return index of created column.
     */
    public int getCreatedIndex() {
        // try default created column
        int index = getIndex(ATTR_CREATED);
        if (index >= 0) {
            return index;
        }
        return -1;
    }

    /**
     * @return geometry CRS
     */
    public int getGeomCRS() {
        return geomLayerCRS;
    }

    /**
     * @return index of geometry column
     */
    public int getGeometryIndex() {
        return geomIndex;
    }

    /**
     * @return name of geometry column
     */
    public String getGeometryName() {
        // Requires a geometry column. With geomIndex at -1, get(-1) throws.
        return mAttrs.get(geomIndex).getId();
    }

    /**
     * @return type of geometry column
     */
    public GeometryType getGeometryType() {
        return geomType;
    }

    /**
     * @return index of attribute ID
     */
    public int getIndex(String id) {
        // Returns the first id match, ignoring case and including deleted attributes. A null id
        // matches nothing and gives -1.
        int count = mAttrs.size();
        for (int i = 0; i < count; i++) {
            if (mAttrs.get(i).getId().equalsIgnoreCase(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resolve index of attribute based on its name (visible to user)
     *
     * @param name of requested attribute
     * @return index of attribute or -1
     */
    public int getIndexByLabel(String name) {
        int count = mAttrs.size();
        for (int i = 0; i < count; i++) {
            // Unlike getIndex, this skips deleted attributes. A deleted "Name" followed by an
            // active "name" resolves to the active one.
            if (mAttrs.get(i).getName().equalsIgnoreCase(name) &&
                    !mAttrs.get(i).isDeleted()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Get length for specific column.
     *
     * @param index of length to request
     * @return length of column
     */
    public int getLength(int index) {
        return mAttrs.get(index).getLength();
    }

    /**
     * Get index of locations column.
     *
     * @return index of locations column.
     */
    public int getLocationsIndex() {
        // try default locations
        int index = getIndex(ATTR_LOCATIONS);
        if (index >= 0) {
            return index;
        }

        return -1;
    }

    /**
     * Get index of notes column.
     *
     * @return index of notes column.
     */
    public int getNotesIndex() {
        // try default notes column
        int index = getIndex(ATTR_NOTES);
        if (index >= 0) {
            return index;
        }
        return -1;
    }

    /**
     * @return type of attribute
     */
    public AttributeType getType(int index) {
        return mAttrs.get(index).getType();
    }

    /**
     * @return version of object
     */
    @Override
    public int getVersion() {
        // readObject reads the attribute list only for version 1 and above.
        return 1;
    }

    /**
     * Get all visible attributes used by user (labels, IDs an so on).
     *
     * @return list of attributes
     */
    public List<Attribute> getVisibleAttributes(boolean containsGeom) {
        // Leaves out deleted attributes and every reserved column. Only the geometry column is
        // optional.
        return getAttributes(containsGeom, false, false, false, false, false);
    }

    /**
     * Test if scheme contains attribute with requested type.
     *
     * @param type attribute type
     * @return <code>TRUE</code> if queried attribute exists
     */
    public boolean hasAttributeType(AttributeType type) {
        // Deleted attributes do not count.
        int count = mAttrs.size();
        for (int i = 0; i < count; i++) {
            if (mAttrs.get(i).getType() == type &&
                    !isDeleted(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return <code>TRUE</code> if attribute is marked for deletion
     */
    public boolean isDeleted(int index) {
        return mAttrs.get(index).isDeleted();
    }

    /**
     * @return <code>TRUE</code> if attribute is required to be filled
     */
    public boolean isRequired(int index) {
        return mAttrs.get(index).isRequired();
    }

    /**
     * Test if scheme is same as database schema.
     *
     * @param scheme ;
     * @return <code>TRUE</code> if queried schemes are same
     */
    public boolean isSameAsDatabaseSchema(DataScheme scheme) {
        // check valid scheme
        if (scheme == null) {
            Logger.e("isSameAsDatabaseSchema(), invalid parameter");
            return false;
        }

        // number of attributes differs
        if (mAttrs.size() != scheme.mAttrs.size()) {
            Logger.e("isSameAsDatabaseSchema(), count of mAttrs do not match");
            return false;
        }
        return true;
    }

    /**
     * Merge new attributes from another scheme into this schema.
     * If current schema contains column, which does not appear
     * in new scheme anymore, it is removed.
     * <br><br>
     * Please take into account after calling this method, exists chance,
     * that schemes will have different attribute orders.
     *
     * @param scheme scheme to merge with
     */
    public void mergeScheme(DataScheme scheme) {
        // create set of existing attribute IDs
        Set<String> existingBefore = new HashSet<>(mAttrs.size());
        for (Attribute mAttrBefore : mAttrs) {
            existingBefore.add(mAttrBefore.getId());
        }

        // create set of new attribute IDs
        Set<String> existingNew = new HashSet<>(mAttrs.size());
        for (Attribute mAttrNew : scheme.mAttrs) {
            existingNew.add(mAttrNew.getId());
        }

        // find all attributes which are missing and must
        // be added into original table
        List<Attribute> missingAttributes = new ArrayList<Attribute>();
        for (Attribute mAttrNew : scheme.mAttrs) {
            if (!existingBefore.contains(mAttrNew.getId())) {
                missingAttributes.add(mAttrNew);
            }
        }

        // find attributes which do exist in current scheme, but
        // they do not appear in new data structure. They should
        // be deleted.
        List<Attribute> deletedAttributes = new ArrayList<Attribute>();
        for (Attribute mAttrBefore : mAttrs) {
            if (!existingNew.contains(mAttrBefore.getId())){
                deletedAttributes.add(mAttrBefore);
            }
        }

        // remove all loose attributes
        for (Attribute attDel : deletedAttributes) {
            // Removal goes by List.remove(Object), so it uses Attribute equality and takes out the
            // first equal entry.
            mAttrs.remove(attDel);
        }

        // add all new attributes
        for (Attribute attAdd : missingAttributes) {
            // attributes with "qg__" prefix are marked as deleted
            if (attAdd.getId().startsWith("qg__")) {
                attAdd.setDeleted(true);
            }

            // add attribute
            addAttribute(attAdd);
        }
    }

    /**
     * Migrate old Date attributes with Basic attribute type to
     * version of DateAttribute class.
     */
    public void migrateToDateAttribute() {
        for (int i = 0; i < this.getCount(); i++) {
            Attribute oldAtt = this.getAttribute(i);
            if (oldAtt instanceof BasicAttribute &&
                    oldAtt.getType() == AttributeType.DATE) {
                // replace
                DateAttribute newAtt = ((BasicAttribute)oldAtt).getAsDateAttribute();
                newAtt.setAutoUpdate(false);
                // remove(i) and addAttribute(i, …) first lower geomIndex and then raise it again.
                // With geomIndex 5 and i = 3, it goes to 4 and back to 5, so the geometry position
                // stays the same.
                this.remove(i);
                this.addAttribute(i, newAtt);
            }
        }
    }

    /**
     * Move attribute to another index.
     *
     * @param indexAtt index of attribute which should be moved
     * @param indexNew new attribute index
     * @return <code>true</code> if move is successful
     */
    public boolean moveAttribute(int indexAtt, int indexNew) {
        // simple move of underlying structure
        if (indexAtt >= 0 && indexAtt < mAttrs.size() &&
                indexNew >= 0 && indexNew < mAttrs.size()) {
            Attribute att = mAttrs.get(indexAtt);
            mAttrs.remove(indexAtt);
            mAttrs.add(indexNew, att);

            // handle internal geometry system
            if (indexAtt > geomIndex && indexNew < geomIndex) {
                geomIndex += 1;
            }
            if (indexAtt < geomIndex && indexNew > geomIndex) {
                geomIndex -= 1;
            }

            // moving successful
            return true;
        }

        // moving failed
        return false;
    }

    /**
     * Read object from defined stream
     *
     * @param version version object was written with
     * @param ois stream to read data from
     */
    @Override
    public void readObject(int version, ObjectReader ois) {
        // A list of basic attributes written by older versions; read past and dropped.
        ois.readList(BasicAttribute.class);

        // read default data
        mAttrs.clear();
        // Field order must match writeObject: geometry index, CRS, geometry type ordinal, count,
        // attributes.
        geomIndex = ois.readInt();
        geomLayerCRS = ois.readInt();
        int type = ois.readInt();
        // The stored value is an enum ordinal. -1, written for a null type, and any out-of-range
        // value load as null. Reordering GeometryType changes how stored data reads.
        if (type < 0 || type >= GeometryType.values().length) {
            geomType = null;
        } else {
            geomType = GeometryType.values()[type];
        }

        // read list of attributes
        if (version >= 1) {
            mAttrs.clear();
            int countAtts = ois.readInt();
            for (int i = 0; i < countAtts; i++) {
                mAttrs.add(Attribute.readAttribute(ois));
            }
        }

        // LOCATIONS column always has binary type
        int count = mAttrs.size();
        for (int i = 0; i < count; i++) {
            Attribute att = mAttrs.get(i);
            // Exact, case-sensitive id match, unlike getIndex. The type is forced after loading,
            // whatever was stored.
            if (att.getId().equals(ATTR_LOCATIONS)) {
                att.setType(AttributeType.BINARY);
            }
        }
    }

    /**
     * Remove attribute.
     *
     * @param index index of attribute
     * @return removed attribute
     */
    public Attribute remove(int index) {
        Attribute attr = mAttrs.remove(index);
        // Removing the geometry column clears both its index and type. Removing a column before it
        // shifts the index down by one.
        if (index == geomIndex) {
            geomIndex = -1;
            geomType = null;
        } else if (index < geomIndex) {
            geomIndex -= 1;
        }
        return attr;
    }

    /**
     * Update attribute label.
     *
     * @param index index in previous schema
     * @param label new label
     */
    public void setAttrLabel(int index, String label) {
        mAttrs.get(index).setName(label);
    }

    /**
     * @param index index of attribute to remove
     * @param deleted <code>TRUE</code> if attribute is marked for deletion or not
     */
    public void setDeleted(int index, boolean deleted) {
        mAttrs.get(index).setDeleted(deleted);
    }

    /**
     * @param crs geometry CRS
     */
    public void setGeomCRS(int crs) {
        this.geomLayerCRS = crs;
    }

    /**
     * @return <code>String</code> description of object
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DataScheme [");
        int count = mAttrs.size();
        for (int i = 0; i < count; i++) {
            Attribute att = mAttrs.get(i);
            sb.append("  ").append(i).append(": ").append(att.getId()).append(", ").append(att.getType().toString()).append(", ").append(att.isRequired()).append("\n");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Write object to defined stream
     *
     * @param oos stream to store data
     */
    @Override
    public void writeObject(ObjectWriter oos) {
        // write default values
        oos.writeList(null);
        // Read back in this same order by readObject.
        oos.writeInt(geomIndex);
        oos.writeInt(geomLayerCRS);
        if (geomType == null) {
            oos.writeInt(-1);
        } else {
            oos.writeInt(geomType.ordinal());
        }

        // write list of attributes
        int count = mAttrs.size();
        oos.writeInt(count);
        for (int i = 0; i < count; i++) {
            Attribute.writeAttribute(oos, mAttrs.get(i));
        }
    }

    /**
     * Add new attribute entry. It means add new column to current database structure.
     *
     * @param id ID of attribute.
     * @param label label of attribute.
     * @param type type of attribute.
     */
    public Attribute addAttribute(final String id, final String label, final AttributeType type) {
        Attribute attr = (Attribute) type.factory.invoke();
        attr.setId(id);
        attr.setName(label);
        addAttribute(attr);
        return attr;
    }

    /**
     * Add new attribute where ID is used as label.
     *
     * @param id ID of attribute.
     * @param type type of attribute.
     */
    public Attribute addAttribute(final String id, final AttributeType type) {
        return addAttribute(id, id, type);
    }

    public void addAttribute(Attribute att) {
        // Appending never lands before the geometry column, so geomIndex stays valid.
        mAttrs.add(att);
    }

    private void addAttribute(int index, Attribute att) {
        // An insert at or before the geometry column shifts it right. With geomIndex 2, inserting
        // at 2 moves geometry to 3.
        if (index <= geomIndex) {
            geomIndex += 1;
        }
        mAttrs.add(index, att);
    }
}
