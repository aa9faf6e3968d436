package com.sollevik.yangdfzl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sollevik.yangdfzl.activity.HomeActivity;
import com.sollevik.yangdfzl.application.MyApplication;
import com.sollevik.yangdfzl.util.JsonValidator;
import com.sollevik.yangdfzl.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeShowsTheServersFourCategories() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView last = activity.findViewById(R.id.main_gv_text3_yuanzhu);
        Waits.until(() -> last.length() > 0);
        assertEquals("癫痫病因", ((TextView) activity.findViewById(R.id.main_gv_text_tel)).getText().toString());
        assertEquals("癫痫专家", ((TextView) activity.findViewById(R.id.main_gv_text1_professor)).getText().toString());
        assertEquals("预约挂号", ((TextView) activity.findViewById(R.id.main_gv_text2_booking)).getText().toString());
        assertEquals("电话咨询", last.getText().toString());
    }

    @Test
    public void rulesStartUpRestsOn() {
        JsonValidator validator = new JsonValidator();
        assertTrue(validator.validate("{\"resultcode\":\"200\",\"resultvalue\":{\"a\":[1,2]}}"));
        assertFalse(validator.validate("{\"resultcode\":\"200\""));
        assertFalse(validator.validate("{resultcode:200}"));
        assertFalse(validator.validate("<html>502</html>"));
        assertFalse(validator.validate(""));
        assertFalse(validator.validate("{} {}"));

        assertEquals(12, StringUtil.toInt(" 12"));
        assertEquals(0, StringUtil.toInt(null));
        assertEquals(0, StringUtil.toInt(""));
        assertEquals(0, StringUtil.toInt("abc"));

        assertNull(MyApplication.getInstance().getProperty("keytime"));
        assertEquals(0, StringUtil.toInt(MyApplication.getInstance().getLoginInfo().getId()));
    }
}
