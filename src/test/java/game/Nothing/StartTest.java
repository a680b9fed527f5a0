package game.Nothing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    /** Job 1: the splash runs its frames and hands on to the game-select menu, which takes keys. */
    @Test
    public void splashLeadsToTheGameSelectMenu() throws Exception {
        Emulator.start();
        Object menu = Emulator.waitForScreen("GameSelectMenu");
        java.lang.reflect.Field selected = menu.getClass().getField("selectedRow");
        assertEquals(0, selected.getInt(menu));
        Emulator.press(Emulator.DOWN);
        assertEquals(1, selected.getInt(menu));
        Emulator.press(Emulator.UP);
        assertEquals(0, selected.getInt(menu));
    }
}
