/*
 * Declares an empty class with no fields or methods.
 */
package game.Nothing;

public class Marker {
}
