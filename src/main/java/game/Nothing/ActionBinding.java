package game.Nothing;

/**
 * Asks to confirm its template through the static CityScreen.showUnitInfo.
 */
public final class ActionBinding implements Command2 {
	private final UnitTemplate action;
	private CityScreen owner;
	
	ActionBinding(CityScreen owner, UnitTemplate action) {
		super();
		this.owner = owner;
		this.action = action;
	}
	
	public void execute() {
		CityScreen.showUnitInfo(action);
	}
}
