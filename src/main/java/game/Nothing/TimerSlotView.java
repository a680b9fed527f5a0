/*
 * Draws one building slot. The building is always drawn if in view, and the side status icons
 * appear while it is still inside its time window. For the slot at Builder.selectedTile it also
 * draws a green progress bar, a yellow time bar, a countdown or done text, and the status icons
 * above the tile. Drawing is skipped for an empty slot (itemId -1) or one outside the camera's
 * horizontal view. reset delegates to Builder.updateSlot.
 */
package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

public final class TimerSlotView extends Element {
	public int tileX;

	public int tileY;

	public int itemId;

	/**
	 * Compared against buildTime * 60, so buildTime is counted in hours.
	 */
	public short growthMinutes;

	public long growthSeconds;

	public boolean active;

	public boolean showLeft;

	public boolean showRight;

	/**
	 * A state of 100 hides every overlay.
	 */
	public byte state;

	/**
	 * A percentage drawn as a bar of up to 30 units: 50 gives 50 * 30 / 100 = 15.
	 */
	public byte progress;

	public byte level;

	public int iconId;

	public final void reset() {
		Builder.updateSlot(this);
	}

	public final void paint(Graphics graphics) {
		if (itemId == -1) {
			return;
		}
		// Horizontal culling with 10 pixels of slack on each side of the camera view.
		if (this.posX* Element.scale < Camera.getInstance().scrollX - 10
				|| tileX* Element.scale > Camera.getInstance().scrollX + Director.screenWidth + 10) {
			return;
		}
		BuildingDef buildingDef = BuildingTypes.get(itemId);
		buildingDef.draw(graphics, iconId,this.posX* Element.scale,
				this.posY* Element.scale, 33);
		// Overlays show only while growthMinutes lies in 0..(buildTime + bonusTime) * 60 and state is
		// not 100.
		int totalMinutes = (buildingDef.buildTime * 60 + buildingDef.bonusTime * 60);
		if (growthMinutes <= totalMinutes && state != 100 && growthMinutes >= 0) {
			if (showRight) {
				graphics.drawImage(Builder.statusIcons[1], (this.posX + 5)
						* Element.scale, (this.posY - 2)* Element.scale,
						3);
			}
			if (showLeft) {
				graphics.drawImage(Builder.statusIcons[0], (this.posX - 7)
						* Element.scale, (this.posY )* Element.scale,
						3);
			}
			if (tileX == Builder.selectedTile.x
					&& tileY == Builder.selectedTile.y) {
				// Tiles are 24 units square.
				int pixelX = (tileX * 24 )* Element.scale ;
				int pixelY = (tileY * 24 )* Element.scale ;
				buildingDef.draw(graphics, 7, pixelX - 3, pixelY - 40* Element.scale, 33);
		
				graphics.setColor(1);
				graphics.fillRect(pixelX - 4 * Element.scale, pixelY - 38* Element.scale, 31 * Element.scale, 5 * Element.scale);
				graphics.setColor(65280);
				graphics.fillRect(pixelX - 3* Element.scale, pixelY - 37* Element.scale, progress * 30 / 100 * Element.scale, 3 * Element.scale);
				graphics.setColor(2512938);
				graphics.drawRect(pixelX - 4* Element.scale, pixelY - 38* Element.scale, 31 * Element.scale, 4 * Element.scale);
				// Remaining time in seconds, floored at 0 and shown as hours:minutes without zero
				// padding. Example: buildTime 2 and growthSeconds 3000 give 7200 - 3000 = 4200,
				// which shows as "1:10".
				long secondsLeft = buildingDef.buildTime * 60 * 60 - growthSeconds;
				long minutesLeft = buildingDef.buildTime * 60 - growthMinutes;
				String string = "";
				if (secondsLeft < 0L) {
					secondsLeft = 0L;
				}
				String timeText = new StringBuffer(String.valueOf(string)).append(secondsLeft / 60L / 60L).append(":").append(
				(secondsLeft / 60L) % 60L).toString();
				// Done text replaces the countdown once the remaining minutes reach 0; a positive
				// state picks the alternate text.
				if (minutesLeft <= 0L) {
					timeText = Strings.timerDoneText;
					if (state>0 ) {
						timeText = Strings.timerDoneStateText;
					}
				}
				Director.labelFont.drawString(graphics, timeText, pixelX + 5* Element.scale, pixelY - 49 * Element.scale, 0);
				// buildTime must be nonzero here. With buildTime 10 (600) and growthMinutes 300: 300 *
				// 100 / 600 = 50, then 50 * 30 / 100 = 15 pixels.
				int timeBarWidth = growthMinutes * 100 / (buildingDef.buildTime * 60) * 30 / 100;
				// A growing slot always shows at least one unit and stays short of full.
				if (timeBarWidth == 0) {
					timeBarWidth = 1;
				}
				if (timeBarWidth >= 30) {
					timeBarWidth = 29;
				}
				// A full bar only when growthMinutes exceeds buildTime * 60.
				if ((buildingDef.buildTime * 60 - growthMinutes) < 0) {
					timeBarWidth = 30;
				}
				graphics.setColor(1);
				graphics.fillRect(pixelX - 4* Element.scale, pixelY - 32*Element.scale, 31 * Element.scale, 5 * Element.scale);
				graphics.setColor(255, 255, 0);
				graphics.fillRect(pixelX - 3* Element.scale, pixelY - 31* Element.scale, timeBarWidth* Element.scale, 3 * Element.scale);
				graphics.setColor(2512938);
				graphics.drawRect(pixelX - 4* Element.scale, pixelY - 32* Element.scale, 31 * Element.scale, 4 * Element.scale);
				// With both icons shown, the right icon moves to +11 and the left one to 4 - 6 =
				// -2, so they sit side by side.
				int rightIconCount = 0;
				if (showRight) {
					rightIconCount = 1;
		
					Builder.statusSprites.drawFrameAt(1, pixelX + (5 + (showLeft ? 6 : 0))* Element.scale, pixelY - 22* Element.scale, 0, graphics);
				}
				if (showLeft) {
					Builder.statusSprites.drawFrameAt(0, pixelX + (4 - rightIconCount* 6)* Element.scale, pixelY - 22* Element.scale, 0, graphics);

				}
			}
		}
	}
}
