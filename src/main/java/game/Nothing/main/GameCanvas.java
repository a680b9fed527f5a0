package game.Nothing.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas of the game. It runs the frame loop on its own thread, hands key and pointer
 * events to Director, and paints the current screen with Director's overlays on top.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /** Milliseconds per frame: about 20 frames a second. */
    private static final int FRAME_TIME = 50;

    /** Which part of the game runs: 0 the lobby and card games, 1 the avatar world (touch). */
    private int state;

    GameCanvas() {
        setFullScreenMode(true);
    }

    public final void setState(int state) {
        this.state = state;
        resetKeys();
    }

    public final int getState() {
        return state;
    }

    /** Forgets every key and pointer state, held ones included. */
    public final void resetKeys() {
        Director.resetKeys();
    }

    /** The arguments are not used: the metrics are read again from the canvas size. */
    public final void sizeChanged(int width, int height) {
        Director.layoutDirty = true;
    }

    public final void run() {
        while (Director.running) {
            long start = System.currentTimeMillis();
            if (!Director.paused) {
                Director.tick();
                repaint();
                serviceRepaints();
            }
            long wait = FRAME_TIME - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 10 ? wait : 10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected final void paint(Graphics g) {
        if (Director.currentScreen != null) {
            Director.currentScreen.paint(g);
        }
        Director.paint(g);
    }

    protected final void keyPressed(int keyCode) {
        Director.keyPressed(keyCode, gameAction(keyCode));
    }

    protected final void keyRepeated(int keyCode) {
        Director.keyRepeated(keyCode, gameAction(keyCode));
    }

    protected final void keyReleased(int keyCode) {
        Director.keyReleased(keyCode, gameAction(keyCode));
    }

    /** The game action of a key, or 0 for the codes the device does not know. */
    private int gameAction(int keyCode) {
        try {
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    protected final void pointerPressed(int x, int y) {
        Director.pointerEvent(x, y, 0);
    }

    protected final void pointerDragged(int x, int y) {
        Director.pointerEvent(x, y, 1);
    }

    protected final void pointerReleased(int x, int y) {
        Director.pointerEvent(x, y, 2);
    }
}
