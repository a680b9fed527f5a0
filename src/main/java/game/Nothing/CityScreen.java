/*
 * Runs the city map screen: each frame it updates the game map, keeps the soft keys in step with
 * the map's selected actor, moves the rope overlays and counts down the queued text messages, then
 * paints the map, ropes, actors and the sliding message. Menus built here, through ItemListScreen,
 * ItemGridScreen and Director.menu, turn picks into NetSender or Controller requests. Static entry
 * points take actor ids, look the actor up through GameMap.findNpcById and change its state, items
 * or movement, mostly returning early when the id is not found. Shared static fields link the
 * steps: currentActor is the target of most actions, and pendingMode and pendingPage hold a choice
 * while Controller fetches a map, until onBack resets them to -1. enterArea rebuilds the actor
 * list for a new or repeated area, and loadMap either shows the loadout screen, asks for map 9, or
 * on the first visit reads the place grid from a resource and hands it to GridScreen.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CityScreen extends BaseScreen implements StringCallback
{
    /**
     * Single shared screen, created lazily by getInstance; enterArea shows it through getInstance
     * when another screen is current.
     */
    public static CityScreen instance;

    /**
     * Set by enterArea and by loadLevelData to the level they were given.
     */
    public static byte levelIndex;

    public static byte areaIndex;

    public static Image icon;

    public static SymbolSheet symbolSheet;

    public MenuItem backButton;

    public MenuItem mainButton;

    public MenuItem actionButton;

    public MenuItem closeButton;

    private MenuItem helpButton;

    /**
     * -1 means no command is in flight; requestCommand drops new requests until onBack puts it
     * back to -1.
     */
    public static byte pendingMode;

    /**
     * Target of the actor menus and interactions. Many methods return when it is null, but
     * sendTarget, openChatWithTarget and showInfo's callers need it set first; enterArea and clear
     * reset it to null.
     */
    public static MapActor currentActor;

    /**
     * Page chosen by openScreen while its map request is pending; selectPageFor turns it into a
     * page mode, and -1 means none.
     */
    public static byte pendingPage;

    public static Image barImage;

    /**
     * Rope objects: update moves them, paintOverlay draws them, enterArea and clear empty the
     * list, and dropActor removes the one tied to a leaving actor.
     */
    public static Vector overlays;

    public static int lastActorId;

    /**
     * MarqueeLabels listed by showMoveMenu; each label's offset becomes the icon id of its entry.
     */
    public static Vector menuEntries;

    /**
     * MarqueeLabels appended to the action menu as buy entries. showActionMenu reads its size
     * without a null check, so it must be set before that menu opens.
     */
    public static Vector extraEntries;

    /**
     * Set by applyCommand in mode 1 to the id it received, just before map 11 is requested.
     */
    public static int selectedLevel;

    public static byte[] dirOrder;

    static
    {
        Static.regClass(54);
        // Runs when the class loads, so the -1 markers and the rope list exist before any screen
        // instance or static call uses them.
        initStatics();
    }

    /**
     * Queue of text lines shown one at a time at the top of the screen; addMessage appends and
     * update drops the head.
     */
    private Vector messages = new Vector();
    /**
     * Update calls left before the head message is dropped; 0 means the queue is idle.
     */
    private int messageTimer;
    /**
     * Number of update calls each message stays on screen, and the start value paintOverlay
     * measures the slide-in from.
     */
    private int messageDelay = 60;
    /**
     * True until enterSelectedPlace sends the first position; loadMap reads the city grid only
     * while it is still true.
     */
    public boolean firstVisit = true;
    public static byte flagByte;
    public static byte spareByte;

    /**
     * Marker ids handed in by loadLevelData together with the level's tiles.
     */
    public static short[] markerIds;

    /** Shown above every sprite 846 of the map. */
    public static int counterValue;

    public static void initStatics()
    {
        // Restores the -1 markers for "nothing pending" and "no level chosen", a fresh rope list
        // and the direction order.
        pendingMode = -1;
        pendingPage = -1;
        overlays = new Vector();
        lastActorId = -1;
        selectedLevel = -1;
        dirOrder = (new byte[] {10, 4, 3, 5});
    }

    public final void show()
    {
        // Buttons are rebuilt on each show so the main button's label follows the current
        // Director.menuEnabled setting.
        initButtons();
        super.show();
    }

    public static CityScreen getInstance()
    {
        if(instance == null)
        {
            instance = new CityScreen();
        }

        return instance;
    }

    public final void initButtons()
    {
        backButton = new MenuItem(Strings.back, new UpdateAction(this));
        MenuItem mnuItem = ItemListScreen.getInstance().createItem(Strings.actionMenu, new ActionMenuAction(), 15);
        actionButton = mnuItem;

        // With the menu disabled the main button has an empty label but still carries SaveAction2.
        if(Director.menuEnabled)
        {
            mainButton = new MenuItem(Strings.select, new SaveAction2(this));
        }
        else
        {
            mainButton = new MenuItem("", new SaveAction2(this));
        }

        // mainButton is also the fallback update puts back whenever the right command ends up
        // null.
        rightCommand = mainButton;
        closeButton = new MenuItem(Strings.close, new RefreshAction(this));
        helpButton = new MenuItem(Strings.returnToMenu, new OpenAction());
    }

    public CityScreen()
    {
        initButtons();
        // Blank placeholders: the marker over the selected actor and the frame of a stat's bar.
        icon = Image.createImage(8, 8);
        barImage = Image.createImage(58 * Constants.scale, 10 * Constants.scale);
    }

    protected final void onBack()
    {
        // Pending mode and page are cleared here, so requestCommand accepts a new command
        // afterwards.
        Director.showLoading();
        pendingMode = -1;
        pendingPage = -1;

        // In GameMidlet state 8 the city map is loaded directly; otherwise map 8 is requested from
        // the Controller first.
        if(GameMidlet.state == 8)
        {
            loadMap();
        }
        else
        {
            Controller.getInstance().requestMap(8);
        }
    }

    protected static void recordCurrentScreen()
    {
        // PagedScreen keeps the screen that was current so it has a previous screen to go back to.
        PagedScreen pagedScreen = PagedScreen.getInstance();
        pagedScreen.setPreviousScreen(Director.currentScreen);
    }

    /**
     * Builds the target's menu with seven entries: they are added in the order stun, look, talk,
     * give, exit, revenge, trade, which is the order setItems receives, not the order they were
     * created in. showActorName makes the list show the target's name.
     */
    public final void buildMenu()
    {
        if(currentActor == null)
        {
            return;
        }

        Vector menuItems = new Vector();
        MenuItem mnuTalk = ItemListScreen.getInstance().createItem(Strings.talk, new SwapPriceAction(), 11);
        MenuItem mnuGive = ItemListScreen.getInstance().createItem(Strings.give, new SaveAction3(this), 12);
        MenuItem mnuStun = ItemListScreen.getInstance().createItem(Strings.stun, new HelpAction(this), 13);
        MenuItem mnuExit = ItemListScreen.getInstance().createItem(Strings.exit, new StartAction(), 21);
        MenuItem mnuRevenge = ItemListScreen.getInstance().createItem(Strings.revenge, new RevengeAction(), 19);
        MenuItem mnuLook = ItemListScreen.getInstance().createItem(Strings.look, new RefreshAction5(this), 2);
        MenuItem mnuTrade = ItemListScreen.getInstance().createItem(Strings.trade, new ReturnToMenuAction2(), 22);
        menuItems.addElement(mnuStun);
        menuItems.addElement(mnuLook);
        menuItems.addElement(mnuTalk);
        menuItems.addElement(mnuGive);
        menuItems.addElement(mnuExit);
        menuItems.addElement(mnuRevenge);
        menuItems.addElement(mnuTrade);
        ItemListScreen.getInstance().setItems(menuItems);
        ItemListScreen.getInstance().showActorName = true;
    }

    /** The avatar picked with the centre key (CloseAction), whose menu the right key opens. */
    static MapActor chosenActor;

    /**
     * The right key: the menu of the avatar picked with the centre key while it is still selected,
     * else the player's own action menu.
     */
    protected final void buildActionMenu()
    {
        // All three references must be the same object: an actor picked earlier but no longer
        // selected on the map falls back to the action menu.
        if(currentActor != null && GameMap.selectedActor == currentActor && chosenActor == currentActor)
        {
            buildMenu();
            return;
        }

        showActionMenu();
    }

    /**
     * Starts a fight with the target through resolveAction in mode 1, code 100 and tick -1.
     * Traced: both actors get action -2, and because tick is -1 neither is set inactive, while the
     * player walks to 15 pixels beside the target.
     */
    protected final void tryAttack()
    {
        if(currentActor == null)
        {
            return;
        }

        // The flag is set before resolving, and stays set even if resolveAction returns early
        // because an actor is missing or busy.
        GameMidlet.player.rewardPending = true;
        resolveAction(1, ((Walker)GameMidlet.player).id, ((Walker)currentActor).id, 100, -1);
    }

    protected static void sendDropTarget()
    {
        // Sends a drop to the target's id with 0 as the first argument; no target means nothing is
        // sent.
        if(currentActor != null)
        {
            NetSender.getInstance().sendDrop(0, ((Walker)currentActor).id);
        }
    }

    /**
     * Handles a command from the server for the actor npcId: mode 0 asks the player to confirm a
     * fight with that actor, mode 1 stores npcId as selectedLevel and requests map 11, any other
     * mode only hides the loading indicator.
     */
    public static void applyCommand(byte mode, int npcId)
    {
        // Loading is hidden first, so the indicator clears even when the actor is not found.
        Director.hideLoading();
        MapActor actor = GameMap.findNpcById(npcId);

        if(actor == null)
        {
            return;
        }

        if(mode == 0)
        {
            Director.showConfirm((new StringBuffer(String.valueOf(Strings.fightConfirmPrefix))).append(actor.name).append(". ").append(Strings.confirmSuffix).toString(), new SendCommandAction(npcId), new DeclineInviteAction(actor));
            return;
        }

        if(mode == 1)
        {
            selectedLevel = npcId;
            Controller.getInstance().requestMap(11);
            // Loading is shown again because map 11 is now being fetched.
            Director.showLoading();
        }
    }

    protected final void openChatWithTarget()
    {
        // Needs currentActor set; its id and name open the chat, and this screen is recorded as
        // the chat's previous screen.
        PagedScreen.getInstance().openChat(((Walker)currentActor).id, currentActor.name);
        PagedScreen.getInstance().setPreviousScreen(this);
    }

    /**
     * Opens the give list for the target: ItemSelectScreen is opened in mode 8 and filtered with 3
     * for the actor, each remaining item becomes a give button, and two fixed entries with the
     * prices "10.000" and "2.000" are added after them.
     */
    protected final void showItemList()
    {
        if(currentActor == null)
        {
            return;
        }

        ItemSelectScreen.getInstance().open(8, currentActor);
        final MapActor actor = currentActor;
        ItemSelectScreen.getInstance().filterItems(3, actor);
        Vector slotList = new Vector();

        // Each button keeps its index in the filtered list as its slot.
        for(int i = 0; i < ItemSelectScreen.getInstance().items.size(); i++)
        {
            final int slot = i;
            final TileData2 treasure = (TileData2)ItemSelectScreen.getInstance().items.elementAt(i);
            slotList.addElement(new LevelMenuItem2(Strings.give, new RestartLevelAction(treasure), treasure, slot));
        }

        ItemGridScreen.getInstance().show();
        ItemGridScreen.getInstance().setItems(new String[]
        {
            Strings.itemsTitle
        }, new Vector[]
        {
            slotList
        }, null);
        String prices[] = new String[]
        {
            "10.000", "2.000"
        };
        // codes[0] keeps the default 0, so slot 0 carries code 0 and slot 1 carries 102; each
        // entry gets the whole arrays plus its slot.
        byte codes[] = new byte[2];
        codes[1] = 102;

        for(int index = 0; index < 2; index++)
        {
            final int slot = index;
            LevelMenuItem mnuEntry = new LevelMenuItem(Strings.select, new SelectItemAction2(slot, codes), slot, prices);
            // The fixed entries go to whichever page ItemGridScreen.pageIndex selects, after the
            // give buttons.
            ItemGridScreen.getInstance().pages[ItemGridScreen.pageIndex].addElement(mnuEntry);
        }

        // The page is refreshed once after all entries are added.
        ItemGridScreen.getInstance().refreshPage();
    }

    /**
     * Builds the player's own action menu; nothing happens while the player is busy, that is while
     * action is not 0.
     */
    protected final void showActionMenu()
    {
        if(GameMidlet.player.action != 0)
        {
            return;
        }

        // Selecting a carrier (elementType 5) sends its carrierKey, the key linkCarrier matches on,
        // instead of opening the action menu.
        if(GameMap.selectedActor != null && ((Element)GameMap.selectedActor).elementType == 5)
        {
            NetSender.getInstance().sendInt(((WalkingSprite)GameMap.selectedActor).carrierKey);
            return;
        }

        Vector menuItems = new Vector();
        MenuItem mnuPickUp = ItemListScreen.getInstance().createItem(Strings.pickUp, new PickUpAction(this), 1);
        MenuItem mnuDrop = ItemListScreen.getInstance().createItem(Strings.drop, new DropAction(this), 0);
        MenuItem mnuReturnToMenu = ItemListScreen.getInstance().createItem(Strings.returnToMenu, new ReturnToMenuAction(), 20);
        MenuItem mnuInventory = ItemListScreen.getInstance().createItem(Strings.inventory, new ViewRefreshAction(this), 17);
        MenuItem mnuFriends = ItemListScreen.getInstance().createItem(Strings.friendsLabel, new ToggleSoundAction(), 18);
        MenuItem mnuConfirm = ItemListScreen.getInstance().createItem(Strings.confirm, new SelectRegionAction(), 14);
        // Entries are shown in the order added here, with the shared action button in the middle.
        menuItems.addElement(mnuInventory);
        menuItems.addElement(mnuConfirm);
        menuItems.addElement(mnuReturnToMenu);
        menuItems.addElement(mnuDrop);
        menuItems.addElement(actionButton);
        menuItems.addElement(mnuPickUp);
        menuItems.addElement(mnuFriends);

        if(extraEntries.size() > 0)
        {
            for(int i = 0; i < extraEntries.size(); i++)
            {
                MarqueeLabel label = (MarqueeLabel)extraEntries.elementAt(i);
                ItemMenuItem item = new ItemMenuItem(label.text, new BuyAction2(label), label);
                menuItems.addElement(item);
            }
        }

        // The menu is built in full but not shown while ItemGridScreen is the current screen.
        if(Director.currentScreen == ItemGridScreen.getInstance())
        {
            return;
        }

        ItemListScreen.getInstance().setItems(menuItems);
    }

    /**
     * Builds the move menu: each menuEntries label becomes an entry whose icon id is its offset,
     * then the toggle entries from SelectionToggle and the close button are added last.
     */
    protected final void showMoveMenu()
    {
        Vector menuItems = new Vector();
        short iconIds[] = null;

        // Level 25 gets no move entries. iconIds stays null when there are none.
        if(GameMap.currentLevel != 25)
        {
            if(menuEntries != null && menuEntries.size() > 0)
            {
                iconIds = new short[menuEntries.size()];

                for(int index = 0; index < menuEntries.size(); index++)
                {
                    final int entryIndex = index;
                    MarqueeLabel entry = (MarqueeLabel)menuEntries.elementAt(index);
                    iconIds[index] = (short)entry.offset;
                    menuItems.addElement(new MenuItem(entry.text, new SelectIndexAction(entryIndex)));
                }
            }
        }

        // addMenuItems returns the list to use from here on, so its result replaces menuItems.
        menuItems = SelectionToggle.addMenuItems(menuItems);
        menuItems.addElement(closeButton);
        Director.menu.showWithIcons(menuItems, iconIds);
    }

    /**
     * Sets the player's state and reports the same value to the dialog; item ids go through
     * applyItemId with an offset instead.
     */
    public static void applyState(byte state)
    {
        GameMidlet.player.setState(state);
        Dialog.getInstance().notifyState(state);
    }

    public static void applyItemId(int itemId)
    {
        // The player's item id is reported to the dialog as itemId + 100, the same offset
        // applyActorState uses to tell item ids from states.
        GameMidlet.player.setItemId(itemId);
        // savedItemId is read back after setItemId, so it holds what setItemId stored, and the
        // flash timer restarts from 0. For example applyItemId(5) reports 105 to the dialog.
        GameMidlet.player.savedItemId = GameMidlet.player.itemId;
        GameMidlet.player.flashTimer = 0;
        Dialog.getInstance().notifyState(itemId + 100);
    }

    /**
     * State values of 100 and up carry an item id plus 100, mirroring applyItemId. Because state is
     * a byte, only 100..127 can arrive here, which means item ids 0..27. Lower values are plain
     * states.
     */
    public static void applyActorState(int npcId, byte state)
    {
        MapActor npc = GameMap.findNpcById(npcId);

        if(npc != null)
        {
            if(state >= 100)
            {
                npc.setItemId(state - 100);
                npc.savedItemId = npc.itemId;
                npc.flashTimer = 0;
            }
            else
            {
                npc.setState(state);
            }
        }
    }

    /**
     * Four pose entries from Strings.poseLabels, indexes 0 to 3; each action gets its index and
     * each item the id index + 7, so 7 to 10.
     */
    protected final void showOptionMenu()
    {
        Vector menuItems = new Vector();

        for(int i = 0; i < 4; i++)
        {
            final int option = i;
            MenuItem mnuButton = ItemListScreen.getInstance().createItem(Strings.poseLabels[i], new OptionAction(option), i + 7);
            menuItems.addElement(mnuButton);
        }

        ItemListScreen.getInstance().setItems(menuItems);
    }

    /**
     * Nine level buttons; each button gets the whole levels array and its own index, so index 0
     * stands for level 4 and index 8 for level 12.
     */
    protected final void showLevelMenu()
    {
        byte levels[] = new byte[]
        {
            4, 5, 6, 7, 8, 9, 10, 11, 12
        };
        Vector buttons = new Vector();

        for(int i = 0; i < levels.length; i++)
        {
            final int index = i;
            buttons.addElement(new LevelButton("", new LevelSelectAction(index, levels), levels, index));
        }

        ItemListScreen.getInstance().setItems(buttons);
    }

    /**
     * Order per frame: the map updates first so selectedActor is current, then the soft keys
     * follow it, then ropes move, then the message timer counts down.
     */
    public final void update()
    {
        Director.gameMap.update();

        if(GameMap.selectedActor != null)
        {
            // The help button is the right command only when a non-carrier is selected and the
            // target's id is above 2000000000; otherwise the right command is cleared and later
            // replaced by mainButton.
            if(currentActor != null && ((Element)GameMap.selectedActor).elementType != 5 && ((Walker)currentActor).id > 2000000000)
            {
                rightCommand = helpButton;
            }
            else
            {
                rightCommand = null;
            }

            // The centre key reuses the map's menu command; for a selected actor of type 0 its
            // label becomes the actor's name.
            centerCommand = GameMap.menuCommand;

            if(((Element)GameMap.selectedActor).elementType == 0)
            {
                centerCommand.label = ((MapActor)GameMap.selectedActor).name;

                // Names longer than 8 characters are cut to 8 plus "..": "ABCDEFGHIJ" becomes
                // "ABCDEFGH..".
                if(centerCommand.label.length() > 8)
                {
                    centerCommand.label = (new StringBuffer(String.valueOf(centerCommand.label.substring(0, 8)))).append("..").toString();
                }
            }
        }

        // The actor item is dropped only while it is the centre command, so another centre
        // command is left alone.
        if(GameMap.selectedActor == null && centerCommand == GameMap.menuCommand)
        {
            centerCommand = null;
            rightCommand = null;
        }

        if(rightCommand == null)
        {
            rightCommand = mainButton;
        }

        if(overlays.size() > 0)
        {
            for(int i = 0; i < overlays.size(); i++)
            {
                Rope rope = (Rope)overlays.elementAt(i);
                rope.updatePhysics();
            }
        }

        // When the timer reaches 0 the head message is dropped, and the timer restarts only if
        // more are waiting, so each message stays for messageDelay updates.
        if(messageTimer > 0)
        {
            messageTimer--;

            if(messageTimer == 0)
            {
                if(messages.size() > 0)
                {
                    messages.removeElementAt(0);
                }

                if(messages.size() > 0)
                {
                    messageTimer = messageDelay;
                }
            }
        }
    }

    /**
     * A pointer press in the area given to isPointerIn is used up here, its flag cleared so later
     * handlers do not see it, and sends the player's id; then the base screen, the map and the
     * player handle input in that order.
     */
    public final void handleInput()
    {
        PagedScreen.tapUnread(this);
        if(Director.pointerPressed && Director.isPointerIn(0, 0, Director.screenWidth, 0))
        {
            Director.pointerPressed = false;
            Controller.getInstance().sendPlayerId(((Walker)GameMidlet.player).id);
        }

        super.handleInput();
        Director.gameMap.handleInput();
        GameMidlet.player.handleInput();
    }

    public final void paint(Graphics g)
    {
        // The map layer is drawn first and super.paint runs last, so what the base screen draws
        // lies over the map.
        paintOverlay(g);
        NetworkTimer.update();
        super.paint(g);
    }

    /**
     * Draws the map, then the ropes, the bonus labels on some levels, the actors, and finally the
     * head message in screen coordinates.
     */
    public final void paintOverlay(Graphics g)
    {
        Director.resetClip(g);
        Director.gameMap.render(g);

        if(overlays.size() > 0)
        {
            for(int i = 0; i < overlays.size(); i++)
            {
                Rope rope = (Rope)overlays.elementAt(i);
                rope.draw(g);
            }
        }

        // && binds tighter than ||: labels show on level 10, on level 19, or when a level is
        // locked and hasBonus is set.
        if(GameMap.currentLevel == 10 || GameMap.currentLevel == 19 || GameMap.lockedLevel != -1 && GameMap.hasBonus)
        {
            int baseX = 179;
            int baseY = 57;
            int spacing = 48;

            for(int index = 0; index < Strings.bonusLabels.length; index++)
            {
                // Label i is centred at (179 + 48 * (i + 1)) * scale: with scale 1, label 0 sits
                // at x 227 and label 1 at x 275, all at y 57.
                Director.font.drawString(g, Strings.bonusLabels[index], (baseX + index * spacing + spacing) * Constants.scale, baseY * Constants.scale, 2);
            }
        }

        Director.gameMap.drawActors(g);
        // Translation is undone so the message below is placed in screen coordinates whatever the
        // map drawing left behind.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Director.resetClip(g);

        if(messages.size() != 0)
        {
            String text = (String)messages.elementAt(0);
            // Slide-in: steps is the updates since the message started, capped at 10, and x halves
            // once per step. With width 240, x is 240 when the message starts, 120 after one
            // update, 30 after three and 0 after eight or more.
            int steps = messageDelay - messageTimer;

            if(steps > 10)
            {
                steps = 10;
            }

            int x = Director.screenWidth;

            for(int k = 0; k < steps; k++)
            {
                x >>= 1;
            }

            Director.largeFont.drawString(g, text, x + 3, 2, 0);
        }

        Director.resetClip(g);
        Director.resetClip(g);
    }

    /**
     * Enters area "area" of level "level": area -1 only shows a message. Otherwise the map is
     * reset, a new level is loaded with the player at startX and startY, or the same level keeps
     * its map and gets only its actors rebuilt, then the crew is added and the player's position
     * and item id are sent again.
     */
    public final void enterArea(byte level, byte area, short startX, short startY, Vector crew)
    {
        if(area == -1)
        {
            Director.showMessage(Strings.areaUnavailable, new AreaClosedAction());
            return;
        }

        // AreaEvents.onEnter and Director.prepareArea run before any state is reset.
        AreaEvents.onEnter(level);
        Director.prepareArea();
        levelIndex = level;
        areaIndex = area;
        overlays.removeAllElements();
        currentActor = null;
        GameMap.selectedActor = null;
        GameMidlet.player.action = 0;

        if(level != GameMap.currentLevel)
        {
            GameMidlet.player.inactive = false;
            GameMidlet.player.posX = startX;
            GameMidlet.player.posY = startY;
            // The map is loaded with level + 1, and the camera start view on the same level also
            // uses level + 1.
            Director.gameMap.loadLevel(level + 1);
        }
        else
        {
            // On the same level only actors and projectiles are cleared, and the player is added
            // back first so the crew loop can skip it.
            GameMap.actors.removeAllElements();
            GameMap.projectiles.removeAllElements();
            GameMap.addActor(GameMidlet.player);
            Camera.getInstance().setStartView(level + 1);

            // Camera mode 0 is moved to 1 on a repeated area; other modes are kept.
            if(Director.cameraMode == 0)
            {
                Director.cameraMode = 1;
            }
        }

        Director.canvas.resetKeys();

        if(Director.currentScreen != this)
        {
            // With worldEntryStage 0 this screen is shown; otherwise the stage is set to 2 and
            // GameSelectMenu is shown instead.
            if(GameSelectMenu.worldEntryStage == 0)
            {
                getInstance().show();
            }
            else
            {
                GameSelectMenu.worldEntryStage = 2;
                GameSelectMenu.getInstance().show();
            }
        }

        for(int i = 0; i < crew.size(); i++)
        {
            Element element = (Element)crew.elementAt(i);

            if(element.elementType == 0)
            {
                MapActor npc = (MapActor)element;
                // Each actor's target starts at its own position and its home facing at its
                // current facing, so it stands still until orders arrive.
                npc.targetX = npc.posX;
                npc.targetY = npc.posY;
                npc.homeFacing = npc.facing;
                npc.sortEntries();

                // The player appears in the crew too but is already on the map, so it is not added
                // a second time.
                if(((Walker)npc).id != ((Walker)GameMidlet.player).id)
                {
                    applyItemBonus(npc);
                    GameMap.addActor(npc);
                }
            }
            else if(element.elementType == 5)
            {
                // Carriers (type 5) are appended to the actor list directly, without
                // applyItemBonus.
                WalkingSprite carrier = (WalkingSprite)element;
                carrier.targetX = carrier.posX;
                carrier.targetY = carrier.posY;
                GameMap.actors.addElement(carrier);
            }
        }

        // With an active projectile effect the player's move goes to its stop point; otherwise
        // posY is moved by one before the current position is reported.
        if(ProjectileEffect.active)
        {
            sendMoveTo(ProjectileEffect.stopPoint.x, ProjectileEffect.stopPoint.y, GameMidlet.player.facing);
        }
        else
        {
            GameMidlet.player.posY++;
            reportPosition();
        }

        // Sends the player's item id to the dialog again, with the +100 offset applyItemId adds.
        applyItemId(GameMidlet.player.itemId);

        if(GameMap.currentLevel == 10)
        {
            Camera.getInstance().snap();
        }

        leftCommand = backButton;
        currentActor = null;

        // Level 25 leaves the loading indicator on.
        if(GameMap.currentLevel != 25)
        {
            Director.hideLoading();
        }

        Director.canvas.sizeChanged(0, 0);
    }

    /**
     * Drops what belongs to the area shown before: the fishing lines and the selected actor.
     */
    public final void clear()
    {
        overlays.removeAllElements();
        currentActor = null;
        GameMap.selectedActor = null;
    }

    /**
     * Reports the position, asks for map 3 and keeps the level as pendingPage for selectPageFor;
     * the value is cast to a byte.
     */
    public static void openScreen(int level)
    {
        Director.showLoading();
        reportPosition();
        Controller.getInstance().requestMap(3);
        pendingPage = (byte)level;
    }

    public static void sendPositionRequest()
    {
        NetSender.getInstance().sendPosition(10, -1);
    }

    /**
     * Maps pendingPage to a page mode: 0 to 3, 1 to 7, 2 to 1, 3 to 5, and anything else, -1
     * included, to 0. pendingPage itself is not reset here.
     */
    public static void selectPageFor()
    {
        int mode = 0;

        switch(pendingPage)
        {
        default:
            break;

        case 0:
            mode = 3;
            break;

        case 1:
            mode = 7;
            break;

        case 2:
            mode = 1;
            break;

        case 3:
            mode = 5;
            break;
        }

        Controller.getInstance().requestPage(mode);
    }

    /**
     * Records mode and asks for map 8 after reporting the position. While a mode is pending
     * further calls are dropped; passing -1 would leave nothing recorded.
     */
    public static void requestCommand(byte mode)
    {
        if(pendingMode != -1)
        {
            return;
        }

        reportPosition();
        Director.showLoading();
        pendingMode = mode;
        Controller.getInstance().requestMap(8);
    }

    public static void sendMoveTo(int x, int y, int facing)
    {
        // Outside GameMidlet states 9 and 11 nothing happens, not even the local target update.
        if(GameMidlet.state != 9 && GameMidlet.state != 11)
        {
            return;
        }

        // The local target is set before the move is sent, so the player starts walking without
        // waiting for the server.
        GameMidlet.player.targetX = x;
        GameMidlet.player.targetY = y;
        NetSender.getInstance().sendMove(x, y, facing);
    }

    public static void reportPosition()
    {
        // Sends the player's current position and facing as its move target, so the server sees it
        // standing where it is.
        sendMoveTo(GameMidlet.player.posX, GameMidlet.player.posY, GameMidlet.player.facing);
    }

    /**
     * Queues a move for another actor: the player's own id is ignored. An inactive idle actor is
     * woken and aimed at the point, action -3 goes back to 0, the idle timer is set to -1 and the
     * point is added to its orders.
     */
    public static void addAction(int actorId, int x, int y, int direction)
    {
        MapActor actor = GameMap.findNpcById(actorId);

        if (actorId == ((Walker)GameMidlet.player).id)
            return;

        if (actor != null) {
            if (actor.inactive && actor.action == 0) {
                actor.inactive = false;
                actor.setTarget(x, y);
            }
            if (actor.action == -3) {
                actor.action = 0;
            }
            actor.idleTimer = -1;
            actor.orders.addElement(new Coord(x, y, direction));
        }
    }

    /**
     * Puts the actor at the player's position, inactive, after its rage and entries are set; an
     * actor already on the map with the same id is removed first, so ids are not duplicated.
     */
    public final void spawnActor(MapActor actor)
    {
        actor.posX = GameMidlet.player.posX;
        actor.posY = GameMidlet.player.posY;
        applyItemBonus(actor);
        actor.sortEntries();
        actor.inactive = true;
        MapActor oldActor;

        if((oldActor = GameMap.findNpcById(((Walker)actor).id)) != null)
        {
            GameMap.actors.removeElement(oldActor);
        }

        GameMap.addActor(actor);
    }

    /**
     * Copies rage from the actor's entry whose template has type 50; without such an entry rage is
     * left as it was.
     */
    private static void applyItemBonus(MapActor actor)
    {
        TileData2 template;

        if((template = Painter.findByType(actor.entries, 50)) != null)
        {
            actor.rage = template.rage;
        }
    }

    /**
     * Frees the actor's tile and flags it dying rather than removing it from GameMap.actors here;
     * its rope, looked up by the same id, is taken off the overlays.
     */
    public static void dropActor(int actorId)
    {
        MapActor actor;

        if((actor = GameMap.findNpcById(actorId)) != null)
        {
            actor.releaseTile();
            actor.dying = true;
            Rope rope;

            if((rope = KeySequenceScreen.findById(actorId)) != null)
            {
                overlays.removeElement(rope);
            }
        }
    }

    public final void onKey(int key)
    {
        // InputScreen gets this screen as its callback, so typed text comes back through accept.
        InputScreen.getInstance().open(key, this);
        super.onKey(key);
    }

    /**
     * Routes typed text: blank text is ignored, text containing "dmw" goes as a message to the
     * target or nowhere, text starting with "ptw" or "gjm" goes to a target with speech lines with
     * those lines added, and the rest is sent as chat.
     */
    public final void accept(String input)
    {
        if(input.trim().equals(""))
        {
            return;
        }

        if(input.indexOf("dmw") != -1)
        {
            if(currentActor != null)
            {
                Controller.getInstance().sendMessage(((Walker)currentActor).id, input);
            }

            return;
        }

        if((input.indexOf("ptw") == 0 || input.indexOf("gjm") == 0) && currentActor != null)
        {
            String text = input;

            if(currentActor.speechBubble != null && currentActor.speechBubble.lines != null)
            {
                // With lines {"a", "b"} the input "ptw hi" is sent as "ptw hi ( a b).". Without a
                // target or speech lines such input falls through to sendChat.
                String withLines = (new StringBuffer(String.valueOf(text))).append(" (").toString();

                for(int i = 0; i < currentActor.speechBubble.lines.length; i++)
                {
                    withLines = (new StringBuffer(String.valueOf(withLines))).append(" ").append(currentActor.speechBubble.lines[i]).toString();
                }

                String fullText = (new StringBuffer(String.valueOf(withLines))).append(").").toString();
                Controller.getInstance().sendMessage(((Walker)currentActor).id, fullText);
                return;
            }
        }

        NetSender.getInstance().sendChat(input);
    }

    /**
     * Shows a chat line as a speech bubble over the sender.
     */
    public static void postMessage(int sender, String message)
    {
        // Ignored senders and levels 24 and 53 show no bubble at all.
        if(SelectionToggle.isIgnored(sender))
        {
            return;
        }

        if(GameMap.currentLevel == 24 || GameMap.currentLevel == 53)
        {
            return;
        }

        MapActor actor;

        if((actor = GameMap.findNpcById(sender)) == null)
        {
            return;
        }

        if(actor.speechBubble == null)
        {
            // The bubble style byte is 1 for senders from 2000000000 up and 0 below; an existing
            // bubble only gets the new text.
            actor.speechBubble = new SpeechBubble(100, message, (byte)(sender >= 2000000000 ? 1 : 0));
        }
        else
        {
            actor.speechBubble.setText(100, message);
        }

        // Only senders below 2000000000 go into the chat history, as "name: message".
        if(sender < 2000000000)
        {
            String line = (new StringBuffer()).append(actor.name).append(": ").append(message).toString();
            PagedScreen.getInstance().history.addLine(line);
        }
    }

    protected static void sendRelease()
    {
        if(currentActor == null)
        {
            return;
        }

        // The interaction code 101 is sent only while the target is idle, with action 0.
        if(currentActor.action != 0)
        {
            return;
        }
        else
        {
            NetSender.getInstance().sendInteraction(((Walker)currentActor).id, 101);
            return;
        }
    }

    public static void showInfo(int templateId)
    {
        if(currentActor == null)
        {
            return;
        }
        else
        {
            // The template id must resolve, since the template is used without a null check;
            // prices[0] and prices[1] are the two texts passed to the confirm.
            TileData2 template = Painter.findTemplate((short)templateId);
            Director.showConfirm(template.prices[0], template.prices[1], new InfoAcceptAction(template), new SaveAction4(template), null);
            return;
        }
    }

    protected static void sendTarget(int code)
    {
        // Needs currentActor set; it is read without a null check.
        NetSender.getInstance().sendInteraction(((Walker)currentActor).id, code);
    }

    /**
     * A result of -1 only shows the message; any other result starts the action in mode 1 with
     * that result as the code.
     */
    public final void onActionResult(int actorId, int targetId, int result, String message, int tickValue)
    {
        if (result == -1) {
            Director.showMessage(message);
        } else {
            resolveAction(1, actorId, targetId, result, tickValue);
        }
    }

    public final void onOption(int actorId, int targetId, int result, String message, int value, int valueKind)
    {
        if (result == -1) {
            Director.showMessage(message);
        } else {
            // For the player, valueKind 1 sets coins and 2 sets attrs[2]; other kinds change
            // nothing. Then the pair resolves in mode 0, with the result as the template id.
            if (actorId == ((Walker)GameMidlet.player).id) {
                if (valueKind == 1) {
                    GameMidlet.player.setCoins(value);
                } else if (valueKind == 2) {
                    GameMidlet.player.attrs[2] = value;
                }
            }

            resolveAction(0, actorId, targetId, result, 0);
        }
    }

    /**
     * Pairs two actors for an action. Both must be on the map and idle, with action 0, or nothing
     * changes. Mode 1 picks the animation by code, mode 0 treats code as the template given to the
     * target. Both end with their saved item ids refreshed.
     */
    private void resolveAction(int mode, int actorId, int targetId, int code, int tickValue)
    {
        MapActor actor = GameMap.findNpcById(actorId);
        MapActor target = GameMap.findNpcById(targetId);

        if(actor == null || target == null)
        {
            return;
        }

        if(actor.action != 0 || target.action != 0)
        {
            return;
        }

        // actor.targetId gets the target's id, both partnerIds get the actor's id, and the
        // target's targetId is its own id.
        actor.targetId = ((Walker)target).id;
        actor.partnerId = ((Walker)actor).id;
        target.partnerId = ((Walker)actor).id;
        target.targetId = ((Walker)target).id;

        if(actorId == ((Walker)GameMidlet.player).id)
        {
            GameMidlet.player.targetY = target.posY;
            int destX;

            // The player walks to 15 pixels on its own side of the target: from x 100 to a target
            // at 200 it goes to 185, from x 300 it goes to 215.
            if(GameMidlet.player.posX < target.posX)
            {
                destX = target.posX - 15;
            }
            else
            {
                destX = target.posX + 15;
            }

            GameMidlet.player.targetX = destX;
            sendMoveTo(destX, target.posY, GameMidlet.player.facing);
        }

        if(targetId == ((Walker)GameMidlet.player).id)
        {
            // When the player is the target it stays in place and only its facing is sent:
            // mirroredFacing when the actor's facing is 0, else 0.
            sendMoveTo(GameMidlet.player.posX, GameMidlet.player.posY, actor.facing == 0 ? (int)Walker.mirroredFacing : 0);
        }

        if(mode == 1)
        {
            target.idleTimer = -1;

            // Codes 101 and 102 set both actors to 12 with the shared tick, 102 also queues a
            // message; 100 sets both to -2; 0 sets both to -3 with a message. Any other code
            // leaves the actions as they were.
            switch(code)
            {
            case 101:
                actor.action = 12;
                target.action = 12;
                target.tick = actor.tick = (short)tickValue;
                break;

            case 100:
                if(target.action != -2)
                {
                    target.action = -2;
                }

                if(actor.action != -2)
                {
                    actor.action = -2;
                }

                // A tick of -1 keeps both actors active; any other tick sets both inactive.
                if(tickValue != -1)
                {
                    actor.inactive = true;
                    target.inactive = true;
                }

                target.tick = actor.tick = (short)tickValue;
                break;

            case 102:
                actor.action = 12;
                target.action = 12;
                target.tick = actor.tick = (short)tickValue;
                addMessage((new StringBuffer(String.valueOf(actor.name))).append(" ").append(Strings.give).append(" ").append(target.name).toString());
                break;

            case 0:
                actor.action = -3;
                target.action = -3;
                addMessage((new StringBuffer(String.valueOf(actor.name))).append(Strings.versus).append(target.name).toString());
                break;
            }
        }
        else
        {
            // Mode 0: the actor gets action 9 and the target 8, and the target keeps the template
            // id in markId for assignItem. The template must resolve, since its label is read.
            actor.action = 9;
            target.action = 8;
            target.idleTimer = -1;
            target.markId = code;
            TileData2 template = Painter.findTemplate((short)code);
            addMessage((new StringBuffer(String.valueOf(actor.name))).append(" ").append(Strings.givesText).append(" ").append(template.label).append(" ").append(Strings.toText).append(" ").append(target.name).toString());
        }

        target.savedItemId = target.itemId;
        target.flashTimer = 0;
        actor.savedItemId = actor.itemId;
        actor.flashTimer = 0;
    }

    /**
     * Gives the npc the item in markId, as set by resolveAction in mode 0: an entry in the same
     * slot type is overwritten in place, otherwise a new entry is added and the list sorted, so
     * each slot type holds one entry.
     */
    public static void assignItem(MapActor npc)
    {
        TileData2 template = Painter.findTemplate((short)npc.markId);
        RecordEntry entry = null;

        if((entry = Painter.findEntry(template.slotType, npc.entries)) == null)
        {
            npc.addEntry(new RecordEntry((short)npc.markId));
            npc.sortEntries();
        }
        else
        {
            entry.code = (short)npc.markId;
        }
    }

    public static void selectActor(MapActor npc)
    {
        if(npc == null)
        {
            return;
        }

        // Sends the selection and shows a message with the actor's name while the reply is
        // awaited.
        NetSender.getInstance().sendSelect(((Walker)npc).id);
        Director.showMessage((new StringBuffer(String.valueOf(Strings.requestText))).append(" ").append(npc.name).append("  ").append(Strings.accept).toString());
    }

    /**
     * Adds an unread invitation log whose accept and decline items are both bound to npc; the
     * unread counter goes up only while PagedScreen is not showing.
     */
    public final void showDialog(MapActor npc, String message)
    {
        final MapActor target = npc;
        final String text = message;
        ChatLog log = new ChatLog(Strings.talk, -2, new MenuItem(Strings.accept, new AcceptInviteAction(target)), new MenuItem(Strings.decline, new DeclineInviteAction(target)), false);
        log.addLine(text);
        PagedScreen pagedScreen = PagedScreen.getInstance();
        log.unread = true;
        pagedScreen.addLog(log);

        if(Director.currentScreen != PagedScreen.getInstance())
        {
            BaseScreen.unreadCount++;
        }
    }

    public static void finishWith(boolean success, String message)
    {
        if(success)
        {
            // getInstance runs first, so the friend list screen exists before its cache is
            // cleared; the message shows in both cases.
            FriendListScreen.getInstance();
            FriendListScreen.clearCache();
        }

        Director.showMessage(message);
    }

    protected static void requestFight()
    {
        if(currentActor != null)
        {
            Director.showLoading(Strings.requestText);
            NetSender.getInstance().sendFightRequest(((Walker)currentActor).id);
        }
    }

    public static void removeEntry(int npcId, int code)
    {
        // The player's own entries are not changed here; for another actor the entry findEntry
        // returns for the code is removed.
        if(npcId == ((Walker)GameMidlet.player).id)
        {
            return;
        }

        MapActor actor;
        RecordEntry entry;

        if((actor = GameMap.findNpcById(npcId)) != null && (entry = Painter.findEntry(actor.entries, code)) != null)
        {
            actor.entries.removeElement(entry);
        }
    }

    /**
     * Lays out the cell grid centred on the screen. With centerX 120, centerY 160, cellSize 20, 5
     * columns and 4 rows, x is 120 - 110 / 2 + 4 = 69 and y is 160 - 40 = 120. The content height
     * comes from cells.length / columns, and the view height drops 30 on screen class 0.
     */
    public final void showGrid(int cells[])
    {
        CellGrid grid = CellGrid.getInstance();
        grid.cells = cells;
        Director.scrollLayout.configure(Director.centerX - (grid.cellSize * grid.columns + 10) / 2 + 4,
                Director.centerY - grid.cellSize * grid.rows / 2, grid.cellSize, grid.cellSize,
                grid.columns * grid.cellSize, grid.cells.length / grid.columns * grid.cellSize,
                grid.cellSize * grid.columns, grid.cellSize * grid.rows - (Director.screenClass == 0 ? 30 : 0), cells.length);
        CellGrid.getInstance().open(this);
    }

    public final void setPath(Vector v)
    {
        // The vector becomes the exchange list that showMenu puts on its second tab.
        GameMidlet.exchangeItems = v;
        showMenu();
    }

    public static void toggleItem(int npcId, short itemId)
    {
        MapActor actor;

        if((actor = GameMap.findNpcById(npcId)) == null)
        {
            return;
        }

        TileData2 template = Painter.findTemplate(itemId);
        RecordEntry entry = null;

        // Templates of type -1 are placed items. Receiving the id currently dropped removes the
        // guard sprite and clears droppedItem; any other id places it. For other types the item
        // toggles: an existing entry is removed, otherwise one is added.
        if(template.slotType == -1)
        {
            // Here a drop is undone only if a guard is found for the actor; otherwise droppedItem
            // keeps its value.
            if(actor.droppedItem == itemId)
            {
                MonsterSprite monster;

                if((monster = GameMap.findGuardByTarget(((Walker)actor).id)) != null)
                {
                    GameMap.actors.removeElement(monster);
                    actor.droppedItem = -1;
                }
            }
            else
            {
                actor.placeItem(itemId);
                Dialog.getInstance().sendValue(((Walker)actor).id);
            }
        }
        else if((entry = Painter.findEntry(actor.entries, itemId)) != null)
        {
            actor.entries.removeElement(entry);
        }
        else
        {
            actor.replaceEntry(new RecordEntry(itemId));
            actor.sortEntries();
        }

        // For the player the grid focus is refreshed if it is showing, the exchange list is
        // dropped and loading is hidden.
        if(npcId == ((Walker)GameMidlet.player).id)
        {
            if(Director.currentScreen == ItemGridScreen.getInstance())
            {
                ItemGridScreen.getInstance().updateFocus();
            }

            GameMidlet.exchangeItems = null;
            Director.hideLoading();
        }
    }

    /**
     * Button that runs ItemUseTask with the given list, tab index and flag.
     */
    public final MenuItem makeButton(Vector entries, int index, int reloadFlag)
    {
        final Vector indices = entries;
        final int position = index;
        final int type = reloadFlag;
        MenuItem btn = new MenuItem(Strings.organize, new ItemUseTask(this, indices, position, type));
        return btn;
    }

    /**
     * Shows two tabs: the player's inventory, without the types copyItems leaves out, and the
     * exchange list. exchangeItems must be set, as setPath does, since buildItemList reads its
     * size; nothing happens while ItemListScreen is current.
     */
    protected final void showMenu()
    {
        MapActor player = GameMidlet.player;

        if(Director.currentScreen == ItemListScreen.instance)
        {
            return;
        }

        ItemGridScreen.getInstance().shortGrid = true;
        ItemGridScreen.getInstance().setItems(new String[]
        {
            Strings.inventory, Strings.exchangeTitle
        }, new Vector[]
        {
            copyItems(player, 0), buildItemList(GameMidlet.exchangeItems, ((Walker)player).id, 1)
        }, null);
        ItemGridScreen.getInstance().setPageCommand(makeButton(player.entries, 0, 0), 0);
        ItemGridScreen.getInstance().setPageCommand(makeButton(GameMidlet.exchangeItems, 1, 0), 1);

        // The grid is shown only if it is not already current; otherwise its items are replaced in
        // place.
        if(Director.currentScreen != ItemGridScreen.getInstance())
        {
            ItemGridScreen.getInstance().show();
        }
    }

    /**
     * Builds a temporary MapActor with the source's name, coins, id, dropped item and wear, then
     * lists its entries; the temporary actor is not added to the map.
     */
    private Vector copyItems(MapActor actor, int flag)
    {
        MapActor npc = new MapActor();
        npc.name = actor.name;
        npc.setCoins(actor.getCoins());
        ((Walker)npc).id = ((Walker)actor).id;
        npc.droppedItem = actor.droppedItem;
        npc.wear = actor.wear;

        for(int index = 0; index < actor.entries.size(); index++)
        {
            RecordEntry entry;
            entry = (RecordEntry)actor.entries.elementAt(index);
            TileData2 template = Painter.findTemplate(entry.code);

            // Entries whose template is unknown or has type 30, 40 or 50 are left out.
            if(template != null)
            if(template.slotType != 30)
            if(template.slotType != 40)
            if(template.slotType != 50)
            {
                npc.addEntry(entry);
            }
        }

        if(npc.droppedItem != -1)
        {
            RecordEntry entry = new RecordEntry(npc.droppedItem);
            // The dropped item is listed as an extra entry with level 100 - wear: wear 25 gives
            // level 75.
            entry.level = (byte)(100 - npc.wear);
            npc.entries.addElement(entry);
        }

        Vector buttons = new Vector();
        buttons = buildItemList(npc.entries, ((Walker)npc).id, 0);
        return buttons;
    }

    /**
     * One button per entry, keeping its position in the list. Only the player's items get a hint,
     * and on tab 0 equip types get none; for other actors the template is not read here.
     */
    public static Vector buildItemList(Vector entries, int actorId, int tab)
    {
        Vector buttons = new Vector();

        for(int m = 0; m < entries.size(); m++)
        {
            int position = m;
            RecordEntry entry = (RecordEntry)entries.elementAt(position);
            TileData2 template = Painter.findTemplate(entry.code);
            String hintText = null;

            if(actorId == ((Walker)GameMidlet.player).id)
            if(!Painter.isEquipType(template.slotType) || tab != 0)
            {
                hintText = Strings.useHint;
            }

            UnitButton containerBtn = new UnitButton(hintText, new SkillUseTask(actorId, template, tab, position, entry), template, entry, position, tab);
            buttons.addElement(containerBtn);
        }

        return buttons;
    }

    /**
     * Shows an actor's detail and stats panels; for other actors their filtered items form a third
     * tab. Nothing is shown while ItemListScreen is current.
     */
    public final void showStats(MapActor actor, ByteFlags flags)
    {
        Vector slotList = new Vector();

        if(((Walker)actor).id != ((Walker)GameMidlet.player).id)
        {
            slotList = copyItems(actor, 0);
        }

        Vector slotsButtons;
        slotsButtons = new Vector();
        String hint = "";

        // The badge hint wins over the own-actor hint; other actors without a badge get an empty
        // hint.
        if(actor.badgeId != -1)
        {
            hint = Strings.badgeHint;
        }
        else if(((Walker)actor).id == ((Walker)GameMidlet.player).id)
        {
            hint = Strings.ownHint;
        }

        // Text is typePrefix plus the formatted coins, with " - " and attrs[2] plus valueSuffix
        // added unless attrs[2] is -1.
        String typeText = (new StringBuffer(String.valueOf(Strings.typePrefix))).append(Director.formatNumber(actor.getCoins())).toString();

        if(actor.attrs[2] != -1)
        {
            typeText = (new StringBuffer(String.valueOf(typeText))).append(" - ").append(Director.formatNumber(actor.attrs[2])).append(Strings.valueSuffix).toString();
        }

        MarqueeLabel label = new MarqueeLabel(typeText, Director.font.stringWidth(typeText));
        MonsterSprite monster = GameMap.findGuardByTarget(((Walker)actor).id);
        slotsButtons.addElement(new DetailPanel(hint, new ConditionalOpenAction(actor), actor, monster, label));
        slotsButtons.addElement(new StatsPanel(new NoOpAction(), flags));

        if(Director.currentScreen == ItemListScreen.instance)
        {
            return;
        }

        ItemGridScreen.getInstance().shortGrid = true;

        if(((Walker)GameMidlet.player).id == ((Walker)actor).id)
        {
            ItemGridScreen.getInstance().setItems(new String[]
            {
                Strings.inventory, Strings.statsTitle
            }, new Vector[2], slotsButtons);
        }
        else
        {
            ItemGridScreen gridScreen = ItemGridScreen.getInstance();
            final String titles[] = new String[]
            {
                Strings.inventory, Strings.statsTitle, Strings.inventory
            };
            Vector tabs[] = new Vector[] {null, null, slotList};
            gridScreen.setItems(titles, tabs, slotsButtons);
        }

        if(Director.currentScreen != ItemGridScreen.getInstance())
        {
            ItemGridScreen.getInstance().show();
        }
    }

    /**
     * Draws a labelled bar: the fill is percent of the bar image width minus 4 * scale, clamped.
     * With scale 1 the inner width is 54, so 50 gives 27, 150 is clamped to 54 and -10 gives -5,
     * clamped to 0.
     */
    public static void drawProgress(Graphics g, String text, int x, int y, int percent)
    {
        g.drawImage(barImage, x, y + 2, 17);
        int barWidth = barImage.getWidth() - 4 * Constants.scale;
        int fillWidth = (percent * barWidth) / 100;

        if(fillWidth > barWidth)
        {
            fillWidth = barWidth;
        }

        if(fillWidth < 0)
        {
            fillWidth = 0;
        }

        Director.font.drawString(g, text, x - 32 * Constants.scale, (y + 4 * Constants.scale) - Constants.fontHeight / 2, 1);
        ListPanel.fillBox(x - 27 * Constants.scale, (y + 4 * Constants.scale) - 1, fillWidth, 4 * Constants.scale, 47084, g);
        ListPanel.fillBox(x - 27 * Constants.scale, (y + 5 * Constants.scale) - 1, fillWidth, 1 * Constants.scale, 8575990, g);
        ListPanel.fillBox((x - 27 * Constants.scale) + fillWidth, (y + 4 * Constants.scale) - 1, 1, 4 * Constants.scale, 13379, g);
        // The number drawn at the right is the percent as given, not clamped.
        Director.font.drawString(g, (new StringBuffer(String.valueOf(percent))).toString(), x + 29 * Constants.scale + Director.font.stringWidth("100"), (y + 4 * Constants.scale) - Constants.fontHeight / 2, 1);
    }

    public static String getMoneyText()
    {
        // Money text uses attrs[1], formatted between moneyPrefix and moneySuffix.
        return (new StringBuffer(String.valueOf(Strings.moneyPrefix)))
            .append(Director.formatNumber(GameMidlet.player.attrs[1])).append(Strings.moneySuffix).toString();
    }

    /**
     * Floats the difference 40 pixels above the player: 7 to 10 shows "+3", 10 to 7 shows "-3",
     * and equal values show nothing.
     */
    private static void showChange(int oldValue, int newValue)
    {
        if(oldValue != newValue)
        {
            String prefix = newValue - oldValue <= 0 ? "" : "+";
            Director.spawnText((new StringBuffer(String.valueOf(prefix))).append(newValue - oldValue).toString(), GameMidlet.player.posX, GameMidlet.player.posY - 40, 0, -1);
        }
    }

    public final void updateStats(int npcId, ByteFlags flags)
    {
        // For the player each stat change floats up before the new flags replace playerStats; for
        // another actor its stats screen opens.
        if(npcId == ((Walker)GameMidlet.player).id)
        {
            showChange(GameMidlet.playerStats.lock, flags.lock);
            showChange(GameMidlet.playerStats.kind, flags.kind);
            showChange(GameMidlet.playerStats.rank, flags.rank);
            showChange(GameMidlet.playerStats.stage, flags.stage);
            showChange(GameMidlet.playerStats.slot, flags.slot);
            showChange(GameMidlet.playerStats.count, flags.count);
            GameMidlet.playerStats = flags;
        }
        else
        {
            Director.hideLoading();
            MapActor actor;

            if((actor = GameMap.findNpcById(npcId)) != null)
            {
                showStats(actor, flags);
            }
        }
    }

    /**
     * Lists the units of one kind from Painter.units, each with a buy button carrying that unit.
     */
    public final void showTypeList(String title, int kind)
    {
        UnitTemplate unit;
        Vector perks = new Vector();

        for(int m = 0; m < Painter.units.size(); m++)
        {
            unit = (UnitTemplate)Painter.units.elementAt(m);

            if(unit.kind == kind)
            {
                perks.addElement(unit);
            }
        }

        Vector skillBtns = new Vector();

        for(int j = 0; j < perks.size(); j++)
        {
            final int index = j;
            final UnitTemplate perk = (UnitTemplate)perks.elementAt(index);
            ItemSlot slot = new ItemSlot(Strings.buy, new ActionBinding(this, perk), perk, index);
            skillBtns.addElement(slot);
        }

        ItemGridScreen.getInstance().show();
        ItemGridScreen.getInstance().setItems(new String[]
        {
            title
        }, new Vector[]
        {
            skillBtns
        }, null);
    }

    protected static void showUnitInfo(UnitTemplate unit)
    {
        final UnitTemplate target = unit;
        Director.showConfirm(Strings.unitConfirm, new ReturnAction2(target));
    }

    /**
     * Looks the unit up in Painter.units by npcId; kind 5 also sends the player's id to the
     * dialog, and the player's coins are set to unitId. An unknown unit only hides loading.
     */
    public static void applyUnit(short npcId, int unitId)
    {
        Director.hideLoading();
        UnitTemplate unit;

        if((unit = UnitTemplate.findById(Painter.units, npcId)) != null)
        {
            if(unit.kind == 5)
            {
                Dialog.getInstance().sendValue(((Walker)GameMidlet.player).id);
            }

            GameMidlet.player.setCoins(unitId);
        }
    }

    /**
     * Fills the grid with shop entries. This early return, taken while the grid is current, leaves
     * the loading indicator as it is.
     */
    public static void showOptions(byte type, int categoryId, String title, short indices[], int categoryIndex, String hints[], String effects[])
    {
        if(Director.currentScreen == ItemGridScreen.getInstance())
        {
            return;
        }

        final Vector templates = new Vector();
        final Vector buttons = new Vector();

        if(type == 0)
        {
            // Without indices, every template with a price above 0 in either slot and the given
            // category is listed; with indices, exactly those templates in that order.
            if(indices == null || indices.length == 0)
            {
                for(int i = 0; i < Painter.templates.length; i++)
                {
                    TileData2 t;

                    if((t = Painter.templates[i]) != null && (t.prices[0] > 0 || t.prices[1] > 0) && categoryId == t.category)
                    {
                        templates.addElement(t);
                    }
                }
            } else {
                for(int i = 0; i < indices.length; i ++) {
                    templates.addElement( Painter.findTemplate(indices[i]) );
                }
            }

            for(int j = 0; j < templates.size(); j++)
            {
                final int index = j;
                final TileData2 template = (TileData2)templates.elementAt(index);
                // Category 99 labels the buttons upgrade instead of buy.
                final String label = categoryId != 99 ? Strings.buy : Strings.upgrade;
                SlotButton button = new SlotButton(label, new MenuAction2(template, indices, index, categoryId, categoryIndex, hints), template, indices, index, categoryIndex);
                buttons.addElement(button);
            }
        }
        else
        {
            // Other types make one icon button per index, so indices must be non-null here.
            for(int h = 0; h < indices.length; h++)
            {
                final int index = h;
                IconButton button = new IconButton("", new OpenMenuAction(effects, index, categoryIndex, categoryId), indices, index, hints);
                buttons.addElement(button);
            }
        }

        // The grid opens only when there is at least one button.
        if(buttons.size() > 0)
        {
            ItemGridScreen.getInstance().show();
            ItemGridScreen.getInstance().setItems(new String[]
            {
                title
            }, new Vector[]
            {
                buttons
            }, null);
        }

        Director.hideLoading();
    }

    /**
     * Sets wear on the player or on the actor found for npcId; an unknown id changes nothing.
     */
    public static void setWear(int npcId, byte value)
    {
        if(npcId == ((Walker)GameMidlet.player).id)
        {
            GameMidlet.player.wear = value;
        }
        else
        {
            MapActor actor;

            if((actor = GameMap.findNpcById(npcId)) != null)
            {
                actor.wear = value;
            }
        }
    }

    public static void showChoices(int type, int categoryId, String header, String options[])
    {
        Vector items = new Vector();

        for(int j = 0; j < options.length; j++)
        {
            // Each choice carries type, categoryId and its own index.
            MenuItem item = new MenuItem(options[j], new ThreeIntAction(type, categoryId, j));
            items.addElement(item);
        }

        Director.showMenu(header, items);
    }

    public static void setStat(int npcId, short statValue)
    {
        MapActor actor;

        if((actor = GameMap.findNpcById(npcId)) != null)
        {
            actor.stat = statValue;
        }
    }

    /**
     * The timer starts only when idle, so a message added while another shows waits its turn.
     */
    private void addMessage(String message)
    {
        messages.addElement(message);

        if(messageTimer == 0)
        {
            messageTimer = messageDelay;
        }
    }

    public static void showEntries(Vector entries)
    {
        // An empty list leaves the current item list untouched.
        if(entries.size() == 0)
        {
            return;
        }

        Vector buttons = new Vector();

        for(int i = 0; i < entries.size(); i++)
        {
            final MarqueeLabel label = (MarqueeLabel)entries.elementAt(i);
            ImageButton2 button = new ImageButton2(label.text, new ConfirmAction(label), label);
            buttons.addElement(button);
        }

        ItemListScreen.getInstance().setItems(buttons);
    }

    public static void addCarrier(byte entryId, int targetId, short spriteId, int carrierKey, short startX, short startY)
    {
        WalkingSprite carrier = new WalkingSprite(entryId, spriteId, carrierKey);
        WalkingSprite sprite = carrier;

        // targetId -2 places the carrier at the given start with state 2. If the target is not
        // found, it also starts there but in state 4 with hopHeight 100.
        if(targetId == -2)
        {
            sprite.posX = startX;
            sprite.posY = startY;
            sprite.state = 2;
        }
        else
        {
            Element target = null;

            if((target = GameMap.findNpcById(targetId)) != null)
            {
                // With the target found the carrier starts on it in state 0 with bounceVel 6; it
                // heads for the start coordinates in every case.
                sprite.posX = target.posX;
                sprite.posY = target.posY;
                sprite.state = 0;
                sprite.bounceVel = 6;
                sprite.hopHeight = 0;
            }
            else
            {
                sprite.state = 4;
                sprite.posX = startX;
                sprite.posY = startY;
                sprite.hopHeight = 100;
                sprite.bounceVel = 0;
            }
        }

        sprite.targetX = startX;
        sprite.targetY = startY;
        GameMap.actors.addElement(carrier);
        GameMap.sortByY(GameMap.effects);
    }

    /**
     * A carrier is matched by the first WalkingSprite whose carrierKey equals marker: that is
     * its key. With a target found it heads there in state 1, otherwise it goes to state 3.
     */
    public static void linkCarrier(int marker, int attachTo)
    {
        WalkingSprite found = null;

        for(int index = 0; index < GameMap.actors.size(); index++)
        {
            Element element = (Element)GameMap.actors.elementAt(index);

            if(element.elementType == 5)
            {
                WalkingSprite candidate;

                if((candidate = (WalkingSprite)element).carrierKey == marker)
                {
                    found = candidate;
                    break;
                }
            }
        }

        WalkingSprite carrier = found;
        Element target = null;

        if(carrier != null)
        {
            if((target = GameMap.findNpcById(attachTo)) != null)
            {
                carrier.targetX = target.posX;
                carrier.targetY = target.posY;
                carrier.state = 1;
                carrier.hopHeight = 0;
            }
            else
            {
                carrier.hopHeight = 0;
                carrier.state = 3;
            }

            // bounceVel is 6 in both cases; no matching carrier means nothing changes.
            carrier.bounceVel = 6;
        }
    }

    public static void addListener(TimedEvent event)
    {
        // The event list is created on first use.
        if(GameMap.timedEvents == null)
        {
            GameMap.timedEvents = new Vector();
        }

        GameMap.timedEvents.addElement(event);
    }

    public static void setActorSteps(int attachTo, Vector instructions)
    {
        MapActor actor;

        if((actor = GameMap.findNpcById(attachTo)) != null)
        {
            // The actor starts again at step 0 of the new list.
            actor.steps = instructions;
            actor.moveStep = 0;
        }
    }

    /**
     * Sends the place chosen on the grid, only once per screen instance. The selection indexes the
     * seven locations, so selected 3, the default loadMap sets, sends 9.
     */
    public final void enterSelectedPlace()
    {
        if(!firstVisit)
        {
            return;
        }

        firstVisit = false;
        byte locations[] = new byte[]
        {
            0, 13, 20, 9, 11, 12, 17
        };
        NetSender.getInstance().sendPosition(locations[GridScreen.getInstance().selected], -1);
    }

    public final void loadMap()
    {
        // With rage 0 the loadout screen is shown, unless it is already showing, in which case
        // nothing happens.
        if(GameMidlet.player.rage == 0)
        {
            if(Director.currentScreen == LoadoutScreen.instance)
            {
                return;
            }

            LoadoutScreen loadout = LoadoutScreen.getInstance();
            loadout.show();
            Director.hideLoading();
            return;
        }

        // Camera mode is reset to 0 unless this comes from a PagedScreen or the avatar settings.
        if(!(Director.currentScreen instanceof PagedScreen) && Director.currentScreen != AvatarSettings.instance)
        {
            Director.cameraMode = 0;
        }

        // After the first visit the grid is not read again: map 9 and mode 0 are requested
        // instead.
        if(!firstVisit)
        {
            Controller.getInstance().requestMap(9);
            Controller.getInstance().sendMode((byte)0);
            return;
        }

        // The grid is 34 by 26 cells, one byte per cell read row by row from the resource.
        int cellSize = 16 * Constants.scale;
        int width = 34;
        GameMap.lockedLevel = -1;
        ResourceArchive.load(Strings.cityArchive);
        SymbolSheet sheet = SymbolSheet.load("ct", cellSize, cellSize);
        ResourceArchive.release();
        Vector items = new Vector();
        byte data[] = new byte[width * 26];
        int v = 0;

        InputStream input = "".getClass().getResourceAsStream(new StringBuffer(String.valueOf(Strings.resourcePath())).append("/citiMap").toString());

        try
        {
            for(int y = 0; y < 26; y++)
                  for(int x = 0; x < width; x++)
                  {
                    data[y * width + x] = (byte)input.read();

                    // '1' in the map file marks a place
                    if(data[y * width + x] != 1 + 48)
                    {
                        continue;
                    }

                    SlotData point = new SlotData();
                    point.kind = (byte)x;
                    point.level = (byte)y;
                    // Places are numbered in reading order: the v-th '1' gets sprite id 819 + v
                    // and Strings.placeNames[v], so placeNames needs at least as many names as the
                    // file has '1' cells.
                    point.spriteId = (short)(547 + 272 + v);
                    point.name = Strings.placeNames[v];
                    items.addElement(point);
                    v++;
                  }

            input.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        GameMap.currentLevel = -1;
        GridScreen.legacyMode = true;
        GridScreen.getInstance().setup(sheet, data, items, (byte)width, 16 * Constants.scale, new MenuItem(Strings.select, new ShowDifficultyAction()));
        GridScreen.getInstance().pendingAction = new CycleSelectionAction();
        // Place 3 is selected first, which enterSelectedPlace maps to location 9.
        GridScreen.getInstance().selected = 3;
        GridScreen.getInstance().show();
        Director.hideLoading();
    }

    protected final void showPasswordForm()
    {
        // Three fields in mode 2, the first one open; the form is set as the overlay screen.
        int fieldCount = 3;
        Resource fields[] = new Resource[fieldCount];
        int i = 0;

        for(; i < fieldCount; i++)
        {
            fields[i] = new Resource();
            fields[i].setMode(2);
        }

        fields[0].setOpen(true);
        MenuItem startBtn = new MenuItem(Strings.start, new TradeAction(fields));
        FormScreen.getInstance().setup(fields, Strings.changePasswordTitle, Strings.changePasswordText, startBtn);
        Director.overlayScreen = FormScreen.getInstance();
    }

    /**
     * Valid only when all three fields are non-empty, field 1 equals field 2 and field 0 differs
     * from field 1: ("a", "b", "b") passes, ("a", "a", "a") fails.
     */
    public static boolean validateFields(Resource fields[])
    {
        boolean valid = true;

        for(int i = 0; i < 3; i++)
        {
            if(fields[i].getText().equals(""))
            {
                valid = false;
            }
        }

        if(!fields[1].getText().equals(fields[2].getText()))
        {
            valid = false;
        }

        if(fields[0].getText().equals(fields[1].getText()))
        {
            valid = false;
        }

        return valid;
    }

    /**
     * Installs a level: the tiles take one value 0..255 per map byte, the height is the length
     * divided by width (340 bytes at width 34 give 10 rows), so width must not be 0. The
     * background colour comes from the image's top-left pixel.
     */
    public static void loadLevelData(byte map[], byte level, byte mapId, byte width, Image bgImage, short markers[], Vector offers, Vector shopSlots)
    {
        markerIds = markers;
        Director.cameraMode = 0;
        levelIndex = level;
        GameMap.offers = offers;
        GameMap.shopSlots = shopSlots;
        InputStream is = new ByteArrayInputStream(map);
        GameMap.tiles = new short[map.length];
        GameMap.mapWidth = width;
        GameMap.mapHeight = (short)(map.length / width);
        GameMap.background = bgImage;

        if(bgImage != null)
        {
            int temp[] = new int[4];
            bgImage.getRGB(temp, 0, 2, 0, 0, 2, 2);
            GameMap.bgColor = temp[0];
        }

        try
        {
            for(int i = 0; i < GameMap.tiles.length; i++)
            {
                GameMap.tiles[i] = (short)is.read();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }

        // If mapId is not the locked level, that map is requested and the tiles are not rebuilt
        // yet.
        if(mapId != GameMap.lockedLevel)
        {
            Controller.getInstance().requestMap(mapId);
            return;
        }

        Director.gameMap.rebuildLevel();
    }

    public static void confirmStun()
    {
        // Shows the stun confirmation with HelpTextAction as its accept action.
        Director.showConfirm(Strings.stunConfirm, new HelpTextAction());
    }

    public static void resetGame()
    {
        // The old player's entries are emptied before the player is replaced, as are the session
        // cache, tasks, friend list, actors, stats and pending messages, before the menu screen
        // shows.
        if(GameMidlet.player.entries != null)
        {
            GameMidlet.player.entries.removeAllElements();
        }

        SessionCache.getInstance().clear();
        TaskManager.getInstance().reset();
        TaskManager.getInstance().close();
        GameSelectMenu.inputLocked = false;
        GameSelectMenu.worldEntryStage = 0;
        FriendListScreen.friendList = null;
        GameMap.actors.removeAllElements();
        GameMidlet.player = new MapActor();
        GameMidlet.playerStats = new ByteFlags();
        Director.pendingMessages.removeAllElements();
        ConversationStore.getInstance().current = null;
        MenuScreen.instance.show();
    }
}
