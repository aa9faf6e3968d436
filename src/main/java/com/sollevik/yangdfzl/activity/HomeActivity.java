/*
 * Runs the app's main screen, which holds a home tab, a paged doctor-list tab and a
 * personal-center tab, all inside one layout; the tabs are switched by showing and hiding views.
 * onCreate registers a push-message receiver, starts JPush and binds the bottom-tab icons. init()
 * then finds the views, asks for storage and location permissions, and fires HTTP requests whose
 * callbacks fill shared fields such as Category, Categoryd, linkip, webaddress and telphone, which
 * click handlers read later. A location broadcast, or the city picker's result, feeds a city into
 * the city-dependent requests and the title label. Every request goes through the one
 * asyncHttpClient field, and its handlers update views directly, because they are called back on
 * the UI thread that created them.
 */
package com.sollevik.yangdfzl.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.adapter.ActivitiesImgFlowAdapter;
import com.sollevik.yangdfzl.adapter.ProfessorAdapter;
import com.sollevik.yangdfzl.app.constans.HttpConstants;
import com.sollevik.yangdfzl.application.MyApplication;
import com.sollevik.yangdfzl.bean.Articlec;
import com.sollevik.yangdfzl.bean.Category;
import com.sollevik.yangdfzl.bean.Categorya;
import com.sollevik.yangdfzl.bean.Categoryd;
import com.sollevik.yangdfzl.bean.Contactus;
import com.sollevik.yangdfzl.bean.Onecaseswt;
import com.sollevik.yangdfzl.bean.ResponseData;
import com.sollevik.yangdfzl.bean.Selkeyword;
import com.sollevik.yangdfzl.bean.Shuffling;
import com.sollevik.yangdfzl.bean.User;
import com.sollevik.yangdfzl.common.UpdateManager;
import com.sollevik.yangdfzl.db.DatabaseAdapter;
import com.sollevik.yangdfzl.jpush.ExampleUtil;
import com.sollevik.yangdfzl.qdyviews.MyScrollView;
import com.sollevik.yangdfzl.sui.ExplosionField;
import com.sollevik.yangdfzl.util.ChannelUtil;
import com.sollevik.yangdfzl.util.DeviceUtil;
import com.sollevik.yangdfzl.util.GsonUtil;
import com.sollevik.yangdfzl.util.JsonValidator;
import com.sollevik.yangdfzl.util.PermissionAdapter;
import com.sollevik.yangdfzl.util.StringUtil;
import com.sollevik.yangdfzl.util.UIHelper;
import com.sollevik.yangdfzl.util.UtanAlertDialog;
import com.sollevik.yangdfzl.weidgt.CircleFlowIndicator;
import com.sollevik.yangdfzl.weidgt.ImportMenuView;
import com.sollevik.yangdfzl.weidgt.RippleLayout;
import com.sollevik.yangdfzl.weidgt.SystemStatusManager;
import com.sollevik.yangdfzl.weidgt.ViewFlow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.Header;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * Implements DialogInterface.OnClickListener so that both buttons of the nickname and password
 * dialog built in addDialog are delivered to onClick, which uses the type field to tell the two
 * dialogs apart.
 */
public class HomeActivity extends BaseActivity implements DialogInterface.OnClickListener {

    /**
     * Log tag shared by the push-message receiver, the JPush tag and alias callbacks, and
     * mHandler.
     */
    private static final String TAG = "Start";
    /**
     * Static application reference assigned partway through init(); onStart, the login checks and
     * most response handlers read it, and onCreate (and so init) always finishes before onStart
     * runs.
     */
    public static MyApplication appContext;
    /**
     * One asynchronous HTTP client shared by every request on this screen; each call registers its
     * own anonymous response handler.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    boolean flag = false;
    /**
     * Static province, which starts as "北京" and is replaced by the location broadcast only when
     * that broadcast carries a non-empty value; BookingActivity and the hospital recommendation
     * button receive it.
     */
    public static String province = "北京";
    /**
     * City, coordinates and address start with defaults and keep them until a location broadcast
     * supplies non-empty values, because getinformation returns the old value for a null or empty
     * extra.
     */
    String city = "北京";
    String longitude = "";
    String altitude = "";
    String address = "";
    /**
     * Static reference to the more2 ripple view; its finish listener hides it and reveals
     * menuView.
     */
    public static RippleLayout ripple;
    /**
     * Intent extra keys that MessageReceiver reads from a custom-message broadcast and also uses
     * as labels in the text it logs.
     */
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    /**
     * The "first" preferences file and its "homeys" flag, which init uses to open the privacy page
     * on first launch only.
     */
    SharedPreferences preferences;
    private boolean isFirst;
    /**
     * Broadcast action that MessageReceiver listens for; registerMessageReceiver adds it to its
     * filter.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.hnxfsh.shop.MESSAGE_RECEIVED_ACTION";
    /**
     * Broadcast action for location results; registerBroadCastReceiver filters on it after
     * location permission is granted.
     */
    public static String LOCATION_BCR = "location_bcr";

    /**
     * The what codes mHandler switches on to choose whether to set an alias or a set of tags
     * through JPush.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * True between onResume and onPause; it is public and static so that code outside this
     * activity can check whether this screen is in front.
     */
    public static boolean isForeground;
    /**
     * Location receiver, created only when location permission is granted; otherwise it stays
     * null, which is why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver broadcastReceiver;
    ImportMenuView menuView;
    MyScrollView main_center_sv; //首页内容滚动主件
    LinearLayout categoryll;
    RelativeLayout category_home_head_ll;
    public static ImageButton add;
    FrameLayout viewFlowFrame;
    /**
     * Number of carousel pages used for the side buffer and indicator dots; it stays 3 until a
     * successful carousel response replaces it with the list size, and error paths reuse whatever
     * value it holds.
     */
    int shufflingsize = 3;
    private ViewFlow main_viewflow;
    private CircleFlowIndicator main_viewflowindic;

    LinearLayout more_btn3;
    LinearLayout activity_home1;

    LinearLayout personcenter_activity;
    //listview初始化
    private ProfessorAdapter adapter;
    /**
     * True for a pull-to-refresh request and false for a load-more request; the professorlist
     * callbacks read it to choose which list completion call to make.
     */
    private boolean refresh = false;

    private RelativeLayout layout_no_data;
    private ZrcListView listView;
    /**
     * One-based page counter for the doctor list: refresh resets it to 1 and loadMore increments
     * it before each request of pageSize rows.
     */
    private int pageNo = 1;

    private int pageSize = 10;

    /**
     * Bottom-tab icons, bound in initTabIndicator; resetOtherTabs switches all four to their plain
     * images before the chosen tab is set to its red image.
     */
    ImageView oneiv;
    ImageView twoiv;
    ImageView threeiv;
    ImageView fouriv;

    /**
     * Screen width, height and density in pixels, filled from DisplayMetrics in init.
     */
    int width, height, heightvf;
    float density;
    private ImageView title_mv;
    LinearLayout user_head, user_name, user_pwd, user_collect, user_check, aboutme;
    TextView show_tv1;
    LinearLayout qiehuan_ll;
    ImageView qiehuan_iv;
    ImageView search_btn;
    TextView title_tv_center;
    Display display;
    RelativeLayout title1;

    LinearLayout main_gv_ll_tel;
    LinearLayout main_gv_ll_professor;
    LinearLayout main_gv_ll_booking;
    LinearLayout main_gv_ll_yuanzhu;
    LinearLayout main_list_ll;
    TextView main_gv_text_tel;
    ImageView main_gv_img_tel;
    TextView main_gv_text1_professor;
    ImageView main_gv_img1_professor;
    TextView main_gv_text2_booking;
    ImageView main_gv_img2_booking;
    TextView main_gv_text3_yuanzhu;
    ImageView main_gv_img3_yuanzhu;

    Button personcenter_outapp_btn, find_doctor_ring_btn, recommenddoctor_btn, recommendhospital_btn, recommendarticle_btn;
    /**
     * Keyword titles taken from selkeyword responses; the list is written to the local database
     * after the table is cleared.
     */
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * Time of the last first press, shared by the back key and the exit button, so a press of
     * either within 3000 ms of the last first press counts as the second press.
     */
    private long exitTime = 0;
    TextView user_name_tv;
    ImageView user_head_img;
    ImageView login_iv;
    String diseasetype;

