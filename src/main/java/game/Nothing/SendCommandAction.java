package game.Nothing;

import game.Nothing.main.Director;

/**
 * Sends mode 1 with the given npcId and closes the menus.
 */
public final class SendCommandAction implements Command2 {
    private final int npcId;
    SendCommandAction(int actorId) {
        npcId = actorId;
    }

    public final void execute() {
        // The npcId is fixed at construction; the menus close after sending.
        NetSender.getInstance().sendDrop(1, npcId);
        Director.closeMenu();
    }
}
