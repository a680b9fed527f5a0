/*
 * Decodes server packets for the builder views and passes their values to Builder, BuildingTypes,
 * Notices and the player. handle switches on the packet type and reads each field from dataIn in
 * wire order. Unknown types are ignored. readPlotData and readAnimalData hold the plot and unit
 * field layouts, which are shared by the full state packet and the single-entry updates. Both
 * compare each new value with the old one before storing it. Types 78 and 79 are dropped unread
 * when neither builder view is open, and any read failure ends the packet with a printed stack
 * trace.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.IOException;
import java.util.Vector;

public final class PacketHandler2 extends BaseHandler implements MessageHandler {

   /**
    * Shared handler, created by cinitclone when the class is initialized.
    */
   public static PacketHandler2 instance;

   /**
    * dataIn has no field markers, so reading one field too few or too many shifts every later
    * field of the packet.
    */
   public final void handle(PacketBuffer packet) {
      try {
         switch(packet.type) {
         case 51: {
            // Type 51 is a count byte, then count pairs of shorts, then two ints. A count above
            // 127 arrives negative, so the array allocation throws and the catch below reports it.
            byte count = packet.dataIn.readByte();
            short[] keys = new short[count];
            short[] routes = new short[count];

            for(int i = 0; i < count; ++i) {
               keys[i] = packet.dataIn.readShort();
               routes[i] = packet.dataIn.readShort();
            }

            // Java evaluates arguments left to right, so the first readInt takes the first of the
            // two ints after the list.
            BuildingTypes.setRoutes(count, routes, packet.dataIn.readInt(), packet.dataIn.readInt());
            return;
         }
         case 54: {
            // Type 54 carries one chunk of picture data: the picture id, a remaining value and an
            // unsigned length from 0 to 65535 bytes.
            short pictureId = packet.dataIn.readShort();
            short remaining = packet.dataIn.readShort();
            int length = packet.dataIn.readUnsignedShort();
            byte[] data = new byte[length];

            for(int i = 0; i < length; ++i) {
               data[i] = packet.dataIn.readByte();
            }

            BuildingTypes.setChunk(pictureId, remaining, data);
            return;
         }
         case 55: {
            // Types 55 and 56 take every byte still available in the packet as one block.
            byte[] catalogue = new byte[packet.dataIn.available()];
            packet.dataIn.read(catalogue);
            BuildingTypes.loadCatalogue(catalogue);
            return;
         }
         case 56: {
            byte[] patch = new byte[packet.dataIn.available()];
            packet.dataIn.read(patch);
            BuildingTypes.loadPicture(patch);
            return;
         }
         case 60: {
            // Type 60 sends harvest and upgrade entries with a byte id and a short time, then
            // money and two size bytes, then seed and unit entries with short ids.
            byte harvestCount = packet.dataIn.readByte();
            Vector harvest = new Vector();
            Vector extraHarvest = new Vector();

            for(int i = 0; i < harvestCount; ++i) {
               UnitTemplate template;
               (template = new UnitTemplate()).templateId = packet.dataIn.readByte();
               template.time = packet.dataIn.readShort();
               if(template.templateId > 100) {
                  extraHarvest.addElement(template);
               } else {
                  harvest.addElement(template);
               }
            }

            byte upgradeCount = packet.dataIn.readByte();
            Vector upgrades = new Vector();

            for(int i = 0; i < upgradeCount; ++i) {
               UnitTemplate template;
               (template = new UnitTemplate()).templateId = packet.dataIn.readByte();
               template.time = packet.dataIn.readShort();
               upgrades.addElement(template);
            }

            // The money and the map size sit between the upgrade list and the seed list on the
            // wire.
            GameMidlet.player.attrs[1] = packet.dataIn.readInt();
            Builder.lotWidth = packet.dataIn.readByte();
            Builder.pondWidth = packet.dataIn.readByte();
            byte seedCount = packet.dataIn.readByte();
            Vector seeds = new Vector();

            for(int i = 0; i < seedCount; ++i) {
               UnitTemplate template;
               (template = new UnitTemplate()).templateId = packet.dataIn.readShort();
               template.time = packet.dataIn.readShort();
               seeds.addElement(template);
            }

            byte unitCount = packet.dataIn.readByte();
            Vector units = new Vector();

            for(int i = 0; i < unitCount; ++i) {
               UnitTemplate template;
               (template = new UnitTemplate()).templateId = packet.dataIn.readShort();
               template.time = packet.dataIn.readShort();
               units.addElement(template);
            }

            Builder.getInstance();
            // The lists are handed over only after the whole packet has been read.
            Builder.setStorage(harvest, upgrades, seeds, units);
            // Only with picturesLeft 0, outside the builder views and away from level 25: the pending data
            // is cleared, position 25 is sent and the builder is finished.
            if(BuildingTypes.picturesLeft == 0 && isOffFarmMap() && GameMap.currentLevel != 25) {
               BuildingTypes.clearPending();
               NetSender.getInstance().sendPosition(25, 0);
               Builder.finish();
               return;
            }

            return;
         }
         case 61: {
            // Type 61 is the full state of one farm: plots, units and two flag bytes.
            int ownerId = packet.dataIn.readInt();
            Vector plots = new Vector();
            Vector units = new Vector();
            // An owner id of -1 carries no plots or units, only the two trailing flag bytes.
            if(ownerId != -1) {
               byte plotCount = packet.dataIn.readByte();

               for(int i = 0; i < plotCount; ++i) {
                  TimerSlotView plot;
                  (plot = new TimerSlotView()).itemId = packet.dataIn.readByte();
                  // An itemId of -1 is an empty plot. It keeps its place in the list, but no plot
                  // data follows it on the wire.
                  if(plot.itemId == -1) {
                     plots.addElement(plot);
                  } else {
                     readPlotData(plot, packet);
                     plots.addElement(plot);
                  }
               }

               byte unitCount = packet.dataIn.readByte();
               // On level 24 the unit list and the counters are kept. Elsewhere they are zeroed,
               // so the units are built anew.
               if(GameMap.currentLevel != 24) {
                  ProjectileSprite.instanceCount = 0;
                  Enemy2.count = 0;
                  ActorSprite.instanceCount = 0;
                  Builder.units.removeAllElements();
               }

               for(int i = 0; i < unitCount; ++i) {
                  Mob unit = null;
                  byte characterId = packet.dataIn.readByte();
                  int unitTotal = Builder.units.size();
                  // Reuse the existing units when the builder view already holds the same number of them
                  if(GameMap.currentLevel == 24 && unitTotal != 0 && unitTotal == unitCount) {
                     Builder.getUnit(i);
                     unit = (Mob)Builder.units.elementAt(i);
                  } else {
                     CharacterData character = BuildingTypes.getCharacter(characterId);
                     // Character states 1 to 4 pick the unit class. Any other state leaves unit
                     // null.
                     if(characterId != -1) {
                        switch(character.state) {
                        case 1:
                           unit = new ActorSprite(i, characterId);
                           break;
                        case 2:
                           unit = new ProjectileSprite(i, characterId);
                           break;
                        case 3:
                           unit = new Enemy2(i, characterId);
                           break;
                        case 4:
                           unit = new Enemy(i, characterId);
                           break;
                        default:
                           break;
                        }
                     }
                  }

                  // Animal data is read only for entries that produced a unit. An id of -1 has
                  // none.
                  if(characterId != -1 && unit != null) {
                     unit.characterId = characterId;
                     readAnimalData(unit, packet);
                     units.addElement(unit);
                  }
               }
            }

            // These two bytes follow even when ownerId is -1, so they are always read.
            byte stealFlag = packet.dataIn.readByte();
            byte guardFlag = packet.dataIn.readByte();
            Builder.getInstance().applyState(ownerId, plots, units, stealFlag, guardFlag);
            return;
         }
         case 62: {
            // Type 62 buys an entry with a short id and a byte time. Type 71 below sends a byte id
            // and no time.
            UnitTemplate template;
            (template = new UnitTemplate()).templateId = packet.dataIn.readShort();
            template.time = packet.dataIn.readByte();
            int money = packet.dataIn.readInt();
            byte listIndex = packet.dataIn.readByte();
            Builder.getInstance();
            Builder.addBought(template, money, listIndex);
            return;
         }
         case 63: {
            int ownerId = packet.dataIn.readInt();
            int kind = packet.dataIn.readInt();
            short foodId = packet.dataIn.readShort();
            Builder.getInstance().feederFilled(ownerId, kind, foodId);
            return;
         }
         case 64: {
            // The leading int of type 64 is read only to move past it.
            packet.dataIn.readInt();
            byte plotIndex = packet.dataIn.readByte();
            byte cropId = packet.dataIn.readByte();
            Builder.getInstance().setPlanted(plotIndex, cropId);
            return;
         }
         case 65: {
            // Type 65 counts one entry down. The leading byte is skipped, and nothing changes
            // unless the id is known to both Builder.find and Builder.entries.
            packet.dataIn.readByte();
            short templateId = packet.dataIn.readShort();
            if(Builder.find(templateId) == null) {
               return;
            }

            UnitTemplate template;
            if((template = UnitTemplate.findById(Builder.entries, templateId)) == null) {
               return;
            }

            // An entry with time 1 drops to 0 and is removed; one with time 3 stays with 2.
            template.time--;
            if(template.time <= 0) {
               Builder.entries.removeElement(template);
               return;
            }

            return;
         }
         case 66: {
            byte index = packet.dataIn.readByte();
            short amount = packet.dataIn.readShort();
            Builder.getInstance();
            Builder.plotWorked(index, amount);
            return;
         }
         case 67: {
            Builder builder = Builder.getInstance();
            // The int is skipped before the state is reset.
            packet.dataIn.readInt();
            builder.resetState();
            return;
         }
         case 69:
            Builder.getInstance().plotBought(packet.dataIn.readUTF());
            return;
         case 70: {
            // Type 70 is a message: sender id, time, kind byte and UTF text, in that order.
            int senderId = packet.dataIn.readInt();
            int time = packet.dataIn.readInt();
            byte kind = packet.dataIn.readByte();
            String text = packet.dataIn.readUTF();
            Builder.getInstance();
            Builder.addMessage(senderId, time, kind, text);
            return;
         }
         case 71: {
            // No time field follows the byte id here, so template.time is not set.
            UnitTemplate template;
            (template = new UnitTemplate()).templateId = packet.dataIn.readByte();
            int money = packet.dataIn.readInt();
            byte listIndex = packet.dataIn.readByte();
            Builder.getInstance();
            Builder.addBought(template, money, listIndex);
            return;
         }
         case 72: {
            byte index = packet.dataIn.readByte();
            String label = packet.dataIn.readUTF();
            Builder.getInstance();
            Builder.renameAnimal(index, label);
            return;
         }
         case 73: {
            // Type 73 skips a leading int before the index and the count.
            packet.dataIn.readInt();
            byte index = packet.dataIn.readByte();
            int count = packet.dataIn.readInt();
            Builder.getInstance();
            Builder.updateSetting(index, count);
            return;
         }
         case 74: {
            byte index = packet.dataIn.readByte();
            short count = packet.dataIn.readShort();
            Builder.getInstance();
            Builder.productsCollected(index, count);
            return;
         }
         case 75: {
            // Type 75 sets the progress and writes money to the same attrs slot as type 60, then
            // shows the UTF text.
            int progress = packet.dataIn.readInt();
            int money = packet.dataIn.readInt();
            GameMidlet.player.setProgress(progress);
            GameMidlet.player.attrs[1] = money;
            String text = packet.dataIn.readUTF();
            Director.showMessage(text);
            return;
         }
         case 76:
            // Types 76 and 77 pass on the whole packet, and Notices reads the rest of it.
            Notices.handleNotice(packet);
            return;
         case 77:
            Notices.handleAlert(packet);
            return;
         case 78: {
            // Away from the builder views, types 78 and 79 return before reading anything.
            if(isOffFarmMap()) {
               return;
            }

            byte plotIndex = packet.dataIn.readByte();
            // plotIndex must lie within Builder.plots. An index out of range throws and ends in
            // the catch below.
            TimerSlotView plot;
            (plot = (TimerSlotView)Builder.plots.elementAt(plotIndex)).itemId = packet.dataIn.readByte();
            readPlotData(plot, packet);
            Builder.getInstance().refreshPlot(plotIndex);
            return;
         }
         case 79: {
            if(isOffFarmMap()) {
               return;
            }

            byte unitIndex = packet.dataIn.readByte();
            byte characterId;
            // An id of -1 ends the packet, and no animal data follows.
            if((characterId = packet.dataIn.readByte()) == -1) {
               return;
            }

            // The existing unit at unitIndex is updated in place, and then Builder.refreshAll
            // runs.
            Mob unit;
            (unit = Builder.getUnit(unitIndex)).characterId = characterId;
            readAnimalData(unit, packet);
            Builder.getInstance();
            Builder.refreshAll();
            return;
         }
         default:
            // Unknown types are ignored and their bytes are left unread.
            return;
         }

      } catch (Exception e) {
         // Exceptions are only printed. Fields assigned before the failing read keep their new
         // values.
         e.printStackTrace();
      }
   }

   // True while neither of the builder views (levels 24 and 53) is open
   private static boolean isOffFarmMap() {
      if(GameMap.currentLevel != 24 && GameMap.currentLevel != 53) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Each applyChange receives the old and the new values, so it must run before the field is
    * overwritten.
    */
   private static void readPlotData(TimerSlotView slot, PacketBuffer packet) throws IOException {
      short growthMinutes = packet.dataIn.readShort();
      Builder.applyChange(slot.growthMinutes, growthMinutes, slot, null);
      slot.growthMinutes = growthMinutes;
      // growthSeconds is growthMinutes times 60; 5 gives 300.
      slot.growthSeconds = slot.growthMinutes * 60;
      byte progress = packet.dataIn.readByte();
      Builder.applyChange(slot.progress, progress, slot, null);
      slot.progress = progress;
      // state and active are stored without a change check.
      slot.state = packet.dataIn.readByte();
      slot.active = packet.dataIn.readBoolean();
      boolean showLeft = packet.dataIn.readBoolean();
      // Row of the icon sheet to show for a flag that has just been cleared
      int iconY = -1;
      if(!showLeft && slot.showLeft) {
         iconY = 0;
      }

      slot.showLeft = showLeft;
      boolean showRight;
      // When both flags are cleared in one update, the right flag's row wins because it is
      // assigned last.
      if(!(showRight = packet.dataIn.readBoolean()) && slot.showRight) {
         iconY = 9 * Constants.scale;
      }

      slot.showRight = showRight;
      if(iconY >= 0) {
         // The icon is drawn 11 pixels right of the tile's left edge: with tileSize 24 and tileX
         // 2, x is 59. The icon is a 13 by 9 region scaled by Constants.scale.
         Director.spawnIcon(0, slot.tileX * GameMap.tileSize + 11, slot.tileY * GameMap.tileSize, GameUtils.cropImage(0, iconY, 13 * Constants.scale, 9 * Constants.scale, Builder.iconSheet.sheet), -1);
      }

   }

   /**
    * The fields come in this order: unique id, growth stage, one skipped byte, products, active
    * and two icon flags.
    */
   private static void readAnimalData(Mob unit, PacketBuffer packet) throws IOException {
      unit.uniqueId = packet.dataIn.readInt();
      byte mode = packet.dataIn.readByte();
      Builder.applyChange(unit.growthStage, mode, null, unit);
      unit.growthStage = mode;
      // This byte is read only to keep the later fields aligned.
      packet.dataIn.readByte();
      unit.products = packet.dataIn.readByte();
      unit.active = packet.dataIn.readBoolean();
      boolean firstShown = packet.dataIn.readBoolean();
      boolean secondShown = packet.dataIn.readBoolean();
      // Row of the marker sheet to show for an icon that has just been hidden
      int iconY = -1;
      if(!firstShown && unit.iconShown[0]) {
         iconY = 0;
      }

      // As in readPlotData, the second flag's row wins when both icons are hidden in one update.
      if(!secondShown && unit.iconShown[1]) {
         iconY = 13 * Constants.scale;
      }

      // The marker sits at the unit's position, raised by its sprite height, and is cut as a 9 by
      // 13 region scaled by Constants.scale.
      if(iconY >= 0) {
         Director.spawnIcon(0, unit.posX, unit.posY - unit.spriteHeight, GameUtils.cropImage(0, iconY, 9 * Constants.scale, 13 * Constants.scale, Builder.markerSheet.sheet), -1);
      }

      // The new flags are stored only after they have been compared with the old ones above.
      unit.iconShown[0] = firstShown;
      unit.iconShown[1] = secondShown;
   }

   public static void cinitclone() {
      // Each call replaces the shared instance with a new one.
      instance = new PacketHandler2();
   }

   static {
      // Static.regClass(14) runs before the shared instance is created.
      Static.regClass(14);
      cinitclone();
   }
}
