package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.IOException;
import java.util.Vector;

/**
 * Decodes server packets by type. Each case reads fields in wire order, so reordering or dropping
 * a read shifts every later field.
 */
public final class PacketHandler2 extends BaseHandler implements MessageHandler {

   public static PacketHandler2 instance;

   /**
    * Any exception, including a packet that is too short, is only printed. State that earlier
    * reads already applied stays applied.
    */
   public final void handle(PacketBuffer packet) {
      try {
         switch(packet.type) {
         case 51: {
            byte count = packet.dataIn.readByte();
            short[] keys = new short[count];
            short[] routes = new short[count];

            // Each pair must be read key first, then route, to stay aligned with the stream.
            for(int i = 0; i < count; ++i) {
               keys[i] = packet.dataIn.readShort();
               routes[i] = packet.dataIn.readShort();
            }

            BuildingTypes.setRoutes(count, routes, packet.dataIn.readInt(), packet.dataIn.readInt());
            return;
         }
         case 54: {
            short chunkX = packet.dataIn.readShort();
            short chunkY = packet.dataIn.readShort();
            // Unsigned, so the chunk is 0 to 65535 bytes long.
            int length = packet.dataIn.readUnsignedShort();
            byte[] data = new byte[length];

            for(int i = 0; i < length; ++i) {
               data[i] = packet.dataIn.readByte();
            }

            BuildingTypes.setChunk(chunkX, chunkY, data);
            return;
         }
         case 55: {
            // Takes every remaining byte, so nothing can be read after it in this packet.
            byte[] tiles = new byte[packet.dataIn.available()];
            packet.dataIn.read(tiles);
            BuildingTypes.loadCatalogue(tiles);
            return;
         }
         case 56: {
            byte[] patch = new byte[packet.dataIn.available()];
            packet.dataIn.read(patch);
            BuildingTypes.loadPicture(patch);
            return;
         }
         case 60: {
            byte recordCount = packet.dataIn.readByte();
            Vector records = new Vector();
            Vector extraRecords = new Vector();

            for(int i = 0; i < recordCount; ++i) {
               UnitTemplate template;
               (template = new UnitTemplate()).templateId = packet.dataIn.readByte();
               template.time = packet.dataIn.readShort();
               // Ids above 100 go to a separate list. The id is a signed byte, so the range is 101
               // to 127.
               if(template.templateId > 100) {
                  extraRecords.addElement(template);
               } else {
                  records.addElement(template);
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

            // The stat and the map size sit between the upgrade list and the building list on the
            // wire.
            GameMidlet.player.attrs[1] = packet.dataIn.readInt();
            Builder.lotWidth = packet.dataIn.readByte();
            Builder.cellCount = packet.dataIn.readByte();
            byte buildingCount = packet.dataIn.readByte();
            Vector buildings = new Vector();

            for(int i = 0; i < buildingCount; ++i) {
               UnitTemplate template;
               (template = new UnitTemplate()).templateId = packet.dataIn.readShort();
               template.time = packet.dataIn.readShort();
               buildings.addElement(template);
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
            Builder.setRecords(records, upgrades, buildings, units);
            // Only with picturesLeft 0, outside the builder views and away from level 25: the pending data
            // is cleared, position 25 is sent and the builder is finished.
            if(BuildingTypes.picturesLeft == 0 && canReceiveUpdate() && GameMap.currentLevel != 25) {
               BuildingTypes.clearPending();
               NetSender.getInstance().sendPosition(25, 0);
               Builder.finish();
               return;
            }

            return;
         }
         case 61: {
            int stateId = packet.dataIn.readInt();
            Vector timers = new Vector();
            Vector units = new Vector();
            // A state id of -1 carries no timers or units, only the two trailing flag bytes.
            if(stateId != -1) {
               byte timerCount = packet.dataIn.readByte();

               for(int i = 0; i < timerCount; ++i) {
                  TimerSlotView timer;
                  (timer = new TimerSlotView()).itemId = packet.dataIn.readByte();
                  // A slot id of -1 is an empty slot with no further fields.
                  if(timer.itemId == -1) {
                     timers.addElement(timer);
                  } else {
                     readUnitData(timer, packet);
                     timers.addElement(timer);
                  }
               }

               byte unitCount = packet.dataIn.readByte();
               // Outside level 24 the unit counters and the unit list are cleared before they are
               // rebuilt.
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

                  // Object data is read only for entries that produced a unit. An id of -1 has
                  // none.
                  if(characterId != -1 && unit != null) {
                     unit.characterId = characterId;
                     readObjectData(unit, packet);
                     units.addElement(unit);
                  }
               }
            }

            byte timerFlag = packet.dataIn.readByte();
            byte unitFlag = packet.dataIn.readByte();
            Builder.getInstance().applyState(stateId, timers, units, timerFlag, unitFlag);
            return;
         }
         case 62: {
            UnitTemplate template;
            (template = new UnitTemplate()).templateId = packet.dataIn.readShort();
            // Here the time field is a single byte, unlike the short used in type 60.
            template.time = packet.dataIn.readByte();
            int value = packet.dataIn.readInt();
            byte slotIndex = packet.dataIn.readByte();
            Builder.getInstance();
            Builder.applyUnit(template, value, slotIndex);
            return;
         }
         case 63: {
            int ownerId = packet.dataIn.readInt();
            int targetId = packet.dataIn.readInt();
            short value = packet.dataIn.readShort();
            Builder.getInstance().updateTimer(ownerId, targetId, value);
            return;
         }
         case 64: {
            // The leading int is read only to skip it.
            packet.dataIn.readInt();
            byte flagIndex = packet.dataIn.readByte();
            byte flagValue = packet.dataIn.readByte();
            Builder.getInstance().setFlag(flagIndex, flagValue);
            return;
         }
         case 65: {
            packet.dataIn.readByte();
            short templateId = packet.dataIn.readShort();
            // The entry's time counts down by one per packet and is removed at zero or below.
            if(Builder.find(templateId) == null) {
               return;
            }

            UnitTemplate template;
            if((template = UnitTemplate.findById(Builder.entries, templateId)) == null) {
               return;
            }

            template.time--;
            if(template.time <= 0) {
               Builder.entries.removeElement(template);
               return;
            }

            return;
         }
         case 66: {
            byte index = packet.dataIn.readByte();
            short value = packet.dataIn.readShort();
            Builder.getInstance();
            Builder.setState(index, value);
            return;
         }
         case 67: {
            Builder builder = Builder.getInstance();
            packet.dataIn.readInt();
            builder.resetState();
            return;
         }
         case 69:
            Builder.getInstance().setTitle(packet.dataIn.readUTF());
            return;
         case 70: {
            int senderId = packet.dataIn.readInt();
            int time = packet.dataIn.readInt();
            byte kind = packet.dataIn.readByte();
            String text = packet.dataIn.readUTF();
            Builder.getInstance();
            Builder.addMessage(senderId, time, kind, text);
            return;
         }
         case 71: {
            UnitTemplate template;
            (template = new UnitTemplate()).templateId = packet.dataIn.readByte();
            int value = packet.dataIn.readInt();
            byte slotIndex = packet.dataIn.readByte();
            Builder.getInstance();
            Builder.applyUnit(template, value, slotIndex);
            return;
         }
         case 72: {
            byte index = packet.dataIn.readByte();
            String label = packet.dataIn.readUTF();
            Builder.getInstance();
            Builder.setLabel(index, label);
            return;
         }
         case 73: {
            packet.dataIn.readInt();
            byte index = packet.dataIn.readByte();
            int count = packet.dataIn.readInt();
            Builder.getInstance();
            Builder.updateCount(index, count);
            return;
         }
         case 74: {
            byte index = packet.dataIn.readByte();
            short value = packet.dataIn.readShort();
            Builder.getInstance();
            Builder.updateValue(index, value);
            return;
         }
         case 75: {
            int index = packet.dataIn.readInt();
            int stat = packet.dataIn.readInt();
            GameMidlet.player.setProgress(index);
            GameMidlet.player.attrs[1] = stat;
            String text = packet.dataIn.readUTF();
            Director.showMessage(text);
            return;
         }
         case 76:
            Notices.handleNotice(packet);
            return;
         case 77:
            Notices.handleAlert(packet);
            return;
         case 78: {
            // Types 78 and 79 are ignored unless a builder view (level 24 or 53) is open.
            if(canReceiveUpdate()) {
               return;
            }

            byte timerIndex = packet.dataIn.readByte();
            TimerSlotView timer;
            (timer = (TimerSlotView)Builder.timers.elementAt(timerIndex)).itemId = packet.dataIn.readByte();
            readUnitData(timer, packet);
            Builder.getInstance().refresh(timerIndex);
            return;
         }
         case 79: {
            if(canReceiveUpdate()) {
               return;
            }

            byte unitIndex = packet.dataIn.readByte();
            byte characterId;
            // An id of -1 ends the packet, and no object data follows.
            if((characterId = packet.dataIn.readByte()) == -1) {
               return;
            }

            Mob unit;
            (unit = Builder.getUnit(unitIndex)).characterId = characterId;
            readObjectData(unit, packet);
            Builder.getInstance();
            Builder.refreshAll();
            return;
         }
         default:
            return;
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   // True while neither of the builder views (levels 24 and 53) is open
   private static boolean canReceiveUpdate() {
      if(GameMap.currentLevel != 24 && GameMap.currentLevel != 53) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Each applyChange receives the old and the new value, so it must run before the field is
    * overwritten.
    */
   private static void readUnitData(TimerSlotView slot, PacketBuffer packet) throws IOException {
      short timeLeft = packet.dataIn.readShort();
      Builder.applyChange(slot.timeLeft, timeLeft, slot, null);
      slot.timeLeft = timeLeft;
      // startTime is timeLeft times 60; 5 gives 300.
      slot.startTime = slot.timeLeft * 60;
      byte progress = packet.dataIn.readByte();
      Builder.applyChange(slot.progress, progress, slot, null);
      slot.progress = progress;
      slot.state = packet.dataIn.readByte();
      slot.active = packet.dataIn.readBoolean();
      boolean showLeft = packet.dataIn.readBoolean();
      // Row of the icon sheet to show for a flag that has just been cleared
      int iconY = -1;
      // An icon appears only when a flag goes from true to false. If both clear at once, the right
      // row (9 * scale) wins.
      if(!showLeft && slot.showLeft) {
         iconY = 0;
      }

      slot.showLeft = showLeft;
      boolean showRight;
      if(!(showRight = packet.dataIn.readBoolean()) && slot.showRight) {
         iconY = 9 * Constants.scale;
      }

      slot.showRight = showRight;
      if(iconY >= 0) {
         // The icon is placed 11 pixels right of the slot's tile origin.
         Director.spawnIcon(0, slot.tileX * GameMap.tileSize + 11, slot.tileY * GameMap.tileSize, GameUtils.cropImage(0, iconY, 13 * Constants.scale, 9 * Constants.scale, Builder.iconSheet.sheet), -1);
      }

   }

   private static void readObjectData(Mob unit, PacketBuffer packet) throws IOException {
      unit.uniqueId = packet.dataIn.readInt();
      byte mode = packet.dataIn.readByte();
      Builder.applyChange(unit.growthStage, mode, null, unit);
      unit.growthStage = mode;
      // One byte is skipped.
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

      if(!secondShown && unit.iconShown[1]) {
         // If both icons hide in the same packet, the second row overrides the first.
         iconY = 13 * Constants.scale;
      }

      if(iconY >= 0) {
         Director.spawnIcon(0, unit.posX, unit.posY - ((Element)unit).spriteHeight, GameUtils.cropImage(0, iconY, 9 * Constants.scale, 13 * Constants.scale, Builder.markerSheet.sheet), -1);
      }

      // Stored after the comparison, so the next packet compares against these values.
      unit.iconShown[0] = firstShown;
      unit.iconShown[1] = secondShown;
   }

   public static void cinitclone() {
      instance = new PacketHandler2();
   }

   static {
      // Registers this class under id 14 when the class loads.
      Static.regClass(14);
      cinitclone();
   }
}
