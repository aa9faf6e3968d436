package com.sollevik.yangdfzl.activity;

//与 ReasonActivity 相同的页面
public class ReasonActivity1 extends ReasonActivity {
}
