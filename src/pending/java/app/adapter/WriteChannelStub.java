/*
 * Implements two Binder interfaces in one class, chosen by which constructor runs. Mode 0 attaches
 * the sensor write-channel descriptor and wraps an AdapterBridge2; mode 1 attaches the FIDO2
 * app-callbacks descriptor and wraps a TaskCompletionSource. In mode 0, transaction code 1 carries
 * an adapter name and a list of AdapterWrite items, which reach processWrites only if the adapter
 * is initialised and the name matches. In mode 1, code 1 carries an optional Status and an
 * optional PendingIntent, which are passed on together with the completion source.
 */
package app.adapter;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.fragment.FragmentUtils;
import app.logging4.LogCategories;
import app.text.MessageBuilder;
import app.text.StringFormatter;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

import locus.api.android.features.sensorAdapter.parser.AdapterWrite;

import app.compass2.s;

/**
 * Binder stub serving either the adapter write channel (mode 0) or the FIDO2 app callbacks (mode 1).
 */
public final class WriteChannelStub extends Binder implements IInterface {
    /**
     * Either 0 or 1, set by the constructor; it decides both the descriptor and how sTarget is
     * cast.
     */
    public final int sInit;
    public final Object sTarget;

    public WriteChannelStub(AdapterBridge2 adapterBridge2) {
        super();
        this.sInit = 0;
        this.sTarget = adapterBridge2;
        attachInterface(this, "locus.api.android.features.sensorAdapter.parser.ILocusSensorWriteChannel");
    }

    @Override
    public IBinder asBinder() {
        int mode = this.sInit;
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.sInit) {
            case 0:
                // Codes in the user call range, 1 up to 0xFFFFFF, must begin with this interface
                // token; system codes skip the check.
                if (1 <= code && code < 16777216) {
                    data.enforceInterface("locus.api.android.features.sensorAdapter.parser.ILocusSensorWriteChannel");
                }
                // Binder's interface query code is answered with the descriptor string.
                if (code == 1598968902) {
                    reply.writeString("locus.api.android.features.sensorAdapter.parser.ILocusSensorWriteChannel");
                    return true;
                }
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }

                String readString = data.readString();
                ArrayList arrayList = data.createTypedArrayList(AdapterWrite.CREATOR);

                // Writes that arrive before initialisation are dropped silently, yet the call
                // still returns true.
                if (((AdapterBridge2) this.sTarget).initialized) {
                    // A mismatched adapter name only logs a warning, so writes meant for another
                    // adapter never reach processWrites.
                    if (!readString.equals(((AdapterBridge2) this.sTarget).host.getAdapterName())) {
                        LogCategory logCategory = LogCategories.SENSORS;
                        AdapterBridge2 adapterBridge2 = (AdapterBridge2) this.sTarget;
                        if (logCategory.minPriority.value <= 5) {
                            ILogger iLogger = Logger.logger;
                            if (iLogger == null) {
                                iLogger = LoggerDefault.INSTANCE;
                            }
                            iLogger.logWarning(Logger.buildTag(logCategory, null),
                                    MessageBuilder.finish(FragmentUtils.buildFiveStrings("Adapter ", adapterBridge2.descriptor.name,
                                            ": write channel call for '", readString, "' ignored — bound to '"),
                                            adapterBridge2.host.getAdapterName(), "'"), null);
                        }
                    } else {
                        AdapterBridge2 adapterBridge22 = (AdapterBridge2) this.sTarget;
                        adapterBridge22.processWrites(arrayList);
                    }
                }
                return true;
            default:
                // Codes above the user range go to the base Binder first. If it does not handle
                // them they fail the code-1 test, so the call returns false.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                if (code != 1) {
                    return false;
                }
                Parcelable.Creator<Status> creator = Status.CREATOR;
                // Each optional Parcelable is preceded by an int flag: 0 means null, and any other
                // value means the object follows.
                Status status = data.readInt() == 0 ? null : creator.createFromParcel(data);
                Parcelable.Creator<PendingIntent> creator2 = PendingIntent.CREATOR;
                PendingIntent pendingIntent = data.readInt() != 0 ? creator2.createFromParcel(data) : null;
                int iDataAvail = data.dataAvail();
                // Leftover bytes mean the parcel held more than was read, so the call throws
                // rather than accept it.
                if (iDataAvail > 0) {
                    throw new BadParcelableException(StringFormatter.concat(iDataAvail, "Parcel data not fully consumed, unread size: "));
                }
                // The decoded values go to s.T together with the completion source held in
                // sTarget.
                s.T(status, pendingIntent, (TaskCompletionSource) this.sTarget);
                return true;
        }
    }

    public WriteChannelStub(TaskCompletionSource taskCompletionSource) {
        super();
        this.sInit = 1;
        this.sTarget = taskCompletionSource;
        attachInterface(this, "com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks");
    }
}
