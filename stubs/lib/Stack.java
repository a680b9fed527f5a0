/*
 * Stand-in for the porting runtime's lib.Stack: holds the list of registered class indices
 * that a subclass re-initialises (cinitclones) and resets (clears) one by one.
 */
package lib;

import java.util.Vector;

public abstract class Stack {
    protected final Vector indices;

    protected Stack(Vector indices) {
        this.indices = indices;
    }

    public abstract void cinitclones(int classindex);

    public abstract void clears(int classindex);
}
