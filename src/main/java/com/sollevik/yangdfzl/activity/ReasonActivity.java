/*
 * Article list and shared helpers for list screens. onCreate sets the list layout, stores its row
 * container and then calls load, which subclasses override. The default load fetches articles by
 * the KEY extra and adds one row per item, along with its time. addRow inflates and fills a row
 * and wires it to open the detail page; showEmpty then toggles the no-data view by the container's
 * child count. Other screens also call the static get and detail helpers.
 */
package com.sollevik.yangdfzl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.app.constans.HttpConstants;
import com.sollevik.yangdfzl.bean.Categorya;
import com.sollevik.yangdfzl.bean.ResponseData;
import com.sollevik.yangdfzl.util.GsonUtil;
import com.sollevik.yangdfzl.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.Header;

//按 KEY 列出文章, 点一行进详情; 也是其他列表页的基类
public class ReasonActivity extends BaseActivity {

    /**
     * Row container, set in onCreate just before load, so addRow and showEmpty must not run before
     * that point.
     */
    LinearLayout list_ll;

    /**
     * Callback that get invokes only for a parsed response whose result code is "200".
     */
    public interface Answer {
        void onAnswer(ResponseData entity);
    }

    //共用请求: 校验 json, 200 交给 answer, 否则提示; 请求失败提示 fail
    public static void get(Activity activity, String url, RequestParams params, Answer answer) {
        get(activity, url, params, "获取数据失败", answer);
    }

    /**
     * The body is decoded as UTF-8 and checked with JsonValidator before Gson parses it; invalid
     * JSON gets a fixed toast and no callback. A non-200 code toasts resultmsg, and a transport
     * failure toasts fail, so answer runs at most once per call and only on success.
     */
    public static void get(final Activity activity, String url, RequestParams params, final String fail,
                           final Answer answer) {
        new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody, StandardCharsets.UTF_8);
                if (!new JsonValidator().validate(response)) {
                    Toast.makeText(activity, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData entity = GsonUtil.fromJson(response, ResponseData.class);
                // The comparison is on the string "200"; any other value, such as "500", goes to
                // the toast branch.
                if (entity.getResultcode().equals("200")) {
                    answer.onAnswer(entity);
                } else {
                    Toast.makeText(activity, entity.getResultmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(activity, fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //打开详情页
    public static void detail(Activity activity, String id, String title, String desc, String photo, String key) {
        // The extra names match what DetailActivity reads: id, title, desc, photo and KEY.
        activity.startActivity(new Intent(activity, DetailActivity.class)
                .putExtra("id", id)
                .putExtra("title", title)
                .putExtra("desc", desc)
                .putExtra("photo", photo)
                .putExtra("KEY", key));
        // Called right after startActivity so the slide animation applies to that transition.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        list_ll = (LinearLayout) findViewById(R.id.list_ll);
        // load runs only after list_ll is set, since every row is added to it.
        load();
    }

    /**
     * The default query sends the KEY as the title with an empty city, and lists the answer's
     * Categorya items.
     */
    protected void load() {
        final String key = getIntent().getStringExtra("KEY");
        get(this, HttpConstants.articlec, HttpConstants.indexpic(key, ""), new Answer() {
            @Override
            public void onAnswer(ResponseData entity) {
                ArrayList<Categorya> list = entity.getResultvalue().getCategorya();
                if (list != null) {
                    for (Categorya item : list) {
                        // addRow returns the inflated row, so the time can be set on a view that
                        // only this layout has.
                        View row = addRow(R.layout.home_activity_item, R.id.main_gv_text, R.id.main_gv_text1,
                                "" + item.getId(), item.getTitle(), item.getDescribe(), item.getImg(), key);
                        ((TextView) row.findViewById(R.id.hys_right_tv)).setText(item.getTime());
                    }
                }
                // Runs after the null check, so an answer with no list still shows the no-data
                // view.
                showEmpty();
            }
        });
    }

    //加一行: 标题, 描述, 图片; 点击进详情
    protected View addRow(int layout, int titleId, int descId, final String id, final String title,
                          final String desc, final String photo, final String key) {
        // Inflated without a parent; addView gives it layout params when it is attached.
        View row = View.inflate(this, layout, null);
        ((TextView) row.findViewById(titleId)).setText(title);
        ((TextView) row.findViewById(descId)).setText(desc);
        // A null or empty photo skips Glide and leaves the image as the layout has it; a non-empty
        // photo requires the layout to contain reason_item_img.
        if (!TextUtils.isEmpty(photo)) {
            ImageView img = (ImageView) row.findViewById(R.id.reason_item_img);
            img.setVisibility(View.VISIBLE);
            Glide.with(this).load(photo).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured values pass unchanged, so the detail page shows the same text as
                // the row.
                detail(ReasonActivity.this, id, title, desc, photo, key);
            }
        });
        list_ll.addView(row);
        return row;
    }

    protected void showEmpty() {
        // With zero children the no-data view becomes visible, otherwise GONE; it is meaningful
        // only after the rows have been added.
        findViewById(R.id.no_data).setVisibility(list_ll.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
