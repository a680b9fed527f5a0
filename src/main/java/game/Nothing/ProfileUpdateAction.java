/*
 * Calls collectProducts on NetworkSender2 with Builder.activeId and the stored mob's id.
 */
package game.Nothing;

public final class ProfileUpdateAction implements Command2 {
    private final Mob source;

    ProfileUpdateAction(Mob source) {
        this.source = source;
    }

    public final void execute() {
        NetworkSender2.getInstance().collectProducts(Builder.activeId, source.id);
    }
}
