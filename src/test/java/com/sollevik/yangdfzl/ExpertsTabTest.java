/*
 * Tests the experts tab. Each test opens home, explodes the experts icon and waits for ten data
 * rows. It then checks the intent a row tap starts, paging up to thirteen rows, a refresh that
 * returns nothing and a refresh that fails, all against the stub server.
 */
package com.sollevik.yangdfzl;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.shownToastCount;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.sollevik.yangdfzl.activity.*;
import org.junit.*;
import java.util.ArrayList;
import zrc.widget.ZrcListView;

public class ExpertsTabTest extends AppTest {
    HomeActivity home;
    ZrcListView list;

    @Before
    public void openTab() {
        home = home();
        list = home.findViewById(R.id.dynamic_listview);
        explode(home, R.id.img_professor_page);
        Waits.until(() -> rows() == 10);
    }

    int rows() {
        // Header and footer views count in the adapter, so they are taken off. For example, a
        // count of 12 with one header and one footer gives 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    int row(String name) {
        ArrayList<View> v = new ArrayList<>();
        list.findViewsWithText(v, name, View.FIND_VIEWS_WITH_TEXT);
        // Gives -1 when no view carries the text, otherwise an adapter position that includes
        // headers, so it can go straight into performItemClick.
        return v.isEmpty() ? -1 : list.getPositionForView(v.get(0));
    }

    void end() {
        // Selecting the last position scrolls to the footer, the end the paging tests rely on, and
        // two seconds of looper time let the resulting load run.
        list.setSelection(list.getCount() - 1);
        idleMainLooper(2, SECONDS);
    }

    @Test
    public void pageOneIsShownAndARowOpensDetail() {
        assertEquals("癫痫医生", ((TextView) home.findViewById(R.id.title_tv_center)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(row("王建国") >= 0);
        int p = row("李明华");
        list.performItemClick(null, p, p);
        Intent i = next();
        assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("id"));
        assertEquals("李明华", i.getStringExtra("title"));
        assertEquals("android.resource://com.sollevik.yangdfzl/drawable/sale_nopic", i.getStringExtra("photo"));
        assertEquals("癫痫专家", i.getStringExtra("KEY"));
        assertTrue(i.getStringExtra("desc").startsWith("擅长"));
    }

    @Test
    public void reachingTheEndAppendsPagesUntilNoMoreData() {
        end();
        // The second page adds three rows, taking the list from 10 to 13.
        Waits.until(() -> rows() == 13);
        end();
        // Once the server has no more rows, the app toasts and removes the footer.
        Waits.until(() -> "没有更多数据了".equals(toast()) && list.getFooterViewsCount() == 0);
        int toasts = shownToastCount();
        end();
        // Scrolling to the end again must show no new toast and add no rows.
        assertEquals(toasts, shownToastCount());
        assertEquals(13, rows());
        assertTrue(row("马超") >= 0);
    }

    @Test
    public void emptyRefreshEndsAndShowsNoData() {
        JsonArray experts = server.data.getAsJsonArray("experts");
        while (experts.size() > 0) experts.remove(0);
        list.refresh();
        Waits.until(() -> home.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        idleMainLooper(2, SECONDS);
        // Once the refresh settles, no header is left.
        assertEquals(0, list.getHeaderViewsCount());
    }

    @Test
    public void failedRefreshShowsNoData() {
        // With the server down the refresh request fails, and the no-data layout must show.
        server.stop();
        list.refresh();
        Waits.until(() -> "获取数据失败".equals(toast()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_no_data).getVisibility());
    }
}
