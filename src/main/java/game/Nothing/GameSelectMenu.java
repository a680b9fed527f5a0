package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import javax.microedition.lcdui.Graphics;

/**
 * The start menu SplashScreen opens: play (the log-in through SplashScreen2), settings, help and
 * exit. Keys 2 and 8 move the selection, fire or a tap on a row chooses it. worldEntryStage follows an
 * entry into the world from a game lobby: 1 once it is asked for (ConfirmAction5), 2 once the
 * server has placed the player (CityScreen.enterArea), which shows the loading splash instead of
 * this menu; 0 otherwise.
 */
public final class GameSelectMenu extends MenuScreen {
    public static GameSelectMenu instance;
    public static int worldEntryStage;
    /** True from the first splash to the log-in splash: screens use this menu's soft-key bar. */
    public static boolean menuBarReady;
    /** A choice is under way; the menu takes no input until it is shown again. */
    public static boolean inputLocked;
    public static int itemCount;
    public static int startY;
    public static int rowHeight;
    private static String[] labels;

    public int selectedRow;
    private MenuItem chooseItem;

    static {
        Static.regClass(46);
        cinitclone();
    }

    public static void cinitclone() {
        worldEntryStage = 0;
        menuBarReady = false;
        inputLocked = false;
        itemCount = 4;
    }

    public static GameSelectMenu getInstance() {
        if (instance == null) {
            instance = new GameSelectMenu();
        }
        return instance;
    }

    public GameSelectMenu() {
        labels = new String[] {Strings.start, Strings.settingsTitle, Strings.helpLabel, Strings.exit};
        this.chooseItem = new MenuItem(Strings.okLabel, new PlayerTypeAction(this));
    }

    public final void show() {
        // After the server has placed the player, the loading splash leads into the city.
        if (worldEntryStage == 2) {
            SplashScreen2.getInstance().show();
            return;
        }
        inputLocked = false;
        layoutRows();
        this.centerCommand = this.chooseItem;
        super.show();
        // The stored settings apply from the start; the map and the avatars read them.
        AvatarSettings.getInstance().loadSettings();
    }

    public final void refresh() {
        layoutRows();
    }

    /** Rows centred between the title and the soft-key bar. */
    public static void layoutRows() {
        rowHeight = Director.font.getHeight() + 8 * Constants.scale;
        int top = 3 * Director.font.getHeight() + 10;
        startY = top + (Director.screenHeight - Director.softKeyHeight - top - itemCount * rowHeight) / 2;
    }

    /**
     * Runs a row of the menu: 0 goes on to the log-in, 1 opens the settings, 2 shows the help
     * text, 3 ends the program.
     */
    public static void chooseRow(int index) {
        switch (index) {
            case 0:
                inputLocked = true;
                worldEntryStage = 0;
                SplashScreen2.getInstance().show();
                break;
            case 1:
                AvatarSettings.getInstance().show();
                break;
            case 2:
                Director.showMessage(Strings.startHelp);
                break;
            case 3:
                inputLocked = true;
                GameMidlet.instance.notifyDestroyed();
                break;
        }
    }

    public final void handleInput() {
        if (inputLocked) {
            return;
        }
        if (Director.isKeyPressed(2)) {
            this.selectedRow = (this.selectedRow + itemCount - 1) % itemCount;
        } else if (Director.isKeyPressed(8)) {
            this.selectedRow = (this.selectedRow + 1) % itemCount;
        }
        if (Director.pointerPressed && Director.isPointerIn(0, startY, Director.screenWidth, itemCount * rowHeight)) {
            Director.pointerPressed = false;
            this.selectedRow = (Director.pointerY - startY) / rowHeight;
            this.chooseItem.action.execute();
            return;
        }
        super.handleInput();
    }

    /** Soft keys are taken in handleInput only, so the settings screen can run this menu's update. */
    public final void update() {
    }

    public final void paint(Graphics g) {
        this.paintOverlay(g);
        if (menuBarReady) {
            paintSoftKeyBar(g);
        }
        super.paint(g);
    }

    public final void paintOverlay(Graphics g) {
        g.setColor(0x3A2410);
        g.fillRect(0, 0, Director.screenWidth, Director.screenHeight);
        int lineY = 10;
        String[] title = {Strings.titleLine1, Strings.titleLine2, Strings.titleLine3};
        for (int i = 0; i < title.length; i++) {
            Director.font.drawString(g, title[i], Director.screenWidth >> 1, lineY, 2);
            lineY += Director.font.getHeight();
        }
        for (int i = 0; i < itemCount; i++) {
            int y = startY + i * rowHeight;
            if (i == this.selectedRow) {
                g.setColor(14328855);
                g.fillRect(10, y, Director.screenWidth - 20, rowHeight);
            }
            Director.font.drawString(g, labels[i], Director.screenWidth >> 1, y + (rowHeight - Director.font.getHeight()) / 2, 2);
        }
    }

    /**
     * The soft-key bar of this menu, painted under the soft-key labels by the screens that keep
     * the menu's look (the room and table lists while menuBarReady is set).
     */
    public static void paintSoftKeyBar(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Director.screenWidth, Director.canvas.getHeight());
        int top = Director.canvas.getHeight() - Director.softKeyHeight;
        g.setColor(14328855);
        g.fillRect(0, top, Director.screenWidth, Director.softKeyHeight);
        g.setColor(6629892);
        g.drawLine(0, top, Director.screenWidth, top);
    }
}
