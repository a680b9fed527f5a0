/*
 * Models one character on the city map. It keeps a list of worn entries drawn as stacked overlays,
 * a queue of walk orders, and a small state machine: 0 idle, 1 walking, 2, 13 and 4 seated on a
 * cell, and 10 hopping. Each tick, reset retries a pending sort, removes a dying actor that has
 * finished its path, then calls move. move animates, blinks flagged items, walks toward targetX
 * and targetY or settles pair actions on arrival, and applies hop physics. The player moves
 * through handleInput instead, which probes GameMap cells and reports its position with
 * CityScreen.sendMoveTo. Seating writes cell type 90 into GameMap.cellTypes, and releaseTile
 * restores the cell.
 */
package game.Nothing;

import a.Static;
import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MapActor
        extends Walker
{
    /**
     * Runs once when the class loads: the class is registered under 74 with Static.regClass, then
     * frameTable and offsetTable are built before any actor can call animate or paintLabel.
     */
    static
    {
        Static.regClass(74);
        initTables();
    }
    
    /**
     * Sets every field to its "nothing happening" value: -1 for none (iconId, badgeId,
     * droppedItem, idleTimer, animState), 0 for idle counters, and itemId 4, which paint treats as
     * no override.
     */
    public MapActor()
    {
        this.attrs = new int[3];
        // attrs holds the coins at [0], a value starting at -1 at [1], and the rank at [2].
        this.attrs[1] = -1;
        this.label = "";
        this.orders = new Vector();
        // What it wears: paint and the profile read it, so an actor that wears nothing has it empty.
        this.entries = new Vector();
        this.inactive = false;
        this.dying = false;
        this.animState = -1;
        this.sortPending = false;
        this.action = 0;
        this.idleTimer = -1;
        this.walkTimer = 0;
        this.itemId = 4;
        this.flashTimer = 0;
        this.droppedItem = -1;
        this.iconId = -1;
        this.angle = 0;
        this.badgeId = -1;
        this.rewardPending = false;
        this.moveStep = 0;
        super.elementType = 0;
        // spriteHeight 42 is the label's height above the feet in paintLabel.
        super.spriteHeight = 42;
        // The animation column starts at a random value, so actors created on the same tick do not
        // all show the same frame at once.
        int startColumn = GameUtils.randomBelow(9);
        this.frame = (byte)startColumn;
    }
    
    /**
     * Builds a 14-row by 10-column table, indexed first by state and then by the animation column
     * that animate advances once per tick.
     */
    public static void initTables()
    {
        // sprite frame for each state (row) and animation step (column)
        byte[][] table = new byte[14][];
        // Row 0 keeps the default 0 for columns 0 to 4 and holds 1 for columns 5 to 9, so an idle
        // actor switches between frames 0 and 1 every five ticks. Row 1 does the same with frames
        // 0 and 2.
        byte[] row0 = new byte[10];
        row0[5] = 1;
        row0[6] = 1;
        row0[7] = 1;
        row0[8] = 1;
        row0[9] = 1;
        table[0] = row0;
        byte[] row1 = new byte[10];
        row1[5] = 2;
        row1[6] = 2;
        row1[7] = 2;
        row1[8] = 2;
        row1[9] = 2;
        table[1] = row1;
        // Rows 2 to 13 hold one frame each, equal to the row number plus one, so those states show
        // a still pose.
        table[2] = new byte[] { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
        table[3] = new byte[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
        table[4] = new byte[] { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 };
        table[5] = new byte[] { 6, 6, 6, 6, 6, 6, 6, 6, 6, 6 };
        table[6] = new byte[] { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
        table[7] = new byte[] { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
        table[8] = new byte[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
        table[9] = new byte[] { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
        table[10] = new byte[] { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11 };
        table[11] = new byte[] { 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 };
        table[12] = new byte[] { 13, 13, 13, 13, 13, 13, 13, 13, 13, 13 };
        table[13] = new byte[] { 14, 14, 14, 14, 14, 14, 14, 14, 14, 14 };
        MapActor.frameTable = table;
        // Indexed by facing, so facing must stay in 0 to 2. paintLabel multiplies the value by
        // Element.scale to move the name sideways: -3 for facing 0.
        MapActor.offsetTable = new byte[] { -3, 0, 1 };
    }
    
    public final int getCoins()
    {
        return this.attrs[0];
    }
    
    public final void setCoins(final int coins)
    {
        this.attrs[0] = coins;
        // The label is the coins as a short amount (formatShort), followed by Strings.separator.
        this.label = new StringBuffer(String.valueOf(Director.formatShort(this.attrs[0]))).append(Strings.separator).toString();
    }
    
    public final void setRank(final int rank)
    {
        this.attrs[2] = rank;
    }
    
    /**
     * Culls first, then draws the shadow, each worn overlay in entries order (sortEntries keeps
     * that order by slotType), an optional rage overlay, the name label, and finally the Walker
     * drawing. Positions here are map units multiplied by Element.scale.
     */
    public final void paint(final Graphics g)
    {
        // Skipped when 15 units either side of posX lies outside the camera view. Example: posX
        // 100, scale 2 and scrollX 300 give (100 + 15) * 2 = 230, which is below 300, so nothing
        // is drawn. Inactive actors are never drawn.
        if ((this.posX + 15) * Element.scale < Camera.getInstance().scrollX || (this.posX - 15) * Element.scale > Camera.getInstance().scrollX + Director.screenWidth || this.inactive)
        {
            return;
        }
        // Anchor 3 is Graphics.HCENTER plus Graphics.VCENTER. The shadow moves 2 units toward the
        // back depending on facing and sits 1 unit above the feet.
        g.drawImage(GameMap.shadowImage, (this.posX + ((this.facing == Walker.mirroredFacing) ? 2 : (-2))) * Element.scale, (this.posY - 1) * Element.scale, 3);
        final int size = this.entries.size();
        boolean drawRage = false;
        for (int i = 0; i < size; ++i)
        {
            MapObject overlay = Painter.findObject(((RecordEntry) this.entries.elementAt(i)).code);
            if (overlay != null)
            {
                // Slot slotType 40 shows itemId in place of its own object, unless itemId is 4, the
                // constructor default.
                if (overlay.slotType == 40)
                {
                    if (this.itemId != 4)
                    {
                        overlay = Painter.findObject(this.itemId);
                    }
                    // The rage overlay depends on the cooldown that animate counts down. Example:
                    // with rage 2 it is drawn while cooldown is 2, 1 or 0, so it appears for three
                    // ticks at the end of each cycle. Items 7, 9, 11, 12, 20 and 107 never show
                    // it.
                    if (this.rage > 0 && this.itemId != 7 && this.itemId != 9 && this.itemId != 11 && this.itemId != 12 && this.itemId != 20 && this.itemId != 107 && this.cooldown < 1 + this.rage)
                    {
                        drawRage = true;
                    }
                }
                // On levels 24 and 53 only overlays whose slotType passes Painter.isSpecial, or is
                // 52, are drawn. On other levels every found overlay is drawn.
                if (GameMap.currentLevel != 24 && GameMap.currentLevel != 53 || Painter.isSpecial(overlay.slotType) || overlay.slotType == 52)
                {
                    // jumpHeight and yOffset are added so overlays rise with a hop and lift when
                    // seated, in step with the label.
                    overlay.drawOverlay(g, super.spriteFrame, this.posX * Element.scale, (this.posY + super.jumpHeight + this.yOffset) * Element.scale, this.facing);
                    if (drawRage)
                    {
                        drawRage = false;
                        // Overlay 606 is drawn right after the slot-40 overlay, so it stacks over
                        // the held item. The same level filter applies to it.
                        final MapObject rageOverlay = Painter.findObject((short)606);
                        if (GameMap.currentLevel != 24 && GameMap.currentLevel != 53 || Painter.isSpecial(rageOverlay.slotType) || rageOverlay.slotType == 52)
                        {
                            rageOverlay.drawOverlay(g, super.spriteFrame, this.posX * Element.scale, (this.posY + super.jumpHeight + this.yOffset) * Element.scale, this.facing);
                        }
                    }
                }
            }
        }
        // The label appears when AvatarSettings value 0 is 0, or always for the selected actor,
        // and never on level 24.
        if ((AvatarSettings.getInstance().values[0] == 0 || this == GameMap.selectedActor) && GameMap.currentLevel != 24)
        {
            this.paintLabel(g, this.posX * Element.scale, this.posY * Element.scale);
        }
        super.paint(g);
    }
    
    /**
     * Draws the shadow and overlays at screen coordinates that are already scaled; only the hop
     * and seat offsets are scaled here. There is no culling, rage overlay, level filter or label,
     * and the last parameter is ignored.
     */
    public final void paintStack(final Graphics g, final int posX, final int posY, final boolean unused)
    {
        g.drawImage(GameMap.shadowImage, posX + ((this.facing == Walker.mirroredFacing) ? 2 : (-2)), posY - 1, 3);
        for (int size = this.entries.size(), i = 0; i < size; ++i)
        {
            final RecordEntry entry = (RecordEntry) this.entries.elementAt(i);
            MapObject overlay;
            if ((overlay = Painter.findObject(entry.code)) != null)
            {
                if (overlay.slotType == 40 && this.itemId != 4)
                {
                    overlay = Painter.findObject(this.itemId);
                }
                overlay.drawOverlay(g, super.spriteFrame, posX, posY + (super.jumpHeight + this.yOffset) * Element.scale, this.facing);
            }
        }
    }
    
    public final void paintLabel(final Graphics g, final int x, final int y)
    {
        // x and y arrive already multiplied by Element.scale, like the overlays in paint.
        int iconShift = 0;
        // spriteHeight is 42 from the constructor, so the label sits 42 units above the feet, shifted by
        // the hop and seat offsets.
        final int labelY = y - super.spriteHeight * Element.scale + (super.jumpHeight + this.yOffset) * Element.scale;
        if (this.iconId != -1)
        {
            // the icon shifts the label to the right
            iconShift = 7;
            // The icon sits half the name width to the left of the label centre, and half a font
            // height lower than the label line.
            Painter.drawIcon(g, this.iconId, x + MapActor.offsetTable[this.facing] * Element.scale - this.labelWidth / 2, labelY + Director.nameFont.getHeight() / 2, 3);
        }
        // Example: facing 0 gives offset -3, and with an icon and scale 2 labelX is x + (-3 + 7) *
        // 2 = x + 8.
        final int labelX = x + (MapActor.offsetTable[this.facing] + iconShift) * Element.scale;
        if (this.badgeId != -1)
        {
            // The badge sits 5 scaled units right of the name's right half. labelWidth comes from
            // setName, measured on the full name.
            MapActor.badgeSheet.drawFrame(this.badgeId, labelX + this.labelWidth / 2 + 5 * Element.scale, labelY + 3, 0, 3, g);
        }
        // Only the local player's own label uses nameFont; every other actor uses Director.font.
        // Both draw the full name, not shortName.
        if (super.id == GameMidlet.player.id)
        {
            Director.nameFont.drawString(g, this.name, labelX, labelY, 2);
            return;
        }
        Director.font.drawString(g, this.name, labelX, labelY, 2);
    }
    
    public final void setProgress(int experience)
    {
        this.experience = experience;
        // tier t needs t * 100 points; the rest goes into the progress within the current tier
        int tier = 1;
        // Example: experience 250 subtracts 100 (leaving 150) and moves to tier 2, then subtracts
        // 200 (leaving -50) and stops. tier is 2 and tierProgress is (-50 + 200) * 100 / 200 = 75.
        // Experience 0 gives tier 1 with progress 0.
        while ((experience -= tier * 100) >= 0)
        {
            ++tier;
        }
        this.tier = (byte)tier;
        // Adding tier * 100 back undoes the last subtraction, which overshot below zero, leaving
        // the points earned inside the current tier.
        this.tierProgress = (byte)((experience + tier * 100) * 100 / (tier * 100));
    }
    
    public final void addEntry(final RecordEntry recordEntry)
    {
        // A null list is rebuilt so entries added after it was cleared are kept.
        if (this.entries == null)
        {
            this.entries = new Vector();
        }
        // Appends without a slot check or re-sort, unlike replaceEntry, which keeps one entry per
        // slotType.
        this.entries.addElement(recordEntry);
    }
    
    public final void setName(final String name)
    {
        this.name = name;
        // Names up to 7 characters are kept whole. Longer ones keep 6 characters plus "..", so
        // "Alexander" becomes "Alexan..".
        if (name.length() > 7)
        {
            this.shortName = new StringBuffer(String.valueOf(name.substring(0, 6))).append("..").toString();
        }
        else
        {
            this.shortName = name;
        }
        // Measured with Director.font on the full name. paintLabel uses this width to place the
        // icon and the badge.
        this.labelWidth = (short)Director.font.stringWidth(name);
    }
    
    public final void setItemId(final int itemId)
    {
        this.itemId = (short)itemId;
    }
    
    public final void reset()
    {
        // A sort flagged for retry runs only on ticks where frameCount % 20 is 10, so once every
        // 20 ticks until sortEntries stops flagging it.
        if (this.sortPending)
        {
            if (Director.frameCount % 20 == 10)
            {
                this.sortEntries();
            }
        }
        if (this.dying)
        {
            final MapActor mapActor = this;
            // A dying actor is removed only after its order queue is empty and it stands on its
            // target. If the screen had it as the current actor, that reference and the selection
            // are cleared too. move still runs for it on this tick.
            if (mapActor.orders.size() == 0 && mapActor.posX == mapActor.targetX && mapActor.posY == mapActor.targetY)
            {
                GameMap.removeActorById(mapActor);
                if (CityScreen.currentActor != null && CityScreen.currentActor.id == mapActor.id)
                {
                    CityScreen.currentActor = null;
                    GameMap.selectedActor = null;
                }
            }
        }
        this.move();
        // steps holds timed item changes: a pair's first value becomes itemId once moveStep equals
        // its second value. At most one pair fires per tick, and moveStep counts only while steps
        // exists.
        if (this.steps != null)
        {
            for (int i = 0; i < this.steps.size(); ++i)
            {
                final ShortPair shortPair;
                if ((shortPair = (ShortPair) this.steps.elementAt(i)).second == this.moveStep)
                {
                    this.moveStep = 0;
                    this.itemId = shortPair.first;
                    this.steps.removeElement(shortPair);
                    break;
                }
            }
            // The increment runs after a match too, so counting restarts at 1. Example: with pair
            // (7, 3) and moveStep 0, checks at 0, 1 and 2 fail, and at 3 itemId becomes 7 and
            // moveStep ends at 1.
            ++this.moveStep;
        }
    }
    
    public final void setFrame(final int row)
    {
        // Negative rows fall back to row 0. row must be below 14, the length of frameTable.
        if (row < 0)
        {
            super.spriteFrame = MapActor.frameTable[0][this.frame];
            return;
        }
        super.spriteFrame = MapActor.frameTable[row][this.frame];
    }
    
    public final void animate()
    {
        // When rage is above 0, cooldown reloads to 10 plus a random part divided by rage once it
        // drops below 1, so higher rage gives shorter cycles. rage 1 allows up to 79 ticks, while
        // rage 7 allows at most 19.
        if (this.rage > 0)
        {
            if (this.cooldown < 1)
            {
                this.cooldown = (short)(10 + GameUtils.randomBelow(70) / this.rage);
            }
            --this.cooldown;
        }
        // frame cycles 0 to 9, matching the ten columns of each frameTable row.
        ++this.frame;
        if (this.frame >= 10)
        {
            this.frame = 0;
        }
        if (this.state < 0)
        {
            super.spriteFrame = MapActor.frameTable[0][this.frame];
            return;
        }
        // States from 14 up leave spriteFrame as it was; negative states use row 0.
        if (this.state < MapActor.frameTable.length)
        {
            super.spriteFrame = MapActor.frameTable[this.state][this.frame];
        }
    }
    
    public final void move()
    {
        this.animate();
        // Items 11, 7 and 9 blink: ticks 1 to 5 show the saved item, 6 to 9 show 4, 10 to 15 show
        // it again, and so on. At tick 46 flashTimer returns to 0 and itemId stays 4, so the
        // blinking does not restart.
        if (this.flashTimer != 0 || this.itemId == 11 || this.itemId == 7 || this.itemId == 9)
        {
            if (this.flashTimer == 0)
            {
                this.savedItemId = this.itemId;
            }
            ++this.flashTimer;
            if (this.flashTimer % 10 > 5)
            {
                if (this.flashTimer > 45)
                {
                    this.flashTimer = 0;
                }
                this.itemId = 4;
            }
            else
            {
                this.itemId = this.savedItemId;
            }
        }
        final MapActor mapActor = this;
        // Path following applies to every actor except the player while it has no action, since
        // handleInput moves the player directly. A hop (state 10) suspends it.
        if ((this != GameMidlet.player || mapActor.action != 0) && mapActor.state != 10)
        {
            // Arrival means being within stepSize of the target. All order and action handling
            // below runs only on arrival.
            if (GameUtils.distance(mapActor.posX, mapActor.posY, mapActor.targetX, mapActor.targetY) <= mapActor.stepSize)
            {
                // Action -5 snaps onto the target, keeps the current facing as homeFacing and
                // reports the final position.
                if (mapActor.action == -5)
                {
                    mapActor.homeFacing = mapActor.facing;
                    mapActor.posX = mapActor.targetX;
                    mapActor.posY = mapActor.targetY;
                    CityScreen.getInstance();
                    CityScreen.sendMoveTo(mapActor.posX, mapActor.posY, mapActor.facing);
                }
                else
                {
                    // Other actors pin their target to where they stand, so they stay in the
                    // arrived branch. The player's target is left unchanged.
                    if (mapActor.id != GameMidlet.player.id)
                    {
                        mapActor.targetX = mapActor.posX;
                        mapActor.targetY = mapActor.posY;
                    }
                    // With no orders left a walking actor returns to idle and turns back to
                    // homeFacing.
                    if (mapActor.orders.size() == 0)
                    {
                        if (mapActor.state == 1)
                        {
                            mapActor.state = 0;
                        }
                        mapActor.facing = mapActor.homeFacing;
                    }
                    else
                    {
                        final Coord coord = (Coord) mapActor.orders.elementAt(0);
                        // For a state order setMoveTarget faces toward x = -1, so an actor at posX
                        // 0 or more turns to mirroredFacing as a side effect.
                        mapActor.setMoveTarget(coord.x, coord.y);
                        if (mapActor.targetX == -1 && mapActor.targetY == -1)
                        {
                            // an order at (-1, -1) carries a state change instead of a destination
                            mapActor.targetX = mapActor.posX;
                            mapActor.targetY = mapActor.posY;
                            mapActor.state = (byte)coord.state;
                            final MapActor mapActor2 = mapActor;
                            int aboveIndex;
                            // aboveIndex is the row-major cell one tile above the feet: (row) *
                            // mapWidth + column. It is range-checked before use.
                            if ((mapActor2.state == 2 || mapActor2.state == 13 || mapActor2.state == 4) && (aboveIndex = (mapActor2.posY - GameMap.tileSize) / GameMap.tileSize * GameMap.mapWidth + mapActor2.posX / GameMap.tileSize) >= 0 && aboveIndex < GameMap.cellTypes.length)
                            {
                                if (mapActor2.state == 4)
                                {
                                    final byte cellType = GameMap.cellTypes[aboveIndex];
                                    if (cellType == 67)
                                    {
                                        mapActor2.yOffset = -6;
                                    }
                                }
                                // The cell 10 units above the feet is marked 90. tryEnter accepts
                                // only 79, 81, 54, 76 and 67, so a marked cell cannot be entered;
                                // releaseTile turns it back.
                                final int cellIndex = GameMap.cellIndex(mapActor2.posX, mapActor2.posY - 10);
                                mapActor2.targetY = mapActor2.posY;
                                if (cellIndex != -1)
                                {
                                    final byte cellType;
                                    if ((cellType = GameMap.cellTypes[cellIndex]) == 76)
                                    {
                                        mapActor2.yOffset = -10;
                                    }
                                    if (cellType == 79 || cellType == 76 || cellType == 90 || cellType == 54)
                                    {
                                        GameMap.cellTypes[cellIndex] = 90;
                                    }
                                }
                            }
                        }
                        else
                        {
                            // An order with a real destination carries a facing in its state
                            // field, which becomes homeFacing.
                            mapActor.homeFacing = (byte)coord.state;
                            mapActor.facing = mapActor.homeFacing;
                        }
                        // Each order is consumed only on arrival, so the queue is walked one
                        // destination at a time.
                        mapActor.orders.removeElementAt(0);
                    }
                }
                final MapActor mapActor2 = mapActor;
                // Pair actions: targetId and partnerId name the two actors involved, and -1 means
                // none. When either is gone, both remaining ones are freed.
                if (mapActor.action != 0)
                {
                    if (mapActor2.action != -5)
                    {
                        // The target actor drops its action once the partner no longer exists.
                        if (mapActor2.id == mapActor2.targetId && GameMap.findNpcById(mapActor2.partnerId) == null)
                        {
                            mapActor2.action = 0;
                            mapActor2.partnerId = -1;
                        }
                        else if (mapActor2.partnerId != -1)
                        {
                            if (mapActor2.targetId != -1)
                            {
                                final MapActor findNpcById = GameMap.findNpcById(mapActor2.partnerId);
                                MapActor target;
                                if ((target = GameMap.findNpcById(mapActor2.targetId)) == null || findNpcById == null)
                                {
                                    if (findNpcById != null)
                                    {
                                        findNpcById.action = 0;
                                        findNpcById.inactive = false;
                                    }
                                    if (target != null)
                                    {
                                        target.action = 0;
                                        target.inactive = false;
                                    }
                                }
                                else
                                {
                                    // The two turn to face each other: the one further right faces
                                    // mirroredFacing, the other faces 0.
                                    if (target.posX > findNpcById.posX)
                                    {
                                        target.facing = Walker.mirroredFacing;
                                        target.homeFacing = Walker.mirroredFacing;
                                        findNpcById.facing = 0;
                                        findNpcById.homeFacing = 0;
                                    }
                                    else
                                    {
                                        target.facing = 0;
                                        target.homeFacing = 0;
                                        findNpcById.facing = Walker.mirroredFacing;
                                        findNpcById.homeFacing = Walker.mirroredFacing;
                                    }
                                    // Only the partner runs the countdown and the outcome, so each
                                    // pair action settles once even though both actors run this
                                    // code.
                                    if (mapActor2.id == mapActor2.partnerId)
                                    {
                                        if (mapActor2.tick > 0)
                                        {
                                            --mapActor2.tick;
                                        }
                                        else
                                        {
                                            // After the switch the three ids are cleared. An
                                            // action value not listed here keeps its value.
                                            switch (mapActor2.action)
                                            {
                                                case 9:
                                                {
                                                    // Case 9 notifies the dialog with 9 for the player.
                                                    // A player waiting in action 8 on this partner is
                                                    // notified with 8 and released instead. In both
                                                    // cases the target is passed to
                                                    // CityScreen.assignItem.
                                                    if (mapActor2 == GameMidlet.player)
                                                    {
                                                        CityScreen.getInstance();
                                                        Dialog.getInstance().notifyState((byte)9);
                                                    }
                                                    else if (GameMidlet.player.action == 8 && mapActor2.id == GameMidlet.player.partnerId)
                                                    {
                                                        CityScreen.getInstance();
                                                        Dialog.getInstance().notifyState((byte)8);
                                                        GameMidlet.player.action = 0;
                                                    }
                                                    CityScreen.getInstance();
                                                    CityScreen.assignItem(target);
                                                    mapActor2.action = 0;
                                                    target.action = 0;
                                                    break;
                                                }
                                                case -3:
                                                {
                                                    // An effect layer is added only when
                                                    // GameMap.weatherKind is -1, so it never stacks on
                                                    // existing weather.
                                                    if (GameMap.weatherKind == -1)
                                                    {
                                                        final EffectLayer effectLayer = new EffectLayer((byte)2, true);
                                                        Director.layers.addElement(effectLayer);
                                                    }
                                                    mapActor2.action = 0;
                                                    target.action = 0;
                                                    break;
                                                }
                                                case -2:
                                                {
                                                    // The reward is sent once: rewardPending is cleared
                                                    // before sendAttack, and only the player's own actor
                                                    // sends it.
                                                    if (mapActor2.rewardPending && mapActor2.id == GameMidlet.player.id)
                                                    {
                                                        mapActor2.rewardPending = false;
                                                        NetSender.getInstance().sendAttack(CityScreen.currentActor.id, 100);
                                                        CityScreen.getInstance();
                                                        CityScreen.sendMoveTo(mapActor2.posX, mapActor2.posY, mapActor2.facing);
                                                    }
                                                    mapActor2.inactive = false;
                                                    target.inactive = false;
                                                    mapActor2.action = 0;
                                                    target.action = 0;
                                                    break;
                                                }
                                                case 12:
                                                {
                                                    target.action = 0;
                                                    mapActor2.action = 0;
                                                    break;
                                                }
                                            }
                                            mapActor2.markId = -1;
                                            mapActor2.partnerId = -1;
                                            mapActor2.targetId = -1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // The y difference is negated for atan2, and the sin step is negated back. The cos
                // and sin results are shifted right by 10, so they are fixed point with 1024 as
                // one.
                mapActor.angle = GameUtils.atan2(mapActor.targetX - mapActor.posX, -(mapActor.targetY - mapActor.posY));
                final int stepX = mapActor.stepSize * GameUtils.cos(mapActor.angle) >> 10;
                final int stepY = -(mapActor.stepSize * GameUtils.sin(mapActor.angle)) >> 10;
                mapActor.moveX = stepX;
                mapActor.moveY = stepY;
                // Starting a step cancels any hop and seat lift. releaseTile frees the seat cell
                // when the actor was seated in state 2 or 13.
                mapActor.jumpVelocity = 0;
                mapActor.jumpHeight = 0;
                mapActor.yOffset = 0;
                mapActor.faceTowards(mapActor.posX + stepX);
                if (mapActor.posX != mapActor.targetX)
                {
                    mapActor.releaseTile();
                }
                if (mapActor.posY != mapActor.targetY)
                {
                    mapActor.releaseTile();
                }
                mapActor.state = 1;
            }
        }
        // moveX and moveY are one tick's delta, set by handleInput or the step above. They are
        // applied here and zeroed afterward.
        this.posX += this.moveX;
        this.posY += super.moveY;
        // Height is updated before velocity grows, so the hop does not end on its first tick.
        // Example with jumpLimit 4: velocity goes -4, -3 and so on up to 4, height goes -4, -7,
        // -9, -10, -10, -9, -7, -4, and the hop ends with both reset to 0.
        super.jumpHeight += super.jumpVelocity;
        if (this.state == 10)
        {
            ++super.jumpVelocity;
        }
        // A height beyond 28 also ends the hop, whatever the velocity.
        if (Math.abs(super.jumpVelocity) >= super.jumpLimit || Math.abs(super.jumpHeight) > 28)
        {
            this.state = 0;
            super.jumpVelocity = 0;
            super.jumpHeight = 0;
        }
        // idleTimer counts only idle ticks between hops and starts another hop every 6. Started by
        // startHop, the sequence gives six hops (the first, then at 6, 12, 18, 24 and 30) before
        // it returns to -1. Any direction key cancels it.
        if (this.idleTimer != -1 && this.state == 0)
        {
            ++this.idleTimer;
            if (this.idleTimer > 30)
            {
                this.idleTimer = -1;
            }
            else if (this.idleTimer % 6 == 0)
            {
                this.startHop();
            }
        }
        if (this.state == 0)
        {
            // Seat lifts apply only outside idle, so they vanish once the actor stands.
            this.yOffset = 0;
        }
        this.moveX = (super.moveY = 0);
        super.reset();
    }
    
    public final void handleInput()
    {
        // Input is ignored while inactive, in state -1, or while an action is running.
        if (this.state == -1 || this.inactive)
        {
            return;
        }
        if (this.action != 0)
        {
            return;
        }
        this.moveX = 0;
        super.moveY = 0;
        // Index 2 moves up, 8 down, 4 left (mirroredFacing) and 6 right (facing 0). Up and down
        // are checked before left and right, so a vertical and a horizontal key can both act in
        // one tick.
        if (Director.keysHeld[2])
        {
            Camera.getInstance().lastTouchTime = 0L;
            this.idleTimer = -1;
            // Here a true result from isSolidAt cancels the step, and the same holds in all four
            // directions. Otherwise the up key also tries to enter a seat cell just above.
            if (this.tryMoveOrStep(this.moveX, -(this.stepSize - 1)))
            {
                if (!this.isSolidAt(this.moveX, -(this.stepSize - 1)))
                {
                    this.tryEnter(this.posX + this.moveX, this.posY - (this.stepSize - 1));
                }
                else
                {
                    this.moveX = 0;
                    super.moveY = 0;
                }
            }
        }
        else if (Director.keysHeld[8])
        {
            Camera.getInstance().lastTouchTime = 0L;
            this.idleTimer = -1;
            // Moving down first frees a seat cell and ends state 4 when the cell below is 80.
            this.releaseTile();
            this.releaseTileAt(0, 1);
            if (!this.isSolidAt(this.moveX, this.stepSize - 1))
            {
                this.tryMoveOrStep(this.moveX, this.stepSize - 1);
            }
            else
            {
                this.moveX = 0;
                super.moveY = 0;
            }
        }
        if (Director.keysHeld[4])
        {
            Camera.getInstance().lastTouchTime = 0L;
            this.idleTimer = -1;
            // Pressing toward the side already faced starts walkTimer at 3, so the step is
            // immediate. Turning leaves it at 0, and movement begins only on the fourth held tick
            // (0, 1, 2, then 3).
            if (this.walkTimer == 0 && this.facing == Walker.mirroredFacing)
            {
                this.walkTimer = 3;
            }
            this.facing = Walker.mirroredFacing;
            if (this.walkTimer > 2)
            {
                // The left probe and move use stepSize + 8, and the right uses stepSize + 6.
                if (!this.isSolidAt(-(this.stepSize + 8), super.moveY))
                {
                    this.tryMoveOrStep(-(this.stepSize + 8), super.moveY);
                    this.releaseTileAt(-1, 0);
                }
                else
                {
                    this.moveX = 0;
                    super.moveY = 0;
                }
            }
            ++this.walkTimer;
        }
        else if (Director.keysHeld[6])
        {
            Camera.getInstance().lastTouchTime = 0L;
            this.idleTimer = -1;
            if (this.walkTimer == 0 && this.facing == 0)
            {
                this.walkTimer = 3;
            }
            this.facing = 0;
            if (this.walkTimer > 2)
            {
                if (!this.isSolidAt(this.stepSize + 6, super.moveY))
                {
                    this.tryMoveOrStep(this.stepSize + 6, super.moveY);
                    this.releaseTileAt(1, 0);
                }
                else
                {
                    this.moveX = 0;
                    super.moveY = 0;
                }
            }
            ++this.walkTimer;
        }
        else
        {
            // Without a horizontal key walkTimer returns to 0, even while up or down is held.
            this.walkTimer = 0;
        }
        boolean sendReport = false;
        // A position report is due when a latched direction combines with another held one, or
        // when any direction was typed.
        if (Director.keysLatched[2])
        {
            if (Director.keysHeld[4] || Director.keysHeld[6] || Director.keysHeld[8])
            {
                sendReport = true;
            }
        }
        else if (Director.keysLatched[4])
        {
            if (Director.keysHeld[2] || Director.keysHeld[6] || Director.keysHeld[8])
            {
                sendReport = true;
            }
        }
        else if (Director.keysLatched[6])
        {
            if (Director.keysHeld[4] || Director.keysHeld[2] || Director.keysHeld[8])
            {
                sendReport = true;
            }
        }
        else if (Director.keysLatched[8] && (Director.keysHeld[4] || Director.keysHeld[6] || Director.keysHeld[2]))
        {
            sendReport = true;
        }
        if (Director.keysTyped[2] || Director.keysTyped[4] || Director.keysTyped[6] || Director.keysTyped[8])
        {
            sendReport = true;
            Director.clearInput();
        }
        // No report is sent while seated, or when up was typed; tryEnter sends its own report.
        if (sendReport && this.state != 2 && this.state != 13 && this.state != 4 && !Director.keysTyped[2])
        {
            CityScreen.getInstance();
            CityScreen.sendMoveTo(this.posX, this.posY, this.facing);
        }
        // A walking state with no movement this tick returns to idle.
        if (this.moveX == 0 && super.moveY == 0 && this.state == 1)
        {
            this.state = 0;
        }
        final boolean[] latchedUp = Director.keysLatched;
        final boolean[] latchedLeft = Director.keysLatched;
        final boolean[] latchedRight = Director.keysLatched;
        final boolean released = false;
        // All four latches are cleared after each call, so a press is seen by one handleInput
        // only.
        Director.keysLatched[8] = released;
        latchedRight[6] = released;
        latchedLeft[4] = released;
        latchedUp[2] = released;
    }
    
    /**
     * The step along the tile is tried only when tryMove refuses the move.
     */
    private boolean tryMoveOrStep(final int dx, final int dy)
    {
        // The result is tryMove's own, even when the step along the tile is also tried.
        boolean blocked;
        if (blocked = this.tryMove(dx, dy))
        {
            this.tryStepAlongTile(dx, dy);
        }
        return blocked;
    }
    
    public final void setState(final byte state)
    {
        // A running hop cannot be interrupted; the call does nothing.
        if (this.state == 10)
        {
            return;
        }
        if (state == 2 || state == 13 || state == 4)
        {
            final byte cellType;
            // The cell 15 units above the feet sets the lift: 79, 81 or 54 give -6, 76 or 67 give
            // -10. The index is unchecked, so posY must be at least 15 and inside the map.
            if ((cellType = GameMap.cellTypes[(this.posY - 15) / GameMap.tileSize * GameMap.mapWidth + this.posX / GameMap.tileSize]) == 79 || cellType == 81 || cellType == 54)
            {
                this.yOffset = -6;
            }
            else if (cellType == 76 || cellType == 67)
            {
                this.yOffset = -10;
            }
            this.state = state;
        }
        else
        {
            // Any other state first falls back to 0, which is what lets startHop begin a hop for
            // state == 10.
            this.state = 0;
        }
        if (state == 10)
        {
            // startHop needs state 0 or 1, which the line above ensures.
            this.startHop();
            return;
        }
        // Other actors queue the state as a (-1, -1) order, so move applies it after their current
        // path. A seated state is also set at once, while other states stay 0 until the order is
        // reached.
        if (super.id != GameMidlet.player.id)
        {
            this.orders.addElement(new Coord(-1, -1, state));
            return;
        }
        this.state = state;
    }
    
    /**
     * Faces toward the new x and does not change facing when x equals posX.
     */
    public final void setMoveTarget(final int targetX, final int targetY)
    {
        this.targetX = targetX;
        this.targetY = targetY;
        this.faceTowards(targetX);
    }
    
    private void faceTowards(final int x)
    {
        if (x > this.posX)
        {
            this.facing = 0;
            return;
        }
        if (x < this.posX)
        {
            this.facing = Walker.mirroredFacing;
        }
    }
    
    public final void releaseTile()
    {
        // Only states 2 and 13 are released. Outside the map nothing changes, not even the state.
        if (this.state == 2 || this.state == 13)
        {
            final int cellIndex;
            if ((cellIndex = GameMap.cellIndex(this.posX, this.posY - 18)) == -1)
            {
                return;
            }
            this.state = 0;
            this.yOffset = 0;
            // A cell marked 90 regains its type from GameMap.tiles: tile 80 gives 76, tile 97
            // gives 54, anything else gives 79.
            if (GameMap.cellTypes[cellIndex] == 90)
            {
                if (GameMap.tiles[cellIndex] == 80)
                {
                    GameMap.cellTypes[cellIndex] = 76;
                }
                else if (GameMap.tiles[cellIndex] == 97)
                {
                    GameMap.cellTypes[cellIndex] = 54;
                }
                else
                {
                    GameMap.cellTypes[cellIndex] = 79;
                }
            }
        }
    }
    
    /**
     * dx and dy are unit directions. State 4 ends when the cell 12 units that way, and 10 up, is
     * 80.
     */
    private void releaseTileAt(final int dx, final int dy)
    {
        if (this.state == 4)
        {
            // The in-map check uses the cell 18 above the feet, not the probed cell.
            if (GameMap.cellIndex(this.posX, this.posY - 18) == -1)
            {
                return;
            }
            if (GameMap.cellAt(this.posX + dx * 12, this.posY + dy * 12 - 10) == 80)
            {
                this.state = 0;
                this.yOffset = 0;
            }
        }
    }
    
    public final boolean isSolidAt(final int dx, final int dy)
    {
        // In state -1, or while Director.dialog is open, nothing is solid, so movement checks
        // never block.
        if (this.state == -1 || Director.dialog != null)
        {
            return false;
        }
        boolean solid;
        // dx and dy are offsets from the current position. Hitting a solid cell while walking also
        // drops the state to idle.
        if (solid = GameMap.isSolid(this.posX + dx, this.posY + dy))
        {
            if (this.state == 1)
            {
                this.state = 0;
            }
        }
        return solid;
    }
    
    /**
     * This works only from states 0 or 1 with action 0 or -5. x and y must lie inside the map,
     * since the index is not range-checked.
     */
    public final boolean tryEnter(final int x, final int y)
    {
        if (this.state != 0 && this.state != 1)
        {
            return false;
        }
        if (this.action != 0 && this.action != -5)
        {
            return false;
        }
        final byte cellType;
        // Cells 79, 81 and 54 seat the actor with lift -5 and snap it to the tile's horizontal
        // centre and bottom row. Example with tileSize 16: x 37 and y 50 give posX 40 and posY 63.
        if ((cellType = GameMap.cellTypes[y / GameMap.tileSize * GameMap.mapWidth + x / GameMap.tileSize]) == 79 || cellType == 81 || cellType == 54)
        {
            this.state = 2;
            this.yOffset = -5;
            this.posX = x / GameMap.tileSize * GameMap.tileSize + GameMap.tileSize / 2;
            this.posY = y / GameMap.tileSize * GameMap.tileSize + GameMap.tileSize - 1;
            CityScreen.getInstance();
            CityScreen.sendMoveTo(this.posX, this.posY, this.facing);
            CityScreen.getInstance();
            Dialog.getInstance().notifyState(this.state);
            return true;
        }
        // Cell 76 snaps only x and reports the probed y; cell 67 does the same but enters state 4.
        // Every success reports the position and notifies the dialog.
        if (cellType == 76)
        {
            this.state = 2;
            this.yOffset = -10;
            this.posX = x / GameMap.tileSize * GameMap.tileSize + GameMap.tileSize / 2;
            CityScreen.getInstance();
            CityScreen.sendMoveTo(this.posX, y, this.facing);
            CityScreen.getInstance();
            Dialog.getInstance().notifyState((byte)2);
            return true;
        }
        if (cellType == 67)
        {
            this.state = 4;
            this.yOffset = -10;
            this.posX = x / GameMap.tileSize * GameMap.tileSize + GameMap.tileSize / 2;
            CityScreen.getInstance();
            CityScreen.sendMoveTo(this.posX, y, this.facing);
            CityScreen.getInstance();
            Dialog.getInstance().notifyState((byte)4);
            return true;
        }
        return false;
    }
    
    private void startHop()
    {
        // From any state other than 0 or 1 nothing happens. A new hop sequence starts idleTimer
        // unless one is running.
        if (this.state == 0 || this.state == 1)
        {
            this.state = 10;
            if (this.idleTimer == -1)
            {
                this.idleTimer = 0;
            }
            // Negative velocity lifts first; move adds one per tick until it reaches jumpLimit.
            super.jumpVelocity = (byte)(-super.jumpLimit);
        }
    }
    
    /**
     * Sorts by slotType ascending, so paint draws lower slotType overlays first.
     */
    public final void sortEntries()
    {
        this.sortPending = false;
        try
        {
            // Compares entry i with each later entry and swaps whenever i has the larger slotType.
            // recordEntry follows the swap, so position i ends with the smallest slotType.
            for (int i = 0; i < this.entries.size() - 1; ++i)
            {
                RecordEntry recordEntry;
                if (Painter.findObject((recordEntry = (RecordEntry) this.entries.elementAt(i)).code) == null)
                {
                    continue;
                }
                for (int j = i + 1; j < this.entries.size(); ++j)
                {
                    final RecordEntry recordEntry2;
                    // An object with objectId -1 flags the sort for another pass on a later tick.
                    if (Painter.findObject((recordEntry2 = (RecordEntry) this.entries.elementAt(j)).code).objectId == -1)
                    {
                        this.sortPending = true;
                    }
                    if (Painter.findObject(recordEntry2.code) != null && Painter.findObject(recordEntry.code).slotType > Painter.findObject(recordEntry2.code).slotType)
                    {
                        this.entries.setElementAt(recordEntry, j);
                        this.entries.setElementAt(recordEntry2, i);
                        recordEntry = recordEntry2;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // entries that are not loaded yet are sorted again later
            this.sortPending = true;
        }
    }
    
    public final void setStateRaw(final byte state)
    {
        // Sets the state with none of setState's rules: no hop guard, no lift and no queued order.
        this.state = state;
    }
    
    /**
     * Keeps one entry per slotType slot by replacing any existing entry for the same slot. Unknown
     * codes and typeId -2 are ignored.
     */
    public final void replaceEntry(final RecordEntry recordEntry)
    {
        // Only known objects are placed; findEntry matches on the object's slotType. The new entry
        // goes to the end of the list.
        final MapObject overlay;
        if ((overlay = Painter.findObject(recordEntry.code)) == null || overlay.typeId == -2)
        {
            return;
        }
        final RecordEntry entry;
        if ((entry = Painter.findEntry(overlay.slotType, this.entries)) != null)
        {
            this.entries.removeElement(entry);
        }
        this.entries.addElement(recordEntry);
    }
    
    /**
     * Entries whose object has slotType -1 are dropped, and droppedItem keeps the code of the last
     * one dropped.
     */
    public final void removeMissingEntries()
    {
        for (int i = 0; i < this.entries.size(); ++i)
        {
            final RecordEntry recordEntry;
            if (Painter.findObject((recordEntry = (RecordEntry) this.entries.elementAt(i)).code).slotType == -1)
            {
                this.entries.removeElement(recordEntry);
                this.droppedItem = recordEntry.code;
                // Stepping back after a removal keeps the next entry, which has shifted into index
                // i, from being skipped.
                --i;
            }
        }
    }
    
    public final void addGuard()
    {
        // Dropped entries are pruned first, so droppedItem reflects them before GameMap.addGuard
        // sees this actor.
        this.removeMissingEntries();
        GameMap.addGuard(this);
    }
    
    /**
     * addGuard may overwrite droppedItem with the code of a removed entry. A guard already
     * following this actor is removed first, so addGuard adds one guard for the new item.
     */
    public final void placeItem(final short droppedItem)
    {
        this.droppedItem = droppedItem;
        final MonsterSprite guard;
        // The guard is looked up by this actor's id and removed from GameMap.actors before a new
        // one is added.
        if ((guard = GameMap.findGuardByTarget(super.id)) != null)
        {
            GameMap.actors.removeElement(guard);
            this.droppedItem = droppedItem;
        }
        this.addGuard();
    }
    
    /**
     * Code of the item last dropped or placed; -1 means none.
     */
    public short droppedItem;
    public Vector entries;
    /**
     * 0 disables both the cooldown in animate and the rage overlay in paint. Larger values shorten
     * the cooldown cycle.
     */
    public byte rage;
    public String label;
    /**
     * Pairs of (item id, tick count) that reset applies one at a time; null means no timed
     * changes.
     */
    public Vector steps;
    /**
     * Coord orders: (-1, -1) carries a state, and any other point a destination with a facing.
     */
    public Vector orders;
    public boolean dying;
    public byte animState;
    public int targetId;
    private boolean sortPending;
    /**
     * 0 means free. Any other value blocks handleInput. -5 reports the arrival position, and 9,
     * -3, -2 and 12 select the outcomes settled in move.
     */
    public int action;
    /**
     * -1 means no idle hop sequence; otherwise it counts idle ticks since the last hop.
     */
    public int idleTimer;
    public int[] attrs;
    /**
     * Negative values lift overlays and label while seated; move clears it when idle or walking.
     */
    public byte yOffset;
    public int markId;
    public byte tier;
    public short stat;
    public int partnerId;
    public boolean ready;
    public int experience;
    /**
     * 4 means no override for slot 40. The values 7, 9 and 11 make move blink the item.
     */
    public short itemId;
    public static SymbolSheet badgeSheet;
    public static byte[][] frameTable;
    public static byte[] offsetTable;
    /**
     * The item restored between blink phases while flashTimer runs.
     */
    public short savedItemId;
    public byte extraProgress;
    /** Second bonus of the detail panel; extraProgress is its percent part. */
    public byte extraTier;
    /** The two figures the loadout screen shows under the preview. */
    public int firstStat;
    public int secondStat;
    /**
     * 0 means no blink; otherwise it counts ticks up to 46.
     */
    public short flashTimer;
    public short iconId;
    private short labelWidth;
    /**
     * Ticks left in the rage cycle; paint shows the rage overlay near its end.
     */
    private short cooldown;
    /**
     * Ticks the partner waits after arriving before the pair action settles.
     */
    public short tick;
    /**
     * Animation column 0 to 9, used as the second index of frameTable.
     */
    private byte frame;
    private int angle;
    public byte badgeId;
    public boolean rewardPending;
    public byte tierProgress;
    public short moveStep;
    public String shortName;
    public String statusText;
    public boolean inactive;
    public byte wear;
    /**
     * Facing restored when the order queue empties; orders and pair actions set it.
     */
    public byte homeFacing;
    /**
     * Ticks a horizontal key has been held; movement needs a value above 2.
     */
    private int walkTimer;
}
