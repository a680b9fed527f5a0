/*
 * Sends the status bar text as a chat message, then clears the bar.
 */
package game.Nothing;

public final class ClearSessionAction2 implements Command2 {
    ClearSessionAction2() {}

    public final void execute() {
        NetSender.getInstance().sendChat(PagedScreen.statusBar.getText());
        PagedScreen.statusBar.setText("");
    }
}
