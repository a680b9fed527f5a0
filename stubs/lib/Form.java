/*
 * Stand-in for the porting runtime's lib.Form: the MIDP Form under the runtime's name.
 */
package lib;

public class Form extends javax.microedition.lcdui.Form {
    public Form(String title) {
        super(title);
    }
}
