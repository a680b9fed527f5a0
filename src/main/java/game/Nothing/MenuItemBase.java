/*
 * Empty abstract class that adds nothing beyond what Constants provides.
 */
package game.Nothing;

public abstract class MenuItemBase extends Constants {
}
