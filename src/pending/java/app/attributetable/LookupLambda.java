/*
 * Maps a list index to the rowId of the FeatureDataRow that rowSource.b returns for that index.
 * thisArg selects a switch branch, and both branches return that same value.
 */
package app.attributetable;

import app.data.FeatureDataRow;

public final class LookupLambda
implements kotlin.jvm.functions.Function1 {

	public final int thisArg;
	public final z6.b_2 rowSource;

	public LookupLambda(z6.b_2 list, int i) {
		thisArg = i;
		rowSource = list;
	}

	/**
	 * Returns the row ID of the item at the given index.
	 */
	@Override
	public Object invoke(Object obj) {
        int index = (Integer) obj;
        switch (thisArg) {
            case 0:
            	FeatureDataRow row = (FeatureDataRow) rowSource.b(index);
				return row.rowId;
            default:
            	FeatureDataRow row2 = (FeatureDataRow) rowSource.b(index);
				return row2.rowId;
		}
	}
}
