package com.sollevik.yangdfzl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sollevik.yangdfzl.activity.BookingActivity;
import com.sollevik.yangdfzl.activity.CityListActivity;
import com.sollevik.yangdfzl.activity.DetailActivity;
import com.sollevik.yangdfzl.activity.HomeActivity;
import com.sollevik.yangdfzl.activity.MycollectActivity;
import com.sollevik.yangdfzl.activity.Organization;
import com.sollevik.yangdfzl.activity.PrivacyAgreementActivity;
import com.sollevik.yangdfzl.activity.ProfessorActivity;
import com.sollevik.yangdfzl.activity.ReasonActivity;
import com.sollevik.yangdfzl.activity.SearchThing;
import com.sollevik.yangdfzl.db.DatabaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(8089);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String rowTitle(Activity a, int row, int id) {
        LinearLayout list = (LinearLayout) a.findViewById(R.id.list_ll);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void reasonListsArticlesOfKeyAndOpensDetail() {
        final ReasonActivity a = start(ReasonActivity.class, "KEY", "癫痫病因");
        final LinearLayout list = (LinearLayout) a.findViewById(R.id.list_ll);
        Waits.until(() -> list.getChildCount() > 0);
        assertEquals(3, list.getChildCount());
        assertEquals("遗传与癫痫", rowTitle(a, 0, R.id.main_gv_text));
        assertEquals("癫痫病因", a.getTitle().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("遗传与癫痫", next.getStringExtra("title"));
        assertEquals("癫痫病因", next.getStringExtra("KEY"));
    }

    @Test
    public void organizationListsHospitalsOfProvince() {
        HomeActivity.province = "北京";
        final Organization a = start(Organization.class, "KEY", "专科医院");
        final LinearLayout list = (LinearLayout) a.findViewById(R.id.list_ll);
        Waits.until(() -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals("北京天坛医院", rowTitle(a, 0, R.id.reason_item_text1));
        assertEquals("宣武医院", rowTitle(a, 1, R.id.reason_item_text1));
    }

    @Test
    public void professorListsExpertsAndOpensDetail() {
        ProfessorActivity a = start(ProfessorActivity.class, "KEY", "癫痫专家");
        final ListView list = (ListView) a.findViewById(android.R.id.list);
        Waits.until(() -> list.getAdapter().getCount() > 0);
        assertEquals(13, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王建国", next.getStringExtra("title"));
        assertEquals("癫痫专家", next.getStringExtra("KEY"));
    }

    @Test
    public void bookingRefusesEmptyFieldsThenBooks() {
        BookingActivity a = start(BookingActivity.class, "city", "北京", "link", "", "diseasetype", "癫痫", "KEY", "预约挂号");
        View send = a.findViewById(R.id.booking_btn);
        send.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.booking_name)).setText("张三");
        send.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.booking_phone)).setText("13900000000");
        send.performClick();
        Waits.until(() -> "预约成功，我们会尽快与您联系".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectedDetailIsListedInMycollect() {
        MycollectActivity empty = start(MycollectActivity.class, "KEY", "我的收藏");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());

        DetailActivity d = start(DetailActivity.class, "id", "1", "title", "北京天坛医院",
                "desc", "神经内科癫痫专科", "photo", "", "KEY", "相关医院");
        assertEquals("神经内科癫痫专科", ((TextView) d.findViewById(R.id.detail_desc)).getText().toString());
        d.findViewById(R.id.detail_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        MycollectActivity m = start(MycollectActivity.class, "KEY", "我的收藏");
        assertEquals(View.GONE, m.findViewById(R.id.no_data).getVisibility());
        assertEquals("北京天坛医院", rowTitle(m, 0, R.id.main_gv_text));
        ((LinearLayout) m.findViewById(R.id.list_ll)).getChildAt(0).performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("相关医院", next.getStringExtra("KEY"));
    }

    @Test
    public void cityTapReturnsCity() {
        CityListActivity a = start(CityListActivity.class);
        ListView list = (ListView) a.findViewById(android.R.id.list);
        list.performItemClick(null, 1, 1);
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("city"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchOpensReasonForKeywordAndRefusesEmpty() {
        DatabaseAdapter.getIntance(RuntimeEnvironment.getApplication())
                .inserInfo(new ArrayList<String>(Arrays.asList("癫痫病因", "癫痫治疗")));
        SearchThing a = start(SearchThing.class);
        a.findViewById(R.id.search_go).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) a.findViewById(R.id.search_lv);
        assertEquals("癫痫治疗", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReasonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("癫痫治疗", next.getStringExtra("KEY"));
    }

    @Test
    public void webViewLoadsLink() {
        String link = "http://agreement.example/index.php/Index/agreement.html";
        PrivacyAgreementActivity a = start(PrivacyAgreementActivity.class, "link", link, "KEY", "隐私政策");
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        assertEquals(link, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
