package com.sollevik.yangdfzl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollevik.yangdfzl.activity.DetailActivity;
import com.sollevik.yangdfzl.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;
import zrc.widget.ZrcListView;

// 专家页：打开即第一页，滑到底加载下一页，到最后停止加载，点一行打开详情
@RunWith(RobolectricTestRunner.class)
public class ExpertsTabTest {
    private StubServer stub;
    private HomeActivity activity;
    private ZrcListView list;

    @Before
    public void setUp() {
        stub = StubServer.start(8089);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = (ZrcListView) activity.findViewById(R.id.dynamic_listview);
        // 像用户一样点底部“专家”图标：爆炸动画结束后打开专家页
        activity.findViewById(R.id.img_professor_page).performClick();
        settle();
        Waits.until(() -> rows() == 10);
        settle();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void openingTheTabShowsPageOne() {
        assertEquals("癫痫医生", ((TextView) activity.findViewById(R.id.title_tv_center)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, rows());
        assertNotNull(row("王建国"));
    }

    @Test
    public void reachingTheEndAppendsPagesUntilNoMoreData() {
        scrollToEnd();
        Waits.until(() -> rows() == 13);
        settle();
        scrollToEnd();
        Waits.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(0, list.getFooterViewsCount());

        // 加载已停止：再滑到底不再请求
        int toasts = ShadowToast.shownToastCount();
        scrollToEnd();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(13, rows());
        assertNotNull(row("马超"));
    }

    @Test
    public void aRowOpensDetailActivity() {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // 丢掉启动时打开的页面
        }
        View row = row("李明华");
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("李明华", intent.getStringExtra("title"));
        assertEquals("android.resource://com.sollevik.yangdfzl/drawable/sale_nopic", intent.getStringExtra("photo"));
        assertEquals("癫痫专家", intent.getStringExtra("KEY"));
        assertTrue(intent.getStringExtra("desc").startsWith("擅长"));
    }

    private void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void scrollToEnd() {
        list.setSelection(list.getCount() - 1);
        settle();
    }

    // 专家行数（不含头部、尾部）
    private int rows() {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    // 屏幕上显示该名字的行
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.professor_item_name);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
