/*
 * Stand-in for the porting runtime's lib.Canvas: the MIDP Canvas under the runtime's name.
 */
package lib;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
}
