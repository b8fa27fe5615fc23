/*
 * Links a held Intent to a request and result contract. buildIntent loads GetLocationParams into
 * that intent as extras. parseResult turns a returned intent into a named Point, but only when the
 * intent carries serialized location bytes.
 */
package app.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

import app.geo4.PointHelper;
import app.getlocation.GetLocationParams;
import app.result.base.AppHelpers;

public final class IntentLocationCodec extends AppHelpers {
    public final Intent intent;

    public IntentLocationCodec(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final Object parseResult(Intent resultIntent, int resultCode) {
        // A missing result intent, or one without the location extra, yields null. resultCode is
        // not consulted.
        Location location = null;
        if (resultIntent == null) {
            return null;
        }
        byte[] byteArray;
        if (!resultIntent.hasExtra("INTENT_EXTRA_LOCATION")) {
            location = null;
        } else {
            location = new Location();
            byteArray = resultIntent.getByteArrayExtra("INTENT_EXTRA_LOCATION");
            // getClass throws NullPointerException when the extra key exists but holds no byte
            // array, so read is never reached with null.
            byteArray.getClass();
            location.read(byteArray);
        }
        Point point = null;
        if (location != null) {
            String stringExtra = resultIntent.getStringExtra("INTENT_EXTRA_NAME");
            String name;
            // A missing name becomes an empty string, so the Point always gets a non-null name.
            if (stringExtra == null)  name = "";
            else  name = stringExtra;
            point = new Point(name, location);
            PointHelper.updateLocationDefault(point, location, 4);
        }
        return point;
    }

    @Override
    public final Intent buildIntent(Context context, Object params) {
        // The cast fails for any other params type. The same held intent is changed and returned
        // on each call, so extras from earlier calls stay unless the bundle overwrites their keys.
        Bundle bundle = ((GetLocationParams) params).toBundle();
        intent.putExtras(bundle);
        return intent;
    }
}
