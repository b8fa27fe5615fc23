/*
 * Runs one of two actions over a list supplied at construction, picked by the variant. Variant 0
 * treats every element as a PrefBoolean and sets each one to false. Any other variant treats the
 * elements as file path strings and builds an ImportSession that views and centres the imported
 * data. It then asks FileImporter whether the session parameters are valid; on a true result it
 * shows a short toast.
 */
package app.permissions;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;

import app.backup4.LocusWorkerBase;
import app.common.AppContext;
import app.fileimport.FileImporter;
import app.notify.BasePreference;
import app.toast.ToastUtils;

import kotlin.jvm.functions.Function0;

import app.gis.imports2.ImportSession;
import app.gis.imports2.ViewCenterMode;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

public final class SettingsAction implements Function0 {
    public final int variant;
    /**
     * Its element type depends on the variant: PrefBoolean for 0, String otherwise; a mismatch
     * fails with ClassCastException or ArrayStoreException.
     */
    public final ArrayList items;

    public SettingsAction(int i, ArrayList arrayList) {
        this.variant = i;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        ArrayList arrayList = this.items;
        switch (i) {
            case 0:
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    // Each preference gets Boolean.FALSE, with both boolean options false and the
                    // fixed trailing argument 14; an empty list changes nothing.
                    BasePreference.setValueChecked((PrefBoolean) it.next(), Boolean.FALSE, false, false, 14);
                }
                return unit;
            default:
                ImportSession importSession = new ImportSession();
                // The elements are copied into a String array; for an empty list this gives a
                // zero-length array passed to setFiles.
                Object[] array = arrayList.toArray(new String[0]);
                // Only a null check on the array.
                array.getClass();
                importSession.setFiles((String[]) array);
                // The session is marked to view and centre on the imported content.
                importSession.viewMode = ViewCenterMode.VIEW_AND_CENTER;
                if (FileImporter.areParamsValid2(importSession)) {
                    LocusWorkerBase locusWorkerBase = (LocusWorkerBase) AppContext.getApp();
                    int defaultFlags = LocusWorkerBase.DEFAULT_FLAGS;
                    ToastUtils toastUtils = ToastUtils.INSTANCE;
                    ToastUtils.showShortResource(toastUtils, R.string.selected_file_cannot_be_imported);
                }
                return unit;
        }
    }
}
