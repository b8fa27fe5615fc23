/*
 * Names the purchase tiers, with NONE as the value for no tier.
 */
package app.purchase;

public enum LocusPurchaseTier {
   NONE,
   LOCUS_MAP_SILVER,
   LOCUS_MAP_GOLD,
   LOCUS_GIS_PREMIUM;

   private LocusPurchaseTier() {
   }
}
