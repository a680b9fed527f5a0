package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Chat screen with one tab per ChatLog page. Page 0 is the public chat history; private chats
 * carry the other player's id in ChatLog.playerId, and invitations (id -2) bring their own accept
 * and decline items. Keys 4 and 6 or a tap on the title change the tab, typing opens the input box
 * and sends the text to the page on show, and the options item closes a tab or leaves the screen.
 * Fire on a chat page refreshes it (the layout, from the top of the page).
 */
public final class PagedScreen extends BaseScreen implements StringCallback, Command2 {
    public static PagedScreen instance;
    /** The input box the typed text goes through; chat pages keep its height free at the bottom. */
    public static Resource statusBar;
    /** Gap between the screen edges and the panel. */
    public static int panelX;

    private Vector pages;
    public int currentIndex;
    public ChatLog history;
    /** Run by the options menu's leave item, then dropped until the screen is opened again. */
    public Command2 pendingCommand;
    private BaseScreen previousScreen;
    private MenuItem optionsItem;
    private MenuItem backItem;

    static {
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static PagedScreen getInstance() {
        if (instance == null) {
            instance = new PagedScreen();
        }
        return instance;
    }

    public PagedScreen() {
        panelX = 5 * Constants.scale;
        statusBar = InputScreen.getInstance().input;
        this.optionsItem = new MenuItem(Strings.menuLabel, new OptionsMenuAction(this));
        this.backItem = new MenuItem(Strings.backLabel, this);
        // The panel is laid out when the screen is shown (refresh), which also sizes the pages.
        this.pages = new Vector();
        this.history = new ChatLog(Strings.chatLabel, -1, new MenuItem(Strings.refreshText, new PanelRefreshAction2(this)), null, true);
        this.history.unread = false;
        this.pages.addElement(this.history);
    }

    public final ChatLog getPage(int index) {
        return (ChatLog) this.pages.elementAt(index);
    }

    /** A new page (an invitation) goes last; the player finds it marked when changing tabs. */
    public final void addLog(ChatLog log) {
        if (!this.pages.contains(log)) {
            this.pages.addElement(log);
        }
        log.unread = true;
        if (Director.currentScreen == this) {
            this.refresh();
        }
    }

    /** Shows the private chat with player id, opening a page for it the first time. */
    public final void openChat(int id, String name) {
        this.currentIndex = this.pages.indexOf(this.chatWith(id, name));
        this.show();
    }

    /** The private chat page of player id, added the first time. */
    private ChatLog chatWith(int id, String name) {
        for (int i = 1; i < this.pages.size(); i++) {
            if (this.getPage(i).playerId == id) {
                return this.getPage(i);
            }
        }
        ChatLog page = new ChatLog(name, id, new MenuItem(Strings.refreshText, new PanelUpdateAction(this)), null, true);
        this.pages.addElement(page);
        return page;
    }

    /** A private line from player id goes on that player's page, marked unread as invitations are. */
    public final void receive(int id, String name, String text) {
        ChatLog page = this.chatWith(id, name);
        page.addLabeledLine(name, text);
        if (Director.currentScreen == this) {
            this.refresh();
        } else {
            BaseScreen.unreadCount++;
        }
    }

    /** Shows the screen on the page last seen; leaving it returns to screen. */
    public final void open(BaseScreen screen) {
        this.setPreviousScreen(screen);
        this.show();
    }

    public final void setPreviousScreen(BaseScreen screen) {
        // The chat screen itself is never the one to return to.
        if (screen != this) {
            this.previousScreen = screen;
        }
        this.pendingCommand = this;
    }

    public final ChatLog pageAt(int index) {
        return this.getPage(index);
    }

    /** Closes a page; the public history stays. */
    public final void closePage(ChatLog page) {
        if (page == this.history) {
            return;
        }
        this.pages.removeElement(page);
        if (this.currentIndex >= this.pages.size()) {
            this.currentIndex = this.pages.size() - 1;
        }
        this.refresh();
    }

    public final void show() {
        if (this.pendingCommand == null) {
            this.setPreviousScreen(Director.currentScreen);
        }
        this.refresh();
        super.show();
        // The unread mark drawn on the other screens is cleared once the chat is seen.
        BaseScreen.unreadCount = 0;
    }

    /** Lays the panel out for the page on show and gives the soft keys that page's items. */
    public final void refresh() {
        ChatLog page = this.getPage(this.currentIndex);
        page.unread = false;
        this.refreshPanel(page.name, this.currentIndex, this.pages.size());
        page.reset();
        this.leftCommand = this.optionsItem;
        this.centerCommand = page.okItem;
        this.rightCommand = page.cancelItem != null ? page.cancelItem : this.backItem;
    }

    /** The panel shows one title tab per page, the page on show lit. */
    private void refreshPanel(String title, int page, int pageCount) {
        ListPanel.getInstance().init(title, Director.screenWidth - (panelX << 1), Director.screenHeight - Director.softKeyHeight - (panelX << 1), pageCount);
        ListPanel.getInstance().y = panelX;
        ListPanel.getInstance().setText(title, page);
    }

    /**
     * Leaves the chat screen for the screen it was opened from, or the city; the next show
     * records the screen it is opened from again.
     */
    public final void execute() {
        this.pendingCommand = null;
        if (this.previousScreen != null) {
            this.previousScreen.show();
        } else {
            CityScreen.getInstance().show();
        }
    }

    /** Keys typed on a chat page start the input box. */
    public final void onKey(int key) {
        if (key > 0 && this.getPage(this.currentIndex).acceptsInput) {
            InputScreen.getInstance().open(key, this);
        }
        super.onKey(key);
    }

    /** Text from the input box: public chat on page 0, a private message on a player's page. */
    public final void accept(String text) {
        if (text.trim().equals("")) {
            return;
        }
        ChatLog page = this.getPage(this.currentIndex);
        if (page == this.history) {
            // The text is still the status bar's, which ClearSessionAction2 sends and empties.
            new ClearSessionAction2().execute();
        } else if (page.playerId >= 0) {
            Controller.getInstance().sendMessage(page.playerId, text);
            page.addLabeledLine(GameMidlet.player.name, text);
            page.unread = false;
        }
    }

    /** The mark other screens show while lines are unread (BaseScreen.paint): the count, top right. */
    public static void paintUnread(Graphics g) {
        g.setColor(16711680);
        g.fillRect(Director.screenWidth - 24, 2, 22, ListPanel.fontHeight);
        Director.font.drawString(g, String.valueOf(BaseScreen.unreadCount), Director.screenWidth - 20, 2, 0);
    }

    /** A tap on the unread mark opens the chat over the screen. */
    public static void tapUnread(BaseScreen screen) {
        if (BaseScreen.unreadCount > 0 && Director.pointerPressed && Director.isPointerIn(Director.screenWidth - 24, 0, 24, ListPanel.fontHeight + 4)) {
            Director.pointerPressed = false;
            getInstance().open(screen);
        }
    }

    public final void update() {
        int step = 0;
        if (Director.isKeyPressed(4)) {
            step = -1;
        } else if (Director.isKeyPressed(6)) {
            step = 1;
        }
        // A tap on the left or right half of the title bar changes the tab the same way.
        if (Director.pointerPressed && Director.isPointerIn(ListPanel.getInstance().x, ListPanel.getInstance().y, ListPanel.getInstance().width, ListPanel.fontHeight)) {
            Director.pointerPressed = false;
            step = Director.pointerX < Director.screenWidth / 2 ? -1 : 1;
        }
        if (step != 0 && this.pages.size() > 1) {
            this.currentIndex = (this.currentIndex + step + this.pages.size()) % this.pages.size();
            this.refresh();
        }
        this.getPage(this.currentIndex).update();
        super.update();
    }

    public final void paint(Graphics g) {
        // The panel lies over the screen the chat was opened from.
        if (this.previousScreen != null) {
            this.previousScreen.paintOverlay(g);
        } else {
            BaseScreen.drawBackground(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Director.screenWidth, Director.screenHeight);
        ListPanel.getInstance().paint(g);
        int x = ListPanel.getInstance().x;
        int y = ListPanel.getInstance().y + ListPanel.fontHeight + Constants.padding;
        g.translate(x, y);
        this.getPage(this.currentIndex).paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Director.screenWidth, Director.screenHeight);
        // Tabs with lines not read yet are marked at the right of the title strip.
        for (int i = 0; i < this.pages.size(); i++) {
            if (i != this.currentIndex && this.getPage(i).unread) {
                g.setColor(16711680);
                g.fillRect(ListPanel.getInstance().x + ListPanel.getInstance().width - 12, ListPanel.getInstance().y + 3, 6, 6);
                break;
            }
        }
        super.paint(g);
    }
}
