/*
 * Deferred zero-argument action with two uses, chosen by constructor. Mode 0 asks a drive provider
 * for the children of a file entry, and mode 1 removes a sensor from a sensor panel. The generic
 * target, item and argument fields are cast back according to mode when invoke runs.
 */
package app.drive;

import android.os.Bundle;

import app.geocache.util.LocusUtils;
import app.model.FileEntry;
import app.sensors3.SensorManager2;
import app.sensors4.SensorPanelSpec;

import com.dradenia.android.sensors.SensorInfo;

import kotlin.jvm.functions.Function0;


import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class DeferredAction implements Function0 {
    public final Object target;
    public final Object item;
    public final Object argument;
    public final boolean flag;
    public final int mode;

    /**
     * Sensor-removal constructor; removeResult decides whether the panel first receives a result
     * before the sensor is removed.
     */
    public DeferredAction(boolean removeResult, SensorPanelSpec panel, MutableState state, SensorInfo sensor) {
        this.mode = 1;
        this.flag = removeResult;
        this.target = panel;
        this.item = state;
        this.argument = sensor;
    }

    @Override
    public final Object invoke() {
        Unit voidValue = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // Returns whatever queryChildren returns rather than Unit.
                return ((DriveFileProvider) target).queryChildren((FileEntry) item,
                        (String) argument,
                        flag);
            default:
                // When flag is set, an empty bundle is posted as the result under the measurement
                // picker key and the state is cleared to null. The sensor removal that follows
                // happens whether or not flag is set.
                if (flag) {
                    LocusUtils.setFragmentResult(
                            ((SensorPanelSpec) target).content,
                            "smc.measurementPicker.result",
                            new Bundle());
                    ((MutableState) item).setValue(null);
                }
                SensorManager2 manager = SensorManager2.INSTANCE;
                SensorManager2.removeSensor2((SensorInfo) argument);
                return voidValue;
        }
    }

    public DeferredAction(DriveFileProvider driveFileProvider, FileEntry fileEntry, String pathToObserve,
            boolean inline) {
        this.mode = 0;
        this.target = driveFileProvider;
        this.item = fileEntry;
        this.argument = pathToObserve;
        this.flag = inline;
    }
}
