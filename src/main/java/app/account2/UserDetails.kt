/*
 * Holds a user's profile values: a required name and photo Uri, plus four optional fields that may
 * be null. toString, hashCode and equals are written out by hand over all six fields, and toString
 * labels the output "AsUserDetails".
 */
package app.account2

import android.net.Uri

public data class UserDetails(
   public val name: String,
   public val photoUrl: Uri,
   public val countryCode: String?,
   public val preferredLangCode: String?,
   public val yearOfBirth: Int?,
   public val gender: String?
) {

   public override fun toString(): String {
      return "AsUserDetails(name=" + this.name + ", photoUrl=" + this.photoUrl + ", countryCode=" + this.countryCode + ", preferredLangCode=" + this.preferredLangCode + ", yearOfBirth=" + this.yearOfBirth + ", gender=" + this.gender + ")";
   }

   public override fun hashCode(): Int {
      // Uses the same fold-by-31 scheme as the field order. countryCode, preferredLangCode and
      // yearOfBirth are nullable, so their hashCode calls resolve to Kotlin's Any?.hashCode
      // extension, which gives 0 for null.
      val partial: Int = ((((this.name.hashCode() * 31 + this.photoUrl.hashCode()) * 31 + this.countryCode.hashCode()) * 31 + this.preferredLangCode.hashCode()) * 31 + this.yearOfBirth.hashCode()) * 31;
      val genderHash: Int;
      // gender is handled with an explicit branch, and a null gender also contributes 0. This
      // matches how the other nullable fields are hashed, so equal objects still get equal hashes.
      if (this.gender == null) {
         genderHash = 0;
      } else {
         genderHash = this.gender.hashCode();
      }

      return partial + genderHash;
   }

   public override operator fun equals(other: Any?): Boolean {
      if (this === other) {
         return true;
      } else if (other !is UserDetails) {
         return false;
      } else {
         val details: UserDetails = other;
         // Compares fields in declaration order and stops at the first difference. Nullable fields
         // use ==, so two nulls count as equal and a null never equals a non-null value.
         if (!(this.name == details.name)) {
            return false;
         } else if (!(this.photoUrl == details.photoUrl)) {
            return false;
         } else if (!(this.countryCode == details.countryCode)) {
            return false;
         } else if (!(this.preferredLangCode == details.preferredLangCode)) {
            return false;
         } else if (!(this.yearOfBirth == details.yearOfBirth)) {
            return false;
         } else {
            return this.gender == details.gender;
         }
      }
   }
}
