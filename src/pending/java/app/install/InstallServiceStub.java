/*
 * Binder stub whose int variant chooses, in onTransact, how an incoming transaction is decoded.
 * Variant 0 turns install callbacks into log lines and completion of a TaskCompletionSource.
 * Variant 1 updates a billing receiver's state, and variant 5 forwards bundles to a
 * GeocacheCallback. Variants 2, 3 and 4 and all others go to overridable hooks. Each branch first
 * checks the interface token on ordinary codes and offers higher codes to Binder.onTransact.
 * asBinder returns this object for every variant.
 */
package app.install;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.d5_2;
import com.google.android.gms.internal.play_billing.e5_2;
import com.google.android.gms.internal.play_billing.f5_2;
import com.google.android.gms.internal.play_billing.g5_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.geocache.util.GeocacheCallback;
import app.media.InstallCallbackStub;
import app.media.InstallService;
import app.media.MediaException;
import app.parcel.ParcelReader;
import app.strings.StringFormatter;

/**
 * Base {@link Binder} stub shared by several AIDL interfaces. The
 * {@link #aidlVariant} given to the constructor selects how incoming
 * transactions are dispatched.
 */
public abstract class InstallServiceStub extends Binder implements IInterface
{

    /**
     * Discriminator for the AIDL interface this stub serves; selects the
     * matching transaction-code dispatch.
     */
    public final int aidlVariant;

    /**
     * Unlike the two-argument constructor, this one attaches no interface descriptor and only
     * records the variant.
     */
    public InstallServiceStub(int variant)
    {
        this.aidlVariant = variant;
    }

    /**
     * Attaches {@code descriptor} as this stub's interface descriptor so
     * {@code IBinder.queryLocalInterface} returns this stub for an
     * in-process connection.
     */
    public InstallServiceStub(String descriptor, int variant)
    {
        super();
        this.aidlVariant = variant;
        // Every branch, default included, makes the same attachInterface call, so the variant
        // value makes no difference here.
        switch (this.aidlVariant) {
            case 3:
                attachInterface(this, descriptor);
                return;
            case 1:
            case 4:
                attachInterface(this, descriptor);
                return;
            case 6:
                attachInterface(this, descriptor);
                return;
            case 0:
            case 2:
            case 5:
                attachInterface(this, descriptor);
                return;
            default:
                attachInterface(this, descriptor);
                return;
        }
    }

