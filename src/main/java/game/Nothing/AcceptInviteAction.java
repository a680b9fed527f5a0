package game.Nothing;

import game.Nothing.main.GameMidlet;

/**
 * Two uses under one name. With an actor: accepts that actor's request (-19 with true). With a
 * shop object: buys it for the local player with the first price (58 with currency 0).
 */
final class AcceptInviteAction implements Command2 {
    private final MapActor actor;
    private final MapObject item;

    AcceptInviteAction(MapActor actor) {
        this.actor = actor;
        this.item = null;
    }

    AcceptInviteAction(MapObject item) {
        this.actor = null;
        this.item = item;
    }

    public final void execute() {
        if (this.actor != null) {
            NetSender.getInstance().sendAnswer(this.actor.id, true);
        } else {
            NetSender.getInstance().sendItem(GameMidlet.player.id, this.item.objectId, 0);
        }
    }
}
