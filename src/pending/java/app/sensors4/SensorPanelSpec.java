/*
 * Pairs the sensors manager fragment with its SensorViewModel so the list and row callbacks
 * receive both through one object.
 */
package app.sensors4;

public final class SensorPanelSpec {

    public final SensorsManagerFragment content;
    public final SensorViewModel viewModel;

    public SensorPanelSpec(
            SensorsManagerFragment content,
            SensorViewModel viewModel
    ) {
        this.content = content;
        this.viewModel = viewModel;
    }

}
