/*
 * Receives item selections from a MenuModel and requests to open its panel.
 */
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void openPanel(MenuModel menu);
}
