/*
 * A single shared camera holds a scroll position in pixels and eases it toward a target.
 * setStartView runs once a player exists and sets tileSizePx, scrollStep and the maxX/maxY bounds
 * that animate clamps to. Each frame, followPlayer calls animate and then, if no touch happened in
 * the last 20 tenths of a second, aims ahead of the player's facing. centerOn aims at a given
 * point instead. When the map is smaller than the screen, centerIfSmall swaps the targets for a
 * negative offset that centres the map.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

public final class Camera {
   /**
    * Created on the first getInstance call and reused after that.
    */
   public static Camera instance;
   public int scrollX;
   public int scrollY;
   public int targetX;
   public int targetY;
   /**
    * Upper scroll bounds, equal to map size minus screen size in pixels; they are negative when
    * the map is smaller and are set only in setStartView.
    */
   private int maxX;
   private int maxY;
   /**
    * Compared with System.currentTimeMillis()/100, so it counts tenths of a second; a value of 0
    * lets followPlayer retarget at once.
    */
   public long lastTouchTime;
   private int velocityX;
   /**
    * The remainder fields keep the low 4 bits of the accumulated step, so sub-pixel motion carries
    * over from one frame to the next.
    */
   private int remainderX;
   private int velocityY;
   private int remainderY;
   public static int scrollStep;
   public static int tileSizePx;
   /**
    * When true, animate stops easing X and only clamps scrollX to the map.
    */
   public static boolean locked;

   static {
      Static.regClass(70);
      cinitclone();
   }

   public static void cinitclone() {
      locked = false;
   }

   public static Camera getInstance() {
      if (instance == null) {
         instance = new Camera();
      }

      return instance;
   }

   public static void setScrollStep(int step) {
      scrollStep = step;
   }

   public final void setStartView(int levelId) {
      if (GameMidlet.player != null) {
         // Cached tile size in pixels, used by centerOn, followPlayer and centerIfSmall, so it
         // must be set before those run.
         tileSizePx = GameMap.tileSize * Constants.pixelScale;
         // Look-ahead distance for followPlayer, a tenth of the screen width; a 240 px screen
         // gives 24.
         scrollStep = Director.screenWidth / 10;
         // Centres the player when far enough from both edges; otherwise pins to the left (0) or
         // to the right edge (map width minus screen width, but not below 0).
         if (GameMidlet.player.posX * Constants.pixelScale > Director.centerX) {
            if (GameMidlet.player.posX * Constants.pixelScale < GameMap.mapWidth * tileSizePx - Director.centerX - tileSizePx) {
               this.targetX = GameMidlet.player.posX * Constants.pixelScale - Director.centerX;
            } else {
               this.targetX = GameMap.mapWidth * tileSizePx - Director.screenWidth;
               if (this.targetX < 0) {
                  this.targetX = 0;
               }
            }
         } else {
            this.targetX = 0;
         }

         // A map narrower than the screen gets a negative target that centres it; a 240 px screen
         // and a 200 px map give -20.
         if (Director.screenWidth > GameMap.mapWidth * tileSizePx) {
            this.targetX = -(Director.screenWidth - GameMap.mapWidth * tileSizePx) / 2;
         }

         // Vertically the view starts at the bottom edge, unless the map is shorter than the
         // screen on the listed levels, which are centred instead.
         if (Director.screenHeight <= GameMap.mapHeight * tileSizePx || levelId - 1 != 57 && levelId - 1 != 58 && levelId - 1 != 59 && levelId - 1 != 10) {
            this.targetY = GameMap.mapHeight * tileSizePx - Director.screenHeight;
         } else {
            this.targetY = -(Director.screenHeight - GameMap.mapHeight * tileSizePx) / 2;
         }

         this.maxX = GameMap.mapWidth * tileSizePx - Director.screenWidth;
         this.maxY = GameMap.mapHeight * tileSizePx - Director.screenHeight;
         // Only scrollX is clamped to 0..maxX here; targetX keeps any negative centring value, and
         // scrollY is only capped at maxY.
         this.scrollX = this.targetX;
         if (this.scrollX < 0) {
            this.scrollX = 0;
         }

         if (this.scrollX > this.maxX) {
            this.scrollX = this.maxX;
         }

         if (this.scrollY > this.maxY) {
            this.scrollY = this.maxY;
         }

         if (this.targetY > this.maxY) {
            this.targetY = this.maxY;
         }

      }
   }

   public final void snap() {
      this.scrollX = this.targetX;
      this.scrollY = this.targetY;
   }

   public final void animate() {
      if (!locked) {
         if (this.scrollX != this.targetX) {
            // Each frame moves an eighth of the gap, (target-scroll)*2/16, and carries the low 4
            // bits. A gap of 40 gives velocity 80, a step of 5 and remainder 0.
            this.velocityX = this.targetX - this.scrollX << 1;
            this.remainderX += this.velocityX;
            this.scrollX += this.remainderX >> 4;
            this.remainderX &= 15;
            if (this.scrollX < 0) {
               this.scrollX = 0;
            }

            if (this.scrollX > this.maxX) {
               this.scrollX = this.maxX;
            }
         }
      } else {
         // While locked, scrollX is only clamped, using the live map size rather than maxX.
         if (this.scrollX < 0) {
            this.scrollX = 0;
         }

         if (this.scrollX > GameMap.mapWidth * GameMap.tileSize * Constants.pixelScale - Director.screenWidth) {
            this.scrollX = GameMap.mapWidth * GameMap.tileSize * Constants.pixelScale - Director.screenWidth;
         }
      }

      // Y eases even when locked and is clamped only at maxY, so negative centring values survive.
      if (this.scrollY != this.targetY) {
         this.velocityY = this.targetY - this.scrollY << 1;
         this.remainderY += this.velocityY;
         this.scrollY += this.remainderY >> 4;
         this.remainderY &= 15;
         if (this.scrollY > this.maxY) {
            this.scrollY = this.maxY;
         }
      }

   }

   public final void centerOn(int x, int y) {
      // With lastTouchTime at zero, followPlayer's 20-tick check passes at once, so the next
      // follow call may replace this target.
      this.lastTouchTime = 0L;
      // The upper clamps run after the lower ones, so a map narrower than the screen ends with a
      // negative target, which centerIfSmall then replaces.
      this.targetX = x - Director.centerX;
      this.targetY = y - Director.centerY;
      if (this.targetX < 0) {
         this.targetX = 0;
      }

      if (this.targetX > GameMap.mapWidth * tileSizePx - Director.screenWidth) {
         this.targetX = GameMap.mapWidth * tileSizePx - Director.screenWidth;
      }

      if (this.targetY < 0) {
         this.targetY = 0;
      }

      if (this.targetY > GameMap.mapHeight * tileSizePx - Director.screenHeight) {
         this.targetY = GameMap.mapHeight * tileSizePx - Director.screenHeight;
      }

      this.centerIfSmall();
   }

   public final void reset() {
      this.targetX = 0;
      this.scrollX = 0;
      this.targetY = 0;
      this.scrollY = 0;
   }

   public final void followPlayer() {
      this.animate();
      // Retargets only after 20 tenths of a second (2 s) since lastTouchTime; otherwise the call
      // only eases.
      if (System.currentTimeMillis() / 100L - this.lastTouchTime >= 20L) {
         int lookAheadX;
         // Facing 0 looks scrollStep pixels to the right, and any other facing looks to the left.
         if (GameMidlet.player.facing == 0) {
            lookAheadX = GameMidlet.player.posX * Constants.pixelScale + scrollStep;
         } else {
            lookAheadX = GameMidlet.player.posX * Constants.pixelScale - scrollStep;
         }

         if (lookAheadX > Director.centerX && lookAheadX < tileSizePx * GameMap.mapWidth - Director.centerX) {
            this.targetX = lookAheadX - Director.centerX;
         }

         // Puts the player screenHeight-(centerY-tileSizePx) px below the top of the view; a 320
         // px screen with 24 px tiles gives 184.
         if (GameMidlet.player.posY * Constants.pixelScale <= GameMap.mapHeight * tileSizePx - (Director.centerY - tileSizePx)) {
            this.targetY = GameMidlet.player.posY * Constants.pixelScale - (Director.screenHeight - (Director.centerY - tileSizePx));
         }

         // Near the edges, target snaps to 0 or to the map's right edge, depending on whether
         // direction equals Walker.mirroredFacing.
         if (GameMidlet.player.facing == Walker.mirroredFacing) {
            if (GameMidlet.player.posX * Constants.pixelScale < Director.centerX) {
               this.targetX = 0;
            }
         } else if (GameMidlet.player.posX * Constants.pixelScale > GameMap.mapWidth * tileSizePx - Director.centerX) {
            this.targetX = GameMap.mapWidth * tileSizePx - Director.screenWidth;
         }

         this.centerIfSmall();
      }
   }

   /**
    * Sets target and scroll together, so a small map is centred without easing. Vertical centring
    * needs a level style of -1 and no background, while horizontal centring applies whenever the
    * map is narrower than the screen.
    */
   private void centerIfSmall() {
      if (GameMap.currentLevel >= 0 && GameMap.currentLevel < GameMap.levelStyles.length && GameMap.levelStyles[GameMap.currentLevel] == -1 && GameMap.background == null && Director.screenHeight > GameMap.mapHeight * tileSizePx) {
         this.scrollY = this.targetY = -(Director.screenHeight - GameMap.mapHeight * tileSizePx) / 2;
      }

      if (Director.screenWidth > GameMap.mapWidth * tileSizePx) {
         this.targetX = -(Director.screenWidth - GameMap.mapWidth * tileSizePx) / 2;
         this.scrollX = this.targetX;
      }

   }
}