    /**
     * Handles transactions for variants that have no dispatch of their own.
     */
    public abstract boolean handleDefaultTransact(Parcel data, int code);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (this.aidlVariant) {
            case 0: {
                // Codes up to 16777215 (Binder.LAST_CALL_TRANSACTION) must begin with this stub's
                // descriptor; enforceInterface reads that token and throws SecurityException on a
                // mismatch. Higher codes go to Binder.onTransact first and reach the switch below
                // only when Binder does not handle them.
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Variant 0 requires this object to be an InstallCallbackStub; any other subclass
                // fails here with ClassCastException.
                final InstallCallbackStub callback = (InstallCallbackStub) this;
                switch (code) {
                    case 2: {
                        // Parcel fields must be read in the order they were written: first the
                        // status int, then the bundle.
                        int status = data.readInt();
                        Bundle extras = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        ServiceConnector connection = callback.client.connection;
                        TaskCompletionSource taskSource = callback.taskSource;
                        // The task is released on the connection before trySetResult completes it
                        // with the status; trySetResult returns false instead of throwing if the
                        // task has already completed.
                        connection.releaseTask(taskSource);
                        InstallService.logger.info("onStartInstall(%d)", status);
                        taskSource.trySetResult(status);
                        return true;
                    }
                    // Codes 3, 4 and 5 use the same status-plus-bundle layout as code 2, but they
                    // only release the task and log it, leaving taskSource uncompleted.
                    case 3: {
                        int status = data.readInt();
                        Bundle extras = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onCompleteInstall(%d)", status);
                        return true;
                    }
                    case 4: {
                        int status = data.readInt();
                        Bundle extras = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onCancelInstall(%d)", status);
                        return true;
                    }
                    case 5: {
                        int status = data.readInt();
                        Bundle extras = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onGetSession(%d)", status);
                        return true;
                    }
                    case 6: {
                        // Code 6 carries only a bundle.
                        Bundle sessionState = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        ServiceConnector connection = callback.client.connection;
                        TaskCompletionSource taskSource = callback.taskSource;
                        connection.releaseTask(taskSource);
                        // Bundle.getInt returns 0 when error_code is absent, so a bundle without
                        // that key still fails the task, with MediaException(0).
                        int errorCode = sessionState.getInt("error_code");
                        InstallService.logger.error("onError(%d)", errorCode);
                        taskSource.trySetException(new MediaException(errorCode));
                        return true;
                    }
                    case 7: {
                        // Code 7 reads a typed list of bundles instead of a single bundle; codes 7
                        // through 13 release the task and log it without completing taskSource.
                        data.createTypedArrayList(Bundle.CREATOR);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onGetSessionStates");
                        return true;
                    }
                    case 8: {
                        Bundle sessionState = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onDeferredUninstall");
                        return true;
                    }
                    case 9: {
                        Bundle sessionState = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onDeferredInstall");
                        return true;
                    }
                    case 10: {
                        Bundle sessionState = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onGetSplitsForAppUpdate");
                        return true;
                    }
                    case 11: {
                        Bundle sessionState = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onCompleteInstallForAppUpdate");
                        return true;
                    }
                    case 12: {
                        Bundle sessionState = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onDeferredLanguageInstall");
                        return true;
                    }
                    case 13: {
                        Bundle sessionState = (Bundle) PointBuffer.readBundle(data);
                        PointBuffer.finish(data);
                        callback.client.connection.releaseTask(callback.taskSource);
                        InstallService.logger.info("onDeferredLanguageUninstall");
                        return true;
                    }
                    default:
                        // Unrecognised codes return false so that Binder treats the transaction as
                        // unhandled.
                        return false;
                }
            }
            case 1: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Variant 1 requires this object to be a ReceiverStub.
                final app.billing.ReceiverStub stub = (app.billing.ReceiverStub) this;
                switch (code) {
                    case 1: {
                        int errorCode = data.readInt();
                        int ignored = com.google.android.gms.internal.play_billing.e_2.a;
                        // Once the single int is read, any remaining bytes mean the parcel is
                        // longer than this layout, so the call fails with BadParcelableException
                        // instead of skipping them.
                        int dataAvail = data.dataAvail();
                        if (dataAvail > 0) {
                            throw new BadParcelableException(StringFormatter.format(dataAvail, "Parcel data not fully consumed, unread size: "));
                        }
                        e5_2 taskCompletionSource = stub.state;
                        // The flag is set on every call, before the null check, but the three
                        // references below are cleared only when the w call returns true.
                        taskCompletionSource.d = true;
                        g5_2 taskResult = taskCompletionSource.b;
                        if (taskResult != null) {
                            f5_2 task = taskResult.b;
                            // getClass() acts as an explicit null check, throwing
                            // NullPointerException before task reaches the w call.
                            task.getClass();
                            if (d5_2.f.w(task, null, errorCode)) {
                                d5_2.d(task);
                                taskCompletionSource.a = null;
                                taskCompletionSource.b = null;
                                taskCompletionSource.c = null;
                            }
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            }
            case 4: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Variant 4 passes every code to handleUnknownTransact, which returns false unless
                // a subclass overrides it.
                return handleUnknownTransact(code, data, reply);
            }
            case 5: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Variant 5 requires this object to be a GeocacheCallback.
                final GeocacheCallback listener = (GeocacheCallback) this;
                switch (code) {
                    case 2: {
                        int ignored = ParcelReader.marker;
                        // A nonzero leading int marks a bundle that is present; zero gives null,
                        // and that null is still passed to the listener.
                        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        int dataAvail = data.dataAvail();
                        if (dataAvail > 0) {
                            throw new BadParcelableException(StringFormatter.format(dataAvail, "Parcel data not fully consumed, unread size: "));
                        }
                        listener.onInstallState(bundle);
                        return true;
                    }
                    case 3: {
                        int ignored = ParcelReader.marker;
                        // Code 3 uses the same nullable-bundle layout and leftover-byte check as
                        // code 2, but it calls onComplete.
                        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        int dataAvail = data.dataAvail();
                        if (dataAvail > 0) {
                            throw new BadParcelableException(StringFormatter.format(dataAvail, "Parcel data not fully consumed, unread size: "));
                        }
                        listener.onComplete(bundle);
                        return true;
                    }
                    default:
                        return false;
                }
            }
            case 2: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // enforceInterface has already consumed the interface token, so the hook starts
                // reading at the first argument; the same holds for handleInstallTransact.
                return handleSessionTransact(code, data, reply);
            }
            case 3: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return handleInstallTransact(code, data, reply);
            }
            // Variant 6 and any other value not handled above end up here; note that this hook
            // takes data before code.
            default: {
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return handleDefaultTransact(data, code);
            }
        }
    }

    @Override
    public final IBinder asBinder()
    {
        // Every variant returns this same Binder, so local and remote callers see one object.
        switch (this.aidlVariant) {
            case 0: return this;
            case 1: return this;
            case 4: return this;
            case 5: return this;
            case 6: return this;
            default: return this;
        }
    }

    public abstract boolean handleSessionTransact(int code, Parcel data, Parcel reply);

    public abstract boolean handleInstallTransact(int code, Parcel data, Parcel reply);

    /**
     * The default makes each variant-4 transaction unhandled.
     */
    public boolean handleUnknownTransact(int code, Parcel data, Parcel reply)
    {
        return false;
    }
}
