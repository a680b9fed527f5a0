/*
 * Base for the game's screens: shared static images and layout values, plus default hooks that
 * subclasses override. show() clears input and makes the instance Director's current screen.
 * paint() draws either the inherited painting or, while a menu, popup, dialog or input screen is
 * open, Director's painting, then the status text or unread marker and the title. drawBackground
 * builds the shared background buffer only when it is missing. buildBackground tiles tileImage
 * and, only for ItemListScreen2 and StatsScreen, adds concentric squares.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen extends Constants {
   public static Image iconNormal;
   public static Image backgroundBuffer;
   public static Image iconDisabled;
   public static Image tileImage;
   public static Image iconFocus;
   public static Image titleImage;
   public static Image titleBadge;
   /**
    * Index of the selected entry; the base setSelected stores it and ignores confirm, and
    * ConfirmNumberAction reads it from a shop screen.
    */
   public int selectedIndex = 0;
   public static int lineHeight;
   /**
    * paint() draws the unread marker only while this is positive.
    */
   public static int unreadCount;
   public static int itemMargin;
   public static int itemCount;
   public static int listRowHeight;

   static {
      Static.regClass(9);
      // initStatics is public, so these defaults can also be restored later by calling it again.
      initStatics();
   }

   public static void initStatics() {
      lineHeight = 20;
      unreadCount = 0;
      itemMargin = 20;
   }

   public void setSelected(int index, boolean confirm) {
      this.selectedIndex = index;
   }

   public void setCursorHidden(boolean hidden) {
      this.cursorHidden = hidden;
   }

   public void show() {
      // Input is cleared before the switch so the new screen starts with no pending key or pointer
      // state.
      Director.clearInput();
      Director.currentScreen = this;
      Director.canvas.setFullScreenMode(true);
   }

   public void paint(Graphics graphics) {
      if (!Director.menu.visible && Director.popup == null && Director.dialog == null && !InputScreen.inputOpen) {
         super.paint(graphics);
      } else {
         Director.paint(graphics);
      }

      // Offline this shows the version text, and on the chapter list or grid the connect time.
      // Elsewhere the overlay appears only when unreadCount is positive and the screen is not one
      // of those listed.
      if (!Session.getInstance().isConnected()) {
         Director.hudFont.drawString(graphics, "1.9.1", Director.infoPos.x, Director.infoPos.y, Director.infoPos.state);
      } else if (Director.currentScreen != ChapterListScreen.instance && Director.currentScreen != GridScreen.instance) {
         if (unreadCount > 0 && Director.currentScreen != ItemGridScreen.getInstance() && Director.currentScreen != PagedScreen.instance && Director.currentScreen != FriendListScreen.instance && Director.currentScreen != ShopScreen.instance) {
            PagedScreen.paintUnread(graphics);
         }
      } else {
         Director.hudFont.drawString(graphics, String.valueOf(Session.getInstance().connectMillis), Director.infoPos.x, Director.infoPos.y, Director.infoPos.state);
      }

      // The title is drawn at fixed pixel positions; the badge appears only when GameMidlet.state is 9.
      if (titleImage != null && Director.isReady()) {
         graphics.drawImage(titleImage, 43, 30, Graphics.HCENTER | Graphics.VCENTER);
         if (GameMidlet.state == 9) {
            graphics.drawImage(titleBadge, 113, 30, Graphics.HCENTER | Graphics.VCENTER);
         }
      }

   }

   public void paintOverlay(Graphics graphics) {
   }

   public void onKey(int key) {
   }

   /** Lays the screen out again; screens with a layout of their own override it. */
   public void refresh() {
   }

   /**
    * backgroundBuffer acts as a cached background image, built on first use.
    */
   public static void drawBackground(Graphics graphics) {
      if (backgroundBuffer == null) {
         buildBackground();
      }

      // Anchor 0 places the buffer's top-left corner at the origin.
      graphics.drawImage(backgroundBuffer, 0, 0, 0);
   }

   public static void buildBackground() {
      // The buffer also covers the soft-key bar, so its height is screenHeight plus softKeyHeight.
      int bufferHeight = Director.screenHeight + Director.softKeyHeight;
      // The image is created once; later calls redraw onto the same buffer.
      if (backgroundBuffer == null) {
         backgroundBuffer = Image.createImage(Director.screenWidth, bufferHeight);
      }

      Graphics graphics = backgroundBuffer.getGraphics();
      drawTiles(graphics);
      // Every screen gets the tiles, but only ItemListScreen2 and StatsScreen get the squares as
      // well.
      if (!(Director.currentScreen instanceof ItemListScreen2) && !(Director.currentScreen instanceof StatsScreen)) {
         return;
      }

      int ringStep;
      // ringStep is a tenth of the larger side and serves as both ring count and spacing; e.g. a
      // 240 by 320 buffer gives 32 rings 32 pixels apart, with the outer ones clipped at the image
      // edges.
      if (Director.screenWidth < bufferHeight) {
         ringStep = bufferHeight / 10;
      } else {
         ringStep = Director.screenWidth / 10;
      }

      // concentric squares around the center, each drawn twice with a one-pixel offset
      for (int ring = 0; ring < ringStep; ++ring) {
         graphics.setColor(6629892);
         graphics.drawRect(Director.centerX - ring * ringStep - 1, bufferHeight / 2 - ring * ringStep, ring * ringStep << 1, ring * ringStep << 1);
         graphics.setColor(13399567);
         graphics.drawRect(Director.centerX - ring * ringStep, bufferHeight / 2 - ring * ringStep + 1, ring * ringStep << 1, ring * ringStep << 1);
      }

   }

   public static void drawTiles(Graphics graphics) {
      // Without a tile image no tiles are drawn.
      if (tileImage != null) {
         // One extra row and column cover a partial tile at the far edge; e.g. height 320 at scale
         // 1 gives 320 / 24 + 1 = 14 rows, and width 240 gives 240 / 64 + 1 = 4 columns.
         for (int row = 0; row < Director.canvas.getHeight() / 24 * Constants.scale + 1; ++row) {
            for (int column = 0; column < Director.screenWidth / 64 * Constants.scale + 1; ++column) {
               graphics.drawImage(tileImage, column * 64 * Constants.scale, row * 24 * Constants.scale, 0);
            }
         }

      }
   }
}
