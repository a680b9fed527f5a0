package game.Nothing;

import game.Nothing.main.GameMidlet;

/**
 * Two uses under one name. With an actor: declines that actor's request (-19 with false). With a
 * shop object: buys it for the local player with the second price (58 with currency 1).
 */
final class DeclineInviteAction implements Command2 {
    private final MapActor actor;
    private final MapObject item;

    DeclineInviteAction(MapActor actor) {
        this.actor = actor;
        this.item = null;
    }

    DeclineInviteAction(MapObject item) {
        this.actor = null;
        this.item = item;
    }

    public final void execute() {
        if (this.actor != null) {
            NetSender.getInstance().sendAnswer(((Walker) this.actor).id, false);
        } else {
            NetSender.getInstance().sendItem(((Walker) GameMidlet.player).id, this.item.objectId, 1);
        }
    }
}
