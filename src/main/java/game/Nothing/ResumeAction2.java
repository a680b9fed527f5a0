/*
 * Command whose execute calls NetSender's sendPosition with arguments 21 and 0.
 */
package game.Nothing;

public final class ResumeAction2 implements Command2 {
    ResumeAction2() {}
    public final void execute() {
        NetSender.getInstance().sendPosition(21, 0);
    }
}
