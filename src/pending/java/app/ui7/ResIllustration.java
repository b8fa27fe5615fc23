/*
 * Menu item backed by an image resource id, with the shared surface color provider as tint and the
 * shared DefaultZoom as its button; equality, hashing and printing use the id with those two
 * values.
 */
package app.ui7;

import app.ui.ImageResource;

public final class ResIllustration extends MenuItemBase {
   public final int id;
   public final kotlin.jvm.functions.Function2 tint;
   public final ComposablesKt zoom;

   public ResIllustration(int id) {
      // The superclass gets the same colorsSurface value that tint holds, so both refer to one
      // object.
      super(new ImageResource(id, 4), DefaultRenderer.INSTANCE, ThemeColorProvider.colorsSurface);
      this.id = id;
      this.tint = ThemeColorProvider.colorsSurface;
      this.zoom = DefaultZoom.INSTANCE;
   }

   @Override
   public ComposablesKt getButton() {
      return this.zoom;
   }

   @Override
   public kotlin.jvm.functions.Function2 getTrailing() {
      return this.tint;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ResIllustration) {
            ResIllustration illustration = (ResIllustration)other;
            if (this.id == illustration.id && this.tint.equals(illustration.tint) && this.zoom.equals(illustration.zoom)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Goes through the getters, which return the same fields that equals compares; e.g. id 5
      // hashes as (5*31 + tint hash)*31 + zoom hash.
      return (Integer.hashCode(this.id) * 31 + this.getTrailing().hashCode()) * 31 + this.getButton().hashCode();
   }

   public String toString() {
      return "ResIllustration(id=" + this.id + ", tint=" + this.getTrailing() + ", zoom=" + this.getButton() + ")";
   }
}
