/*
 * Shows a message dialog above the soft-key bar. open wraps the text, sets OK to the given command
 * and back to a new RefreshMainAction, and makes this dialog Director's active one. Below the text
 * sits a frameless panel that receives key presses; update ticks it, and once it reports finished,
 * its menu item becomes the right soft key.
 */
package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends MenuItemBase {
   private String[] lines;
   Resource panel;
   private Command2 confirmAction;
   private Command2 cancelAction;
   /**
    * Dialog size scales with Constants.scale; the panel is 10 narrower than the dialog and text
    * wraps 20 narrower.
    */
   private int dialogWidth = 110 * Constants.scale;
   private int dialogHeight = 70 * Constants.scale;

   public MessageDialog() {
      this.panel = new Resource();
      this.panel.framed = false;
      this.panel.width = this.dialogWidth - 10;
      this.updatePosition();
      this.panel.setOpen(true);
   }

   public final void updatePosition() {
      this.panel.x = Director.centerX - this.panel.width / 2;
      // Places the panel 8 above a line drawn 5 above the soft-key bar.
      this.panel.y = Director.screenHeight - (Director.softKeyHeight + 5) - this.panel.height - 8;
   }

   public final void open(String message, Command2 action, int mode) {
      this.panel.setText("");
      this.panel.setMode(mode);
      this.lines = Director.font.wrapText(message, this.dialogWidth - 20);
      this.confirmAction = action;
      this.cancelAction = new RefreshMainAction();
      this.leftCommand = new MenuItem(Strings.backLabel, this.cancelAction);
      this.centerCommand = new MenuItem(Strings.okLabel, this.confirmAction);
      Director.activeDialog = this;
   }

   public final void paint(Graphics graphics) {
      Director.paintBackdrop(graphics);
      Painter.drawPanel(graphics, Director.centerX - this.dialogWidth / 2, Director.screenHeight - this.dialogHeight - (Director.softKeyHeight + 5), this.dialogWidth, this.dialogHeight, 0);
      // Text starts from the dialog top, goes down half the space left above the panel and its
      // 8-pixel gap, then up half a line plus one line for each pair of lines: three lines of 10
      // start 15 above that point.
      int y = Director.screenHeight - this.dialogHeight - (Director.softKeyHeight + 5) + (this.dialogHeight - this.panel.height - 8) / 2 - (this.lines.length >> 1) * Constants.lineHeight - Constants.lineHeight / 2;

      for(int line = 0; line < this.lines.length; ++line) {
         Director.font.drawString(graphics, this.lines[line], Director.centerX, y, 2);
         y += Constants.lineHeight;
      }

      this.panel.paint(graphics);
      super.paint(graphics);
   }

   /** Typed characters go to the text box. */
   public final void onKey(int key) {
      this.panel.pressKey(key);
   }

   public final void setDelay(int delay) {
      this.panel.setDelay(delay);
   }

   public final void update() {
      this.panel.tick();
      if(this.panel.isFinished()) {
         // Once the panel finishes, its command becomes the right soft key.
         this.rightCommand = this.panel.menuItem;
      }

      super.update();
   }
}
