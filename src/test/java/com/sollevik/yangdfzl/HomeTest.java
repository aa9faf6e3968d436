/*
 * Tests the home screen end to end against the stub server. It covers the first-start privacy
 * notice, keyword caching, refused permissions, located and picked cities, category buttons, the
 * three recommendation lists, no network, leaving with a double back press and push logging. Much
 * of the data arrives late, so the helpers poll. rows waits until the recommendation list's first
 * row has a given title, and opens keeps tapping until the city's link arrives. refuse answers the
 * last permission request with two denials.
 */
package com.sollevik.yangdfzl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollevik.yangdfzl.activity.*;
import com.sollevik.yangdfzl.application.MyApplication;
import com.sollevik.yangdfzl.db.DatabaseAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

//首页的各项功能
public class HomeTest extends AppTest {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent and checks its screen and its KEY extra; passing a null key
     * checks that no KEY extra was set.
     */
    private void assertNext(Class<?> screen, String key) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("KEY"));
    }

    //等推荐列表的第一行是 first
    private static LinearLayout rows(HomeActivity home, int titleId, String first) {
        LinearLayout list = home.findViewById(R.id.main_list_ll);
        // More than one child is required because the last child is the entry that opens the full
        // list, which later tests click. Checking child 0 for titleId stops rows of the previously
        // selected list from ending the wait.
        Waits.until(() -> list.getChildCount() > 1 && list.getChildAt(0).findViewById(titleId) != null
                && first.equals(((TextView) list.getChildAt(0).findViewById(titleId)).getText().toString()));
        return list;
    }

    //点 id，直到它打开 link（城市的链接是异步到达的）
    private void opens(HomeActivity home, int id, String link) {
        // Each try explodes the control again and takes one intent. The wait ends only when that
        // intent's link matches, so taps made before the city's links arrived are thrown away.
        Waits.until(() -> {
            explode(home, id);
            Intent intent = next();
            return intent != null && link.equals(intent.getStringExtra("link"));
        });
    }

    //用户拒绝最后请求的权限
    private static void refuse(HomeActivity home) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The two -1 values are PERMISSION_DENIED, one for each permission in a request such as
        // STORAGE or LOCATION.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
    }

    @Test
    public void privacyAgreementOnFirstStartOnlyAndSearchIcon() {
        allow();
        start();
        // With the flag not yet set, the first launch starts the privacy screen with the agreement
        // link.
        Intent privacy = next();
        assertEquals(PrivacyAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("KEY"));
        assertEquals("http://agreement.example/index.php/Index/agreement.html", privacy.getStringExtra("link"));
        // A second launch in the same test finds the flag the first launch saved, so nothing
        // further is started.
        HomeActivity home = start();
        assertNull(next());
        tap(home, R.id.title_iv_center);
        assertNext(SearchThing.class, null);
    }

    @Test
    public void keywordsAreStoredAgainOnlyWhenTheirStampChanges() throws Exception {
        // The same database instance is shared by every launch in this test.
        DatabaseAdapter db = DatabaseAdapter.getIntance(app);
        home();
        // The first launch stores the five keywords from the server.
        Waits.until(() -> db.getKeywords().size() == 5);
        db.deleteAll();
        // The launch after the wipe is let run until its hospitals arrive.
        rows(home(), R.id.reason_item_text1, "北京天坛医院");
        // The sleep and the always-true wait give any keyword write time to happen, so the zero
        // below really shows that nothing was stored.
        Thread.sleep(300);
        Waits.until(() -> true);
        assertEquals(0, db.getKeywords().size());
        // Changing the saved keytime stamp makes it differ from the server's, so the next launch
        // stores the keywords again.
        MyApplication.getInstance().setProperty("keytime", "20200101");
        home();
        Waits.until(() -> db.getKeywords().size() == 5);
    }

    @Test
    public void storageRefusedShowsToast() {
        // Only location is granted, so the request refused here is the storage one.
        shadowOf(app).grantPermissions(LOCATION);
        refuse(start());
        assertEquals("抱歉无法获取存储权限", toast());
    }

    @Test
    public void locatedCityIsShownRecordedAndItsLinksAndHospitalsLoaded() {
        // Shanghai coordinates, which the shadow geocoder turns into a Shanghai address.
        CityGeocoder.locate(app, "上海", 31.23, 121.47);
        HomeActivity home = home();
        rows(home, R.id.reason_item_text1, "上海华山医院");
        assertEquals("上海", text(home, R.id.show_tv1));
        // server.devices records the device reports the app posts; the first report must carry the
        // geocoded street line, the longitude and the channel.
        Waits.until(() -> server.devices.size() > 0);
        JsonObject device = server.devices.get(0).getAsJsonObject();
        assertEquals("上海市人民路1号", device.get("address").getAsString());
        assertEquals("121.47", device.get("longitude").getAsString());
        assertEquals("official", device.get("channel").getAsString());
        // Both the ring button and the ask tab must open the located city's consult link.
        opens(home, R.id.find_doctor_ring_btn, "http://localhost:8089/consult/shanghai");
        opens(home, R.id.img_ask_page, "http://localhost:8089/consult/shanghai");
    }

    @Test
    public void locationRefusedShowsBeijingAndConsultFallsBackToAbout() {
        // Only storage is granted, so the refusal denies location. The city then stays Beijing, as
        // set in startServer, and the consult link falls back to the about page.
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity home = start();
        refuse(home);
        assertEquals("抱歉无法定位权限", toast());
        rows(home, R.id.reason_item_text1, "北京天坛医院");
        assertEquals("北京", text(home, R.id.show_tv1));
        opens(home, R.id.find_doctor_ring_btn, "http://localhost:8089/about");
    }

    @Test
    public void withoutNetworkAsksForWifi() {
        // With no active network, launching must toast and start the system Wi-Fi picker.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home();
        assertEquals("没有网络，请获取网络！", toast());
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", next().getAction());
    }

    @Test
    public void categoriesOpenTheScreenTheirSortPicks() {
        HomeActivity home = home();
        assertEquals("癫痫病因", text(home, R.id.main_gv_text_tel));
        ImageView image = home.findViewById(R.id.main_gv_img3_yuanzhu);
        // The phone number and the last category's image both arrive from the server, so they are
        // awaited before any tap.
        Waits.until(() -> HomeActivity.telphone != null);
        Waits.until(() -> image.getDrawable() != null);
        tap(home, R.id.main_gv_ll_tel);
        assertNext(ReasonActivity.class, "癫痫病因");
        tap(home, R.id.main_gv_ll_professor);
        assertNext(ProfessorActivity.class, "癫痫专家");
        tap(home, R.id.main_gv_ll_booking);
        // peek leaves the intent queued, so assertNext can still take it.
        Intent booking = shadowOf(app).peekNextStartedActivity();
        assertEquals("北京", booking.getStringExtra("city"));
        assertEquals("癫痫", booking.getStringExtra("diseasetype"));
        assertNext(BookingActivity.class, "预约挂号");
        tap(home, R.id.main_gv_ll_yuanzhu);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the phone number the server returned.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void recommendButtonsFillTheListAndItsRowsOpenDetails() {
        HomeActivity home = home();
        Button hospitals = home.findViewById(R.id.recommendhospital_btn);
        Button experts = home.findViewById(R.id.recommenddoctor_btn);
        // The selected recommendation button has white text and the others black.
        assertEquals(Color.WHITE, hospitals.getCurrentTextColor());
        LinearLayout list = rows(home, R.id.reason_item_text1, "北京天坛医院");
        // The last child is the entry that opens the full hospital list.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertNext(Organization.class, "专科医院");

        experts.performClick();
        assertEquals(Color.WHITE, experts.getCurrentTextColor());
        assertEquals(Color.BLACK, hospitals.getCurrentTextColor());
        rows(home, R.id.professor_item_name, "王建国").getChildAt(0).performClick();
        // The doctor's id is read with peek before assertNext takes the same intent.
        assertEquals("1", shadowOf(app).peekNextStartedActivity().getStringExtra("id"));
        assertNext(DetailActivity.class, "癫痫专家");
        // The star in a doctor row opens that expert's consult link rather than the detail screen.
        list.getChildAt(0).findViewById(R.id.professor_item_star).performClick();
        assertEquals("http://localhost:8089/consult/expert1", next().getStringExtra("link"));
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertNext(ProfessorActivity.class, "癫痫专家");

        tap(home, R.id.recommendarticle_btn);
        rows(home, R.id.main_gv_text, "遗传与癫痫").getChildAt(0).performClick();
        assertNext(DetailActivity.class, "健康资讯");
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertNext(ReasonActivity.class, "健康资讯");
    }

    //用户在城市列表里选了 city
    private void pick(HomeActivity home, String city) {
        // The switch area starts CityListActivity, and the pick is fed back with result code 2,
        // the code CityListActivity itself sets in ScreensTest.
        tap(home, R.id.qiehuan_ll);
        Intent pick = next();
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(home).receiveResult(pick, 2, new Intent().putExtra("city", city));
    }

    @Test
    public void pickedCityIsShownWithItsLinksAndHospitals() {
        HomeActivity home = home();
        rows(home, R.id.reason_item_text1, "北京天坛医院");
        opens(home, R.id.find_doctor_ring_btn, "http://localhost:8089/consult/beijing");
        pick(home, "上海");
        assertEquals("上海", text(home, R.id.show_tv1));
        rows(home, R.id.reason_item_text1, "上海华山医院");
        opens(home, R.id.find_doctor_ring_btn, "http://localhost:8089/consult/shanghai");
        opens(home, R.id.img_ask_page, "http://localhost:8089/consult/shanghai");
        //广州的病例是空的：点底栏咨询不打开网页
        pick(home, "广州");
        // Retries until a tap starts nothing, since right after the pick a tap can still open
        // Shanghai's link before Guangzhou's data arrives.
        Waits.until(() -> {
            explode(home, R.id.img_ask_page);
            return next() == null;
        });
    }

    @Test
    public void secondBackWithinThreeSecondsLeaves() {
        HomeActivity home = home();
        // The same ACTION_DOWN event serves for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次将离开程序", toast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A second press soon after the first kills the process instead of showing the toast
        // again.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pushMessageIsLogged() {
        home();
        // The broadcast mimics a push message, which the receiver must log under the tag "Start"
        // with the message and extras.
        app.sendBroadcast(new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(HomeActivity.KEY_MESSAGE, "服药提醒").putExtra(HomeActivity.KEY_EXTRAS, "{\"id\":1}"));
        Waits.until(() -> !ShadowLog.getLogsForTag("Start").isEmpty());
        assertEquals("MessageReceiver==message : 服药提醒\nextras : {\"id\":1}\n", ShadowLog.getLogsForTag("Start").get(0).msg);
    }
}
