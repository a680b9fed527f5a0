package game.Nothing;

public final class CharacterData {
   public byte kind;
   public byte level;
   public byte state;
   public int hp;
   public int[] prices = new int[2];
   public short pictureId;
   public short icon;
   /**
    * Both tiles start at -1. Skill levels are three rows of twelve.
    */
   public short readyTile = -1;
   public short stallTile = -1;
   public short[] cooldowns = new short[3];
   public byte[][] skillLevels = new byte[3][12];
   public String title;
   public String description;
}
