/*
 * Runs the app under Robolectric as a demo rather than a test with asserts. It starts the stub
 * server, grants storage and location, places the device in Shanghai and launches the manifest's
 * launcher activity. It then waits for the city, the categories, the hospital list and the last
 * category image, prints them, and tries to save a screenshot to target/home.png. NATIVE graphics
 * mode gives real drawing for that screenshot.
 */
package com.sollevik.yangdfzl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

//启动：`mvn -q test -Dtest=RunApp`。Robolectric 为宿主，桩服务器在本机，设备位于上海
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CityGeocoder.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(8089);
        Application app = RuntimeEnvironment.getApplication();
        //用户点了"允许"
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CityGeocoder.locate(app, "上海", 31.23, 121.47);

        //按清单的启动项启动
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The start screen is taken from the manifest's launch intent, not named in code, so the
        // run follows whatever the app declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView city = home.findViewById(R.id.show_tv1);
        LinearLayout list = home.findViewById(R.id.main_list_ll);
        TextView lastCategory = home.findViewById(R.id.main_gv_text3_yuanzhu);
        ImageView lastImage = home.findViewById(R.id.main_gv_img3_yuanzhu);
        // All four must hold at once, because the city, categories, list and image each come from
        // separate asynchronous responses.
        Waits.until(() -> city.length() > 0 && lastCategory.length() > 0 && list.getChildCount() > 1 && lastImage.getDrawable() != null);

        System.out.println("城市: " + city.getText());
        for (int id : new int[]{R.id.main_gv_text_tel, R.id.main_gv_text1_professor, R.id.main_gv_text2_booking, R.id.main_gv_text3_yuanzhu}) {
            System.out.println("分类: " + ((TextView) home.findViewById(id)).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a reason_item_text1 view, such as the entry that opens the full list,
            // return null and are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.reason_item_text1);
            if (title != null) {
                System.out.println("推荐医院: " + title.getText());
            }
        }
        try {
            View root = home.getWindow().getDecorView();
            // createBitmap throws if the decor view has zero width or height, and the catch below
            // reports that instead of failing the run.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("截图: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("截图不可用: " + e);
        }
        server.stop();
    }
}
