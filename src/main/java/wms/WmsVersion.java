/*
 * WMS versions recognised by getVersion; UNKNOWN covers every other string.
 */
package wms;

public enum WmsVersion {
    V_1_1_0,
    V_1_1_1,
    V_1_3_0,
    UNKNOWN
}
