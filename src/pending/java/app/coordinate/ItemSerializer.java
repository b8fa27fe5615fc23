/*
 * Converts a Note into an XML document: a root items element with a version attribute and one item
 * element. It can also be built from XML bytes. toXml writes localized name and description maps,
 * optional creator, publisher, date and icon texts, keyed extras and attribution tags. It then
 * adds an encrypted management record and a media block of photo attachments. Optional elements
 * appear only when their text is non-empty or their number is positive.
 */
package app.coordinate;


import kotlin.collections.MapsKt;
import android.util.Base64;

import app.attachments.AttachmentType;
import app.file.LocusFile;
import app.files.FileTools;
import app.geometry.validation.GeometryValidator;
import app.sensor.listener.XmlStreamReader;
import app.serial.ModelHelper;
import kotlin.text.Charsets;
import app.util5.AppHelper;

import com.dradenia.android.library.attachments.data.BaseAttachment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlSerializer;

public final class ItemSerializer {

    // current version
    public int version = 1;

    /**
     * The Note read by toXml. Its fields are dereferenced without checks, so it must be set before
     * serializing.
     */
    public Note item;

    public StringListPref extras = new StringListPref();
    public LocusFile provider;

    /**
     * Writes tags in a fixed order through the helper's XmlSerializer and returns the helper's
     * accumulated text. Start and end tags are paired by hand, so every added element needs a
     * matching endTag.
     */
    public static final String toXml(ItemSerializer source) throws IOException {
        ModelHelper helper = new ModelHelper((String) null);
        XmlSerializer ser = (XmlSerializer) helper.serializer;
        ser.startTag(null, "items");
        helper.writeAttribute("version", String.valueOf(source.version));
        Note note = source.item;
        String xml;

        ser.startTag(null, "item");
        // Localized names are written as one name element with a child per language code.
        ValueMap valueMap = (ValueMap) note.valueMap;
        ArrayList attachments = note.attachments;
        HashMap extras = note.extras;
        valueMap.writeXml(helper, "name");
        if (AppHelper.hasText(note.text)) {
            ModelHelper.writeTextElement(helper, "creator", note.text);
        }
        if (AppHelper.hasText(note.subtitle)) {
            ModelHelper.writeTextElement(helper, "publisher", note.subtitle);
        }

        note.titleHolder.writeXml(helper, "description");
        // A date element is written only for positive timestamps, formatted as a date without
        // time.
        long timestamp = note.getTimestamp();
        String dateString;
        if (timestamp > 0L) {
            dateString = CoordUtils.dateOnlyFormat.format(timestamp);
            ModelHelper.writeTextElement(helper, "date", dateString);
        }

        if (AppHelper.hasText(note.source)) {
            ModelHelper.writeTextElement(helper, "icon", note.source);
        }

        // Each extra becomes an extra element, with the map key in its key attribute and the value
        // as text. The order follows HashMap iteration.
        Iterator iterator = extras.keySet().iterator();

        String value;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            dateString = (String) obj;
            ser.startTag(null, "extra");
            helper.writeAttribute("key", dateString);
            value = (String) MapsKt.getValue(extras, dateString);
            ModelHelper.writeText(helper, value);
            ser.endTag(null, "extra");
        }

        note.tags.writeXml(helper, "attribution");

        // now custom group array
        if (note.getUpdatedAt() != 0L) {
            ArrayList mgmtData = new ArrayList();
            mgmtData.add(note.author);
            mgmtData.add(String.valueOf(note.getUpdatedAt()));
            mgmtData.add(String.valueOf(note.getSyncedAt()));
            mgmtData.add(Boolean.toString(note.getLocked()));
            mgmtData.add(String.valueOf(note.getCreatedAt()));
            mgmtData.add(note.url);
            mgmtData.add(note.category);
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (int count = mgmtData.size(); i < count; i++) {
                String item = (String) mgmtData.get(i);
                sb.append(item);
                if (i < mgmtData.size() - 1) {
                    sb.append('|');
                }
            }
            value = sb.toString();
            byte[] bytes = value.getBytes(Charsets.UTF_8);
            // The UTF-8 bytes are encrypted with encryptNoPadding and the constant key bytes. They
            // are then Base64-encoded with default flags, which insert line breaks in long output.
            bytes = FileTools.encryptNoPadding(bytes, KeyConstants.keyBytes);
            xml = Base64.encodeToString(bytes, 0);
            ModelHelper.writeTextElement(helper, "storeItem", xml);
        }

        // now write media files of any type
        if (attachments.size() > 0) {
            // write tags
            ser.startTag(null, "media");

            ArrayList photos = new ArrayList();
            Iterator attachmentIterator = attachments.iterator();

            while (attachmentIterator.hasNext()) {
                Object obj = attachmentIterator.next();
                BaseAttachment attachment = (BaseAttachment) obj;
                if (attachment.getType() == AttachmentType.PHOTO) {
                    photos.add(obj);
                }
            }

            attachmentIterator = photos.iterator();

            while (attachmentIterator.hasNext()) {
                BaseAttachment attachment = (BaseAttachment) attachmentIterator.next();
                AttachmentType type = attachment.getType();
                String text = null;
                // The element name comes from the type's ordinal: 0 gives image, 1 gives video,
                // and any other value is skipped by the null check below.
                switch (type.ordinal()) {
                    case 0:
                        text = "image";
                        break;
                    case 1:
                        text = "video";
                    default:

                }

                if (text != null) {
                    ser.startTag(null, text);
                    dateString = attachment.title;
                    if (AppHelper.hasText(dateString)) {
                        ModelHelper.writeTextElement(helper, "name", dateString);
                    }

                    dateString = attachment.getDescription();
                    if (AppHelper.hasText(dateString)) {
                        ModelHelper.writeTextElement(helper, "description", dateString);
                    }

                    ModelHelper.writeTextElement(helper, "url_full", attachment.getUrl());
                    // url_full is always written; url_overview only when the preview URL is
                    // non-empty.
                    if (attachment.getUrlPreview().length() > 0) {
                        ModelHelper.writeTextElement(helper, "url_overview", attachment.getUrlPreview());
                    }

                    ser.endTag(null, text);
                }
            }

            // end tags
            ser.endTag(null, "media");
        }

        ser.endTag(null, "item");
        ser.endTag(null, "items");
        return helper.toXml();
    }

    // constructor
    public ItemSerializer(byte[] data) {
        this();
        // try to parse XML from input byte array
        if (!(data == null || data.length == 0)) {

            XmlStreamReader xpp = new XmlStreamReader(data);

            xpp.forEachChildWith(new GeometryValidator(this, 16));
        }
    }

    public ItemSerializer() {
    }

}
