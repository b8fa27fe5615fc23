/*
 * Click handler for one item of the sensor-connection picker, with the branch chosen by kind. For
 * kind 0 it logs the chosen external adapter device, opens the Bluetooth 3, Bluetooth 4 or USB
 * device chooser with the adapter's package and device-type id as arguments, and then removes the
 * picker fragment. For any other kind it treats the item as a sub-category: the category on screen
 * is pushed onto the view model's pendingItems and the sub-category becomes the shown state. It
 * returns VoidValue.INSTANCE when the item is handled and null when the device type is
 * unrecognised.
 */
package app.sensors.setup;

import android.os.Bundle;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;

import app.bluetooth.DeviceChooserFragment;
import app.errors.ErrorReporter;
import app.helper.FragmentHelper;
import kotlin.jvm.functions.Function0;
import app.gnss.stonex.BtDeviceChooserFragment;
import androidx.fragment.app.FragmentActivity;
import app.logging4.LogCategories;
import app.request.VoidValue;
import app.sensors.usb.UsbDeviceChooserFragment;
import app.sensors3.SensorType2;
import app.state.AdapterDescriptor;
import app.state.Bluetooth3Descriptor;
import app.state.Bluetooth4Descriptor;
import app.state.ScreenState;
import app.state.UsbDescriptor;
import androidx.compose.runtime.MutableState;

public final class AdapterPickAction implements Function0 {
    public final ConnectSensorFragment owner;
    public final SensorItem item;
    /**
     * Selects the branch in invoke: 0 means the item must be an AdapterDevice, and any other value
     * means it must be a Category; a mismatched item fails the cast.
     */
    public final int kind;

    public AdapterPickAction(ConnectSensorFragment owner, SensorItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ConnectSensorFragment fragment = this.owner;
        switch (kind) {
            case 0:
                {
                    AdapterDevice adapterItem = (AdapterDevice) item;

                    LogCategory category = LogCategories.SENSORS_V2;
                    // The message is built only when SENSORS_V2 allows info level (priority value
                    // 4 or lower), so the string concatenation is skipped otherwise.
                    if (category.minPriority.value <= 4) {
                        String msg = "User selected adapter device: " +
                                adapterItem.adapter.id +
                                " / " +
                                adapterItem.deviceType.getTitle() +
                                " connectionType=" +
                                adapterItem.deviceType.getSource();
                        ILogger baseLogger = Logger.logger;
                        // Falls back to the default logger when no global logger has been
                        // installed.
                        if (baseLogger == null) {
                            baseLogger = LoggerDefault.INSTANCE;
                        }
                        ILogger logger = baseLogger;
                        String buildTag = Logger.buildTag(category, null);
                        logger.logInfo(buildTag, msg);
                    }

                    AdapterDescriptor adapter = adapterItem.adapter;
                    ScreenState deviceType = adapterItem.deviceType;
                    // The package name goes into whichever chooser is opened, under the key
                    // adapterPackage.
                    String adapterPackage = adapter.getPackageName();
                    if (deviceType instanceof Bluetooth3Descriptor) {
                        FragmentActivity host = fragment.requireActivity();
                        String typeId = ((Bluetooth3Descriptor) deviceType).getId();
                        BtDeviceChooserFragment dialog = new BtDeviceChooserFragment();
                        Bundle args = new Bundle();
                        // Each chooser receives the adapter sensor type id that matches its
                        // transport (BT3_ADAPTER here, BT4_ADAPTER and USB_ADAPTER below) together
                        // with the device-type id.
                        args.putLong("sensorTypeId", SensorType2.BT3_ADAPTER.id);
                        args.putString("adapterPackage", adapterPackage);
                        args.putString("adapterDeviceTypeId", typeId);
                        dialog.setArguments(args);
                        FragmentHelper.showDialog(host, dialog, "DIALOG_TAG_CHOOSE_BT3_DEVICE");
                    } else {
                        if (deviceType instanceof Bluetooth4Descriptor) {
                            FragmentActivity host = fragment.requireActivity();
                            Bluetooth4Descriptor d = (Bluetooth4Descriptor) deviceType;
                            String typeId = d.getId();
                            String str = d.scanFilter;
                            String str2 = d.scanServiceUuid;
                            DeviceChooserFragment dialog2 = new DeviceChooserFragment();
                            Bundle args2 = new Bundle();
                            args2.putLong("sensorTypeId", SensorType2.BT4_ADAPTER.id);
                            args2.putString("adapterPackage", adapterPackage);
                            args2.putString("adapterDeviceTypeId", typeId);
                            // The scan name prefix and service UUID are optional on the
                            // descriptor, so their keys are put only when set and are otherwise
                            // absent from the Bundle rather than null.
                            if (str != null) {
                                args2.putString("adapterScanFilterNamePrefix", str);
                            }
                            if (str2 != null) {
                                args2.putString("adapterScanServiceUuid", str2);
                            }
                            dialog2.setArguments(args2);
                            FragmentHelper.showDialog(host, dialog2, "DIALOG_TAG_CHOOSE_BT4_DEVICE");
                        } else {
                            // Any other descriptor type is reported and returns null before
                            // removeFromHost, so the picker stays open.
                            if (!(deviceType instanceof UsbDescriptor)) {
                                ErrorReporter.report();
                                return null;
                            }
                            FragmentActivity host = fragment.requireActivity();
                            String typeId = ((UsbDescriptor) deviceType).getId();
                            UsbDeviceChooserFragment dialog3 = new UsbDeviceChooserFragment();
                            Bundle args3 = new Bundle();
                            args3.putLong("sensorTypeId", SensorType2.USB_ADAPTER.id);
                            args3.putString("adapterPackage", adapterPackage);
                            args3.putString("adapterDeviceTypeId", typeId);
                            dialog3.setArguments(args3);
                            FragmentHelper.showDialog(host, dialog3, "DIALOG_TAG_CHOOSE_USB_DEVICE");
                        }
                    }
                    // Each of the three transport branches reaches this point only after its
                    // chooser was passed to FragmentHelper.showDialog, so the picker closes after
                    // a chooser has been shown.
                    fragment.removeFromHost();
                    return VoidValue.INSTANCE;
                }
            default:
                {
                    Category sub = (Category) item;

                    // The view model is obtained through the fragment so that its shared uiState
                    // and pendingItems are the ones changed.
                    ConnectSensorViewModel viewModel = fragment.createViewModel();
                    MutableState uiState = viewModel.uiState;
                    Category parent = (Category) uiState.getValue();
                    ArrayList arrayList = viewModel.pendingItems;
                    // The current category is pushed before the new one is shown, so pendingItems
                    // keeps the trail of earlier levels; for example, opening a sub-category from
                    // the root pushes the root.
                    arrayList.add(parent);
                    // Writing the MutableState makes its observers see the sub-category as the
                    // shown level.
                    uiState.setValue(sub);
                    return VoidValue.INSTANCE;
                }
        }
    }
}
