/*
 * Keeps one lazily built text entry screen whose Resource sits centred above the soft keys; open
 * starts entry with a first character and onKey feeds later keys until the text is empty again.
 */
package game.Nothing;

import game.Nothing.main.Director;
import a.Static;

import javax.microedition.lcdui.Graphics;

public final class InputScreen extends Constants {
	public static InputScreen instance;
	
	public Resource input;
	public static boolean inputOpen;
	public StringCallback listener;
	
	long timestamp;

	static {
		Static.regClass(63);
		cinitclone();
	}

	public static void cinitclone() {
		inputOpen = false;
	}
	
	protected InputScreen() {
		super();
		
		leftCommand = new MenuItem(Strings.inputCancelLabel,new ClearInputAction(this));
		centerCommand = new MenuItem(Strings.inputSendLabel,new RetryAction(this));
		rightCommand = new MenuItem(Strings.deleteLabel,new ScrollHandler(this));		
		
		input = new Resource();
		input.visible = false;
		input.setVisible(true);

		layout();
		
		// layout has just set width to screenWidth - 10, so x works out to 5; on a 240 wide screen
		// the width is 230.
		input.x = (Director.screenWidth - input.width) / 2;
		input.refresh();
	}

	public void layout() {
		input.y = Director.screenHeight - Director.softKeyHeight - input.height - 5;
	
		input.width = Director.screenWidth - 10;
	}

	public void onKey(int key) {		
		if (inputOpen) {
			input.pressKey(key);
		}
		// exit text entry once the input is empty
		if (input.getText().equals("")) {
			inputOpen = false;
		}
	}

	public static InputScreen getInstance() {
		
		if (instance == null) {
			instance = new InputScreen();
		}
		return instance;
	}	
	
	public void open(int character, StringCallback callback) {
		if (Director.dialog != null) {
			// Returns before pressKey, so this character is not typed.
			return;
		}
		
		input.pressKey(character);
		// Entry opens and the callback is kept only if that key produced text.
		if (!input.getText().equals("")) {
			listener = callback;
			inputOpen = true;
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		input.paint(g);
	}
	
	public void update() {
		input.tick();
		
		super.update();
	}
}
