package game.Nothing;

import game.Nothing.main.Director;

public final class EnterRoomCommand implements Command2{
	private Builder builder;
	private final Drawable2 drawable;
	private final UnitTemplate template;
	
	EnterRoomCommand(Builder owner, Drawable2 drawable, UnitTemplate item) {
		builder = owner;
		this.drawable = drawable;
		template = item;
	}
	
	public final void execute() {
		if(GameMap.selectedActor != null) {
			// For group 4 (animals) the selected actor must also be a Mob and is marked selected with the
			// current tick.
			if(drawable.group == 4) {
				Builder.startAction(builder, (byte)4, template.templateId);
				builder.selectedMob = (Mob)GameMap.selectedActor;
				builder.selectedMob.selected = true;
				builder.selectedMob.selectTime = Director.frameCount;
			}
			// Sent for every group once an actor is selected.
			NetworkSender2.getInstance().feedAnimal(Builder.activeId, ((Walker)GameMap.selectedActor).id, template.templateId);
		}
	}
}
