/*
 * A plain record for a unit template, with a linear lookup by templateId.
 */
package game.Nothing;

import java.util.Vector;

/**
 * Unit template record. unitCosts always has two entries.
 */
public final class UnitTemplate {
   public short templateId;
   public short spriteId;
   public byte kind;
   public int[] unitCosts = new int[2];
   public int time;
   public String description = "";

   /**
    * Returns the first element whose templateId matches, or null if none matches; every element
    * must be a UnitTemplate, or the cast throws.
    */
   public static UnitTemplate findById(Vector templates, int id) {
      int size = templates.size();

      for(int index = 0; index < size; ++index) {
         UnitTemplate template;
         if ((template = (UnitTemplate)templates.elementAt(index)).templateId == id) {
            return template;
         }
      }

      return null;
   }
}
