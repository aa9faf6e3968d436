/*
 * Tests the personal centre: the login choice and login screen, name, password and head-picture
 * edits that must reach the stub server, the update check, about and exit. centre launches home,
 * optionally with a saved user, and closes the update dialog shown at startup. run builds
 * whichever activity the last tap started, and back hands its OK result to home. ok fills the
 * dialog's EditTexts and presses the positive button, and choose clicks a button in the
 * login-choice dialog.
 */
package com.sollevik.yangdfzl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.sollevik.yangdfzl.activity.*;
import com.sollevik.yangdfzl.application.MyApplication;
import com.sollevik.yangdfzl.bean.User;
import com.sollevik.yangdfzl.util.*;

import org.junit.Test;

public class PersonalCentreTest extends AppTest {
    HomeActivity home;

    //关掉启动时的更新对话框
    void centre(boolean in) {
        // When logged in, user 1 with password 123456 is saved before launch, matching the account
        // the server's login accepts.
        if (in) MyApplication.getInstance().saveLoginInfo(GsonUtil.fromJson("{id:1,telphone:13800000000,pwd:123456}", User.class));
        home = home();
        Waits.until(() -> getLatestAlertDialog() != null);
        getLatestAlertDialog().dismiss();
        if (in) tap(home, R.id.login_iv);
    }

    User user() {
        return MyApplication.getInstance().getLoginInfo();
    }

    AlertDialog dialog(int id) {
        tap(home, id);
        // getLatestAlertDialog returns the newest dialog, which may be shown late.
        Waits.until(() -> getLatestAlertDialog().isShowing());
        return getLatestAlertDialog();
    }

    <T extends Activity> T run(Class<T> c) {
        Intent i = next();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // The activity is built from the intent that was started, so its extras and getIntent
        // match what home sent.
        return org.robolectric.Robolectric.buildActivity(c, i).setup().get();
    }

    void back(Activity a) {
        // Waits until the child screen finishes itself with RESULT_OK, then gives home that
        // result, using the child's intent as the request.
        Waits.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(home).receiveResult(a.getIntent(), Activity.RESULT_OK, null);
    }

    String name() {
        return ((TextView) home.findViewById(R.id.user_name_tv_id)).getText().toString();
    }

    void ok(AlertDialog d, String... t) {
        View v = shadowOf(d).getView();
        for (int i = 0; i < t.length; i++)
            ((EditText) (v instanceof EditText ? v : ((ViewGroup) v).getChildAt(i))).setText(t[i]);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> true);
    }

    void see(String text) {
        Waits.until(() -> text.equals(toast()));
    }

    void choose(int id) {
        AlertDialog c = getLatestAlertDialog();
        assertTrue(c.isShowing());
        // The option buttons are looked up in the view held by UIHelper.CustomView, and any choice
        // must close the dialog.
        UIHelper.CustomView.findViewById(id).performClick();
        assertFalse(c.isShowing());
    }

    void send(Activity a, String says) {
        tap(a, R.id.login_btn);
        see(says);
    }

    String server(String pwd) throws Exception {
        // Logs in straight to the server and returns its raw reply, so tests can see what the
        // server stored.
        return new String(new java.net.URL("http://localhost:8089/login?telphone=13800000000&pwd=" + pwd)
                .openStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void loginChoiceThenLogin() {
        centre(false);
        explode(home, R.id.img_my_page);
        // The web option and cancel only close the dialog; the other option opens the login
        // screen.
        choose(R.id.ortherbtnweb);
        tap(home, R.id.login_iv);
        choose(R.id.customviewtvimgCancel);
        tap(home, R.id.login_iv);
        choose(R.id.ortherbtnemil);
        LoginActivity login = run(LoginActivity.class);
        EditText phone = login.findViewById(R.id.login_phone_et), pwd = login.findViewById(R.id.login_pwd_et);
        // Checks run in order: empty phone, then empty password, then a wrong password, each with
        // its own toast.
        send(login, "请输入手机号");
        phone.setText("13800000000");
        send(login, "请输入密码");
        pwd.setText("654321");
        send(login, "手机号或密码错误");
        assertFalse(login.isFinishing());
        pwd.setText("123456");
        tap(login, R.id.login_btn);
        back(login);
        // A successful login stores the server's user 1 and shows that user's name.
        assertEquals("1", user().getId());
        assertEquals("小王", name());
    }

    @Test
    public void accountEditsReachServer() throws Exception {
        centre(true);
        ok(dialog(R.id.user_name_id), "小李");
        Waits.until(() -> "小李".equals(name()));
        assertEquals("小李", user().getUsername());
        assertTrue(server("123456").contains("小李"));
        // A wrong old password is refused, and the saved password stays 123456.
        ok(dialog(R.id.user_pwd_id), "000000", "abcdef");
        see("旧密码错误");
        assertEquals("123456", user().getPwd());
        ok(dialog(R.id.user_pwd_id), "123456", "abcdef");
        see("密码修改成功");
        assertEquals("abcdef", user().getPwd());
        tap(home, R.id.user_head_id);
        GridviewHeadPic pics = run(GridviewHeadPic.class);
        GridView grid = pics.findViewById(R.id.headpic_gv);
        // The picker offers three head pictures.
        assertEquals(3, grid.getAdapter().getCount());
        ImageView head = home.findViewById(R.id.user_head_img_id);
        assertNull(head.getDrawable());
        // Position 1 is the second picture, head_pic2, whose resource URI is saved as the face.
        grid.performItemClick(null, 1, 1);
        back(pics);
        Waits.until(() -> head.getDrawable() != null);
        assertEquals("android.resource://com.sollevik.yangdfzl/drawable/head_pic2", user().getFace());
        // Logging in with the new password proves the password change reached the server, and the
        // reply holds the new face.
        assertTrue(server("abcdef").contains(user().getFace()));
    }

    @Test
    public void updateCheckAboutAndExit() {
        centre(true);
        AlertDialog d = dialog(R.id.user_check_id);
        // The dialog title shows the server's version, and accepting it opens the download link.
        assertTrue(shadowOf(d).getTitle().toString().contains("1.1"));
        assertEquals("修复了一些问题", shadowOf(d).getMessage().toString());
        ok(d);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8089/app.apk", view.getDataString());
        // Raising the local versionCode to 2 means the server's version is no longer newer, so the
        // check toasts instead.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 2;
        tap(home, R.id.user_check_id);
        see("当前已是最新版本");
        tap(home, R.id.aboutme);
        assertEquals(PrivacyAgreementActivity.class.getName(), next().getComponent().getClassName());
        // The first exit tap only toasts; the second shows the confirmation dialog, and accepting
        // it finishes home and kills the process.
        tap(home, R.id.personcenter_outapp_btn_id);
        assertEquals("再按一次将离开应用", toast());
        d = dialog(R.id.personcenter_outapp_btn_id);
        assertEquals("确定退出应用吗？", shadowOf(d).getMessage().toString());
        ok(d);
        assertTrue(home.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
