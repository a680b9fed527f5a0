package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The farm: holds what PacketHandler2 receives (storage, plots, animals, news), puts the plots
 * (TimerSlotView) and animals (Mob) on the farm map (levels 24 and 53), and opens the farm menus.
 * Requests go out through NetworkSender2.
 *
 * Entering: the door cell (24) calls loadOwner with the player's id, a friend's farm is entered
 * through visitFarm. Both ask for the farm state (61). The server answers 61 before moving the
 * player to the farm map, so that GameMap knows the animal counts when it builds the map, and
 * again once the map is loaded; the second answer puts everything on the map.
 *
 * The farm's packets (stubs/server/Farm.java answers them):
 * <pre>
 * 60 storage  [byte n, n x (byte crop, short count) harvest, byte n, n x (byte id, short level)
 *             upgrades, int money, byte lotWidth, byte pondWidth, byte n, n x (short seed, short
 *             count), byte n, n x (short item, short count)]
 * 61 state    [int owner, byte n, n x plot, byte n, n x (byte kind, animal), byte canSteal,
 *             byte guard]; plot [byte crop] (-1: empty) then, when one grows, [short minutes
 *             grown, byte percent, byte state (100 withered), bool active, bool weeds, bool bugs];
 *             animal [int id, byte mode, byte 0, byte products, bool active, bool hungry, bool 2nd]
 * 78 plot     [byte plot, byte crop, the plot's fields as in 61, also for an empty plot]
 * 62 bought   [short id, byte count, int money, byte list] (list 0 seeds, 1 items, 2 upgrades,
 *             -1 a sale: only the money); 71 [byte kind, int money, byte list] an animal
 * </pre>
 * The farm map is level 24 (the own farm) or 53 (another's); the server moves the player there.
 */
public final class Builder {
    public static Builder instance;

    /** Owner of the farm being entered. */
    public static int ownerId;
    /** Owner of the farm whose state is held; commands carry this id. */
    public static int activeId;
    /** Sender of the chosen news line (thank). */
    public static int selectedId;
    /** Sender of the chosen news line (visit). */
    public static int pendingId;
    /** Guard dog setting of the farm: 0 off. */
    public static int mode;
    /** Plots may still be stolen from today (visits only). */
    public static boolean canSteal;

    /** Plots in the order of Builder.slots. */
    public static Vector plots = new Vector();
    /** Animals (Mob). */
    public static Vector units = new Vector();
    /** Harvest in storage (UnitTemplate: templateId, time = count). */
    public static Vector records = new Vector();
    /** Upgrades owned (UnitTemplate: templateId, time = level). */
    public static Vector upgrades = new Vector();
    /** Seeds in storage (UnitTemplate: templateId, time = count). */
    public static Vector storedSeeds = new Vector();
    /** Items in storage (UnitTemplate: templateId, time = count). */
    public static Vector entries = new Vector();
    /** Seed offers of the shop's first page (UnitTemplate: templateId = seed). */
    public static Vector seedOffers = new Vector();
    /**
     * Jobs sent and not yet answered: lists[0] plots (Integer plot index), lists[1] animals (Mob).
     * The items they use are not counted as available meanwhile.
     */
    public static Vector[] lists = new Vector[] {new Vector(), new Vector()};
    /** Farm news, newest first, and who each line is from (Integer). */
    public static Vector messages = new Vector();
    private static Vector senders = new Vector();
    /** Stall and nest markers put on the map. */
    private static Vector placed = new Vector();

    /** Set by GameMap while it reads the farm map. */
    public static Coord entrance;
    public static Coord anchor;
    public static Coord center;
    /** Pasture width in cells (the hens' run starts at anchor); PacketHandler2 reads it with 60. */
    public static int lotWidth;
    /** Cells kept free on the right of the cows' field. */
    public static int lotOffset;
    /** Pond width in cells (the fish swim from center); PacketHandler2 reads it with 60. */
    public static int pondWidth;
    /** Stalls (cows) and nests (hens): Coord x, y and the character id they belong to. */
    public static Vector stallSpots = new Vector();
    public static Vector nestSpots = new Vector();
    /** SceneNode targets per animal kind (Mob.spriteListIndex). */
    public static Vector[] spriteLists = new Vector[] {new Vector(), new Vector()};

    public static Image[] statusIcons;
    public static SymbolSheet statusSprites;
    public static SymbolSheet iconSheet;
    public static SymbolSheet markerSheet;
    public static SymbolSheet bowlSheet;
    public static SymbolSheet feederSheet;
    public static SymbolSheet itemSheet;
    public static SymbolSheet tabSheet;
    public static Image houseImage;
    public static Image buttonImage;

    /** Tile of the plot the player stands on, (-1, -1) for none. */
    public static Coord selectedTile = new Coord(-1, -1);
    /** Index of that plot, -1 for none. */
    public static int currentPlot = -1;
    /** Item in use (shown over the animal), -1 for none, and its frame in itemSheet. */
    public static int selectedItem = -1;
    public static int itemFrame;
    private static int selectionKind;
    private static int selectionIndex = -1;
    private static long lastSecond;
    /** A visit waits for the catalogue (60) before asking for the farm. */
    private static boolean entering;

    /** Plot cells of the farm map, filled by GameMap. */
    public Coord[] slots = new Coord[40];
    /** The farm menu (OpenSubMenuAction). */
    public Vector menuItems = new Vector();
    public Mob selectedMob;
    public long thankTime;
    public long visitTime;

    static {
        Static.regClass(71);
        cinitclone();
    }

    public static void cinitclone() {
        instance = null;
        ownerId = 0;
        activeId = 0;
        mode = 0;
        plots = new Vector();
        units = new Vector();
        records = new Vector();
        upgrades = new Vector();
        storedSeeds = new Vector();
        entries = new Vector();
        seedOffers = new Vector();
        lists = new Vector[] {new Vector(), new Vector()};
        messages = new Vector();
        senders = new Vector();
        placed = new Vector();
        stallSpots = new Vector();
        nestSpots = new Vector();
        spriteLists = new Vector[] {new Vector(), new Vector()};
        selectedTile = new Coord(-1, -1);
        currentPlot = -1;
        selectedItem = -1;
        selectionIndex = -1;
        lastSecond = 0;
        entering = false;
    }

    public static Builder getInstance() {
        if (instance == null) {
            instance = new Builder();
        }
        return instance;
    }

    private Builder() {
        ResourceArchive.load(Strings.iconArchive);
        statusIcons = new Image[] {ResourceArchive.loadImage("fs0"), ResourceArchive.loadImage("fs1")};
        statusSprites = sheet("fb", 2);
        iconSheet = sheet("fi", 2);
        markerSheet = sheet("fm", 2);
        bowlSheet = sheet("fe", 2);
        feederSheet = sheet("fp", 3);
        itemSheet = sheet("ft", 0);
        tabSheet = sheet("fa", 2);
        houseImage = ResourceArchive.loadImage("fh");
        buttonImage = ResourceArchive.loadImage("fk");
        ResourceArchive.release();
        this.menuItems.addElement(new MenuItem(Strings.farmLabels[0], new SelectAction3(this)));
        this.menuItems.addElement(new MenuItem(Strings.farmLabels[1], new StartTurnAction(this)));
        this.menuItems.addElement(new MenuItem(Strings.farmLabels[4], new ItemListAction(this, -1)));
        this.menuItems.addElement(new MenuItem(Strings.closeMenuLabel, new RefreshAction2(this)));
        this.menuItems.addElement(new MenuItem(Strings.farmLabels[2], new UpdateAction4(this)));
        this.menuItems.addElement(new MenuItem(Strings.farmLabels[3], new EndTurnAction(this)));
        this.menuItems.addElement(new MenuItem(Strings.cancelLabel, new ClearStateAction()));
        this.menuItems.addElement(new MenuItem(Strings.leaveLabel, new ReturnToMapAction()));
        this.menuItems.addElement(new MenuItem(Strings.closeLabel, new ClearSelectionAction2(this)));
    }

    /**
     * Frames stacked in one column; 0 frames means square frames as wide as the image.
     */
    private static SymbolSheet sheet(String name, int frameCount) {
        Image image = ResourceArchive.loadImage(name);
        if (image == null) {
            return null;
        }
        return new SymbolSheet(image, image.getWidth(), frameCount == 0 ? image.getWidth() : image.getHeight() / frameCount);
    }

    // ----- entering and leaving

    /**
     * The door of the farm area: asks for the farm of id.
     */
    public static void loadOwner(int id) {
        ownerId = id;
        Director.showLoading();
        NetworkSender2.getInstance().requestFarm(id);
    }

    /**
     * Visits the farm of id from anywhere: away from the farm area the catalogue and storage (60)
     * come first, and PacketHandler2 then moves the player to the farm area and calls finish.
     */
    public static void visitFarm(int id) {
        if (GameMap.currentLevel == 24 || GameMap.currentLevel == 53 || GameMap.currentLevel == 25) {
            loadOwner(id);
            return;
        }
        ownerId = id;
        entering = true;
        Director.showLoading();
        NetworkSender2.getInstance().requestStorage();
    }

    public static void finish() {
        Director.hideLoading();
        if (entering) {
            entering = false;
            loadOwner(ownerId);
        }
    }

    /**
     * Forgets the farm that was shown, before another one is entered.
     */
    public static void clearPending() {
        reset();
        removePlaced();
        plots = new Vector();
        units = new Vector();
        Enemy2.hunting = false;
        Enemy2.notified = false;
        Enemy2.targetId = -1;
        ProjectileSprite.targetId = -1;
    }

    /**
     * Drops the item in use, the selection and the unanswered jobs.
     */
    public static void reset() {
        selectedItem = -1;
        selectionKind = 0;
        selectionIndex = -1;
        lists[0].removeAllElements();
        lists[1].removeAllElements();
        Director.closeMenu();
    }

    /**
     * Leaving the farm area closes what the farm had open.
     */
    public static void closePanels() {
        if (Director.currentScreen == ItemGridScreen.instance && ItemGridScreen.previousScreen != null) {
            ItemGridScreen.inEditMode = false;
            ItemGridScreen.previousScreen.show();
        }
        reset();
    }

    /**
     * Back to the farm area; also where the guard dog sends a caught visitor.
     */
    public final void returnToMap() {
        clearPending();
        NetSender.getInstance().sendPosition(25, 0);
    }

    public final void refreshFarm() {
        Director.closeMenu();
        NetworkSender2.getInstance().requestFarm(activeId);
    }

    /**
     * Visits the friend after the owner of this farm in the friend list.
     */
    public final void nextFarm() {
        Vector friends = FriendListScreen.items;
        Director.closeMenu();
        if (friends == null || friends.size() == 0) {
            Director.showMessage(Strings.farmLabels[15]);
            return;
        }
        int next = 0;
        for (int i = 0; i < friends.size(); i++) {
            if (((MapActor)friends.elementAt(i)).id == activeId) {
                next = (i + 1) % friends.size();
            }
        }
        clearPending();
        visitFarm(((MapActor)friends.elementAt(next)).id);
    }

    /**
     * Home to the player's own farm.
     */
    public final void goHome() {
        clearPending();
        loadOwner(GameMidlet.player.id);
    }

    /**
     * The storage screen, from the farm menu.
     */
    public static void openStorage(Builder builder) {
        Director.closeMenu();
        builder.showStorage();
    }

    // ----- the screens

    /**
     * The shop (cell 25): seeds on page 0 and items on page 1, in the order of the catalogue, as
     * ItemGridScreen's amount editor expects. Choosing a cell asks for the amount, choosing it
     * again asks for the currency.
     */
    public final void showShop() {
        Director.closeMenu();
        Vector seeds = new Vector();
        seedOffers = new Vector();
        for (int i = 0; i < BuildingTypes.spriteDefs.length; i++) {
            UnitTemplate offer = new UnitTemplate();
            offer.templateId = (short)i;
            offer.description = BuildingTypes.spriteDefs[i].label;
            seedOffers.addElement(offer);
            seeds.addElement(new SpriteButton(BuildingTypes.spriteDefs[i].name, new ItemListAction(this, i), offer));
        }
        Vector goods = new Vector();
        for (int i = 0; i < BuildingTypes.itemList.size(); i++) {
            Drawable2 item = (Drawable2)BuildingTypes.itemList.elementAt(i);
            goods.addElement(new SpriteMenuItem(item.label, new ItemListAction(this, BuildingTypes.spriteDefs.length + i), item, i));
        }
        showGrid(new String[] {Strings.farmLabels[17], Strings.farmLabels[18]}, new Vector[] {seeds, goods});
    }

    /**
     * The storage (cell 28): seeds then items on page 0 (choosing one puts it to use on the plot
     * or animal at hand), the harvest on page 1 (choosing one sells it).
     */
    public final void showStorage() {
        Director.closeMenu();
        Vector stock = new Vector();
        for (int i = 0; i < storedSeeds.size(); i++) {
            UnitTemplate seed = (UnitTemplate)storedSeeds.elementAt(i);
            stock.addElement(new InventorySlot(BuildingTypes.getSprite(seed.templateId).name, new OpenDetailCommand(this, seed), i));
        }
        for (int i = 0; i < entries.size(); i++) {
            UnitTemplate item = (UnitTemplate)entries.elementAt(i);
            stock.addElement(new ItemUseSlot(getDrawable(item.templateId).label, new OpenDetailCommand(this, item), i));
        }
        Vector harvest = new Vector();
        for (int i = 0; i < records.size(); i++) {
            UnitTemplate crop = (UnitTemplate)records.elementAt(i);
            harvest.addElement(new ResourceMenuItem(crop.description, new RemoveItemAction(this, crop), crop, i));
        }
        showGrid(new String[] {Strings.farmLabels[1], Strings.farmLabels[7]}, new Vector[] {stock, harvest});
    }

    /**
     * The upgrades (cell 52): the upgrade types, then the animals for sale.
     */
    public final void showUpgrades() {
        Director.closeMenu();
        Vector offers = new Vector();
        for (int i = 0; i < BuildingTypes.types.length; i++) {
            offers.addElement(new BuildingMenuItem(BuildingTypes.types[i].name, new ItemListAction(this, BuildingTypes.spriteDefs.length + BuildingTypes.itemList.size() + i), i));
        }
        for (int i = 0; i < BuildingTypes.characters.size(); i++) {
            CharacterData animal = (CharacterData)BuildingTypes.characters.elementAt(i);
            offers.addElement(new ProductMenuItem(animal.title, new OpenAction2(this, animal), animal, i));
        }
        showGrid(new String[] {Strings.farmLabels[19]}, new Vector[] {offers});
    }

    private void showGrid(String[] labels, Vector[] pages) {
        ItemGridScreen grid = ItemGridScreen.getInstance();
        grid.setItems(labels, pages, null);
        if (Director.currentScreen != grid) {
            grid.show();
        }
    }

    /**
     * A feeder (cells 84 for the hens, kind 2, and 85 for the dog, kind 3): the food of that
     * group in storage; with none, buying some. Both feeders pass tab 5; the list does not
     * depend on it.
     */
    public static void openFeeder(byte kind, byte tab) {
        Vector choices = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            UnitTemplate item = (UnitTemplate)entries.elementAt(i);
            Drawable2 food = getDrawable(item.templateId);
            if (food != null && food.group == kind && item.time > 0) {
                choices.addElement(new MenuItem(food.label, new ItemUseAction4(item.templateId)));
            }
        }
        if (choices.size() == 0) {
            for (int i = 0; i < BuildingTypes.itemList.size(); i++) {
                Drawable2 food = (Drawable2)BuildingTypes.itemList.elementAt(i);
                if (food.group == kind) {
                    choices.addElement(new MenuItem(Strings.farmLabels[20] + " " + food.label, new ProduceAction(getInstance(), food)));
                }
            }
        }
        Director.showMenu(Strings.farmLabels[21], choices);
    }

    /**
     * A stall (kind 1, cows) or nest (kind 2, hens): index counts cells from the first one.
     * Collects what the animal that owns it has ready.
     */
    public final void openStall(int kind, int index, Vector spots) {
        if (index >= 0 && index < spots.size()) {
            for (int i = 0; i < units.size(); i++) {
                Mob unit = (Mob)units.elementAt(i);
                if (isKind(unit, kind) && kindIndex(unit, kind) == index && unit.products > 0) {
                    Director.showConfirm(Strings.collectLabel, new ProfileUpdateAction(unit));
                    return;
                }
            }
        }
        Director.showMessage(Strings.farmLabels[15]);
    }

    // ----- what PacketHandler2 receives

    /**
     * 60: storage and the shop's data. Hides the loading indicator that the farm area keeps up.
     */
    public static void setStorage(Vector harvest, Vector owned, Vector seeds, Vector stock) {
        records = harvest;
        upgrades = owned;
        storedSeeds = seeds;
        entries = stock;
        for (int i = 0; i < records.size(); i++) {
            UnitTemplate crop = (UnitTemplate)records.elementAt(i);
            BuildingDef def = BuildingTypes.get(crop.templateId);
            if (def != null) {
                crop.description = def.name;
                crop.unitCosts[0] = def.costPerUnit;
            }
        }
        lotOffset = pondWidth;
        Director.hideLoading();
    }

    /**
     * 61: the plots and animals of the farm of ownerId (-1: none). guardFlag is the guard dog
     * setting, stealFlag whether a visitor may still steal.
     */
    public final void applyState(int ownerId, Vector newPlots, Vector newUnits, byte stealFlag, byte guardFlag) {
        Director.hideLoading();
        if (ownerId == -1) {
            Director.showMessage(Strings.farmLabels[15]);
            return;
        }
        removePlaced();
        activeId = ownerId;
        plots = newPlots;
        units = newUnits;
        mode = guardFlag;
        canSteal = stealFlag != 0;
        Enemy2.hunting = mode != 0 && activeId != GameMidlet.player.id;
        if (GameMap.currentLevel == 24 || GameMap.currentLevel == 53) {
            this.placeAll();
        }
    }

    private void placeAll() {
        for (int i = 0; i < plots.size(); i++) {
            TimerSlotView plot = (TimerSlotView)plots.elementAt(i);
            if (i < this.slots.length && this.slots[i] != null) {
                plot.tileX = this.slots[i].x;
                plot.tileY = this.slots[i].y;
                plot.posX = plot.tileX * 24 + 12;
                plot.posY = plot.tileY * 24 + 24;
            }
            updateIcon(plot);
            GameMap.effects.addElement(plot);
        }
        for (int i = 0; i < units.size(); i++) {
            if (!GameMap.actors.contains(units.elementAt(i))) {
                GameMap.actors.addElement(units.elementAt(i));
            }
        }
        stallSpots = stalls(ActorSprite.homePoint, 1, -8);
        nestSpots = stalls(ProjectileSprite.homePoint, 2, -7);
        if (center != null && houseImage != null) {
            MapObject2 house = new MapObject2(-3, center.x, center.y, 0);
            placed.addElement(house);
            GameMap.effects.addElement(house);
        }
        GameMap.effects = GameMap.sortByY(GameMap.effects);
        CityScreen.getInstance().leftCommand = new MenuItem(Strings.farmLabels[21], new OpenSubMenuAction(this));
    }

    /**
     * One stall or nest per animal of the kind, in a row from base.
     */
    private static Vector stalls(Coord base, int kind, int markerType) {
        Vector spots = new Vector();
        if (base == null) {
            return spots;
        }
        for (int i = 0; i < units.size(); i++) {
            Mob unit = (Mob)units.elementAt(i);
            if (isKind(unit, kind)) {
                Coord spot = new Coord(base.x + spots.size() * 24, base.y, unit.linkId);
                spots.addElement(spot);
                MapObject2 marker = new MapObject2(markerType, spot.x, spot.y, 0);
                placed.addElement(marker);
                GameMap.effects.addElement(marker);
            }
        }
        return spots;
    }

    private static void removePlaced() {
        for (int i = 0; i < plots.size(); i++) {
            GameMap.effects.removeElement(plots.elementAt(i));
        }
        for (int i = 0; i < units.size(); i++) {
            GameMap.actors.removeElement(units.elementAt(i));
        }
        for (int i = 0; i < placed.size(); i++) {
            GameMap.effects.removeElement(placed.elementAt(i));
        }
        placed.removeAllElements();
    }

    private static boolean isKind(Mob unit, int kind) {
        return kind == 1 ? unit instanceof ActorSprite : unit instanceof ProjectileSprite;
    }

    private static int kindIndex(Mob unit, int kind) {
        int index = 0;
        for (int i = 0; i < units.size(); i++) {
            Mob other = (Mob)units.elementAt(i);
            if (other == unit) {
                return index;
            }
            if (isKind(other, kind)) {
                index++;
            }
        }
        return -1;
    }

    /**
     * 62 and 71: something bought. listIndex names the storage list (0 seeds, 1 items, 2
     * upgrades); value is the money left.
     */
    public static void addBought(UnitTemplate template, int value, byte listIndex) {
        GameMidlet.player.attrs[1] = value;
        Vector list = null;
        if (listIndex == 0) {
            list = storedSeeds;
        } else if (listIndex == 1) {
            list = entries;
        } else if (listIndex == 2) {
            list = upgrades;
        }
        if (list != null) {
            UnitTemplate held = UnitTemplate.findById(list, template.templateId);
            if (held == null) {
                list.addElement(template);
            } else {
                held.time += template.time;
            }
        }
        Director.closeMenu();
        if (Director.currentScreen == ItemGridScreen.instance) {
            ItemGridScreen.dirty = true;
        }
    }

    /**
     * 63: food was put in a feeder. kind is the animal kind (2 hens, 3 dog), value the food.
     */
    public final void feederFilled(int owner, int kind, short value) {
        if (owner != activeId) {
            return;
        }
        if (kind == 2) {
            ProjectileSprite.targetId = value;
        } else if (kind == 3) {
            Enemy2.targetId = value;
            for (int i = 0; i < units.size(); i++) {
                if (units.elementAt(i) instanceof Enemy2) {
                    ((Mob)units.elementAt(i)).awake = true;
                }
            }
        }
    }

    /**
     * 64: a seed was planted: plot index now grows value (-1 empties it). A plot planted in is the
     * player's (active), also when the state sent it empty, without that field.
     */
    public final void setPlanted(byte index, byte value) {
        if (index < 0 || index >= plots.size()) {
            return;
        }
        TimerSlotView plot = (TimerSlotView)plots.elementAt(index);
        plot.itemId = value;
        plot.active = true;
        plot.growthMinutes = 0;
        plot.growthSeconds = 0;
        plot.progress = 0;
        plot.state = 0;
        UnitTemplate seed = UnitTemplate.findById(storedSeeds, value);
        if (seed != null && --seed.time <= 0) {
            storedSeeds.removeElement(seed);
        }
        this.refreshPlot(index);
    }

    /**
     * 65 (used items): the item as the catalogue knows it, null for an unknown one.
     */
    public static Drawable2 find(short templateId) {
        return getDrawable(templateId);
    }

    /**
     * 66: a plot was tended or harvested; value is what it brought, shown over it.
     */
    public static void plotWorked(byte index, short value) {
        lists[0].removeElement(new Integer(index));
        if (index < 0 || index >= plots.size()) {
            return;
        }
        TimerSlotView plot = (TimerSlotView)plots.elementAt(index);
        if (value != 0) {
            Director.showFloatingNumber(value, plot.posX, plot.posY - 30);
        }
    }

    /**
     * 67: the farm was reset on the server; the state is asked for again.
     */
    public final void resetState() {
        clearPending();
        NetworkSender2.getInstance().requestFarm(activeId);
    }

    /**
     * 69: the answer to buying a plot.
     */
    public final void plotBought(String text) {
        Director.showMessage(text);
    }

    /**
     * 70: a line of farm news; time is minutes of the day.
     */
    public static void addMessage(int senderId, int time, byte kind, String text) {
        messages.insertElementAt(new StringBuffer().append(time / 60 % 24).append(':').append(time % 60 < 10 ? "0" : "").append(time % 60).append(' ').append(text).toString(), 0);
        senders.insertElementAt(new Integer(senderId), 0);
        if (kind != 0) {
            Director.showMessage(text);
        }
    }

    /**
     * 72: animal index got a new name.
     */
    public static void renameAnimal(byte index, String label) {
        if (index >= 0 && index < units.size()) {
            ((Mob)units.elementAt(index)).name = label;
        }
    }

    /**
     * 73: a farm setting changed; setting 0 is the guard dog.
     */
    public static void updateSetting(byte index, int count) {
        if (index == 0) {
            mode = count;
        }
    }

    /**
     * 74: the products of animal index were collected; value is how many.
     */
    public static void productsCollected(byte index, short value) {
        if (index < 0 || index >= units.size()) {
            return;
        }
        Mob unit = (Mob)units.elementAt(index);
        unit.products = 0;
        lists[1].removeElement(unit);
        Director.showFloatingNumber(value, unit.posX, unit.posY - 30);
    }

    /**
     * 78: plot index changed.
     */
    public final void refreshPlot(byte index) {
        lists[0].removeElement(new Integer(index));
        if (index < 0 || index >= plots.size()) {
            return;
        }
        TimerSlotView plot = (TimerSlotView)plots.elementAt(index);
        updateIcon(plot);
        if (plot.itemId != -1 && selectedItem != -1) {
            selectedItem = -1;
        }
    }

    /**
     * 79: an animal changed; its pending jobs are answered.
     */
    public static void refreshAll() {
        lists[1].removeAllElements();
        for (int i = 0; i < units.size(); i++) {
            ((Mob)units.elementAt(i)).selected = false;
        }
    }

    public static Mob getUnit(int index) {
        return (Mob)units.elementAt(index);
    }

    /**
     * Called with the old and the new growth time of a plot before it is stored. Growth that went
     * back means the plot was harvested or cleared, which ends the use of an item on it.
     */
    public static void applyChange(short oldValue, short newValue, TimerSlotView slot, Mob unit) {
        if (newValue < oldValue && slot != null && slot.tileX == selectedTile.x && slot.tileY == selectedTile.y) {
            selectedItem = -1;
        }
    }

    /**
     * Called with the old and the new progress of a plot, or growth stage of an animal, before it
     * is stored. A rise is shown over it while the farm is on screen.
     */
    public static void applyChange(byte oldValue, byte newValue, TimerSlotView slot, Mob unit) {
        if (newValue <= oldValue || oldValue == 0 || GameMap.currentLevel != 24 && GameMap.currentLevel != 53) {
            return;
        }
        if (slot != null) {
            Director.showFloatingNumber(newValue - oldValue, slot.posX, slot.posY - 30);
        } else if (unit != null) {
            Director.showFloatingNumber(newValue - oldValue, unit.posX, unit.posY - 30);
        }
    }

    /**
     * Runs once per frame, from the first plot: moves the clocks on and finds the plot the
     * player stands on.
     */
    public static void updateSlot(TimerSlotView slot) {
        if (plots.size() == 0 || slot != plots.elementAt(0)) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        if (lastSecond != 0 && now != lastSecond) {
            for (int i = 0; i < plots.size(); i++) {
                TimerSlotView plot = (TimerSlotView)plots.elementAt(i);
                if (plot.itemId != -1) {
                    plot.growthSeconds += now - lastSecond;
                    plot.growthMinutes = (short)(plot.growthSeconds / 60);
                    updateIcon(plot);
                }
            }
        }
        lastSecond = now;
        int col = GameMidlet.player.posX / 24;
        int row = GameMidlet.player.posY / 24;
        currentPlot = -1;
        selectedTile.x = -1;
        selectedTile.y = -1;
        for (int i = 0; i < plots.size(); i++) {
            TimerSlotView plot = (TimerSlotView)plots.elementAt(i);
            if (plot.tileX == col && plot.tileY == row) {
                currentPlot = i;
                selectedTile.x = col;
                selectedTile.y = row;
            }
        }
    }

    /**
     * Growth pictures 0 to 6 follow the time grown; 6 is ripe.
     */
    private static void updateIcon(TimerSlotView plot) {
        BuildingDef def;
        if (plot.itemId == -1 || (def = BuildingTypes.get(plot.itemId)) == null) {
            return;
        }
        int full = def.buildTime * 60;
        plot.iconId = full <= 0 || plot.growthMinutes >= full ? 6 : plot.growthMinutes * 6 / full;
    }

    // ----- lookups

    public static Drawable2 getDrawable(short id) {
        for (int i = 0; i < BuildingTypes.itemList.size(); i++) {
            Drawable2 item = (Drawable2)BuildingTypes.itemList.elementAt(i);
            if (item.itemId == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The last detail line of a farm grid cell: how to choose it (a second tap, or the fire key).
     */
    public static String getActionHint() {
        return Director.touchEnabled ? Strings.tapChooseHint : Strings.keyChooseHint;
    }

    /**
     * The seeds in storage.
     */
    public static Vector getStoredSeeds() {
        return storedSeeds;
    }

    // ----- the menus and their actions

    /**
     * What can be done at the plot target (the one the player stands on), or else with the
     * selected animal.
     */
    public static void openWorkMenu(Builder builder, byte kind, int target) {
        Director.closeMenu();
        if (target != -1) {
            setSelection(builder, kind, target);
            showPlotMenu(builder, target);
        } else if (GameMap.selectedActor instanceof Mob) {
            builder.selectedMob = (Mob)GameMap.selectedActor;
            setSelection(builder, (byte)4, units.indexOf(builder.selectedMob));
            showUnitMenu(builder, builder.selectedMob);
        } else {
            Director.showMessage(Strings.farmLabels[16]);
        }
    }

    public static void setSelection(Builder builder, byte kind, int index) {
        selectionKind = kind;
        selectionIndex = index;
        if (index == -1) {
            builder.selectedMob = null;
        }
    }

    private static void showPlotMenu(Builder builder, int index) {
        TimerSlotView plot = (TimerSlotView)plots.elementAt(index);
        boolean own = activeId == GameMidlet.player.id;
        Vector choices = new Vector();
        if (plot.itemId == -1) {
            // An empty plot (61 sends it as -1 alone) takes a seed.
            if (own) {
                for (int i = 0; i < storedSeeds.size(); i++) {
                    UnitTemplate seed = (UnitTemplate)storedSeeds.elementAt(i);
                    choices.addElement(new MenuItem(BuildingTypes.getSprite(seed.templateId).name, new SwitchMenuAction(builder, seed)));
                }
            }
        } else if (!plot.active) {
            if (own) {
                choices.addElement(new MenuItem(Strings.farmLabels[5], new BuyAction3(builder, plot)));
            }
        } else if (plot.state == 100) {
            if (own) {
                choices.addElement(new MenuItem(Strings.farmLabels[9], new SendIntCommand(index)));
            }
        } else if (plot.growthMinutes >= BuildingTypes.get(plot.itemId).buildTime * 60) {
            if (own) {
                choices.addElement(new MenuItem(Strings.farmLabels[7], new SendIntCommand(index)));
            } else if (canSteal) {
                choices.addElement(new MenuItem(Strings.farmLabels[8], new SendIntCommand(index)));
            }
        } else if (plot.showLeft || plot.showRight) {
            choices.addElement(new MenuItem(Strings.farmLabels[6], new SendIntCommand(index)));
        }
        showChoices(builder, choices);
    }

    private static void showUnitMenu(Builder builder, Mob unit) {
        boolean own = activeId == GameMidlet.player.id;
        Vector choices = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            UnitTemplate item = (UnitTemplate)entries.elementAt(i);
            Drawable2 drawable = getDrawable(item.templateId);
            if (drawable != null && drawable.group == 4 && item.time - lists[1].size() > 0) {
                choices.addElement(new MenuItem(drawable.label, new EnterRoomCommand(builder, drawable, item)));
            }
        }
        if (own && unit.products > 0) {
            choices.addElement(new MenuItem(Strings.collectLabel, new ProfileUpdateAction(unit)));
        }
        if (own && unit instanceof Enemy2) {
            choices.addElement(new MenuItem(Strings.farmLabels[mode == 0 ? 11 : 12], new SetModeAction((byte)(mode == 0 ? 1 : 0))));
        } else if (own) {
            choices.addElement(new MenuItem(Strings.farmLabels[10], new SendInviteCommand()));
        }
        showChoices(builder, choices);
    }

    private static void showChoices(Builder builder, Vector choices) {
        if (choices.size() == 0) {
            Director.showMessage(Strings.farmLabels[15]);
            return;
        }
        Director.showMenu(Strings.farmLabels[21], choices);
    }

    /**
     * Plants seed in the plot at hand (kind 1).
     */
    public static void plantSeed(UnitTemplate seed, int kind) {
        Director.closeMenu();
        if (kind != 1 || selectionKind != 1 || selectionIndex == -1) {
            Director.showMessage(Strings.farmLabels[16]);
            return;
        }
        lists[0].addElement(new Integer(selectionIndex));
        NetworkSender2.getInstance().plantSeed(activeId, selectionIndex, seed.templateId);
    }

    /**
     * A storage entry chosen: a seed is planted in the plot at hand, an item for animals is used
     * on the selected animal.
     */
    public final void select(UnitTemplate item) {
        if (ItemGridScreen.previousScreen != null) {
            ItemGridScreen.previousScreen.show();
        }
        if (UnitTemplate.findById(storedSeeds, item.templateId) == item) {
            if (currentPlot == -1) {
                Director.showMessage(Strings.farmLabels[16]);
                return;
            }
            setSelection(this, (byte)1, currentPlot);
            plantSeed(item, 1);
            return;
        }
        Drawable2 drawable = getDrawable(item.templateId);
        if (drawable != null && drawable.group == 4 && GameMap.selectedActor instanceof Mob) {
            new EnterRoomCommand(this, drawable, item).execute();
        } else {
            Director.showMessage(Strings.farmLabels[16]);
        }
    }

    /**
     * Marks the use of item on the selected plot (kind 1) or animal (kind 4) as waiting for the
     * server; the item shows over the animal meanwhile.
     */
    public static void startAction(Builder builder, byte kind, short item) {
        selectedItem = item;
        itemFrame = BuildingTypes.itemList.indexOf(getDrawable(item));
        if (kind == 4) {
            lists[1].addElement(GameMap.selectedActor);
        } else {
            lists[0].addElement(new Integer(selectionIndex));
        }
    }

    /**
     * Switches the farm setting (the guard dog) to value.
     */
    public static void toggle(UnitTemplate item, int value) {
        NetworkSender2.getInstance().setGuard(activeId, (byte)value);
    }

    /**
     * Buys a plot that is still locked.
     */
    public static void purchase(Builder builder, TimerSlotView plot) {
        Director.closeMenu();
        if (plot == null) {
            return;
        }
        NetworkSender2.getInstance().buyPlot(plots.indexOf(plot));
    }

    /**
     * Buys an animal, in the currency the player picks.
     */
    public static void buyAnimal(CharacterData animal) {
        Director.showConfirm(animal.prices[0], animal.prices[1], new SendItemAction(animal), new ListAction(animal), null);
    }

    /**
     * Buys count of item id straight away, in the currency the player picks.
     */
    public static void buyItem(Builder builder, int id, int count) {
        Drawable2 item = getDrawable((short)id);
        Director.closeMenu();
        if (item != null) {
            Director.showConfirm(item.moneyPrice * count, item.valuePrice * count, new SendCommandAction2(id, count), new SendPacketAction(id, count), null);
        }
    }

    /**
     * Sells all of a harvest.
     */
    public static void sellCrop(short id) {
        UnitTemplate crop = UnitTemplate.findById(records, id);
        if (crop != null) {
            records.removeElement(crop);
        }
        NetworkSender2.getInstance().sellCrop(id);
        if (Director.currentScreen == ItemGridScreen.instance) {
            getInstance().showStorage();
        }
    }

    /**
     * A shop cell: index counts the seeds, then the items, then the upgrades. For seeds and items
     * the first choice asks for the amount and the second for the currency; an upgrade asks for
     * the currency at once. index -1 lists the farm news, and -2 - n chooses news line n. page is
     * the same for all of them.
     */
    public static void apply(Builder builder, int index, int page) {
        if (index == -1) {
            showNews(builder);
            return;
        }
        if (index < -1) {
            chooseNews(builder, -2 - index);
            return;
        }
        int seeds = BuildingTypes.spriteDefs.length;
        int goods = seeds + BuildingTypes.itemList.size();
        if (index >= goods) {
            BuildingDef upgrade = BuildingTypes.types[index - goods];
            Director.showConfirm(upgrade.prices[0], upgrade.prices[1], new SendCommandAction2(upgrade.id, 1), new SendPacketAction(upgrade.id, 1), null);
            return;
        }
        if (!ItemGridScreen.inEditMode) {
            ItemGridScreen.value = 1;
            ItemGridScreen.enterEditMode();
            return;
        }
        int amount = ItemGridScreen.value;
        ItemGridScreen.inEditMode = false;
        if (amount <= 0) {
            return;
        }
        if (index < seeds) {
            SpriteDef seed = BuildingTypes.spriteDefs[index];
            Director.showConfirm(seed.prices[0] * amount, seed.prices[1] * amount, new SendCommandAction2(index, amount), new SendPacketAction(index, amount), null);
        } else {
            Drawable2 item = (Drawable2)BuildingTypes.itemList.elementAt(index - seeds);
            Director.showConfirm(item.moneyPrice * amount, item.valuePrice * amount, new SendCommandAction2(item.itemId, amount), new SendPacketAction(item.itemId, amount), null);
        }
    }

    private static void showNews(Builder builder) {
        Director.closeMenu();
        if (messages.size() == 0) {
            Director.showMessage(Strings.farmLabels[15]);
            return;
        }
        Vector lines = new Vector();
        for (int i = 0; i < messages.size(); i++) {
            lines.addElement(new MenuItem((String)messages.elementAt(i), new ItemListAction(builder, -2 - i)));
        }
        Director.showMenu(Strings.farmLabels[4], lines);
    }

    /**
     * A news line from a neighbour can be answered with a visit or a thank-you.
     */
    private static void chooseNews(Builder builder, int line) {
        Director.closeMenu();
        int sender = ((Integer)senders.elementAt(line)).intValue();
        if (sender == GameMidlet.player.id) {
            return;
        }
        pendingId = sender;
        selectedId = sender;
        Vector choices = new Vector();
        choices.addElement(new MenuItem(Strings.farmLabels[13], new StartAction2(builder)));
        choices.addElement(new MenuItem(Strings.farmLabels[14], new StartTimerAction(builder)));
        Director.showMenu((String)messages.elementAt(line), choices);
    }

    /**
     * After thanking a neighbour the news line of that neighbour is dropped.
     */
    public static void dropNews(int id) {
        for (int i = senders.size() - 1; i >= 0; i--) {
            if (((Integer)senders.elementAt(i)).intValue() == id) {
                senders.removeElementAt(i);
                messages.removeElementAt(i);
            }
        }
        Director.closeMenu();
    }

    // ----- the animals' feeders

    /**
     * A hen reached the feeder: the others stop heading there.
     */
    public static void stopTargeting() {
        for (int i = 0; i < units.size(); i++) {
            if (units.elementAt(i) instanceof ProjectileSprite) {
                ((Mob)units.elementAt(i)).hasTarget = false;
            }
        }
    }

    /**
     * Hen id ate the food: it is no longer hungry and the feeder is empty again.
     */
    public static void henFed(short food, int id) {
        ProjectileSprite.targetId = -1;
        fed(id);
    }

    /**
     * A dog reached the bowl: the others go back to roaming.
     */
    public static void stopDogs() {
        for (int i = 0; i < units.size(); i++) {
            if (units.elementAt(i) instanceof Enemy2) {
                Mob dog = (Mob)units.elementAt(i);
                dog.awake = false;
                dog.active = false;
            }
        }
    }

    /**
     * Dog id ate the food: it is no longer hungry and the bowl is empty again.
     */
    public static void dogFed(short food, int id) {
        Enemy2.targetId = -1;
        fed(id);
    }

    private static void fed(int id) {
        for (int i = 0; i < units.size(); i++) {
            Mob unit = (Mob)units.elementAt(i);
            if (unit.id == id) {
                unit.iconShown[0] = false;
            }
        }
    }
}
