/*
 * Holds one account, identified by its type and a non-empty accountId, with a mutable token,
 * profile fields and lastUpdated; equality and hashing use only the two identity fields.
 */
package app.account4;

import app.util5.AppHelper;
import kotlin.jvm.internal.Intrinsics;


import app.dispatch.MultiTypeCallback;

public final class Account2 {

    public final AccountType type;

    public final String accountId;

    public String token;

    public String name;

    public String email;

    public String avatarUrl;

    public long lastUpdated;

    /**
     * The ID check runs before any field is set, and an ID that AppHelper.hasContent rejects fails
     * with IllegalArgumentException; the string fields start empty and lastUpdated starts at 0
     * rather than null.
     */
    public Account2(AccountType type, String accountId) {
        // check condition
        if (!AppHelper.hasContent(accountId)) {
            Intrinsics.throwIllegalArgument("the ID must not be empty: " + accountId);
        }

        this.type = type;
        this.accountId = accountId;
        this.token = "";
        this.name = "";
        this.email = "";
        this.avatarUrl = "";
        this.lastUpdated = 0L;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof Account2)) {
            return false;
        }

        Account2 act = (Account2)that;
        // Mutable fields are left out, so an account stays equal and keeps its hash while its
        // token or profile changes.
        return accountId.equals(act.accountId) && type.equals(act.type);
    }

    @Override
    public int hashCode() {
        // For id hash h and type hash t the result is (17 * 31 + h) * 31 + t, that is (527 + h) *
        // 31 + t.
        int result = 17;
        result *= 31;
        result = result + accountId.hashCode();
        result *= 31;
        result = result + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String sb = "Account [mId=" + accountId +
                ", mType=" + type +
                ", mToken=" + token +
                ", mName=" + name +
                ", mEmail=" + email +
                ", mAvatarUrl=" + avatarUrl +
                "]";
        return sb;
    }
}
