/*
 * Starts MainActivity with a User whose three first-level menus are sent as JSON in the launch
 * intent. It checks that the menu grid has 6 spans and shows the menu names in the order they were
 * added. It then checks that the settings icon starts SettingsActivity and that the back key
 * finishes the activity.
 */
package com.jalsadex.app.umobliepad.view.main;

import android.content.Intent;
import android.support.v7.widget.*;
import android.view.KeyEvent;
import android.widget.TextView;
import com.jalsadex.app.umobliepad.R;
import com.jalsadex.app.umobliepad.entity.*;
import com.jalsadex.app.umobliepad.utils.GlobalConfig;
import com.jalsadex.app.umobliepad.view.setting.SettingsActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.jalsadex.app.umobliepad.StubRule.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsUserMenusOpensSettingsAndBackExits() throws Exception {
        String[] names = {"Orders", "Cars", "Reports"};
        User u = new User();
        // The list is set first so that the loop below can append to the list getMenu returns.
        u.setMenu(new ArrayList<>());
        for (String name : names) {
            FirstMenu m = new FirstMenu();
            m.setF_FullName(name);
            u.getMenu().add(m);
        }
        // MainActivity is given the user only through this extra, under the key GlobalConfig
        // supplies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(GlobalConfig.INSTANCE.getKey_user_boundle(), u.toJson());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_menu_list);
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid has child views only after layout, so the count is polled; three menus should
        // give exactly three children.
        until(() -> grid.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_menu)).getText().toString());
        }

        a.findViewById(R.id.iv_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), started());
        // Only a key-down event is dispatched, with no key-up, and the assertion below expects
        // that alone to finish the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
