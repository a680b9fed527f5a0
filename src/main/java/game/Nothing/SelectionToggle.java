package game.Nothing;

import a.Static;

import java.util.Vector;

public final class SelectionToggle implements Command2 {
    public static Vector ignoredActors;
    
    public final void execute() {
        // Membership is by Walker id. This expects CityScreen.currentActor to be a non-null Walker,
        // which addMenuItems checks before offering the command.
        if (isIgnored(((Walker)CityScreen.currentActor).id)) {
            Vector items = ignoredActors;
            int id = ((Walker) CityScreen.currentActor).id;
            // Locate the stored entry with the same id so it can be removed
            int index = 0;
            int found;
            while (true) {
                if (index >= SelectionToggle.ignoredActors.size()) {
                    // isIgnored has just matched this id, so the loop finds it before reaching
                    // the end.
                    found = 0;
                    break;
                }
                // Matches on id rather than object reference, so the first entry with this id is
                // removed even if it is a different object.
                if (id == ((Walker) SelectionToggle.ignoredActors.elementAt(index)).id) {
                    found = index;
                    break;
                }
                index++;
            }
            items.removeElementAt(found);
            game.Nothing.main.Director.showMessage(new StringBuffer().append(Strings.texts[0]).append(CityScreen.currentActor.name).append(".").toString());
            return;
        }
        SelectionToggle.ignoredActors.addElement(CityScreen.currentActor);
        game.Nothing.main.Director.showMessage(new StringBuffer().append(Strings.texts[1]).append(CityScreen.currentActor.name).append(".").toString());
    }
    
    public static boolean isIgnored(int id) {
        for (int index = 0; index < ignoredActors.size(); index++) {
            if (id == ((Walker) ignoredActors.elementAt(index)).id) {
                return true;
            }
        }
        return false;
    }
    
    public static Vector addMenuItems(Vector vector) {
        if (CityScreen.currentActor != null) {
            // The label is chosen by current membership, matching the branch execute will take.
            vector.addElement(new MenuItem(isIgnored(((Walker)CityScreen.currentActor).id) ? Strings.texts[2] : Strings.texts[3], new SelectionToggle()));
        }
        vector.addElement(new MenuItem(Strings.texts[5], new AboutAction()));
        vector.addElement(new MenuItem(Strings.texts[4], new LoadAction()));
        return vector;
    }
    
    public static void initIgnoredActors() {
        ignoredActors = new Vector();
    }
    
    static {
        Static.regClass(44);
        // The Vector is created at class load, so the static methods never see it null.
        initIgnoredActors();
    }
}
