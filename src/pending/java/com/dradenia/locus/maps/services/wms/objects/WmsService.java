/*
 * Plain record of a WMS service's metadata, with persistence. Every string starts empty except
 * title, which takes the localized unknown text. minZoom starts at Integer.MAX_VALUE, while
 * maxZoom and tileSize start at 0. writeObject always writes the strings and then the three ints.
 * readObject reads the strings in the same order and reads the ints only when the stored version
 * is 1 or higher.
 */
package com.dradenia.locus.maps.services.wms.objects;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.services.AServiceObject;

import resources.ResourceUtils;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import wms.WmsProvider;

public class WmsService extends AServiceObject<WmsProvider> {

    public String name;
    public String title;
    public String abstractText;
    public String keywords;
    public String version;
    public String fees;
    public String accessConstraints;
    public String contactInfo;
    public String onlineResource;
    public String srs;
    public String crs;
    public String imageFormat;
    public String styles;
    public String legendUrl;
    public int minZoom;
    public int maxZoom;
    public int tileSize;
    /**
     * None of these address and contact fields is written or read by the persistence methods.
     */
    public String contactAddress, address, city, state, postCode, country, phone, email;

    public WmsService(WmsProvider provider) {
        this.provider = provider;
        this.name = "";
        this.title = ResourceUtils.getString(R.string.unknown);
        this.abstractText = "";
        this.keywords = "";
        this.version = "";
        this.fees = "";
        this.accessConstraints = "";
        this.contactInfo = "";
        this.onlineResource = "";
        this.srs = "";
        this.crs = "";
        this.imageFormat = "";
        this.styles = "";
        this.legendUrl = "";
        // minZoom starts above maxZoom until either is set or read.
        this.minZoom = Integer.MAX_VALUE;
        this.maxZoom = 0;
        this.tileSize = 0;
    }

    /** The service's abstract, shown as its description. */
    public final String getDescription() {
        return abstractText;
    }

    /** The service's contact information. */
    public final String getContact() {
        return contactInfo;
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final void readObject(int version, ObjectReader in) {
        name = in.readString();
        title = in.readString();
        abstractText = in.readString();
        keywords = in.readString();
        // this is needed here because the version parameter shadows the field of the same name.
        this.version = in.readString();
        fees = in.readString();
        accessConstraints = in.readString();
        contactInfo = in.readString();
        onlineResource = in.readString();
        srs = in.readString();
        crs = in.readString();
        imageFormat = in.readString();
        styles = in.readString();
        legendUrl = in.readString();
        // Data stored with version 0 has no trailing ints. In that case these fields keep their
        // current values, which on a freshly constructed object means minZoom is Integer.MAX_VALUE
        // and the other two are 0.
        if (version >= 1) {
            minZoom = in.readInt();
            maxZoom = in.readInt();
            tileSize = in.readInt();
        }
    }

    @Override
    public final void writeObject(ObjectWriter out) {
        out.writeString(name);
        out.writeString(title);
        out.writeString(abstractText);
        out.writeString(keywords);
        // This is the service's version string, not the storage format version from getVersion.
        out.writeString(version);
        out.writeString(fees);
        out.writeString(accessConstraints);
        out.writeString(contactInfo);
        out.writeString(onlineResource);
        out.writeString(srs);
        out.writeString(crs);
        out.writeString(imageFormat);
        out.writeString(styles);
        out.writeString(legendUrl);
        // Always written, which matches getVersion returning 1 and readObject's check for version
        // 1 or higher.
        out.writeInt(minZoom);
        out.writeInt(maxZoom);
        out.writeInt(tileSize);
    }

}
