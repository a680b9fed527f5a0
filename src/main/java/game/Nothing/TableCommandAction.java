package game.Nothing;

/**
 * A soft key of the 9-card table: runs the command with its number on the table (StatsScreen:
 * 0 draw, 1 eat, 2 discard, 3 set, 4 lay down, 5 send, 6 skip).
 */
final class TableCommandAction implements Command2 {
    private final StatsScreen table;
    private final int command;

    TableCommandAction(StatsScreen table, int command) {
        this.table = table;
        this.command = command;
    }

    public final void execute() {
        this.table.runCommand(this.command);
    }
}
