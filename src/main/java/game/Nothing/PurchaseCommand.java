/*
 * Acts on the ShopScreen's current choice when its command runs. In mode 0, the selected
 * TextTriple's target string picks the path. A link marker opens a confirm for the link with the
 * player's name filled in. A "napthe:" marker builds two input panels with Cancel and Send
 * commands. A "ServerNap:" marker sends the rest as message -76, and anything else sends the item
 * code as message -91. Any other mode asks for an amount instead.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class PurchaseCommand implements Command2{
	private ShopScreen screen;
	
	PurchaseCommand(ShopScreen owner) {
		screen = owner;
	}
	
	public final void execute() {
		if(screen.mode == 0) {
			TextTriple item = (TextTriple)screen.items.elementAt(screen.selectedIndex);
			if(item.target.indexOf(Strings.linkMarker) != -1) {
				String url = Director.font.replaceAll(item.target, Strings.userPlaceholder, GameMidlet.player.name);
				Director.showConfirm(Strings.openLinkPrompt, new OpenUrlAction(url));
			} else if(item.target.indexOf("napthe:") != -1) {
				// command is the target up to and including the marker, and values is the target
				// with that prefix removed: "abc napthe:x" gives "abc napthe:" and "x".
				String command = item.target.substring(0, item.target.indexOf("napthe:") + "napthe:".length());
				String values = Director.font.replaceAll(item.target, command, "");
				String operator = item.text;
				screen.leftPanel = new Resource();
				screen.leftPanel.setVisible(true);
				screen.leftPanel.width = 100 * Constants.scale;
				screen.leftPanel.x = (screen.originX + screen.width / 2) - screen.leftPanel.width / 2;
				// Both panels are centred horizontally. Below a 30-pixel top band, the left panel
				// sits at a quarter of the remaining height and the right panel at three quarters.
				screen.leftPanel.y = (screen.originY + 30 + (screen.height - 30) / 4) - screen.leftPanel.height / 2;
				screen.leftPanel.setMode(0);
				screen.rightPanel = new Resource();
				screen.rightPanel.width = 100 * Constants.scale;
				screen.rightPanel.x = (screen.originX + screen.width / 2) - screen.leftPanel.width / 2;
				screen.rightPanel.y = (screen.originY + 30 + ((screen.height - 30) / 4) * 3) - screen.rightPanel.height / 2;
				screen.rightPanel.setMode(1);
				screen.splitView = true;
				ListPanel.getInstance().init(operator, screen.width, screen.height, 1);
				// Either panel's soft key is this Cancel, which LoginAction runs after the send too.
				((Constants) screen).leftCommand = screen.leftPanel.menuItem = screen.rightPanel.menuItem = new MenuItem(Strings.cancelLabel, new ResetAction(screen));
				screen.rightCommand = new MenuItem(Strings.sendLabel, new LoginAction(screen, values));
			} else if(item.target.indexOf("ServerNap:") != -1) {
				String command = item.target.substring(0, item.target.indexOf("ServerNap:") + "ServerNap:".length());
				String card = Director.font.replaceAll(item.target, command, "");
				BaseHandler handler = Dialog.getInstance();
				handler.startMessage((byte)-76);
				handler.writeString(card);
				handler.sendMessage();
				Director.closeDialog();
			} else {
				Director.closeDialog();
				BaseHandler handler = Controller.getInstance();
				handler.startMessage((byte) -91);
				handler.writeString(item.code);
				handler.sendMessage();
			}
		} else Director.inputDialog.open(Strings.amountPrompt, new ConfirmNumberAction(screen), 1);
	}
}
