package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import server.StandInServer;

public class AccountTest {
    static final Vector urls = new Vector();

    /** Jobs 5-7, 9-11, 36, 37: main menu, password, binding, phone, help, top-up, link, settings, log-out, exit. */
    @Test
    public void mainMenuItemsDoWhatTheyName() throws Exception {
        StandInServer server = Emulator.startServer();
        Message.addListener(new MessageListener() { // the host shows each platformRequest
            public void showMessage(int level, String title, String text, Throwable t) { urls.addElement(text); }
        });
        Emulator.start();
        logIn(true);
        waitForState(9);

        changePassword("pwy"); // fields that do not match are refused by the client
        Thread.sleep(500);
        assertEquals(null, Emulator.dialogText());
        assertEquals(instance("FormScreen"), Emulator.get("main.Director", "overlayScreen"));
        for (int i = 0; i < 3; i++) {
            Emulator.press(Emulator.SOFT_LEFT); // Delete: the repeat's last character
        }
        Emulator.typeText("pwx"); // matching fields are sent and the server takes them
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals("Password changed.", close());

        // The main menu shows five of its eight rows: one picked by the keys is drawn in their middle.
        Emulator.waitForScreen("GridScreen");
        Emulator.press(Emulator.SOFT_LEFT);
        for (int i = 0; i < 5; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Object mainMenu = Emulator.get("main.Director", "menu");
        assertEquals(mainMenu.getClass().getField("height").getInt(mainMenu) / 2, 5 * 20 + 10 - mainMenu.getClass().getField("scrollBase").getInt(mainMenu));
        Emulator.press(Emulator.SOFT_LEFT); // phone number: the host's form, whose OK sends the number
        Thread.sleep(300);
        Form form = (Form) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        ((TextField) form.get(0)).setString("0901234567");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        listener.setAccessible(true);
        commands.setAccessible(true); // the host's OK key
        ((CommandListener) listener.invoke(form)).commandAction((Command) ((Vector) commands.invoke(form)).elementAt(0), form);
        assertEquals("Phone number 0901234567 saved.", close());

        choose(6); // help
        assertTrue(close().startsWith("Walk with"));
        Emulator.press(Emulator.FIRE); // into the area, whose action menu ends with the server's top-up
        Emulator.waitForScreen("CityScreen");
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.press('4');
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("ShopScreen");
        Emulator.press(Emulator.DOWN); // the card code, by the keys
        Emulator.press(Emulator.SOFT_RIGHT);
        assertTrue(close().startsWith("Not paid"));
        Emulator.tap(100, 145); // the SMS: its row (rows 20 high from y 94), tapped twice
        Emulator.tap(100, 145);
        assertTrue(close().startsWith("Not paid"));
        Emulator.press('2');
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.SOFT_RIGHT); // the prepaid card asks for its serial and pin
        Emulator.tap(100, 137); // a tap opens the field drawn there
        Emulator.typeText("135");
        Emulator.tap(100, 211);
        Emulator.typeText("469");
        int open = ((int[]) Emulator.get("ListPanel", "colors"))[3];
        // the open pin field's corner is drawn where it was tapped
        for (int i = 0; i < 20 && Emulator.pixel(70, 202) != open; i++) {
            Thread.sleep(50);
        }
        assertEquals(open, Emulator.pixel(70, 202));
        Emulator.press(Emulator.SOFT_RIGHT);
        assertTrue(close().startsWith("Not paid"));
        Emulator.press(Emulator.SOFT_LEFT); // the list's close
        Emulator.waitForScreen("CityScreen");
        Object camera = Emulator.get("Camera", "instance"); // the sign in the top left corner
        Emulator.tap(36 - camera.getClass().getField("scrollX").getInt(camera), 36 - camera.getClass().getField("scrollY").getInt(camera));
        Object menu = Emulator.get("main.Director", "menu");
        for (int i = 0; i < 200 && !menu.getClass().getField("visible").getBoolean(menu); i++) {
            Thread.sleep(50);
        }
        Emulator.press(Emulator.SOFT_LEFT); // its OK opens the link
        Thread.sleep(500);
        assertTrue(urls.toString(), urls.toString().indexOf("/news") != -1);
        Emulator.walkTo(3, 6, -1); // the bus stop: back to the city map

        choose(0); // the action menu: about, then its FAQ link goes to the host
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SOFT_LEFT);
        Thread.sleep(1000);
        assertTrue(urls.toString(), urls.toString().indexOf("faqs.php") != -1);

        choose(1); // settings: names off, then the sound menu's "Volume 50" stores them and closes
        Emulator.press(-4); // right
        Emulator.press(Emulator.SOFT_LEFT);
        for (int i = 0; i < 3; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.SOFT_LEFT);

