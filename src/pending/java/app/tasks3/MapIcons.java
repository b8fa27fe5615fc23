package app.tasks3;

import app.range.FormFieldValidator;

import u1.c_2;

/**
 * Shared constants created once when the class loads, each wrapping a lambda, a fixed int and
 * false.
 */
public abstract class MapIcons {
    public static final int noFlags = 0;
    public static final int noOptions = 0;
    public static final c_2 pinIcon = new c_2(new FormFieldValidator(21), -506782050, false);
    public static final c_2 layersIcon = new c_2(new FormFieldValidator(26), 2002781984, false);
    public static final c_2 zoomIcon = new c_2(new FormFieldValidator(27), -733658297, false);
    public static final c_2 gridIcon = new c_2(new FormFieldValidator(28), -2081791867, false);
    public static final c_2 compassIcon = new c_2(new FormFieldValidator(29), 130923030, false);
    /**
     * The IconLambdas kind picks the body, so 0, 1 and 2 must keep matching the cases that draw
     * the NTRIP icon, the antenna settings label and the pole tilt icon.
     */
    public static final c_2 ntripIcon = new c_2(new IconLambdas(0), 603262676, false);
    public static final c_2 antennaIcon = new c_2(new IconLambdas(1), 1911632515, false);
    public static final c_2 poleTiltIcon = new c_2(new IconLambdas(2), 1438396865, false);
    public static final c_2 visibilityIcon = new c_2(new FormFieldValidator(22), -1641895710, false);
    public static final c_2 addItemIcon = new c_2(new FormFieldValidator(23), -1154821984, false);
    public static final c_2 dragIcon = new c_2(new FormFieldValidator(24), -1974588160, false);
    public static final c_2 addIcon = new c_2(new FormFieldValidator(25), -1982587134, false);
}
