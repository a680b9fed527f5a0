package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

/**
 * The city scene kept running and drawn behind the screens opened over it.
 */
public final class Hud {
    public static Hud instance;

    static {
        Static.regClass(72);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static Hud getInstance() {
        if (instance == null) {
            instance = new Hud();
        }
        return instance;
    }

    public final void update() {
        Director.gameMap.update();
    }

    /**
     * Returns to the city screen itself.
     */
    public final void show() {
        CityScreen.getInstance().show();
    }

    public final void paintOverlay(Graphics g) {
        Director.gameMap.render(g);
    }

    /**
     * The actors and their speech bubbles, over the background.
     */
    public final void paintBubbles(Graphics g) {
        Director.gameMap.drawActors(g);
    }
}
