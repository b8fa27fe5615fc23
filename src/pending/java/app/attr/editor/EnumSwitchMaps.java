/*
 * Builds, once when the class loads, a table indexed by AttributeType ordinal whose entries are
 * 1-based case numbers, so a switch can branch on the table value instead of the ordinal.
 */
package app.attr.editor;

import attributes.AttributeType;

// Maps enum ordinals to switch case indices.
public abstract class EnumSwitchMaps {
   public static final int[] $SwitchMap$attributes$AttributeType;

   static {
      // Ordinals not assigned below stay 0. Ordinal 0 gets case 1, ordinal 3 case 2, ordinal 1
      // case 3, ordinal 4 case 4, ordinal 2 case 5 and ordinal 5 case 6.
      int[] typeMap = new int[AttributeType.values().length];
      try {
         typeMap[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         typeMap[3] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         typeMap[1] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         typeMap[4] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         typeMap[2] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         typeMap[5] = 6;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$attributes$AttributeType = typeMap;
      int[] modeMap = new int[EditorMode.values().length];
      try {
         modeMap[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         modeMap[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         modeMap[2] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
