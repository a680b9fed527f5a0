/*
 * Startup splash: show() loads three logo images and then registers as the current screen. update
 * counts frames, initialising Painter and the canvas state on the first call and opening the
 * game-select menu once the count passes 51. paint fills the screen white and draws the logos once
 * two updates have run.
 */
package game.Nothing;

import game.Nothing.main.Director;
import a.Static;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen {
   public int frameCounter = 0;
   public static SplashScreen instance;
   public static Image logoCorner;
   public static Image logoBottom;
   public static Image logoCenter;
   public static boolean finished;

   static {
      Static.regClass(8);
      initStatics();
   }

   public static void initStatics() {
      finished = false;
   }

   public static SplashScreen getInstance() {
      return instance == null ? (instance = new SplashScreen()) : instance;
   }

   public final void show() {
      // Set before the images load, so it holds even when loading fails.
      GameSelectMenu.menuBarReady = true;

      try {
         logoCorner = Image.createImage("/on/4.on");
         logoBottom = Image.createImage("/on/3.on");
         logoCenter = Image.createImage("/on/1.on");
      } catch (IOException e) {
         e.printStackTrace();
      }

      super.show();
   }

   /**
    * The first call initialises the painter and sets canvas state 0; after 51 frames the
    * game-select menu shows and finished is set, so later calls change nothing until
    * initStatics() clears the flag.
    */
   public final void update() {
      if (!finished) {
         // Counting from 0, the menu appears on the 53rd call: calls 1 to 52 raise the count to
         // 52, and the next call sees 52 > 51.
         if (this.frameCounter > 51) {
            GameSelectMenu.getInstance().show();
            finished = true;
            // The corner and bottom logos are released once the menu shows, but logoCenter is
            // kept.
            logoCorner = null;
            logoBottom = null;
         } else if (this.frameCounter == 0) {
            Painter.init();
            Director.canvas.setState(0);
            ++this.frameCounter;
            return;
         }

         ++this.frameCounter;
      }
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(16777215);
      graphics.fillRect(0, 0, Director.screenWidth, Director.screenHeight);
      // Logos appear only after two updates have run.
      if (this.frameCounter > 1) {
         graphics.drawImage(logoCenter, Director.centerX, Director.centerY, Graphics.HCENTER | Graphics.VCENTER);
         graphics.drawImage(logoCorner, Director.centerX + 25, Director.centerY + 25, Graphics.HCENTER | Graphics.VCENTER);
         graphics.drawImage(logoBottom, Director.screenWidth >> 1, Director.screenHeight - 30, Graphics.HCENTER | Graphics.VCENTER);
      }
   }
}