    ViewStub viewStub;
    /**
     * Contact record from getUsPhone; its phone and about fields are copied into telphone and
     * webaddress.
     */
    Contactus Contactus;
    /**
     * City-specific consultation entries from getcityaddress; the ask tab opens the first entry's
     * link when that link is not empty.
     */
    ArrayList<Onecaseswt> Onecaseswt;
    /**
     * Article list behind the "健康资讯" rows; each row's click handler looks it up again by the row's
     * index tag.
     */
    ArrayList<Categorya> Categoryan;

    /**
     * Static service phone number from getUsPhone, dialled by openScreen type "5"; it stays null
     * if that request never succeeds.
     */
    public static String telphone;
    String username;
    String pwd;
    /**
     * Input fields of the current change dialog; editTextAdd1 is created only for the password
     * dialog, and onClick reads it only in that case.
     */
    private EditText editTextAdd, editTextAdd1;
    private AlertDialog dialogAdd;
    /**
     * Title of the open change dialog ("修改昵称" or "修改密码"), kept so the shared onClick knows which
     * request to send.
     */
    private String type;
    /**
     * Home-grid categories from getcategory; indexes 0 to 3 feed the four buttons, and the field
     * stays null until a successful response arrives.
     */
    private ArrayList<Category> Category;
    /**
     * Doctor list shown on the home strip; the star and row click handlers index it by tag at
     * click time.
     */
    ArrayList<Categoryd> Categoryd;
    /**
     * Most recent page parsed by professorlist; onFinish checks it for null to stop load-more.
     */
    ArrayList<Categoryd> professorPage;
    /**
     * Hospital list behind the "相关医院" rows, indexed by row tag when a row is clicked.
     */
    ArrayList<Articlec> Articlec;
    ArrayList<Shuffling> shuffling;
    ArrayList<Selkeyword> Selkeyword;
    AbsListView.LayoutParams footerParams;
    ExplosionField explosionField;//粒子爆炸动画
    /**
     * Static fallback consultation link, taken from the contact record's about field; openScreen
     * and the link callbacks use it when no city-specific link is available.
     */
    public static String webaddress;
    /**
     * City-specific consultation link from getcityip; it is null until a response arrives, and the
     * failure paths fill it with webaddress.
     */
    String linkip;
    String phoneId;
    /**
     * Title of the most recent recommendation request, set when the request is sent; the footer
     * row's click handler reads it at click time to pick the screen to open.
     */
    String recommendTitle;
    /**
     * The layout must be set before any findViewById. The message receiver and JPush start before
     * the views are bound. initTabIndicator runs before init because the explosion listener set up
     * in init changes the tab icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mian_avtivity);
        registerMessageReceiver();
        initjpush();
        initTabIndicator();
        init();
    }

    /**
     * Shows a dialog that cannot be dismissed without choosing a button: the negative button
     * finishes this activity and the positive one opens this app's system settings page.
     */
    private void showMissingPermissionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.system_settings_reminder));
        builder.setMessage(getString(R.string.system_settings_message));
        builder.setNegativeButton(getString(R.string.system_settings_cancle), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(getString(R.string.system_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens the system details page for this package; the URI takes the form "package:" followed
     * by the package name.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Returns latest unless it is null or empty, and otherwise current; for example current "北京"
     * with latest "" gives "北京", while latest "上海" gives "上海".
     */
    private String getinformation(String current, String latest) {
        if ((latest != null) && (!"".equals(latest))) {
            return latest;
        }
        return current;
    }

    /**
     * Builds and registers the receiver for LOCATION_BCR; it is registered only from the
     * location-permission callback.
     */
    private void registerBroadCastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {

            // On each location broadcast the five location values are merged, the app id and
            // province are stored as application properties, device details are reported through
            // postphone, and then the city's consultation link, consultation entries, hospital
            // list and title label are refreshed.
            @Override
            public void onReceive(Context context, Intent intent) {
                province = getinformation(province, intent.getStringExtra("province"));
                city = getinformation(city, intent.getStringExtra("city"));
                longitude = getinformation(longitude, intent.getStringExtra("longitude"));
                altitude = getinformation(altitude, intent.getStringExtra("altitude"));
                address = getinformation(address, intent.getStringExtra("address"));
                appContext.setProperty("appid", DeviceUtil.getInstance(appContext,HomeActivity.this).getAppId());
                appContext.setProperty("province", province);
                // DeviceUtil.getInstance is called again for each argument; every device field is
                // sent along with the merged location values and the channel from ChannelUtil.
                postphone(DeviceUtil.getInstance(appContext,HomeActivity.this).getphone(),
                        address, province, city, DeviceUtil.getInstance(appContext,HomeActivity.this).getAppId(),
                        longitude, altitude, ChannelUtil.getChannel(appContext), Build.BRAND,
                        DeviceUtil.getInstance(appContext,HomeActivity.this).getScreenHeighInfo(),
                        DeviceUtil.getInstance(appContext,HomeActivity.this).getScreenWidthInfo(),
                        DeviceUtil.getInstance(appContext,HomeActivity.this).getMacAddress(),
                        DeviceUtil.getInstance(appContext,HomeActivity.this).addHttpHeader(),
                        DeviceUtil.getInstance(appContext,HomeActivity.this).getAppId(),
                        DeviceUtil.getInstance(appContext,HomeActivity.this).getUserAgentForRequest());
                appContext.setProperty("appid", DeviceUtil.getInstance(appContext,HomeActivity.this).getAppId());
                appContext.setProperty("province", province);
                // These three requests use the city, not the province, so the link, the
                // consultation entries and the hospital rows all follow the broadcast city.
                getcityip(city);
                getcityaddress(city);
                RecommendDoctor(HttpConstants.articlec, "相关医院", city);
                show_tv1.setText(city);
            }

        };
        // The receiver registered here is released in onDestroy.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(LOCATION_BCR);
        registerReceiver(broadcastReceiver, mFilter);
    }

    //初始化 JPush
    private void initjpush() {
        // JPush is started with the application context, not the activity, so the SDK holds no
        // reference to this screen.
        JPushInterface.init(getApplicationContext());
    }

    /**
     * Each time the screen starts, a non-zero login id (parsed by StringUtil.toInt) loads the
     * user's avatar into both the title icon and the personal-center image, with full disk
     * caching; a zero id shows the placeholder background on the title icon.
     */
    @Override
    protected void onStart() {
        if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
            Glide.with(this).load(appContext.getLoginInfo().getFace()).diskCacheStrategy(DiskCacheStrategy.ALL).into(login_iv);
            Glide.with(this).load(appContext.getLoginInfo().getFace()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_head_img);
        } else {
            login_iv.setBackgroundResource(R.drawable.sale_nopic);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // The flag is set before JPush is notified, so it is already true while the SDK handles
        // onResume; onPause clears it in the same order.
        isForeground = true;
        JPushInterface.onResume(getApplicationContext());
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        JPushInterface.onPause(getApplicationContext());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered by this activity are released here; the location receiver is
        // null when permission was refused, so it is checked before unregistering.
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * Opens a screen chosen by a string code: "0" ReasonActivity, "1" ReasonActivity1, "2"
     * ProfessorActivity with a fixed title, "3" WebViewActivity, "4" BookingActivity, "5" the
     * dialler, and any other code Organization. type must not be null, because equals is called on
     * it.
     */
    private void openScreen(String type, String title, String link) {
        Intent intent = null;
        if (type.equals("0")) {
            intent = new Intent(this, ReasonActivity.class);
        } else if (type.equals("1")) {
            intent = new Intent(this, ReasonActivity1.class);
        } else if (type.equals("2")) {
            intent = new Intent(this, ProfessorActivity.class);
            title = "癫痫专家";
        } else if (type.equals("3")) {
            // For "3" the link is chosen in order: the explicit link, then linkip, then
            // webaddress. A null link or linkip makes equals throw, and the catch uses webaddress;
            // for example link "" with linkip null ends in the catch branch.
            intent = new Intent(this, WebViewActivity.class);
            try {
                if (link.equals("")) {
                    if (linkip.equals("")) {
                        intent.putExtra("link", webaddress);
                    } else {
                        intent.putExtra("link", linkip);
                    }
                } else {
                    intent.putExtra("link", link);
                }
            } catch (Exception e) {
                intent.putExtra("link", webaddress);
            }
        } else if (type.equals("4")) {
            // Booking gets the static province, the given link and a fixed disease type in
            // addition to the title extra added below.
            intent = new Intent(this, BookingActivity.class);
            intent.putExtra("city", province);
            intent.putExtra("link", link);
            intent.putExtra("diseasetype", "癫痫");
        } else if (type.equals("5")) {
            // Dialling opens the dial pad with telphone pre-filled and returns early, so it gets
            // no title extra and no slide animation.
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_DIAL);//动作，打开拨号界面
            intent1.setData(Uri.parse("tel:" + telphone));//设置拨打电话的数据
            startActivity(intent1);//开启响应Activity
            return;
        } else {
            intent = new Intent(this, Organization.class);
        }
        // Every branch that reaches this point has created an intent; the title travels as the
        // "KEY" extra, and the slide-in animation replaces the default transition.
        if (intent != null) {
            intent.putExtra("KEY", title);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }
    }

    /**
     * Fetches the search keyword list and rewrites the local keyword table only when the server's
     * resultmsg differs from the "keytime" value stored earlier, so an unchanged value leaves the
     * table as it is.
     */
    protected void selkeyword() {

        asyncHttpClient.get(HttpConstants.selkeyword, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {

                // The body is decoded with the platform default charset, then checked by
                // JsonValidator before Gson parsing, so malformed JSON shows a toast and stops
                // here.
                String response = new String(responseBody);
                JsonValidator validator = new JsonValidator();
                if (!validator.validate(response)) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData entity = GsonUtil.fromJson(response,
                        ResponseData.class);

                if (entity.getResultcode().equals("200")) {

                    Selkeyword = entity.getResultvalue().getSelkeyword();
                    try {
                        // If no "keytime" has been stored yet, or the keyword list is null, the
                        // code inside the try throws; the catch then stores the new value and
                        // rewrites the table only when the list is not null.
                        if (!appContext.getProperty("keytime").equals(entity.getResultmsg())) {
                            appContext.setProperty("keytime", entity.getResultmsg());
                            for (int i = 0; i < Selkeyword.size(); i++) {
                                items.add(Selkeyword.get(i).getTitle());
                            }
                            // The table is cleared before inserting, so it holds only the titles
                            // in items, not those of an earlier run.
                            DatabaseAdapter.getIntance(HomeActivity.this).deleteAll();//清空表
                            DatabaseAdapter.getIntance(HomeActivity.this).inserInfo(items);

                        }

                    } catch (Exception e) {
                        appContext.setProperty("keytime", entity.getResultmsg());
                        if (Selkeyword != null) {
                            for (int i = 0; i < Selkeyword.size(); i++) {
                                items.add(Selkeyword.get(i).getTitle());
                            }
                            DatabaseAdapter.getIntance(HomeActivity.this).deleteAll();//清空表
                            DatabaseAdapter.getIntance(HomeActivity.this).inserInfo(items);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // A failed keyword request is ignored, so the table keeps its previous contents.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                   Throwable error) {

            }
        });

    }

    /****
     * 
     * @Title: getPermission
     * @Description: 6.0权限适配器
     */
    public void getPermission() {
        // Storage permission leads to the keyword fetch. Location permission starts a location
        // request and registers the receiver that will get its result. Refusing location falls
        // back to "北京" for the hospital list, the consultation entries and the title label, and
        // getcityip is not called on that path.
        PermissionAdapter.getInstance(this).requestStoragePermission(new PermissionAdapter.PermissionVerifyCallBack() {
            @Override
            public void onPermissionGet() {
                selkeyword();
            }

            @Override
            public void onPermissionLost() {
                Toast.makeText(HomeActivity.this, "抱歉无法获取存储权限", Toast.LENGTH_SHORT).show();
            }
        });
        PermissionAdapter.getInstance(this).requestLocationPermission(new PermissionAdapter.PermissionVerifyCallBack() {
            @Override
            public void onPermissionGet() {
                // The receiver is registered right after the location request is started, and a
                // result broadcast is handled only while the receiver is registered.
                MyApplication.getInstance().requestLocationInfo();
                registerBroadCastReceiver();
            }

            @Override
            public void onPermissionLost() {
                Toast.makeText(HomeActivity.this, "抱歉无法定位权限", Toast.LENGTH_SHORT).show();
                RecommendDoctor(HttpConstants.articlec, "相关医院", "北京");
                show_tv1 = (TextView) findViewById(R.id.show_tv1);
                getcityaddress("北京");
                show_tv1.setText("北京");
            }
        });
    }

    /**
     * Opens the privacy agreement page with a fixed link and title; it is reached on first launch
     * and from the "aboutme" row.
     */
    public void clickys(){
        Intent registintent = new Intent(this, PrivacyAgreementActivity.class);
        registintent.putExtra("link", "http://agreement.example/index.php/Index/agreement.html");
        registintent.putExtra("KEY", "隐私政策");
        startActivity(registintent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The "homeys" flag defaults to true, so the privacy page opens only on the first launch;
     * commit writes the false value at once so later launches skip it.
     */
    private void init() {
        preferences = getSharedPreferences("first", MODE_PRIVATE);
        isFirst = preferences.getBoolean("homeys",true);
        if(isFirst){
            //首次进入，显示隐私政策
            clickys();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("homeys", false);
            editor.commit();
        }
        // The label is looked up before getPermission because the permission-denied callback
        // writes to it, and the later location receiver does too.
        show_tv1 = (TextView) findViewById(R.id.show_tv1);
        getPermission();
        title1 = (RelativeLayout) findViewById(R.id.title);
        main_center_sv = (MyScrollView) findViewById(R.id.main_center_sv);
        //显示切换img
        qiehuan_ll = (LinearLayout) findViewById(R.id.qiehuan_ll);
        //按钮编辑区域
        main_gv_ll_tel = (LinearLayout) findViewById(R.id.main_gv_ll_tel);
        // Each of the four grid buttons opens the category at its own index (0 to 3). The
        // try/catch swallows the exception raised when Category is still null or has fewer
        // entries, so taps before a good response do nothing.
        main_gv_ll_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openScreen(Category.get(0).getSort(), Category.get(0).getName(),
                            "");
                } catch (Exception e) {

                }
            }
        });
        main_gv_img_tel = (ImageView) findViewById(R.id.main_gv_img_tel);
        main_gv_text_tel = (TextView) findViewById(R.id.main_gv_text_tel);

        main_gv_ll_professor = (LinearLayout) findViewById(R.id.main_gv_ll_professor);
        main_gv_ll_professor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openScreen(Category.get(1).getSort(), Category.get(1).getName(),
                            "");
                } catch (Exception e) {

                }
            }
        });
        main_gv_img1_professor = (ImageView) findViewById(R.id.main_gv_img1_professor);
        main_gv_text1_professor = (TextView) findViewById(R.id.main_gv_text1_professor);

        main_gv_ll_booking = (LinearLayout) findViewById(R.id.main_gv_ll_booking);
        main_gv_ll_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openScreen(Category.get(2).getSort(), Category.get(2).getName(),
                            "");
                } catch (Exception e) {

                }
            }
        });
        main_gv_img2_booking = (ImageView) findViewById(R.id.main_gv_img2_booking);
        main_gv_text2_booking = (TextView) findViewById(R.id.main_gv_text2_booking);

        main_gv_ll_yuanzhu = (LinearLayout) findViewById(R.id.main_gv_ll_yuanzhu);
        main_gv_ll_yuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openScreen(Category.get(3).getSort(), Category.get(3).getName(),
                            "");
                } catch (Exception e) {

                }
            }
        });
        main_gv_img3_yuanzhu = (ImageView) findViewById(R.id.main_gv_img3_yuanzhu);
        main_gv_text3_yuanzhu = (TextView) findViewById(R.id.main_gv_text3_yuanzhu);

        find_doctor_ring_btn = (Button) findViewById(R.id.find_doctor_ring_btn);
        find_doctor_ring_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen("3", "在线咨询", "");
            }
        });

        // The city picker uses request code 2; onActivityResult reacts only when the result code
        // is also 2, reading the "city" extra.
        qiehuan_iv = (ImageView) findViewById(R.id.qiehuan_iv);
        qiehuan_ll.setVisibility(View.VISIBLE);
        qiehuan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, CityListActivity.class);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's size and density in pixels into the fields declared above.
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕宽高
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
        user_name_tv = (TextView) findViewById(R.id.user_name_tv_id);
        user_head_img = (ImageView) findViewById(R.id.user_head_img_id);
        login_iv = (ImageView) findViewById(R.id.login_iv);
        //个人中心功能区域
        login_iv.setVisibility(View.VISIBLE);
        // Tapping the title avatar shows the login-choice dialog when the login id is zero;
        // otherwise it highlights the "my" tab and opens the personal center.
        login_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) == 0) {
                    personcentershowlogin();
                } else {
                    resetOtherTabs();
                    fouriv.setImageResource(R.drawable.my_bottom_red);
                    personcenter();//跳转个人中心
                }
            }
        });
        // appContext is assigned here, after getPermission has been called; callers that run
        // before this point cannot rely on it.
        appContext = (MyApplication) MyApplication.getContext();
        // With no network a toast is shown and the Wi-Fi picker opens, and the update check and
        // contact fetch are skipped, so telphone and webaddress stay unset. Online, both run only
        // when isCheckUp returns true, and the update check is passed false.
        if (!appContext.isNetworkConnected()){
            Toast.makeText(this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            intent.putExtra("extra_prefs_show_button_bar", true);
            intent.putExtra("wifi_enable_next_on_connect", true);
            startActivity(intent);
        } else {
            if(appContext.isCheckUp()) {
                //更新检测
                UpdateManager.getUpdateManager().checkAppUpdate(this, false);
                getUsPhone();
            }
        }
        //专家列表初始化
        listView = (ZrcListView) findViewById(R.id.dynamic_listview);
        search_btn = (ImageView) findViewById(R.id.title_iv_center);
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_mv.setVisibility(View.GONE);
        personcenter_outapp_btn = (Button) findViewById(R.id.personcenter_outapp_btn_id);
        personcenter_activity = (LinearLayout) findViewById(R.id.personcenter_activity_id);
        user_head = (LinearLayout) findViewById(R.id.user_head_id);
        user_name = (LinearLayout) findViewById(R.id.user_name_id);
        user_pwd = (LinearLayout) findViewById(R.id.user_pwd_id);
        user_collect = (LinearLayout) findViewById(R.id.user_collect_id);
        aboutme = (LinearLayout) findViewById(R.id.aboutme);
        user_check = (LinearLayout) findViewById(R.id.user_check_id);
        layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
        // getcategory is requested here, after all the home-grid views have been bound, since its
        // success handler writes into them.
        main_list_ll = (LinearLayout) findViewById(R.id.main_list_ll);
        //云接口请求
        getcategory();
        recommenddoctor_btn = (Button) findViewById(R.id.recommenddoctor_btn);
        recommendhospital_btn = (Button) findViewById(R.id.recommendhospital_btn);
        recommendarticle_btn = (Button) findViewById(R.id.recommendarticle_btn);
        // resetOtherbtn gives the plain style and resetOtherbtn1 the highlighted style; the
        // hospital button starts highlighted, matching the hospital list that the location paths
        // request.
        resetOtherbtn(recommenddoctor_btn);
        resetOtherbtn(recommendarticle_btn);
        resetOtherbtn1(recommendhospital_btn);
        // Each recommendation button highlights itself, returns the other two to the plain style,
        // then requests its list: doctors through the no-argument overload, hospitals for the
        // static province, and articles with an empty region.
        recommenddoctor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetOtherbtn1(recommenddoctor_btn);
                resetOtherbtn(recommendarticle_btn);
                resetOtherbtn(recommendhospital_btn);
                RecommendDoctor();
            }
        });
        recommendhospital_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetOtherbtn1(recommendhospital_btn);
                resetOtherbtn(recommendarticle_btn);
                resetOtherbtn(recommenddoctor_btn);
                RecommendDoctor(HttpConstants.articlec, "相关医院", province);
            }
        });
        recommendarticle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetOtherbtn1(recommendarticle_btn);
                resetOtherbtn(recommenddoctor_btn);
                resetOtherbtn(recommendhospital_btn);
                RecommendDoctor(HttpConstants.articlec, "健康资讯", "");
            }
        });

        // The import menu stays disabled until the ripple on more2 finishes; all three of its
        // entries open the online consultation page.
        menuView = (ImportMenuView) findViewById(R.id.main_activity_import_menu);
        menuView.setEnabled(false);
        menuView.rl_pc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen("3", "在线咨询", "");
            }
        });
        menuView.rl_sdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen("3", "在线咨询", "");
            }
        });
        menuView.first_ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen("3", "在线咨询", "");
            }
        });
        ripple = (RippleLayout) findViewById(R.id.more2);
        // When the more2 ripple ends, the menu is shown, enabled, animated and brought to the
        // front, and the ripple view is hidden, so the swap happens once per ripple.
        ripple.setRippleFinishListener(new RippleLayout.RippleFinishListener() {

            @Override
            public void rippleFinish(int viewId) {
                if (viewId == R.id.more2) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setEnabled(true);
                    menuView.setFocusable(true);
                    menuView.rl_closeVisiableAnimation();
                    menuView.animation(HomeActivity.this);//动画
                    menuView.bringToFront();
                    ripple.setVisibility(View.GONE);
                }
            }
        });
        //创建粒子爆炸动画
        explosionField = new ExplosionField(this);
        // After the explosion animation on a bottom-list item ends, the exploded view's id minus
        // one is compared with the four tab ids; a match switches tab, so the layout's ids must
        // keep that offset. The ask tab opens the first consultation link only when one exists,
        // but it is highlighted either way. init ends by calling home(), so the home tab is the
        // first one shown.
        explosionField.addListener(findViewById(R.id.bottomlist));
        explosionField.setExplodeAnimationListener(new Animator.AnimatorListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onAnimationEnd(Animator animator) {
                switch (explosionField.view.getId() - 1) {
                    case R.id.home_page:
                        resetOtherTabs();
                        oneiv.setImageResource(R.drawable.home_bottom_red);
                        home();
                        break;
                    case R.id.professor_page:
                        resetOtherTabs();
                        twoiv.setImageResource(R.drawable.professor_bottom_red);
                        professor();
                        break;
                    case R.id.ask_page:
                        if (Onecaseswt != null && !Onecaseswt.isEmpty() && Onecaseswt.get(0) != null && !Onecaseswt.get(0).getLink().equals("")) {
                            openScreen("3", "在线咨询", Onecaseswt.get(0).getLink());
                        }
                        resetOtherTabs();
                        threeiv.setImageResource(R.drawable.ask_bottom_red);
                        break;
                    case R.id.my_page:
                        resetOtherTabs();
                        fouriv.setImageResource(R.drawable.my_bottom_red);
                        personcenter();//跳转个人中心
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {

            }
        });

        //主页加载
        home();
    }

    /**
     * Plain style for a recommendation button: black text on the white button shape, taken from
     * the application's resources.
     */
    private void resetOtherbtn(Button recommenddoctor_btn) {
        recommenddoctor_btn.setTextColor(MyApplication.getContext().getResources().getColor(R.color.black));
        recommenddoctor_btn.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.shape_white_main_btn));
    }

    /**
     * Highlighted style for a recommendation button: white text on the title-colour button shape.
     */
    private void resetOtherbtn1(Button recommenddoctor_btn) {
        recommenddoctor_btn.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        recommenddoctor_btn.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.shape_titlecolor_btn));
    }

    /**
     * Fetches the home-grid categories. On code 200 the list is always stored, but the four labels
     * and icons are filled only when it has at least four entries; a shorter list leaves the
     * layout's defaults in place while its existing indexes stay clickable.
     */
    protected void getcategory() {

        asyncHttpClient.get(HttpConstants.category,

                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        String response = new String(responseBody);
                        JsonValidator validator = new JsonValidator();
                        if (!validator.validate(response)) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);

                        if (entity.getResultcode().equals("200")) {
                            Category = entity.getResultvalue().getCategory();
                            if (Category.size() >= 4) {
                                main_gv_text_tel.setText(Category.get(0).getName());
                                Glide.with(HomeActivity.this).load(Category.get(0).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(main_gv_img_tel);
                                main_gv_text1_professor.setText(Category.get(1).getName());
                                Glide.with(HomeActivity.this).load(Category.get(1).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(main_gv_img1_professor);
                                main_gv_text2_booking.setText(Category.get(2).getName());
                                Glide.with(HomeActivity.this).load(Category.get(2).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(main_gv_img2_booking);
                                main_gv_text3_yuanzhu.setText(Category.get(3).getName());
                                Glide.with(HomeActivity.this).load(Category.get(3).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(main_gv_img3_yuanzhu);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {

                    }
                });
    }

    /**
     * Reports the location and device details as GET query parameters built by
     * HttpConstants.Add_ClientS; the response body and failures are both ignored.
     */
    protected void postphone(String phone, String address, String province,
                             String city, String appid, String longitude, String altitude,
                             String channel, String brand, String height, String width,
                             String mac, String header, String appid2, String useragent) {
        asyncHttpClient.get(HttpConstants.Add_ClientS, HttpConstants.Add_ClientS(phone, address, province, city,
                appid, longitude, altitude, channel, brand, height, width, mac, header, appid2,
                useragent), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                   Throwable error) {

            }
        });
    }

    /**
     * Fetches the consultation link for a city. On code 200 linkip becomes the text of the
     * returned value. A non-200 code or a failed request sets linkip to webaddress, which may
     * still be null if the contact request has not yet succeeded.
     */
    protected void getcityip(String city) {

        asyncHttpClient.get(HttpConstants.selswt, HttpConstants.indexpic(city),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String response = new String(responseBody);
                        JsonValidator validator = new JsonValidator();
                        if (!validator.validate(response)) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);
                        if (entity.getResultcode().equals("200")) {
                            linkip = "" + entity.getResultvalue().getSelswt();

                        } else {
                            linkip = webaddress;

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        linkip = webaddress;

                    }
                });
    }

    /**
     * Fetches the city's consultation entries into Onecaseswt on code 200; on any other outcome
     * linkip is set to webaddress only if it is still null, so a link already from getcityip is
     * kept.
     */
    protected void getcityaddress(String city) {

        asyncHttpClient.get(HttpConstants.onecaseswt, HttpConstants.indexpic(city),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String response = new String(responseBody);
                        JsonValidator validator = new JsonValidator();
                        if (!validator.validate(response)) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);
                        if (entity.getResultcode().equals("200")) {
                            Onecaseswt = entity.getResultvalue().getOnecaseswt();

                        } else {
                            if (linkip == null) linkip = webaddress;

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        if (linkip == null) linkip = webaddress;

                    }
                });
    }

    /**
     * Requests a recommendation list for the title and region. recommendTitle is set before the
     * request, so the footer's target follows the latest request, not the response being drawn.
     */
    protected void RecommendDoctor(String url, final String title, String citypro) {
        recommendTitle = title;

        asyncHttpClient.get(url,

                HttpConstants.indexpic(title, citypro),

                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        String response = new String(responseBody);
                        JsonValidator validator = new JsonValidator();
                        if (!validator.validate(response)) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);

                        if (entity.getResultcode().equals("200")) {
                            // Old rows are removed only after a code-200 response, so failures
                            // leave the previous rows visible.
                            if( main_list_ll.getChildCount() != 0 )
                                main_list_ll.removeAllViews();
                            // "全部专家" only stores the doctor list without drawing rows; "健康资讯" and
                            // "相关医院" each inflate one row per entry with its own layout.
                            if (title.equals("全部专家")) {
                                Categoryd = entity.getResultvalue().getCategoryd();
                            }
                            if (title.equals("健康资讯")) {
                                Categoryan = entity.getResultvalue().getCategorya();
                                for (int i = 0; i < Categoryan.size(); i++) {
                                    LinearLayout itemview = (LinearLayout) View.inflate(HomeActivity.this,
                                            R.layout.home_activity_item, null);
                                    TextView titletv = (TextView) itemview.findViewById(R.id.main_gv_text);
                                    titletv.setText(Categoryan.get(i).getTitle());
                                    TextView message = (TextView) itemview.findViewById(R.id.main_gv_text1);
                                    message.setText(Categoryan.get(i).getDescribe());
                                    TextView hys_right_tv = (TextView) itemview.findViewById(R.id.hys_right_tv);
                                    hys_right_tv.setText(Categoryan.get(i).getTime());
                                    ImageView img = (ImageView) itemview.findViewById(R.id.reason_item_img);
                                    // The row image is made visible and loaded only when the
                                    // article has an image URL.
                                    if (!StringUtil.isEmpty(Categoryan.get(i).getImg())) {
                                        img.setVisibility(View.VISIBLE);
                                        Glide.with(HomeActivity.this).load(Categoryan.get(i).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                                    }
                                    // Each row's tag holds its index, and the click handler looks
                                    // the entry up by that index in the list field at click time,
                                    // then opens DetailActivity with its id, title, description
                                    // and image.
                                    itemview.setTag(i);
                                    itemview
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    Intent intent = new Intent();
                                                    intent.setClass(HomeActivity.this, DetailActivity.class);
                                                    intent.putExtra("id", ""
                                                            + Categoryan.get(
                                                            (int) (view
                                                                    .getTag()))
                                                            .getId());
                                                    intent.putExtra("title", ""
                                                            + Categoryan.get(
                                                            (int) (view
                                                                    .getTag()))
                                                            .getTitle());
                                                    intent.putExtra("desc", ""
                                                            + Categoryan.get(
                                                            (int) (view
                                                                    .getTag()))
                                                            .getDescribe());
                                                    intent.putExtra("photo", ""
                                                            + Categoryan.get(
                                                            (int) (view
                                                                    .getTag()))
                                                            .getImg());
                                                    intent.putExtra("KEY", title);
                                                    startActivity(intent);
                                                }
                                            });
                                    main_list_ll.addView(itemview);
                                }
                            }
                            if (title.equals("相关医院")) {
                                Articlec = entity.getResultvalue().getArticlec();

                                for (int i = 0; i < Articlec.size(); i++) {
                                    RelativeLayout itemview = (RelativeLayout) View.inflate(HomeActivity.this,
                                            R.layout.reason_item1, null);
                                    TextView titletv = (TextView) itemview.findViewById(R.id.reason_item_text1);
                                    titletv.setText(Articlec.get(i).getTitle());
                                    TextView message = (TextView) itemview.findViewById(R.id.reason_item_text2);
                                    message.setText(Articlec.get(i).getDescribe());
                                    ImageView img = (ImageView) itemview.findViewById(R.id.reason_item_img);
                                    Glide.with(HomeActivity.this).load(Articlec.get(i).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                                    itemview.setTag(i);
                                    itemview
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(HomeActivity.this, DetailActivity.class);
                                                    intent.putExtra("id", ""
                                                            + Articlec.get(
                                                            (int) (view
                                                                    .getTag()))
                                                            .getId());
                                                    intent.putExtra("title", ""
                                                            + Articlec.get(
                                                            (int) (view
                                                                    .getTag()))
                                                            .getTitle());
                                                    intent.putExtra("desc", ""
                                                            + Articlec.get(
                                                            (int) (view
                                                                    .getTag()))
                                                            .getDescribe());
                                                    intent.putExtra("photo", ""
                                                            + Articlec.get(
                                                            (int) (view
                                                                    .getTag()))
                                                            .getImg());
                                                    intent.putExtra("KEY", title);
                                                    startActivity(intent);
                                                }
                                            });
                                    main_list_ll.addView(itemview);
                                }
                            }
                            // A "more" row is added after any list on code 200. Its target depends
                            // on recommendTitle: "相关医院" sends code "6", which openScreen does not
                            // match, so Organization opens; "癫痫专家" opens ProfessorActivity, and
                            // "健康资讯" opens ReasonActivity.
                            LinearLayout itemview = (LinearLayout) View.inflate(HomeActivity.this,
                                    R.layout.home_main_item_bitton_list, null);
                            main_list_ll.addView(itemview);
                            itemview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (recommendTitle.equals("相关医院")) {
                                        openScreen("6", "专科医院", "");
                                    }
                                    if (recommendTitle.equals("癫痫专家")) {
                                        openScreen("2", "癫痫专家", "");
                                    }
                                    if (recommendTitle.equals("健康资讯")) {
                                        openScreen("0", "健康资讯", "");
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {

                    }
                });
    }

    /**
     * Requests the first page of five doctors under "癫痫专家" and draws each as a professor row; the
     * row's star opens the consultation page with that doctor's link, and a row click opens
     * DetailActivity.
     */
    protected void RecommendDoctor() {

        recommendTitle = "癫痫专家";

        asyncHttpClient.get(HttpConstants.categoryd,

                HttpConstants.sortsel("癫痫专家", "1", "5"),

                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        String response = new String(responseBody);
                        JsonValidator validator = new JsonValidator();
                        if (!validator.validate(response)) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);

                        if (entity.getResultcode().equals("200")) {
                            Categoryd = entity.getResultvalue().getCategoryd();
                            // Old rows are cleared only when a doctor list was returned, while the
                            // "more" footer below is added on every code-200 response.
                            if (Categoryd != null) {
                                if( main_list_ll.getChildCount() != 0 )
                                    main_list_ll.removeAllViews();
                                for (int i = 0; i < Categoryd.size(); i++) {

                                    LinearLayout itemview = (LinearLayout) View.inflate(HomeActivity.this,
                                            R.layout.professor_item, null);
                                    ImageView professor_item_img = (ImageView) itemview.findViewById(R.id.professor_item_img);
                                    TextView professor_item_name = (TextView) itemview.findViewById(R.id.professor_item_name);
                                    TextView professor_item_yisheng = (TextView) itemview.findViewById(R.id.professor_item_yisheng);
                                    TextView professor_item_miaoshu = (TextView) itemview.findViewById(R.id.professor_item_miaoshu);
                                    TextView professor_item_miaoshu1 = (TextView) itemview.findViewById(R.id.professor_item_miaoshu1);
                                    TextView professor_item_miaoshu3 = (TextView) itemview.findViewById(R.id.professor_item_miaoshu3);
                                    ImageView professor_item_star = (ImageView) itemview.findViewById(R.id.professor_item_star);
                                    Glide.with(HomeActivity.this).load(Categoryd.get(i).getImg()).
                                            diskCacheStrategy(DiskCacheStrategy.ALL).into(professor_item_img);
                                    professor_item_name.setText(Categoryd.get(i).getName());
                                    professor_item_yisheng.setText(Categoryd.get(i).getNname());
                                    professor_item_miaoshu.setText(Categoryd.get(i).getHospital());
                                    professor_item_miaoshu1.setText(Categoryd.get(i).getTitle());
                                    professor_item_miaoshu3.setText(Categoryd.get(i).getDescribe());
                                    itemview.setTag(i);
                                    // The star shares its row's index tag, so both handlers look
                                    // up the same doctor in Categoryd when clicked.
                                    professor_item_star.setTag(i);
                                    professor_item_star.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openScreen("3", "在线咨询", "" + Categoryd.get((int) (view.getTag())).getLink());
                                        }
                                    });
                                    itemview.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            intent.setClass(HomeActivity.this, DetailActivity.class);
                                            intent.putExtra("id", ""
                                                    + Categoryd.get(
                                                    (int) (view
                                                            .getTag()))
                                                    .getId());
                                            intent.putExtra("title", ""
                                                    + Categoryd.get(
                                                    (int) (view
                                                            .getTag()))
                                                    .getTitle());
                                            intent.putExtra("desc", ""
                                                    + Categoryd.get(
                                                    (int) (view
                                                            .getTag()))
                                                    .getDescribe());
                                            intent.putExtra("photo", ""
                                                    + Categoryd.get(
                                                    (int) (view
                                                            .getTag()))
                                                    .getImg());
                                            intent.putExtra("KEY", "癫痫专家");
                                            startActivity(intent);
                                        }
                                    });
                                    main_list_ll.addView(itemview);
                                }
                            }
                            LinearLayout itemview = (LinearLayout) View.inflate(HomeActivity.this,
                                    R.layout.home_main_item_bitton_list, null);
                            main_list_ll.addView(itemview);
                            itemview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (recommendTitle.equals("相关医院")) {
                                        openScreen("6", "专科医院", "");
                                    }
                                    if (recommendTitle.equals("癫痫专家")) {
                                        openScreen("2", "癫痫专家", "");
                                    }
                                    if (recommendTitle.equals("健康资讯")) {
                                        openScreen("0", "健康资讯", "");
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {

                    }
                });
    }

    /**
     * First back press at, say, time 10000 with exitTime 0 shows a toast, records 10000 and
     * consumes the key; a second press at 11500 is within 3000 ms, so the process is killed
     * without finishing activities. Key repeats are ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - exitTime > 3000) {
                Toast.makeText(this, "再按一次将离开程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets all four bottom-tab icons to the plain image; callers then set the chosen tab's red
     * image.
     */
    private void resetOtherTabs() {
        oneiv.setImageResource(R.drawable.home_bottom);
        twoiv.setImageResource(R.drawable.professor_bottom);
        threeiv.setImageResource(R.drawable.ask_bottom);
        fouriv.setImageResource(R.drawable.my_bottom);
    }

    /**
     * Binds the four bottom-tab icons and starts with home highlighted, matching the home() call
     * at the end of init.
     */
    private void initTabIndicator() {
        oneiv = (ImageView) findViewById(R.id.img_home_page);
        twoiv = (ImageView) findViewById(R.id.img_professor_page);
        threeiv = (ImageView) findViewById(R.id.img_ask_page);
        fouriv = (ImageView) findViewById(R.id.img_my_page);
        oneiv.setImageResource(R.drawable.home_bottom_red);

    }

    /**
     * Shows the home tab by hiding the doctor list and the personal center and showing the scroll
     * view and title widgets. The search button opens SearchThing with request code 2, the same
     * code as the city picker, so onActivityResult handles a "city" result from either.
     */
    public void home() {
        listView.setVisibility(View.GONE);
        personcenter_activity.setVisibility(View.GONE);

        login_iv.setVisibility(View.VISIBLE);
        show_tv1.setVisibility(View.VISIBLE);
        qiehuan_iv.setVisibility(View.VISIBLE);
        search_btn.setVisibility(View.VISIBLE);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, SearchThing.class);
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        title_tv_center.setVisibility(View.GONE);

        main_center_sv.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the doctor-list tab. Each call builds a new header, footer and adapter, then
     * listView.refresh() starts the refresh listener, which reloads page 1. The title background
     * is made fully opaque.
     */
    public void professor() {
        title_tv_center.setText("癫痫医生");
        main_center_sv.setVisibility(View.GONE);
        personcenter_activity.setVisibility(View.GONE);
        search_btn.setVisibility(View.GONE);
        title1.getBackground().setAlpha(255);
        title_tv_center.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(MyApplication.getContext().getResources().getColor(R.color.title_color));
        header.setCircleColor(MyApplication.getContext().getResources().getColor(R.color.title_color));
        listView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(MyApplication.getContext().getResources().getColor(R.color.title_color));
        listView.setFootable(footer);
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        adapter = new ProfessorAdapter(this);
        listView.setAdapter(adapter);
        listView.refresh();
        listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

            // The clicked item is cast to Categoryd, so the adapter must hold only doctor entries.
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Categoryd item = (Categoryd) adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, DetailActivity.class);
                intent.putExtra("id", "" + item.getId());
                intent.putExtra("title", "" + item.getName());
                intent.putExtra("desc", "" + item.getDescribe());
                intent.putExtra("photo", "" + item.getImg());
                intent.putExtra("KEY", "癫痫专家");
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // A pull-to-refresh clears the adapter and asks for page 1 again.
        refresh = true;
        pageNo = 1;
        adapter.clearAdapter();
        professorlist("癫痫专家", pageNo, pageSize);
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // Load-more advances the page before asking, so after a page-1 refresh the next request is
        // page 2.
        refresh = false;
        pageNo++;
        professorlist("癫痫专家", pageNo, pageSize);
    }

    /**
     * Sends page 1 whenever the adapter is empty, whatever pageNo says; for example, if a refresh
     * returned nothing, loadMore raises pageNo to 2 but page 1 is requested again.
     */
    protected void professorlist(String category, int pageNo, int pageSize) {

        int page;
        if (adapter.getCount() == 0)
            page = 1;
        else
            page = pageNo;
        asyncHttpClient.get(HttpConstants.categoryd,

                HttpConstants.sortsel(category, page + "", pageSize + ""),

                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        String response = new String(responseBody);
                        JsonValidator validator = new JsonValidator();
                        if (!validator.validate(response)) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);

                        if (entity.getResultcode().equals("200")) {
                            professorPage = entity.getResultvalue().getCategoryd();
                            if (professorPage != null
                                    && professorPage.size() > 0) {
                                // A non-empty page is appended. After a refresh, load-more starts
                                // at once to fetch the next page; after a load-more, it is marked
                                // successful. An empty page ends the refresh or stops load-more.
                                adapter.addData(professorPage);
                                adapter.notifyDataSetChanged();
                                if (refresh) {
                                    listView.setRefreshSuccess("加载成功");
                                    listView.startLoadMore();
                                } else {
                                    listView.setLoadMoreSuccess();
                                }

                            } else if (refresh) {
                                listView.setRefreshSuccess("加载成功");
                            } else {
                                listView.stopLoadMore();
                            }
                        } else {
                            Toast.makeText(HomeActivity.this, entity.getResultmsg().toString(), Toast.LENGTH_SHORT).show();
                            if (refresh) {
                                listView.setRefreshFail("加载失败");
                            } else {
                                listView.stopLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The no-data layout follows the adapter count after every response.
                        // professorPage keeps the last parsed page across calls, so load-more is
                        // stopped here only when the latest code-200 parse left it null.
                        if (adapter.getCount() == 0) {
                            layout_no_data.setVisibility(View.VISIBLE);
                        } else {
                            layout_no_data.setVisibility(View.GONE);
                        }

                        //无更多数据，一定要stop more
                        if (!refresh && professorPage == null) {
                            listView.stopLoadMore();
                        }
                    }

                    // On a network failure a toast is shown and either the refresh is marked
                    // failed or load-more is stopped, so the list's spinner does not keep running.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {
                        Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        if (refresh) {
                            listView.setRefreshFail("加载失败");
                        } else {
                            listView.stopLoadMore();
                        }
                    }
                });
    }

    public void personcenter() {
        // Shows the personal-center tab. A logged-in user gets their details; otherwise the
        // login-choice dialog opens. The row listeners are set again on every call, replacing the
        // previous ones.
        title_tv_center.setText("个人中心");
        listView.setVisibility(View.GONE);
        search_btn.setVisibility(View.GONE);
        title_tv_center.setVisibility(View.VISIBLE);
        title1.getBackground().setAlpha(255);
        personcenter_activity.setVisibility(View.VISIBLE);
        main_center_sv.setVisibility(View.GONE);

        //判断登录状态
        if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
            personcenterloginin();
        } else {
            personcentershowlogin();

        }

        //用户头像
        user_head.setOnClickListener(new View.OnClickListener() {
            // The avatar row opens the picture picker with request code 1 for logged-in users; its
            // RESULT_OK reloads the user's details in onActivityResult.
            @Override
            public void onClick(View view) {
                //判断是否已经登录
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                    Intent intent = new Intent(HomeActivity.this, GridviewHeadPic.class);
                    startActivityForResult(intent, 1);//requestcode 区别
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                } else {
                    personcentershowlogin();
                }
            }
        });
        //用户昵称
        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //判断是否已经登录
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                    addDialog("修改昵称", user_name_tv.getText().toString());
                } else {
                    personcentershowlogin();
                }
            }
        });
        //修改密码 __ 旧密码    新密码
        user_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否已经登录
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                    addDialog("修改密码", "输入旧密码");
                } else {
                    personcentershowlogin();
                }
            }
        });
        //点击收藏
        user_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent registintent = new Intent(HomeActivity.this, MycollectActivity.class);
                registintent.putExtra("KEY", "我的收藏");
                startActivity(registintent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        //点击更新检测
        user_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(appContext.isCheckUp()) {
                    //更新检测
                    UpdateManager.getUpdateManager().checkAppUpdate(HomeActivity.this, true);
                }
            }
        });
        aboutme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickys();
            }
        });
        //退出应用
        personcenter_outapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit button needs two presses within 3000 ms; the second opens the exit
                // dialog instead of ending the process at once.
                if (System.currentTimeMillis() - exitTime > 3000) {
                    Toast.makeText(HomeActivity.this, "再按一次将离开应用", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    UtanAlertDialog.showExitDialog(HomeActivity.this, appContext);
                }
            }
        });
    }


    /**
     * Request code 1, from the login screen or the picture picker, refreshes the user's details
     * only on RESULT_OK. Request code 2 reacts only to result code 2 and takes the chosen "city"
     * extra to update the label, the link, the consultation entries and the hospital rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                personcenterloginin();
            }
        }
        if (requestCode == 2) {
            if (resultCode == 2) {
                show_tv1.setText(data.getStringExtra("city"));
                getcityip(data.getStringExtra("city"));
                getcityaddress(data.getStringExtra("city"));
                RecommendDoctor(HttpConstants.articlec, "相关医院", data.getStringExtra("city"));
            }
        }
    }

    //个人中心获取用户信息
    public void personcenterloginin() {
        // Fills the user's name and avatar only for a non-zero login id; for a zero id the views
        // keep what they showed.
        if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
            user_name_tv.setText(appContext.getLoginInfo().username);
            Glide.with(this).load(appContext.getLoginInfo().getFace()).diskCacheStrategy(DiskCacheStrategy.ALL).into(login_iv);
            Glide.with(this).load(appContext.getLoginInfo().getFace()).diskCacheStrategy(DiskCacheStrategy.ALL).into(user_head_img);
        }

    }

    /**
     * 打开修改昵称或密码的对话框
     */
    private Dialog addDialog(String type, String type_hint) {
        // The hint decides the layout: "输入旧密码" builds the two password fields, and any other hint
        // builds a single nickname field. The title is stored in type for onClick.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置Dialog图标
        builder.setIcon(R.drawable.ic_launcher);
        // 设置标题
        builder.setTitle(type);
        //指定是修改昵称还是修改密码
        this.type = type;
        if (type_hint.equals("输入旧密码")) {
            LinearLayout view = new LinearLayout(this);

            view.setOrientation(LinearLayout.VERTICAL);

            AbsListView.LayoutParams tableLayoutParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            //旧密码输入框
            editTextAdd = new EditText(this);
            editTextAdd.setSingleLine(true);//设置单行输入
            editTextAdd.setFocusable(true);
            editTextAdd.setSelectAllOnFocus(false);
            editTextAdd.setHint(type_hint);
            // The old-password field combines the text class with the password variation, so its
            // input is masked.
            editTextAdd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            view.addView(editTextAdd, tableLayoutParam);
            //新密码输入框
            editTextAdd1 = new EditText(this);
            editTextAdd1.setSingleLine(true);//设置单行输入
            editTextAdd1.setFocusable(true);
            editTextAdd1.setSelectAllOnFocus(false);
            editTextAdd1.setHint("请输入新密码");
            // The new-password field sets only the visible-password variation, so its text stays
            // readable while typed.
            editTextAdd1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            view.addView(editTextAdd1, tableLayoutParam);
            // 通过builder设置Dialog的View
            builder.setView(view);
        } else {
            //昵称输入框
            editTextAdd = new EditText(this);
            editTextAdd.setSingleLine(true);//设置单行输入
            editTextAdd.setFocusable(true);
            editTextAdd.setSelectAllOnFocus(false);
            editTextAdd.setHint(type_hint);
            builder.setView(editTextAdd);
        }
        // 两个按钮都由本Activity的onClick响应
        builder.setPositiveButton("修改", this);
        // Both buttons go to this activity's onClick; as usual for AlertDialog buttons, the dialog
        // closes after a press.
        builder.setNegativeButton("取消", this);

        dialogAdd = builder.show();
        return dialogAdd;
    }

    /**
     * 修改对话框的按钮响应事件
     */
    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Only the positive button sends a request: the nickname dialog sends editTextAdd's text,
        // and the password dialog sends the old password from editTextAdd and the new one from
        // editTextAdd1, both with the stored phone number.
        switch (position) {
            case DialogInterface.BUTTON_POSITIVE:
                // 获取EditView中的输入内容
                if (type.equals("修改昵称")) {
                    ChangeUsername("" + appContext.getLoginInfo().getTelphone(), editTextAdd.getText().toString());
                }
                if (type.equals("修改密码")) {
                    ChangeUserpwd(editTextAdd.getText().toString(),
                            "" + appContext.getLoginInfo().getTelphone(), editTextAdd1.getText().toString());
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            default:
                break;
        }
    }

    /**
     * The new name is kept in username before the request so that the success handler can save it.
     * Unlike most handlers here, the body is parsed without JsonValidator.
     */
    protected void ChangeUsername(String telphone, String name) {
        //手机号（telphone）  名称（name）
        username = name;

        asyncHttpClient.get(HttpConstants.rename,

                HttpConstants.ChangeNickname(telphone, name),

                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        String response = new String(responseBody);

                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);

                        if (entity.getResultcode().equals("200")) {
                            // On code 200 a new User is built from the stored login details with
                            // only the name replaced, saved through appContext, and the label
                            // reads it back from there.
                            User user = new User();
                            user.setId(appContext.getLoginInfo().getId());
                            user.setTelphone(appContext.getLoginInfo().getTelphone());
                            user.setPwd(appContext.getLoginInfo().getPwd());
                            user.setFace(appContext.getLoginInfo().getFace());
                            user.setUsername(username);
                            appContext.saveLoginInfo(user);

                            user_name_tv.setText(appContext.getLoginInfo().getUsername());
                            Toast.makeText(HomeActivity.this, entity.getResultmsg(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeActivity.this, entity.getResultmsg(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {
                        Toast.makeText(HomeActivity.this, "提交数据失败",
                                Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Sends the password change as a POST; the new password is held in pwd so that the success
     * handler can store it in a rebuilt User, with the other details unchanged.
     */
    protected void ChangeUserpwd(String oldPwd, String telphone, String newPwd) {
        pwd = newPwd;

        asyncHttpClient.post(HttpConstants.ChangePassword,

                HttpConstants.ChangePassword(oldPwd, telphone, newPwd),

                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        String response = new String(responseBody);

                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);

                        if (entity.getResultcode().equals("200")) {
                            User user = new User();
                            user.setId(appContext.getLoginInfo().getId());
                            user.setTelphone(appContext.getLoginInfo().getTelphone());
                            user.setPwd(pwd);
                            user.setFace(appContext.getLoginInfo().getFace());
                            user.setUsername(appContext.getLoginInfo().getUsername());
                            appContext.saveLoginInfo(user);
                            Toast.makeText(HomeActivity.this, entity.getResultmsg(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeActivity.this, entity.getResultmsg(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {
                        Toast.makeText(HomeActivity.this, "提交数据失败",
                                Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Fetches the contact record. On code 200 with a record, telphone and webaddress are set by
     * string concatenation, so a null value becomes the text "null"; other outcomes only show a
     * toast.
     */
    protected void getUsPhone() {

        asyncHttpClient.get(HttpConstants.contactus,

                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        String response = new String(responseBody);
                        JsonValidator validator = new JsonValidator();
                        if (!validator.validate(response)) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);

                        if (entity.getResultcode().equals("200")) {
                            Contactus = entity.getResultvalue().getContactus();
                            if (Contactus != null) {
                                telphone = "" + Contactus.getPhone();
                                webaddress = "" + Contactus.getAbout();
                            }
                        } else {
                            Toast.makeText(HomeActivity.this, "获取数据失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {
                        Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //显示登录方式选择对话框
    public void personcentershowlogin() {
        // The dialog's buttons are looked up through UIHelper.CustomView after show(). The first
        // button opens LoginActivity with request code 1; the other two only reload the user's
        // details and close the dialog.
        AlertDialog alertDialog = UIHelper.myBuilder(HomeActivity.this).show();
        alertDialog.setCanceledOnTouchOutside(false);
        //调用dialog中的组件
        Button ortherbtnemil = (Button) UIHelper.CustomView.findViewById(R.id.ortherbtnemil);
        ortherbtnemil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到登录页面
                Intent idfywindowintent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivityForResult(idfywindowintent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                alertDialog.dismiss();
            }
        });
        Button ortherbtnweb = (Button) UIHelper.CustomView.findViewById(R.id.ortherbtnweb);
        ortherbtnweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personcenterloginin();
                alertDialog.dismiss();
            }
        });
        ImageButton ib = (ImageButton) UIHelper.CustomView.findViewById(R.id.customviewtvimgCancel);
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personcenterloginin();
                alertDialog.dismiss();
            }
        });
    }

    public void ask() {
    }

    /**
     * Registers MessageReceiver for MESSAGE_RECEIVED_ACTION; the high filter priority matters only
     * for ordered broadcasts. onDestroy releases the receiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);//设置优先级为1000
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Builds a text of the message, plus the extras when present, and passes it to setCostomMsg,
     * which only logs it.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    private MessageReceiver mMessageReceiver;

    /**
     * Writes the received message text to the log at error level, under TAG.
     */
    private void setCostomMsg(String msg) {
        Log.e(TAG, "MessageReceiver==" + msg);
    }

    /**
     * Splits a comma-separated tag string into an ordered set and stops if any tag fails
     * ExampleUtil's check; a valid set is posted to mHandler with MSG_SET_TAGS.
     */
    private void setTag() {
        String tag = "";
        // 检查 tag 的有效性
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // ","隔开的多个 转换成 Set
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }

        //通过Handler调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));

    }

    /**
     * Checks the alias with ExampleUtil and posts it to mHandler with MSG_SET_ALIAS when it
     * passes.
     */
    private void setAlias() {
        String alias = "";
        if (TextUtils.isEmpty(alias)) {
            return;
        }

        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }

        //通过Handler调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Handles the result of setting tags: code 0 is logged as success; code 6002, which the log
     * calls a timeout, re-posts the same tags after 60 000 ms (1000 × 60) if the network is
     * connected; any other code is only logged.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }

    };

    /**
     * Mirrors the tags callback for aliases: on 6002 with a connected network the same alias is
     * re-posted after 60 000 ms; any other non-zero code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias successid=");
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }

    };

    /**
     * The handler is created on the thread that builds this activity. Each message sets only one
     * of alias or tags, passing null for the other, and the callback matching the message repeats
     * the request on a 6002 code.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    //获取并更新轮播图
    protected void getshuffling() {

        // Loads carousel images. On success the adapter is replaced and shufflingsize becomes the
        // list size; on invalid JSON, a non-200 code or a failed request, the side buffer and
        // indicator dots keep the previous size, for example the starting 3.
        asyncHttpClient.get(HttpConstants.listpic,

                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        String response = new String(responseBody);
                        JsonValidator validator = new JsonValidator();
                        if (!validator.validate(response)) {
                            Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修",
                                    Toast.LENGTH_SHORT).show();
                            main_viewflow.setmSideBuffer(shufflingsize);
                            main_viewflowindic.setCircleCount(display.getWidth(), shufflingsize);
                            return;
                        }
                        ResponseData entity = GsonUtil.fromJson(response,
                                ResponseData.class);

                        if (entity.getResultcode().equals("200")) {
                            shuffling = entity.getResultvalue().getShuffling();

                            if (shuffling != null) {
                                main_viewflow.setAdapter(
                                        new ActivitiesImgFlowAdapter(HomeActivity.this, shuffling));
                                shufflingsize = shuffling.size();
                                main_viewflow.setmSideBuffer(shufflingsize);
                                main_viewflowindic.setCircleCount(display.getWidth(), shufflingsize);
                            }

                        } else {
                            Toast.makeText(HomeActivity.this, entity.getResultmsg(),
                                    Toast.LENGTH_SHORT).show();
                            main_viewflow.setmSideBuffer(shufflingsize);
                            main_viewflowindic.setCircleCount(display.getWidth(), shufflingsize);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {
                        Toast.makeText(HomeActivity.this, "获取数据失败",
                                Toast.LENGTH_SHORT).show();
                        //没有获取到图片
                        main_viewflow.setAdapter(
                                new ActivitiesImgFlowAdapter(HomeActivity.this));
                        main_viewflow.setmSideBuffer(shufflingsize);
                        main_viewflowindic.setCircleCount(display.getWidth(), shufflingsize);

                    }
                });
    }

    /**
     * On KitKat and later the status and navigation bars are made translucent, the status bar is
     * tinted with the title colour, and the decor view fits the system windows so content is not
     * drawn under the bars.
     */
    private void setTranslucentStatus() {
        // 全透明实现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上版本
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.title_color);// 通知栏所需颜色
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }


}
