/*
 * Carries one EditState in a public field that callers may reassign.
 */
package common;

import textinput.EditState;

public class AutofillData {
    public EditState editState;

    public AutofillData(EditState editState) {
        this.editState = editState;
    }
}
