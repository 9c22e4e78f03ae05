/*
 * Contract for an object that presents a MenuBuilder: it is bound to a context and menu, updates
 * its view, handles submenus and item action views, and reports through a MenuCallback.
 */
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {
    void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);

    void initForMenu(Context context, MenuBuilder menu);

    boolean collapseItemActionView(MenuItemImpl itemImpl);

    boolean expandItemActionView(MenuItemImpl itemImpl);

    boolean flagActionItems();

    void setCallback(MenuCallback cb);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    void updateMenuView();
}
