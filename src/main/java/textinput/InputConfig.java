/*
 * Holds mutable autofill data for a text input.
 */
package textinput;

import common.AutofillData;

public class InputConfig {
    public AutofillData autofill;

    public InputConfig(AutofillData autofill) {
        this.autofill = autofill;
    }
}
