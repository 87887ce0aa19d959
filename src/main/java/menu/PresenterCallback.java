/*
 * Told when a menu is prepared and when its panel opens.
 */
package menu;

public interface PresenterCallback {
    void onMenuPrepared(MenuModel menu, boolean allClosing);

    boolean onPanelOpened(MenuModel menu);
}
