package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

/**
 * A framed form: a title, a wrapped text and text fields one under another, with one item on the
 * right soft key and the focused field's delete item on the left. Keys 2 and 8 (or a tap) move the
 * focus between the fields; typed keys go to the focused field. The caller may put an item on fire
 * after setup; the form itself, as that item's action, closes the form shown over a screen.
 */
public final class FormScreen extends BaseScreen implements Command2 {
    static FormScreen instance;

    private Resource[] fields;
    private String[] lines;
    private int focus;

    public static FormScreen getInstance() {
        if (instance == null) {
            instance = new FormScreen();
        }
        return instance;
    }

    /** The caller opens (focuses) the first field; okItem goes on the right soft key. */
    public final void setup(Resource[] fields, String title, String text, MenuItem okItem) {
        this.fields = fields;
        this.focus = 0;
        this.rightCommand = okItem;
        this.leftCommand = fields[0].menuItem;
        this.centerCommand = null;
        int width = 160 * Constants.scale;
        if (width > Director.screenWidth - 10) {
            width = Director.screenWidth - 10;
        }
        this.lines = Director.font.wrapText(text, width - 20);
        int height = ListPanel.fontHeight + Constants.margin * 2 + this.lines.length * Constants.lineHeight;
        for (int i = 0; i < fields.length; i++) {
            height += fields[i].height + Constants.margin;
        }
        ListPanel.getInstance().init(title, width, height, 1);
        ListPanel panel = ListPanel.getInstance();
        int y = panel.y + ListPanel.fontHeight + Constants.margin + this.lines.length * Constants.lineHeight;
        for (int i = 0; i < fields.length; i++) {
            fields[i].x = panel.x + 10;
            fields[i].y = y;
            fields[i].width = panel.width - 20;
            fields[i].refresh();
            y += fields[i].height + Constants.margin;
        }
    }

    public final void execute() {
        Director.goBack();
    }

    private void setFocus(int index) {
        this.fields[this.focus].setOpen(false);
        this.focus = index;
        this.fields[this.focus].setOpen(true);
        this.leftCommand = this.fields[index].menuItem;
    }

    public final void onKey(int key) {
        this.fields[this.focus].pressKey(key);
    }

    public final void update() {
        if (Director.isKeyPressed(8) && this.focus < this.fields.length - 1) {
            this.setFocus(this.focus + 1);
        } else if (Director.isKeyPressed(2) && this.focus > 0) {
            this.setFocus(this.focus - 1);
        }
        for (int i = 0; i < this.fields.length; i++) {
            Resource field = this.fields[i];
            if (Director.pointerPressed && Director.isPointerIn(field.x, field.y, field.width, field.height)) {
                Director.pointerPressed = false;
                this.setFocus(i);
            }
            field.tick();
        }
        super.update();
    }

    public final void paint(Graphics g) {
        // Shown as a screen of its own it paints the start menu's scene without that menu's key bar
        // (as the server list does); as an overlay the screen under it stays visible.
        if (Director.currentScreen == this) {
            Director.background.paintOverlay(g);
        }
        ListPanel panel = ListPanel.getInstance();
        panel.paint(g);
        int y = panel.y + ListPanel.fontHeight + Constants.margin;
        for (int i = 0; i < this.lines.length; i++) {
            Director.font.drawString(g, this.lines[i], panel.x + panel.width / 2, y, 2);
            y += Constants.lineHeight;
        }
        for (int i = 0; i < this.fields.length; i++) {
            this.fields[i].paint(g);
        }
        if (Director.currentScreen != this) {
            // Over a screen, the form's soft keys take the bar over that screen's own.
            GameSelectMenu.paintSoftKeyBar(g);
        }
        super.paint(g);
    }
}
