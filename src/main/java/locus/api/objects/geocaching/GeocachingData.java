package locus.api.objects.geocaching;

import java.util.ArrayList;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/** Data of a geocache attached to a point. */
public class GeocachingData extends SerializableObject {

    /** Names of the container sizes, by {@link #I}. */
    private static final String[] CONTAINERS = {"Not chosen", "Micro", "Small", "Regular", "Large",
            "Huge", "Other", "Virtual"};

    /** Numeric id. */
    public int a;
    /** Code. */
    public String b = "";
    /** The cache is available. */
    public boolean c = true;
    /** The cache is archived. */
    public boolean d;
    /** The cache is for premium members only. */
    public boolean e;
    /** Name. */
    public String f = "";
    /** Placed by. */
    public String C = "";
    /** Owner. */
    public String D = "";
    /** Date hidden (ms). */
    public long E;
    /** Type. */
    public int H;
    /** Container size, an index into the container names. */
    public int I;
    /** Difficulty. */
    public float J = -1.0f;
    /** Terrain. */
    public float K = -1.0f;
    /** Country. */
    public String L = "";
    /** State. */
    public String M = "";
    /** Short and long description, compressed. */
    public byte[] N;
    /** Length of the short description within the description text. */
    public int O;
    /** Hint. */
    public String P = "";
    /** Attributes. */
    public ArrayList<GeocachingAttribute> Q = new ArrayList<>();
    /** Logs. */
    public ArrayList<GeocachingLog> R = new ArrayList<>();
    /** Waypoints. */
    public ArrayList<GeocachingWaypoint> T = new ArrayList<>();
    /** Own note. */
    public String U = "";
    /** Note shared with the cache's page. */
    public String W = "";
    /** When the shared note (W) was last set, in epoch milliseconds; not serialized. */
    public long X;
    /** The coordinates were corrected. */
    public boolean Y;
    /** The cache was found. */
    public boolean Z;
    /** Favourite points. */
    public int b0;
    /** Rating. */
    public float d0 = -1.0f;
    /** Longitude before the correction. */
    public double f0;
    /** Latitude before the correction. */
    public double g0;

    /** Link to the cache's page, made from its code. */
    public String a() {
        return "https://coord.info/" + b;
    }

    /** Name of the container size. */
    public String b() {
        return I >= 0 && I < CONTAINERS.length ? CONTAINERS[I] : CONTAINERS[0];
    }

    /** Sets the code; null sets an empty one. */
    public void d(String code) {
        b = code == null ? "" : code;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader r) {
        a = r.readInt();
        b = r.readString();
        c = r.readBoolean();
        d = r.readBoolean();
        e = r.readBoolean();
        f = r.readString();
        C = r.readString();
        D = r.readString();
        E = r.readLong();
        H = r.readInt();
        I = r.readInt();
        J = r.readFloat();
        K = r.readFloat();
        L = r.readString();
        M = r.readString();
        int size = r.readInt();
        N = size > 0 ? r.readBytes(size) : null;
        O = r.readInt();
        P = r.readString();
        Q = new ArrayList<>(r.readList(GeocachingAttribute.class));
        R = new ArrayList<>(r.readList(GeocachingLog.class));
        T = new ArrayList<>(r.readList(GeocachingWaypoint.class));
        U = r.readString();
        W = r.readString();
        Y = r.readBoolean();
        Z = r.readBoolean();
        b0 = r.readInt();
        d0 = r.readFloat();
        f0 = r.readDouble();
        g0 = r.readDouble();
    }

    @Override
    public void writeObject(ObjectWriter w) {
        w.writeInt(a);
        w.writeString(b);
        w.writeBoolean(c);
        w.writeBoolean(d);
        w.writeBoolean(e);
        w.writeString(f);
        w.writeString(C);
        w.writeString(D);
        w.writeLong(E);
        w.writeInt(H);
        w.writeInt(I);
        w.writeFloat(J);
        w.writeFloat(K);
        w.writeString(L);
        w.writeString(M);
        w.writeInt(N == null ? 0 : N.length);
        if (N != null) {
            w.writeBytes(N);
        }
        w.writeInt(O);
        w.writeString(P);
        w.writeList(Q);
        w.writeList(R);
        w.writeList(T);
        w.writeString(U);
        w.writeString(W);
        w.writeBoolean(Y);
        w.writeBoolean(Z);
        w.writeInt(b0);
        w.writeFloat(d0);
        w.writeDouble(f0);
        w.writeDouble(g0);
    }
}
