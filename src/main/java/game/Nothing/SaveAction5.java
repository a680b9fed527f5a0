/*
 * Command that makes the ChapterListScreen singleton load its sections.
 */
package game.Nothing;

public final class SaveAction5 implements Command2 {
	
	SaveAction5(){
		
	}
	
	public final void execute() {
		ChapterListScreen.getInstance().loadSections();
	}
}
