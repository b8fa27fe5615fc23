/*
 * Fixed configuration for a password field. maxLength is always Integer.MAX_VALUE, and only
 * imeAction depends on the constructor's flags. a() returns imeAction, b() returns null, and
 * equals, hashCode and toString use only these two fields.
 */
package app.ui7;

import app.FunctionSwitch;
import badge.util.CommonUtils;
import com.google.android.gms.internal.measurement.v0_2;
import o3.j_2;

public final class PasswordFieldConfig extends v0_2 {

    public final int maxLength;
    public final int imeAction;

    public PasswordFieldConfig(int flags) {
        super(7, 1, new FunctionSwitch(15));
        int n = 1;
        // The value 2 in flags picks imeAction: flags 2 gives 1 and flags 0 gives 7. Other bits
        // have no effect.
        if ((flags & 2) == 0) {
            n = 7;
        }
        this.maxLength = Integer.MAX_VALUE;
        this.imeAction = n;
    }

    @Override
    public final int a() {
        return this.imeAction;
    }

    @Override
    public final kotlin.jvm.functions.Function1 b() {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof PasswordFieldConfig)) {
                PasswordFieldConfig passwordFieldConfig = (PasswordFieldConfig) other;
                if (this.maxLength == passwordFieldConfig.maxLength && this.imeAction == passwordFieldConfig.imeAction) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from maxLength's hash times 31 and mixes in imeAction through
        // CommonUtils.combineIntHash.
        int hash = Integer.hashCode(this.maxLength) * 31;
        return CommonUtils.combineIntHash(this.imeAction, hash, 31);
    }

    @Override
    public final String toString() {
        String imeAction = j_2.a(this.imeAction);
        return "Password(maxLength=" + this.maxLength + ", imeAction=" + imeAction + ", imeActionClick=null)";
    }
}
