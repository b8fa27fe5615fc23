/*
 * Lists QGIS export failures with codes 20001 to 20003; all share one localized message read when
 * the enum initialises, and toError wraps the code and message into a ResultInfo.
 */
package app.db.schema;

import com.dradenia.gis.t4gis.R;

import app.actions.AppHelpers;

import app.common.ResourceStrings;

import app.log.ResultInfo;

public enum QgisExportError {
    QGIS_QGS_GENERATION_FAILED(20001),
    QGIS_DB_MANIPULATION_ERROR(20002),
    QGIS_IO_ERROR(20003);

    public final int code;
    public final String message;

    QgisExportError(int i) {
        String message = ResourceStrings.getString(R.string.qgis_export_err);
        this.code = i;
        this.message = message;
    }

    public ResultInfo toError() {
        return AppHelpers.createErrorMessage(code, message, null);
    }
}
