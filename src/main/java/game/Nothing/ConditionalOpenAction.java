/*
 * Command that asks for leave confirmation only when the bound actor's id equals the local
 * player's id; confirming runs ReturnToMenuAction3.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class ConditionalOpenAction implements Command2 {
    private final MapActor target;

    ConditionalOpenAction(MapActor target) {
        super();
        this.target = target;
    }

    @Override
    public final void execute() {
        if(this.target.id == GameMidlet.player.id) {
            Director.showConfirm(Strings.leaveConfirm, new ReturnToMenuAction3());
        }
    }
}