        choose(7); // log out: back to the start, the link closed
        Emulator.waitForScreen("GameSelectMenu");
        assertFalse(instance("Session").getClass().getField("online").getBoolean(instance("Session")));
        logIn(false); // the kept form still holds the old password, which is refused now
        assertEquals("Wrong password for bo", close());
        Emulator.press(Emulator.DOWN);
        Emulator.typeText("x");
        Emulator.press(Emulator.SOFT_RIGHT);
        waitForState(9);
        choose(4); // bind a second name to the account: it logs in with its password
        Emulator.typeText("boz");
        Emulator.press(Emulator.DOWN);
        Emulator.typeText("qq");
        Emulator.press(Emulator.DOWN);
        Emulator.typeText("qq");
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals("Account bound: log in as boz.", close());
        Emulator.press(Emulator.FIRE); // the form's Back
        choose(7);
        toForm();
        Emulator.press(Emulator.SOFT_LEFT); // Delete "bo" and "pwx"
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.typeText("boz");
        Emulator.press(Emulator.DOWN);
        for (int i = 0; i < 3; i++) {
            Emulator.press(Emulator.SOFT_LEFT);
        }
        Emulator.typeText("qq");
        Emulator.press(Emulator.SOFT_RIGHT);
        waitForState(9);
        choose(7);
        Emulator.waitForScreen("GameSelectMenu");

        Emulator.press(Emulator.UP); // up from the first row to the last: exit
        RecordStoreManager storage = MIDletBridge.getRecordStoreManager();
        Emulator.press(Emulator.FIRE);
        assertFalse(((Boolean) Emulator.get("main.Director", "running")).booleanValue());

        // A new start on the same device storage reads the settings back.
        Emulator.start();
        ((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(storage);
        Emulator.waitForScreen("GameSelectMenu");
        Thread.sleep(300);
        assertFalse(instance("Settings").getClass().getField("showNames").getBoolean(instance("Settings")));
        assertEquals(new Integer(5), Emulator.get("MenuScreen", "level"));
        server.close();
    }

    /** From the start menu through the server list to the form, then the form's own OK. */
    static void logIn(boolean first) throws Exception {
        toForm();
        if (first) {
            Emulator.typeText("bo");
            Emulator.press(Emulator.DOWN);
            Emulator.typeText("pw");
        }
        Emulator.press(Emulator.SOFT_RIGHT);
    }

    /** From the start menu through the server list (its group opened unless it is) to the form. */
    static void toForm() throws Exception {
        Emulator.waitForScreen("GameSelectMenu");
        Emulator.press(Emulator.FIRE);
        Object list = Emulator.waitForScreen("ChapterListScreen");
        java.lang.reflect.Field expanded = list.getClass().getDeclaredField("expanded");
        expanded.setAccessible(true);
        boolean open = expanded.getBoolean(list);
        Emulator.press(Emulator.FIRE);
        if (!open) {
            Emulator.press(Emulator.FIRE);
        }
        Emulator.waitForScreen("FormScreen");
    }

    /** Old password "pw", new password "pwx", then the repeat. */
    static void changePassword(String repeat) throws Exception {
        choose(3);
        Emulator.typeText("pw");
        Emulator.press(Emulator.DOWN);
        Emulator.typeText("pwx");
        Emulator.press(Emulator.DOWN);
        Emulator.typeText(repeat);
        Emulator.press(Emulator.SOFT_RIGHT);
    }

    static void waitForState(int state) throws Exception {
        for (int i = 0; i < 60 && !Emulator.get("main.GameMidlet", "state").equals(new Integer(state)); i++) {
            Thread.sleep(50);
        }
        assertEquals(new Integer(state), Emulator.get("main.GameMidlet", "state"));
    }

    /**
     * Opens the main menu with the city map's (GridScreen) left key and picks its row; after a
     * log-in the avatar maker's confirm leads to the map first.
     */
    static void choose(int row) throws Exception {
        for (int i = 0; i < 100 && !Emulator.type("GridScreen").isInstance(Emulator.screen()); i++) {
            if (Emulator.type("LoadoutScreen").isInstance(Emulator.screen())) {
                Emulator.press(Emulator.SOFT_LEFT);
            }
            Thread.sleep(50);
        }
        Emulator.press(Emulator.SOFT_LEFT);
        Object menu = Emulator.get("main.Director", "menu");
        assertTrue(menu.getClass().getField("visible").getBoolean(menu));
        for (int i = 0; i < row; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.SOFT_LEFT);
    }

    static Object instance(String className) throws Exception {
        return Emulator.type(className).getMethod("getInstance").invoke(null);
    }

    /** Waits for the message, closes it and returns its text. */
    static String close() throws Exception {
        String text = Emulator.waitForDialog();
        Emulator.press(Emulator.FIRE);
        return text;
    }
}
