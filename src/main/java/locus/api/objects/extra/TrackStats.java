package locus.api.objects.extra;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/**
 * Statistics of a track: counts, times, lengths, elevation and sensor values, collected while the
 * track is recorded or computed.
 */
public class TrackStats extends SerializableObject {

    /** Number of points. */
    public int a;
    /** Time of the first point (ms). */
    public long b;
    /** Time of the last point (ms). */
    public long c;
    /** Total length (m). */
    public float d;
    /** Length while moving (m). */
    public float e;
    /** Total time (ms). */
    public long f;
    /** Time while moving (ms). */
    public long C;
    /** Maximal speed (m/s). */
    public float D;
    /** Maximal altitude (m). */
    public float E = -Float.MAX_VALUE;
    /** Minimal altitude (m). */
    public float F = Float.MAX_VALUE;
    /** Distance on flat parts (m). */
    public float G;
    /** Elevation change on flat parts (m). */
    public float H;
    /** Distance uphill (m). */
    public float I;
    /** Climb (m). */
    public float J;
    /** Distance downhill (m). */
    public float K;
    /** Descent (m, negative). */
    public float L;
    /** Cadence sum, weighted by time. */
    public double M;
    /** Time with cadence (ms). */
    public long N;
    /** Maximal cadence. */
    public double O;
    /** Energy (J). */
    public double P;
    /** Heart rate sum, weighted by time. */
    public double Q;
    /** Time with heart rate (ms). */
    public long R;
    /** Maximal heart rate. */
    public double S;
    /** Power sum, weighted by time. */
    public double T;
    /** Time with power (ms). */
    public long U;
    /** Maximal power. */
    public float V;
    /** Strides. */
    public int W;
    /** Temperature values are present. */
    public boolean X;
    /** Minimal temperature. */
    public float Y = Float.MAX_VALUE;
    /** Maximal temperature. */
    public float Z = -Float.MAX_VALUE;

    public float getTotalLength() {
        return d;
    }

    /** Adds a cadence value held for timeDiff ms; the average is weighted by that time. */
    public void a(long timeDiff, short cadence, int average) {
        if (timeDiff > 0) {
            M += average * (timeDiff / 60000.0);
            N += timeDiff;
        }
        O = Math.max(O, cadence);
    }

    /** Adds a heart rate value held for timeDiff ms; the average is weighted by that time. */
    public void b(long timeDiff, short heartRate, int average) {
        if (timeDiff > 0) {
            Q += average * (timeDiff / 60000.0);
            R += timeDiff;
        }
        S = Math.max(S, heartRate);
    }

    /** Average speed (m/s) over the whole time, or over the moving time only. */
    public float d(boolean moving) {
        long time = moving ? C : f;
        float length = moving ? e : d;
        if (time <= 0) {
            return 0.0f;
        }
        return length / (time / 1000.0f);
    }

    /** Climb (m). */
    public float getElePositiveHeight() {
        return J;
    }

    /** Descent (m). */
    public float getEleNegativeHeight() {
        return L;
    }

    /** Whether altitude values were collected. */
    public boolean e() {
        return E >= F;
    }

    /** Sets the total time (ms). */
    public void g(long totalTime) {
        f = totalTime;
    }

    /**
     * Resets all values to those of a new, empty statistics (used when a track is cleared): they are
     * read from a new instance, so the defaults stay in the field initializers alone.
     */
    public void f() {
        read(new TrackStats().getAsBytes());
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader r) {
        a = r.readInt();
        b = r.readLong();
        c = r.readLong();
        d = r.readFloat();
        e = r.readFloat();
        f = r.readLong();
        C = r.readLong();
        D = r.readFloat();
        E = r.readFloat();
        F = r.readFloat();
        G = r.readFloat();
        H = r.readFloat();
        I = r.readFloat();
        J = r.readFloat();
        K = r.readFloat();
        L = r.readFloat();
        M = r.readDouble();
        N = r.readLong();
        O = r.readDouble();
        P = r.readDouble();
        Q = r.readDouble();
        R = r.readLong();
        S = r.readDouble();
        T = r.readDouble();
        U = r.readLong();
        V = r.readFloat();
        W = r.readInt();
        X = r.readBoolean();
        Y = r.readFloat();
        Z = r.readFloat();
    }

    @Override
    public void writeObject(ObjectWriter w) {
        w.writeInt(a);
        w.writeLong(b);
        w.writeLong(c);
        w.writeFloat(d);
        w.writeFloat(e);
        w.writeLong(f);
        w.writeLong(C);
        w.writeFloat(D);
        w.writeFloat(E);
        w.writeFloat(F);
        w.writeFloat(G);
        w.writeFloat(H);
        w.writeFloat(I);
        w.writeFloat(J);
        w.writeFloat(K);
        w.writeFloat(L);
        w.writeDouble(M);
        w.writeLong(N);
        w.writeDouble(O);
        w.writeDouble(P);
        w.writeDouble(Q);
        w.writeLong(R);
        w.writeDouble(S);
        w.writeDouble(T);
        w.writeLong(U);
        w.writeFloat(V);
        w.writeInt(W);
        w.writeBoolean(X);
        w.writeFloat(Y);
        w.writeFloat(Z);
    }
}
