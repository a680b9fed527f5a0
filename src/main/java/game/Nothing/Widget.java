/*
 * Base for items kept in Director.layers that update and paint themselves. remove takes the widget
 * out of those layers, and visible starts false.
 */
package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {

   public boolean visible = false;


   public abstract void update();

   public abstract void paint(Graphics g);

   public void remove() {
      Director.layers.removeElement(this);
   }
}
