/*
 * Immutable pair of a user token id and a product id, compared, hashed and printed by both fields,
 * so it can serve as a key in hash-based collections.
 */
package app.account2;

public final class AsGdprConfirm {
   public final String userTokenId;
   public final String productId;

   public AsGdprConfirm(String userTokenId, String productId) {
      this.userTokenId = userTokenId;
      this.productId = productId;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof AsGdprConfirm) {
            AsGdprConfirm confirm = (AsGdprConfirm)other;
            if (this.userTokenId.equals(confirm.userTokenId) && this.productId.equals(confirm.productId)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Neither field may be null here or in equals; for example, hashes 1 and 2 give 1*31+2 = 33.
      return this.userTokenId.hashCode() * 31 + this.productId.hashCode();
   }

   public String toString() {
      return "AsGdprConfirm(userTokenId=" + this.userTokenId + ", productId=" + this.productId + ")";
   }
}
