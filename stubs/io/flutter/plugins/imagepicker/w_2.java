// Small stand-in for Flutter image_picker class io.flutter.plugins.imagepicker.w_2, with only the members this project calls.
package io.flutter.plugins.imagepicker;

import java.util.ArrayList;

public interface w_2 {
    void e(ArrayList list);

    void i(RuntimeException exception);
}
