/*
 * Turns each scan result into a TaskContinuation for the owning DeviceChooserFragment, launched
 * through FormScopes.launchIO; other ScanCallback methods keep their defaults.
 */
package app.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import app.tasks3.TaskContinuation;

import forms.FormScopes;

public final class ScanCallbackAdapter extends ScanCallback {
    public final DeviceChooserFragment owner;

    public ScanCallbackAdapter(DeviceChooserFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        FormScopes.launchIO(new TaskContinuation(this.owner, result, null, 12));
    }
}
