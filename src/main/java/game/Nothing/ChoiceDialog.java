package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Modal box in the middle of the screen: wrapped text, an optional list of choices, and soft keys.
 * Director opens it for messages, questions, option lists and price choices. A choice closes the
 * box before its action runs, so the action may open another one.
 */
public final class ChoiceDialog extends MenuItemBase {
    public static ChoiceDialog instance;

    /** With timeoutTicks above 0, OK runs by itself that many tenths of a second after lastTick. */
    public int timeoutTicks;
    public long lastTick;

    private String[] lines;
    /** MenuItems to choose from, or null for a plain message or question. */
    private Vector choices;
    private int selected;
    private Command2 okAction;
    private Command2 cancelAction;

    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    private int listY;
    private int rowHeight;

    static {
        Static.regClass(82);
        cinitclone();
    }

    public static void cinitclone() {
        instance = null;
    }

    public static ChoiceDialog getInstance() {
        if (instance == null) {
            instance = new ChoiceDialog();
        }
        return instance;
    }

    /**
     * Without a cancel label the box is a message whose OK sits on the fire key. With choices,
     * OK runs the selected choice's action instead of okAction.
     */
    public final void open(String text, Vector choices, String okLabel, Command2 okAction, String cancelLabel, Command2 cancelAction) {
        this.choices = choices;
        this.okAction = okAction;
        this.cancelAction = cancelAction;
        this.selected = 0;
        this.timeoutTicks = 0;
        MenuItem ok = new MenuItem(okLabel, new ChoiceAction(this, true));
        if (cancelLabel == null) {
            leftCommand = null;
            centerCommand = ok;
            rightCommand = null;
        } else {
            leftCommand = ok;
            centerCommand = null;
            rightCommand = new MenuItem(cancelLabel, new ChoiceAction(this, false));
        }
        layout(text);
    }

    private void layout(String text) {
        boxWidth = Director.screenWidth - 20;
        if (boxWidth > 200 * Constants.scale) {
            boxWidth = 200 * Constants.scale;
        }
        lines = Director.font.wrapText(text, boxWidth - 16);
        rowHeight = Director.font.getHeight() + 6;
        int count = choices == null ? 0 : choices.size();
        boxHeight = lines.length * (Director.font.getHeight() + 2) + count * rowHeight + 16;
        int room = Director.screenHeight - Director.softKeyHeight - 10;
        if (boxHeight > room) {
            boxHeight = room;
        }
        boxX = (Director.screenWidth - boxWidth) / 2;
        boxY = (Director.screenHeight - Director.softKeyHeight - boxHeight) / 2;
        listY = boxY + 8 + lines.length * (Director.font.getHeight() + 2);
    }

    /** Closes the box, then runs OK (the selected choice) or Cancel. */
    final void choose(boolean ok) {
        Command2 action = cancelAction;
        if (ok) {
            action = okAction;
            if (choices != null && selected < choices.size()) {
                action = ((MenuItem) choices.elementAt(selected)).action;
            }
        }
        pressedKey = 0;
        if (Director.dialog == this) {
            Director.closeDialog();
        }
        if (action != null) {
            action.execute();
        }
    }

    /** Keys 2 and 8 move through the choices, fire or a tap on one takes it; then the soft keys. */
    public final void update() {
        if (timeoutTicks > 0 && System.currentTimeMillis() / 100 - lastTick >= timeoutTicks) {
            choose(true);
            return;
        }
        if (choices != null && choices.size() > 0) {
            if (Director.isKeyPressed(2) && --selected < 0) {
                selected = choices.size() - 1;
            }
            if (Director.isKeyPressed(8) && ++selected >= choices.size()) {
                selected = 0;
            }
            if (Director.pointerReleased) {
                for (int i = 0; i < choices.size(); i++) {
                    if (Director.isPointerIn(boxX, listY + i * rowHeight, boxWidth, rowHeight)) {
                        Director.pointerReleased = false;
                        selected = i;
                        choose(true);
                        return;
                    }
                }
            }
        }
        if (Director.isKeyPressed(5) && centerCommand == null) {
            choose(true);
            return;
        }
        super.update();
    }

    public final void paint(Graphics g) {
        g.setColor(ListPanel.colors[2]);
        g.fillRect(boxX, boxY, boxWidth, boxHeight);
        g.setColor(ListPanel.colors[1]);
        g.drawRect(boxX, boxY, boxWidth - 1, boxHeight - 1);
        g.drawRect(boxX + 2, boxY + 2, boxWidth - 5, boxHeight - 5);
        g.setClip(boxX + 3, boxY + 3, boxWidth - 6, boxHeight - 6);
        int y = boxY + 8;
        for (int i = 0; i < lines.length; i++) {
            Director.font.drawString(g, lines[i], Director.centerX, y, 2);
            y += Director.font.getHeight() + 2;
        }
        if (choices != null) {
            for (int i = 0; i < choices.size(); i++) {
                int rowY = listY + i * rowHeight;
                if (i == selected) {
                    g.setColor(ListPanel.colors[4]);
                    g.fillRect(boxX + 6, rowY, boxWidth - 12, rowHeight);
                }
                Director.font.drawString(g, ((MenuItem) choices.elementAt(i)).label, Director.centerX, rowY + 3, 2);
            }
        }
        super.paint(g);
    }
}
