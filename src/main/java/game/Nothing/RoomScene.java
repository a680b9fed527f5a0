package game.Nothing;

/**
 * A table scene whose start by the owner keeps the table's own soft keys instead of closing the
 * menus (MatchScene.requestStart).
 */
public final class RoomScene extends MatchScene {
}
