/*
 * Holds a user's account identity, email and three Long timestamps as an immutable value, with
 * toString, hashCode and equals written out by hand over all five fields. toString prints the
 * fields under the label "AsUser".
 */
package app.account2

public data class UserAccount(
   public val userUid: String,
   public val email: String,
   public val gdprLocusMapConfirmedAt: Long,
   public val gdprLocusGISConfirmedAt: Long,
   public val createdAt: Long
) {

   public override fun toString(): String {
      // Builds the text by plain concatenation in declaration order, so the Long timestamps appear
      // as raw numbers.
      return "AsUser(userUid=" + this.userUid + ", email=" + this.email + ", gdprLocusMapConfirmedAt=" + this.gdprLocusMapConfirmedAt + ", gdprLocusGISConfirmedAt=" + this.gdprLocusGISConfirmedAt + ", createdAt=" + this.createdAt + ")";
   }

   public override fun hashCode(): Int {
      // Folds the five field hashes left to right, multiplying the running value by 31 before each
      // addition; for example, hashes 1, 2, 3, 4, 5 give (((1·31+2)·31+3)·31+4)·31+5 = 954305,
      // with Int overflow wrapping silently.
      return (((this.userUid.hashCode() * 31 + this.email.hashCode()) * 31 + this.gdprLocusMapConfirmedAt.hashCode()) * 31 + this.gdprLocusGISConfirmedAt.hashCode()) * 31 + this.createdAt.hashCode();
   }

   public override operator fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is UserAccount) {
         return false;
      } else {
         val account: UserAccount = other;
         // Compares the fields in declaration order and returns false at the first mismatch; all
         // five must match for true.
         if (!(this.userUid == account.userUid)) {
            return false;
         } else if (!(this.email == account.email)) {
            return false;
         } else if (!(this.gdprLocusMapConfirmedAt == account.gdprLocusMapConfirmedAt)) {
            return false;
         } else if (!(this.gdprLocusGISConfirmedAt == account.gdprLocusGISConfirmedAt)) {
            return false;
         } else {
            return this.createdAt == account.createdAt;
         }
      }
   }
}
