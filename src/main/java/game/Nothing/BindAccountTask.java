package game.Nothing;

import game.Nothing.main.Director;

public final class BindAccountTask implements Command2 {
	BindAccountTask(Resource[] fields) {
		this.fields = fields;
	}

	private final Resource[] fields;

	/**
	 * Acts only when validateFields accepts the fields. Invalid input leaves the menu open and the
	 * popup in place.
	 */
	public final void execute() {
		CityScreen.getInstance();
		if (CityScreen.validateFields(this.fields)) {
			Controller.getInstance().bindAccount(this.fields[0].getText(), this.fields[1].getText());
			Director.closeMenu();
			Effects.getInstance();
			Director.popup = null;
		}

	}
}
