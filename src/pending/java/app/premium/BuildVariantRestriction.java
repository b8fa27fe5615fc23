/*
 * Restriction whose availability depends on the build it runs in. The constructor reads one
 * boolean resource, chosen by the variant code: variant 1 inverts the public-version flag, variant
 * 2 uses it directly, and any other code uses the beta-version flag. isEnabled then returns that
 * stored value.
 */
package app.premium;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;

public final class BuildVariantRestriction extends FeatureRestriction {
    public final int variant;
    public final boolean matchesBuild;

    public BuildVariantRestriction(int i) {
        variant = i;
        // Evaluated once here, so a change to the resources later has no effect on an existing
        // instance.
        switch (variant) {
            case 1:
                matchesBuild = !ResourceStrings.getBoolean(R.bool.param_state_public_version, true);
                break;
            case 2:
                matchesBuild = ResourceStrings.getBoolean(R.bool.param_state_public_version, true);
                break;
            default:
                matchesBuild = ResourceStrings.getBoolean(R.bool.param_state_beta_version, true);
                break;
        }
    }

    @Override
    public final boolean isEnabled() {
        // Every branch returns the same field, so the result for any variant is the value fixed in
        // the constructor.
        switch (variant) {
            case 0:
                return matchesBuild;
            case 1:
                return matchesBuild;
            default:
                return matchesBuild;
        }
    }
}
