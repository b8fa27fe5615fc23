/*
 * Restriction that always reports its feature as available, because isEnabled returns a field
 * fixed to true. It still carries a requirement text built from the Android N name, which
 * getRequirement returns and getDisabledMessage fills into a resource string.
 */
package app.premium;

import android.os.Build;

import com.dradenia.gis.t4gis.R;

import app.system.BuildFlags;

import app.common.ResourceStrings;

public final class AndroidVersionRestriction extends FeatureRestriction {
    public final boolean available;
    public final String requirementText;

    public AndroidVersionRestriction() {
        available = true;
        boolean enabled = BuildFlags.enabled;
        requirementText = "A ".concat(platform.AndroidVersions.nameOf(Build.VERSION_CODES.N));
    }

    @Override
    public final boolean isEnabled() {
        return available;
    }

    @Override
    public final String getDisabledMessage() {
        // Fills the resource's placeholder with requirementText; the base class shows this text
        // from showDisabledDialog.
        String s = ResourceStrings.getString(R.string.this_feature_require_android_X_or_more, requirementText);
        return s;
    }

    @Override
    public final String getRequirement() {
        return requirementText;
    }
}
