package menu;

import android.content.Context;
import com.android.internal.view.menu.MenuBuilder;

/** A menu built on the platform's menu builder. */
public class MenuModel extends MenuBuilder {
    /**
     * Only passes the context on to the platform's menu builder.
     */
    public MenuModel(Context context) {
        super(context);
    }
}
