/*
 * Base class for the home-screen tests. Before each test it starts the stub server on port 8089,
 * resets HomeActivity's static city, phone and link fields and clears Glide's singleton. After
 * each test it stops the server. Subclasses grant permissions with allow, launch home through
 * start or home, then read the results back with next, toast, tap and explode. The CityGeocoder
 * shadow replaces Geocoder in every subclass.
 */
package com.sollevik.yangdfzl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevik.yangdfzl.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import server.StubServer;

//首页的测试：桩服务器在 8089，首页按清单启动
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class)
public abstract class AppTest {

    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    protected Application app;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port is fixed because the tests assert links served from this port.
        server = StubServer.start(8089);
        //每个测试是一个新进程
        HomeActivity.province = "北京";
        HomeActivity.telphone = null;
        HomeActivity.webaddress = null;
        // Glide's tearDown is reached by reflection and made accessible, so the image loader left
        // by the previous test is dropped.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    //启动首页，等服务器的分类到达
    protected HomeActivity start() {
        // setup() drives the activity through create, start, resume and visible.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView category = home.findViewById(R.id.main_gv_text3_yuanzhu);
        // The last category label filling in shows that the server's category response has reached
        // the screen.
        Waits.until(() -> category.length() > 0);
        return home;
    }

    //用户点了"允许"
    protected void allow() {
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).grantPermissions(LOCATION);
    }

    //用户已允许权限、已看过隐私政策
    protected HomeActivity home() {
        allow();
        // Setting homeys to false in the "first" preferences skips the privacy screen, which
        // HomeTest shows appearing on a real first start.
        app.getSharedPreferences("first", 0).edit().putBoolean("homeys", false).commit();
        return start();
    }

    protected Intent next() {
        // Each call removes one started intent from the queue and returns null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    //点底栏图标：粒子爆炸动画结束后才切换
    protected static void explode(Activity activity, int id) {
        tap(activity, id);
        // Two seconds of main-looper time let the explosion animation finish, so the tab switch it
        // triggers can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
