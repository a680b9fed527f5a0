package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

/**
 * The move menu's about entry: the notice, the FAQ, the terms, the update check and the share
 * notice, as a menu.
 */
final class AboutAction implements Command2 {
    AboutAction() {
    }

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem(Strings.noticeLabel, new ShowNoticeAction()));
        items.addElement(new MenuItem(Strings.faqLabel, new OpenFaqAction()));
        items.addElement(new MenuItem(Strings.termsLabel, new OpenTermsAction()));
        items.addElement(new MenuItem(Strings.updateLabel, new CheckUpdateAction()));
        items.addElement(new MenuItem(Strings.shareLabel, new ShowMessageAction()));
        Director.menu.setItems(items, 0);
    }
}
