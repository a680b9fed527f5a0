package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Form;

/**
 * Splash screen that shows the lg.png logo for a number of frames and then
 * moves on to the city screen or the login flow.
 */
public final class SplashScreen2 extends BaseScreen {
    public static SplashScreen2 instance;

    /** Frame counter, counts update() ticks before navigating away. */
    public static int frameCounter;

    /** Logo image, loaded from /lg.png on class init. */
    public static Image logo;

    static {
        Static.regClass(39);
        cinitclone();
    }

    public static void cinitclone() {
        // Starts at 20, but show resets it to 0. A failed load leaves logo null, and paint then
        // draws only the background.
        SplashScreen2.frameCounter = 20;
        try {
            SplashScreen2.logo = Image.createImage(Strings.basePath() + "/lg.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SplashScreen2 getInstance() {
        if (SplashScreen2.instance == null) {
            SplashScreen2.instance = new SplashScreen2();
        }
        return SplashScreen2.instance;
    }

    @Override
    public final void show() {
        // A nonzero worldEntryStage swaps the logo for iconNormal.
        GameSelectMenu.menuBarReady = false;
        SplashScreen2.frameCounter = 0;
        if (GameSelectMenu.worldEntryStage != 0) {
            SplashScreen2.logo = BaseScreen.iconNormal;
        }
        super.show();
    }

    @Override
    public final void update() {
        // After 52 ticks from show: scaled graphics on a small screen get a notice form, worldEntryStage
        // 2 enters the city and worldEntryStage 0 goes to login. Any other nonzero worldEntryStage keeps the
        // splash up, ticking on.
        if (SplashScreen2.frameCounter > 51) {
            // Scale above 1 needs at least 320 pixels both ways.
            if (Constants.scale > 1 && (Director.screenWidth < 320 || Director.screenHeight < 320)) {
                Form form = new Form("AVATAR HD");
                form.addCommand(new Command("OK", Command.EXIT, 0));
                form.append("AVATAR HD chi chay tren nhung may co man hinh lon, cam ung.");
                GameMidlet.display.setCurrent(form);
                form.setCommandListener(new OkListener());
            } else if (GameSelectMenu.worldEntryStage != 0) {
                if (GameSelectMenu.worldEntryStage == 2) {
                    CityScreen.getInstance().show();
                    // The logo is no longer needed once the splash is left.
                    SplashScreen2.logo = null;
                    GameSelectMenu.worldEntryStage = 0;
                    GameFlow.start();
                }
            } else {
                LoginFlow.getInstance().prepare();
                LoginFlow.getInstance().show();
                SplashScreen2.logo = null;
            }
        } else if (GameSelectMenu.worldEntryStage != 0 && SplashScreen2.frameCounter == 0) {
            Director.canvas.setState(1);
            ++SplashScreen2.frameCounter;
            return;
        }

        ++SplashScreen2.frameCounter;
    }

    public final void paint(Graphics g) {
        ListPanel.fillBox(0, 0, Director.screenWidth, Director.canvas.getHeight(), 0, g);
        // The logo is hidden for counter values 0 and 1; anchor 3 centers it on screen.
        if (SplashScreen2.frameCounter > 1 && SplashScreen2.logo != null) {
            g.drawImage(SplashScreen2.logo, Director.screenWidth >> 1, Director.screenHeight >> 1, 3);
        }
    }
}
