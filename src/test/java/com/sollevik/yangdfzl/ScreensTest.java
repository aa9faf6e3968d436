/*
 * Tests single screens started straight from intents with extras rather than through home:
 * reasons, hospitals, experts, booking, collections, the city list, search and the web view. open
 * builds an activity from pairs of extras, opened checks the class and string extras of the next
 * started intent, and first waits for an exact number of rows in list_ll.
 */
package com.sollevik.yangdfzl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import com.sollevik.yangdfzl.activity.*;
import com.sollevik.yangdfzl.db.DatabaseAdapter;
import java.util.*;
import org.junit.Test;

public class ScreensTest extends AppTest {

    <T extends Activity> T open(Class<T> c, String... kv) {
        Intent i = new Intent(app, c);
        // kv alternates keys and values, so ("KEY", "癫痫病因") puts one extra; an odd length throws
        // at kv[k + 1].
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return org.robolectric.Robolectric.buildActivity(c, i).setup().get();
    }

    void opened(Class<?> c, String... kv) {
        Intent i = next();
        assertEquals(c.getName(), i.getComponent().getClassName());
        for (int k = 0; k < kv.length; k += 2) assertEquals(kv[k + 1], i.getStringExtra(kv[k]));
    }

    //等列表有 n 行，返回第一行
    View first(Activity a, int n) {
        LinearLayout list = a.findViewById(R.id.list_ll);
        // The count must match exactly, so a list that has only partly loaded doesn't pass the
        // wait.
        Waits.until(() -> list.getChildCount() == n);
        return list.getChildAt(0);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void reasonListsKeyArticlesOpensDetail() {
        ReasonActivity a = open(ReasonActivity.class, "KEY", "癫痫病因");
        // The server returns three articles for this key, and the title comes from the KEY extra.
        View row = first(a, 3);
        assertEquals("遗传与癫痫", text(row, R.id.main_gv_text));
        assertEquals("癫痫病因", a.getTitle().toString());
        row.performClick();
        opened(DetailActivity.class, "title", "遗传与癫痫", "KEY", "癫痫病因");
    }

    @Test
    public void organizationListsProvinceHospitals() {
        // The province stays Beijing from startServer, so the list holds that province's two
        // hospitals.
        assertEquals("北京天坛医院", text(first(open(Organization.class, "KEY", "专科医院"), 2), R.id.reason_item_text1));
    }

    @Test
    public void professorListsExpertsOpensDetail() {
        ListView list = open(ProfessorActivity.class, "KEY", "癫痫专家").findViewById(android.R.id.list);
        // Waits until all 13 experts are in the adapter before tapping the first one.
        Waits.until(() -> list.getAdapter().getCount() == 13);
        list.performItemClick(null, 0, 0);
        opened(DetailActivity.class, "title", "王建国", "KEY", "癫痫专家");
    }

    @Test
    public void bookingRefusesEmptyFieldsThenBooks() {
        BookingActivity a = open(BookingActivity.class, "city", "北京", "diseasetype", "癫痫", "KEY", "预约挂号");
        // Checks run in order: name first, then phone, each refused with its own toast before the
        // booking is sent.
        tap(a, R.id.booking_btn);
        assertEquals("请输入姓名", toast());
        ((EditText) a.findViewById(R.id.booking_name)).setText("张三");
        tap(a, R.id.booking_btn);
        assertEquals("请输入手机号", toast());
        ((EditText) a.findViewById(R.id.booking_phone)).setText("13900000000");
        tap(a, R.id.booking_btn);
        Waits.until(() -> "预约成功，我们会尽快与您联系".equals(toast()));
    }

    @Test
    public void collectedDetailIsListedInMycollect() {
        // With nothing collected yet, the no-data view shows.
        assertEquals(View.VISIBLE, open(MycollectActivity.class).findViewById(R.id.no_data).getVisibility());
        DetailActivity d = open(DetailActivity.class, "id", "1", "title", "北京天坛医院",
                "desc", "神经内科癫痫专科", "photo", "", "KEY", "相关医院");
        assertEquals("神经内科癫痫专科", text(d.getWindow().getDecorView(), R.id.detail_desc));
        tap(d, R.id.detail_collect);
        assertEquals("收藏成功", toast());
        // A new collection screen must list the detail collected above.
        MycollectActivity m = open(MycollectActivity.class);
        assertEquals(View.GONE, m.findViewById(R.id.no_data).getVisibility());
        View row = first(m, 1);
        assertEquals("北京天坛医院", text(row, R.id.main_gv_text));
        row.performClick();
        opened(DetailActivity.class, "id", "1", "KEY", "相关医院");
    }

    @Test
    public void cityTapReturnsCity() {
        CityListActivity a = open(CityListActivity.class);
        ((ListView) a.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("city"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchRefusesEmptyOpensKeyword() {
        // The keywords are seeded in the database, so position 1 in the search list is the second
        // keyword.
        DatabaseAdapter.getIntance(app).inserInfo(new ArrayList<>(Arrays.asList("癫痫病因", "癫痫治疗")));
        SearchThing a = open(SearchThing.class);
        tap(a, R.id.search_go);
        assertEquals("请输入搜索内容", toast());
        ((ListView) a.findViewById(R.id.search_lv)).performItemClick(null, 1, 1);
        opened(ReasonActivity.class, "KEY", "癫痫治疗");
    }

    @Test
    public void webViewLoadsLink() {
        String link = "http://agreement.example/index.php/Index/agreement.html";
        ViewGroup content = open(PrivacyAgreementActivity.class, "link", link).findViewById(android.R.id.content);
        // The WebView is the first child of the content view, and it must have loaded the link
        // given in the extra.
        assertEquals(link, shadowOf((android.webkit.WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
