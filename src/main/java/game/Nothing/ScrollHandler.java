/*
 * Deletes one character from the form's input; once the text is empty, it marks the input closed
 * and hides the field.
 */
package game.Nothing;

public final class ScrollHandler implements Command2 {
    ScrollHandler(InputScreen form) {
        this.form = form;
    }

    private InputScreen form;

    @Override
    public final void execute() {
        this.form.input.backspace();
        if (this.form.input.getText().equals("")) {
            InputScreen.inputOpen = false;
            this.form.input.setHidden(true);
        }
    }
}
