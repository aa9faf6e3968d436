/*
 * Tests the "more" ripple button on the home screen and the bottom tabs. The first test opens the
 * menu, checks that each of its three entries starts the web page, then closes the menu. The
 * second taps tabs in turn and checks which icons are red, whether the central scroll view shows,
 * and the tapped icon's alpha after its explosion.
 */
package com.sollevik.yangdfzl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.sollevik.yangdfzl.activity.HomeActivity;
import com.sollevik.yangdfzl.activity.WebViewActivity;
import com.sollevik.yangdfzl.weidgt.ImportMenuView;

import org.junit.Test;

// 首页"更多"水波纹菜单，和底部标签的粒子爆炸
public class HomeMenuTabsTest extends AppTest {

    @Test
    public void rippleOpensTheMenuWhoseEntriesOpenTheConsultPage() {
        HomeActivity home = home();
        View ripple = home.findViewById(R.id.more2);
        ImportMenuView menu = home.findViewById(R.id.main_activity_import_menu);
        explode(home, R.id.more2);
        // Opening swaps visibility, showing the menu and hiding the ripple; closing swaps them
        // back.
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, ripple.getVisibility());
        for (View entry : new View[]{menu.rl_pc, menu.rl_sdcard, menu.first_ball}) {
            // next() takes one intent per click, so each entry must start its own web page.
            entry.performClick();
            assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());
        }
        tap(home, R.id.rl_close);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, ripple.getVisibility());
    }

    @Test
    public void tappedTabExplodesTurnsRedAndSwitches() {
        HomeActivity home = home();
        explode(home, R.id.img_ask_page);
        assertIcons(home, R.drawable.home_bottom, R.drawable.ask_bottom_red);
        // Alpha is back at 1 once the explosion animation has finished.
        assertEquals(1f, home.findViewById(R.id.img_ask_page).getAlpha(), 0f);
        explode(home, R.id.img_my_page);
        // The "my" tab hides the home content, and going back to the home tab shows it again.
        assertEquals(View.GONE, home.findViewById(R.id.main_center_sv).getVisibility());
        explode(home, R.id.img_home_page);
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_center_sv).getVisibility());
        assertIcons(home, R.drawable.home_bottom_red, R.drawable.ask_bottom);
    }

    private static void assertIcons(HomeActivity home, int homeIcon, int askIcon) {
        // ids and icons are parallel arrays in bottom-bar order; only the home and ask icons vary
        // here, and the other two must keep their default drawables.
        int[] ids = {R.id.img_home_page, R.id.img_professor_page, R.id.img_ask_page, R.id.img_my_page};
        int[] icons = {homeIcon, R.drawable.professor_bottom, askIcon, R.drawable.my_bottom};
        for (int i = 0; i < ids.length; i++) {
            // getCreatedFromResId names the resource the drawable was loaded from, so the icon is
            // compared by resource id.
            assertEquals(icons[i], shadowOf(((ImageView) home.findViewById(ids[i])).getDrawable()).getCreatedFromResId());
        }
    }
}
