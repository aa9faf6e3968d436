/*
 * Login screen: it requires a trimmed phone and a non-empty password and sends them to the login
 * endpoint. On a success answer it saves the returned user as the login info and finishes with
 * RESULT_OK for the caller.
 */
package com.sollevik.yangdfzl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.app.constans.HttpConstants;
import com.sollevik.yangdfzl.application.MyApplication;
import com.sollevik.yangdfzl.bean.ResponseData;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setTitle("登录");
        final EditText phone_et = (EditText) findViewById(R.id.login_phone_et);
        final EditText pwd_et = (EditText) findViewById(R.id.login_pwd_et);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phone_et.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces are sent as part of
                // it; only an empty field is refused.
                String pwd = pwd_et.getText().toString();
                // Phone is checked first; with both fields empty, only the phone prompt shows.
                if (phone.length() == 0) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (pwd.length() == 0) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The custom fail text appears only when the request itself fails; a non-200
                    // answer shows the server's message instead.
                    ReasonActivity.get(LoginActivity.this, HttpConstants.login, HttpConstants.login(phone, pwd),
                            "提交数据失败", new ReasonActivity.Answer() {
                                @Override
                                public void onAnswer(ResponseData entity) {
                                    //保存登录信息并返回个人中心
                                    MyApplication.getInstance().saveLoginInfo(entity.getResultvalue().getUser());
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
            }
        });
    }
}
