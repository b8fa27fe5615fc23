/*
 * A Function1 that publishes a CrsEntity into the owning ProjectViewModel's resultData. Kind 0
 * takes a boolean: true looks up a CRS using the project's zoomLevel as the SRID, and false sets
 * the flow to null. Any other kind reads an SRID from an Intent and publishes the matching CRS.
 */
package app.export10;

import android.content.Intent;

import app.crs2.CrsUtils;
import app.crs3.CrsEntity;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

public final class ResultHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ProjectViewModel owner;

    public ResultHandler(final ProjectViewModel owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object p0) {
        switch (this.kind) {
            case 0: {
                final boolean b = (boolean)p0;
                final MutableStateFlow resultData = this.owner.resultData;
                CrsEntity value = null;
                // findBySrid may return null, and that null is written too, so kind 0 always
                // overwrites the current value.
                if (b) {
                    value = CrsUtils.getCrsDatabase().getDao().findBySrid(this.owner.project.zoomLevel);
                }
                resultData.setValue(value);
                return Unit.INSTANCE;
            }
            default: {
                final Intent intent = (Intent)p0;
                intent.getClass();
                // A missing "result" extra yields -1, which is still passed to findBySrid.
                final int intExtra = intent.getIntExtra("result", -1);
                final CrsEntity crsEntity = CrsUtils.getCrsDatabase().getDao().findBySrid(intExtra);
                // When no CRS matches, resultData keeps its previous value, unlike kind 0, which
                // writes null.
                if (crsEntity != null) {
                    final MutableStateFlow resultData2 = this.owner.resultData;
                    resultData2.getClass();
                    resultData2.setValue(crsEntity);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
