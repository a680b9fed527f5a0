/*
 * Abstract base that adds nothing to Constants; its constructor only calls super.
 */
package game.Nothing;

public abstract class AbstractScreen extends Constants {
    public AbstractScreen() {
        super();
    }
}
