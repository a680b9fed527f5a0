/*
 * Closes the page at currentIndex of the stored action's owner, through that owner's closePage.
 */
package game.Nothing;

public final class RetryAction2 implements Command2 {
    private OptionsMenuAction owner;

    RetryAction2(OptionsMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.owner.closePage(owner.owner.pageAt(owner.owner.currentIndex));
    }
}
