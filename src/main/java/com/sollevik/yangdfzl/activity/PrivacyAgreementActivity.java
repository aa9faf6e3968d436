package com.sollevik.yangdfzl.activity;

//隐私政策, 与 WebViewActivity 相同
public class PrivacyAgreementActivity extends WebViewActivity {
}
