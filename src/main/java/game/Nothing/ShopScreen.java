/*
 * Screen drawn over a parent screen. It shows either a service list (mode 0) or, on level 25, two
 * stone-shop tabs (mode 1), plus a detail page of player stats and a card form of two panels.
 * enter shows it: it lays out, resets to the list, stores the caller as parent and builds the
 * commands. Each frame, update ticks the parent and the panels, slides an over-long selected label
 * back and forth, and picks the right and center commands from view and level. handleInput
 * switches views and panels, and paint draws parent, header and view.
 */
package game.Nothing;

import a.Static;
import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopScreen extends BaseScreen
{
    /**
     * The mode is chosen in layout: MODE_STONE_SHOP on level 25, otherwise MODE_SERVICE_MENU.
     */
    public static final int MODE_SERVICE_MENU = 0;
    public static final int MODE_STONE_SHOP = 1;

    private static final int VIEW_LIST = 0;
    /**
     * In the detail view the player's stats are drawn instead of the list.
     */
    private static final int VIEW_DETAIL = 1;

    public static ShopScreen instance;
    Vector items;
    MenuItem closeCommand;
    Resource leftPanel;
    Resource rightPanel;
    Image coinImage;
    /**
     * The screen underneath, updated and painted below this one on each frame.
     */
    BaseScreen parent;
    public int mode;
    int height;
    int width;
    int originX;
    int originY;
    /**
     * When true, keys and taps go to leftPanel and rightPanel instead of the list, and typesDigits
     * returns true.
     */
    boolean splitView;
    private int rowHeight;
    private int state;
    private MenuItem primaryCommand;
    private MenuItem secondaryCommand;
    /**
     * Horizontal pixel shift of the selected label, moved by scrollDirection (-1 or +1) in update.
     */
    int scrollOffset;
    private int scrollDirection;

    static
    {
        Static.regClass(73);
        cinitclone();
    }

    public static ShopScreen getInstance()
    {
        if (instance == null)
            instance = new ShopScreen();
        return instance;
    }

    public ShopScreen()
    {
        new Coord(0, 1);
        state = VIEW_LIST;
        scrollOffset = 0;
        // Starting at -1 makes an over-long label slide left first.
        scrollDirection = -1;
        mode = MODE_SERVICE_MENU;
        splitView = false;
    }

    public final void handleInput()
    {
        // The base handling runs before this screen's own input.
        super.handleInput();
        if (!splitView)
        {
            // The list is stepped as the other lists are: the cursor keys move the selection, a
            // tap on a row selects it and a second tap on it uses it.
            int next = Director.scrollLayout.step(selectedIndex);
            // Rows can be tapped or stepped only in the list view; in the detail view the
            // selection stays put.
            if (state == VIEW_LIST && Director.pointerPressed && Director.scrollLayout.cellAt(Director.pointerX, Director.pointerY) >= 0)
            {
                Director.pointerPressed = false;
                setSelected(Director.scrollLayout.cellAt(Director.pointerX, Director.pointerY), true);
            }
            else if (state == VIEW_LIST && next != selectedIndex)
                setSelected(next, false);
            // The selected row is kept in view on every frame.
            Director.scrollLayout.scrollToCell(selectedIndex);
            // Keys 4 or 6 switch between list and detail, as a tap on the header band does.
            if (Director.isKeyPressed(4) || Director.isKeyPressed(6))
                toggleState();

            // The header band is the full screen width, from ListPanel's y down one font height.
            if (Director.pointerPressed && Director.isPointerIn(0, ListPanel.getInstance().y, Director.screenWidth, ListPanel.fontHeight))
            {
                Director.pointerPressed = false;
                toggleState();
            }
        }
        else if (Director.isKeyPressed(2) || Director.isKeyPressed(8))
            if (leftPanel.isOpen())
            {
                leftPanel.setOpen(false);
                rightPanel.setOpen(true);
            }
            else
            {
                leftPanel.setOpen(true);
                rightPanel.setOpen(false);
            }
        // In the card form a tap on a field opens it, as in the other forms.
        if (splitView && Director.pointerPressed)
        {
            // A tap inside the left panel opens it, and otherwise a tap inside the right one opens
            // that; taps outside both are left unconsumed.
            boolean left = Director.isPointerIn(leftPanel.x, leftPanel.y, leftPanel.width, leftPanel.height);
            if (left || Director.isPointerIn(rightPanel.x, rightPanel.y, rightPanel.width, rightPanel.height))
            {
                Director.pointerPressed = false;
                leftPanel.setOpen(left);
                rightPanel.setOpen(!left);
            }
        }
    }

    /** Digits type only into the card form's fields; in the list 2 and 8 move the selection. */
    public final boolean typesDigits()
    {
        return splitView;
    }

    public final void update()
    {
        // The parent is updated first so the background keeps running.
        if (parent != null)
            parent.update();

        // The back command follows whichever panel is open. If neither is open, leftCommand keeps its
        // previous value.
        if (splitView)
        {
            leftPanel.tick();
            rightPanel.tick();
            if (leftPanel.isOpen())
                leftCommand = leftPanel.menuItem;
            else if (rightPanel.isOpen())
                leftCommand = rightPanel.menuItem;
        }

        int textWidth;
        if (mode == MODE_SERVICE_MENU)
        {
            // In mode 0, items must be set and selectedIndex must be valid, since the selected
            // entry's text is measured here.
            TextTriple entry = (TextTriple)items.elementAt(selectedIndex);
            textWidth = Director.labelFont.stringWidth(entry.text);
        }
        else
            textWidth = Director.labelFont.stringWidth(Strings.tabNames[selectedIndex]);

        // Marquee for labels wider than width - 20. Example: width 140 and text 150 move the
        // offset one pixel per frame down to -40 (150 - 110), then back up to 1, then down again.
        // Shorter labels snap to 0.
        if (textWidth > width - 20)
        {
            scrollOffset += scrollDirection;
            if (scrollOffset <= -(textWidth - (width - 30)))
                scrollDirection = 1;

            if (scrollOffset > 0)
                scrollDirection = -1;
        }
        else
            scrollOffset = 0;

        // In the list view, the right command is Buy everywhere but level 25, where Confirm goes
        // to the centre instead; the detail view has neither. The card form leaves these commands
        // untouched.
        if (!splitView)
            if (state == VIEW_LIST)
                if (GameMap.currentLevel != 25)
                {
                    rightCommand = primaryCommand;
                    centerCommand = null;
                }
                else
                {
                    rightCommand = null;
                    centerCommand = secondaryCommand;
                }
            else
            {
                rightCommand = null;
                centerCommand = null;
            }
    }

    public final void paint(Graphics graphics)
    {
        Director.paint(graphics);
        // The parent draws its content as this screen's background.
        if (parent != null)
            parent.paintOverlay(graphics);

        ListPanel.getInstance().paint(graphics);
        if (splitView)
        {
        	// two-panel view
            // The fields' positions are already on the screen.
            Director.paint(graphics);
            Director.paint(graphics);
            Director.labelFont.drawString(graphics, Strings.arrowLabels[2], leftPanel.x - 10 * Constants.scale, leftPanel.y - Constants.textHeight - 2, 0);
            Director.labelFont.drawString(graphics, Strings.arrowLabels[3], rightPanel.x - 10 * Constants.scale, rightPanel.y - Constants.textHeight - 2, 0);
            leftPanel.paint(graphics);
            rightPanel.paint(graphics);
        }
        else
        {
        	// Content starts below the header, clipped 5 pixels inside each side of the panel.
        	graphics.translate(0, originY + ListPanel.fontHeight + Constants.padding);
            graphics.setClip(originX + 5, 0, width - 10, ListPanel.getInstance().height - ListPanel.fontHeight - 2 * Constants.padding);
            
            if (state == VIEW_DETAIL)
            {
                // The detail page is split into five slots, with lines centred in them. Example:
                // height 140, font 14, padding 3 gives (140 - 14 + 6) / 5 = 26, so lines at 13,
                // 39, 65 and 91.
                int step = (height - ListPanel.fontHeight + (Constants.padding << 1)) / 5;
                Director.hudFont.drawString(graphics, (new StringBuffer(String.valueOf(Strings.priceLabel))).append(GameMidlet.player.attrs[0]).toString(), originX + width / 2, step / 2, 2);
                Director.hudFont.drawString(graphics, (new StringBuffer(String.valueOf(Strings.valueLabel))).append(GameMidlet.player.tier).toString(), originX + width / 2, step / 2 + step, 2);
                Director.hudFont.drawString(graphics, (new StringBuffer(String.valueOf(GameMidlet.player.attrs[2]))).append(Strings.unitSuffix).toString(), originX + width / 2, step / 2 + (step << 1), 2);
                // The money line is drawn only when attrs[1] is not -1.
                if (GameMidlet.player.attrs[1] != -1)
                    Director.hudFont.drawString(graphics, CityScreen.getMoneyText(), originX + width / 2, step / 2 + step * 3, 2);
            }
            else
            {
            	// list view
                graphics.translate(0, -ScrollLayout.scrollY);
                if (mode == 0)
                    paintList(graphics);
                else
                    paintItems(graphics);
            }
        }
        super.paint(graphics);
    }
	
	public final void enter(BaseScreen caller)
    {
        // layout runs before the state reset so mode is set before the commands are rebuilt.
        layout();
        state = VIEW_LIST;
        selectedIndex = 0;
        parent = caller;
        splitView = false;
        // Fresh command objects are built on every enter.
        createCommands();
        super.show();
    }
	
    /**
     * Leaving list view clears rightCommand at once. On the way back, update restores it.
     */
    private void toggleState()
    {
        String label;
        if (state == VIEW_LIST)
        {
            state = VIEW_DETAIL;
            rightCommand = null;
            // Detail view uses menuLabels[2]; going back picks [1] for the stone shop and [0] for
            // the service list.
            label = Strings.menuLabels[2];
        }
        else
        {
            if (mode == MODE_STONE_SHOP)
                label = Strings.menuLabels[1];
            else
                label = Strings.menuLabels[0];
            state = VIEW_LIST;
        }
        ListPanel.getInstance().setText(label, state);
    }
	
	public final void layout()
    {
		// load the coin icon on first use
        if (coinImage == null)
        {
            // The coin icon is loaded once and kept for later entries.
            ResourceArchive.load(Strings.shopArchive);
            coinImage = ResourceArchive.loadImage("coin");
            ResourceArchive.release();
        }
        String label;
        if (GameMap.currentLevel == 25)
        {
            mode = MODE_STONE_SHOP;
            label = Strings.menuLabels[1];
        }
        else
        {
            label = Strings.menuLabels[0];
            mode = MODE_SERVICE_MENU;
        }
        ListPanel.getInstance().init(label, width, height, 2);
        updateLayout();
        if (leftPanel != null)
        {
            // Both panels sit at centerX - 50, the left one at centerY - 20 and the right one 45
            // pixels lower.
            leftPanel.x = Director.centerX - 70 + 20;
            leftPanel.y = Director.centerY - 60 + 40;
            rightPanel.x = Director.centerX - 70 + 20;
            rightPanel.y = Director.centerY - 60 + 85;
        }
    }

    public final void createCommands()
    {
        // Buy and Confirm share one PurchaseCommand; secondaryCommand keeps Confirm so update can
        // swap it back into the centre.
        PurchaseCommand purchase = new PurchaseCommand(this);
        primaryCommand = new MenuItem(Strings.buyLabel, purchase);
        rightCommand = primaryCommand;
        centerCommand = new MenuItem(Strings.confirmLabel, purchase);
        secondaryCommand = centerCommand;
        closeCommand = new MenuItem(Strings.closeScreenLabel, new ClearCommand(this));
        leftCommand = closeCommand;
    }

    private void paintItems(Graphics graphics)
    {
        // Always two tab rows, whatever items holds; only the selected tab's text slides by
        // scrollOffset.
        for (int i = 0; i < 2; i++)
        {
            if (!cursorHidden && i == selectedIndex)
                Painter.drawHighlight(graphics, originX + 3 * Constants.scale, i * rowHeight + 5, width - 6 * Constants.scale, rowHeight);
            Director.labelFont.drawString(graphics, Strings.tabNames[i], originX + 10 + (selectedIndex != i ? 0 : scrollOffset), i * rowHeight + 5 + rowHeight / 2 - Constants.textHeight / 2, 0);
        }
    }

    /**
     * The coin column is the icon width + 14. Icons are drawn in a first pass, then each row is
     * clipped to the text column. The clip y uses ScrollLayout.scrollY because graphics was
     * translated by it.
     */
    private void paintList(Graphics graphics)
    {
        int listWidth = coinImage.getWidth() + 14;
        int count = items.size();
        for (int i = 0; i < count; i++)
            graphics.drawImage(coinImage, originX + listWidth / 2, i * rowHeight + rowHeight / 2, 3);
        for (int i = 0; i < count; i++)
        {
            TextTriple listEntry = (TextTriple)items.elementAt(i);
            graphics.setClip(originX + listWidth - 3, ScrollLayout.scrollY, width - listWidth - 2, height - (ListPanel.fontHeight + 2 * Constants.padding));
            // The highlight covers the text column only, not the coin column.
            if (i == selectedIndex && !cursorHidden)
                Painter.drawHighlight(graphics, originX + listWidth - 3, i * rowHeight + 5, width - listWidth - 3 * Constants.scale, rowHeight);
            
            Director.labelFont.drawString(graphics, listEntry.text, originX + listWidth, i * rowHeight + 5 + rowHeight / 2 - Constants.textHeight / 2, 0);
        }
    }

    /**
     * Selecting the current row again runs the center command, or the right one if no center
     * command is set. So a second tap buys off level 25 and confirms on level 25.
     */
    public final void setSelected(int index, boolean selected)
    {
        if (selected && selectedIndex == index)
            if (centerCommand != null)
                centerCommand.action.execute();
            else if (rightCommand != null)
                rightCommand.action.execute();
        super.setSelected(index, selected);
    }

    /**
     * Keys reach only the open panel, and only in the card form.
     */
    public final void onKey(int keyCode)
    {
        if (splitView)
            if (leftPanel.isOpen())
                leftPanel.pressKey(keyCode);
            else if (rightPanel.isOpen())
                rightPanel.pressKey(keyCode);
    }

    final void updateRows()
    {
        // Without items nothing is configured.
        if (items == null)
            return;
        int totalHeight = items.size() * rowHeight;

        int rowCount = items.size();
        // On level 25 the scroll area holds exactly the two tab rows, whatever items holds.
        if (GameMap.currentLevel == 25)
        {
            totalHeight = 2 * rowHeight;
            rowCount = 2;
        }
        
        // The view height leaves out the header band, both paddings and 10 more pixels.
        Director.scrollLayout.configure(originX, originY + ListPanel.fontHeight + Constants.padding, width, rowHeight, width, totalHeight, width, height - (ListPanel.fontHeight + 2 * Constants.padding + 10), rowCount);
    }

    final void updateLayout()
    {
        // Scale 1 gives a 140 x 140 panel; screen class 1 uses a fixed 170 x 180. The panel is
        // centred horizontally and its top follows ListPanel.
        width = 140 * Constants.scale;
        height = 120 * Constants.scale + 20;
        rowHeight = BaseScreen.listRowHeight;
        if (Director.screenClass == 1)
        {
            width = 170;
            height = 180;
        }
        originX = Director.centerX - width / 2;
        originY = ListPanel.getInstance().y;
        updateRows();
    }

    public static void cinitclone()
    {
    }
}
