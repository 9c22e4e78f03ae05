/*
 * Receives notice when a menu closes and when a submenu opens.
 */
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);
    boolean onOpenSubMenu(MenuBuilder subMenu);
}
