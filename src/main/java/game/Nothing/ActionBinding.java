package game.Nothing;

/**
 * Asks to confirm its template through the static CityScreen.showUnitInfo.
 */
public final class ActionBinding implements Command2 {
	private final UnitTemplate unit;
	private CityScreen owner;
	
	ActionBinding(CityScreen owner, UnitTemplate unit) {
		super();
		this.owner = owner;
		this.unit = unit;
	}
	
	public void execute() {
		CityScreen.showUnitInfo(unit);
	}
}
