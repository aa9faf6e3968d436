/*
 * Starts the home screen through the AppTest base and checks its four category labels, then pins
 * rules that start-up relies on: which texts JsonValidator accepts, how StringUtil.toInt parses,
 * and the application's initial state.
 */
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

import org.junit.Test;

//启动，以及启动所依赖的规则
public class StartTest extends AppTest {

    @Test
    public void homeShowsTheServersFourCategories() {
        HomeActivity home = start();
        String names = "";
        // Labels are joined in array order, each with a trailing space, so the expected string
        // ends in a space.
        for (int id : new int[]{R.id.main_gv_text_tel, R.id.main_gv_text1_professor, R.id.main_gv_text2_booking, R.id.main_gv_text3_yuanzhu}) {
            names += ((TextView) home.findViewById(id)).getText() + " ";
        }
        assertEquals("癫痫病因 癫痫专家 预约挂号 电话咨询 ", names);
    }

    @Test
    public void rulesStartUpRestsOn() {
        JsonValidator validator = new JsonValidator();
        assertTrue(validator.validate("{\"resultcode\":\"200\",\"resultvalue\":{\"a\":[1,2]}}"));
        // Rejected inputs are an unclosed object, unquoted keys, an HTML page, empty input and two
        // top-level objects; each input doubles as the failure message.
        for (String bad : new String[]{"{\"resultcode\":\"200\"", "{resultcode:200}", "<html>502</html>", "", "{} {}"}) {
            assertFalse(bad, validator.validate(bad));
        }
        // toInt skips a leading space and gives 0 for null, empty or non-numeric text.
        assertEquals(12, StringUtil.toInt(" 12"));
        assertEquals(0, StringUtil.toInt(null));
        assertEquals(0, StringUtil.toInt(""));
        assertEquals(0, StringUtil.toInt("abc"));
        assertNull(MyApplication.getInstance().getProperty("keytime"));
        assertEquals("0", MyApplication.getInstance().getLoginInfo().getId());
    }
}
