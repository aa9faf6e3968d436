/*
 * Avatar picker: a grid shows three bundled drawables. A tap builds an android.resource URI for
 * the chosen one and sends it with the logged-in user's phone to the head-picture endpoint. Only
 * after a success answer is the new face stored in the saved login info, and the screen then
 * returns RESULT_OK. A failed request or a non-200 answer shows a toast and leaves the screen
 * open.
 */
package com.sollevik.yangdfzl.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.app.constans.HttpConstants;
import com.sollevik.yangdfzl.application.MyApplication;
import com.sollevik.yangdfzl.bean.ResponseData;
import com.sollevik.yangdfzl.bean.User;

public class GridviewHeadPic extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headpic_activity);
        setTitle("选择头像");
        GridView gridView = (GridView) findViewById(R.id.headpic_gv);
        // Resource id 0 is passed because getView builds each cell itself and never inflates a
        // layout from it.
        gridView.setAdapter(new ArrayAdapter<Integer>(this, 0,
                new Integer[]{R.drawable.head_pic1, R.drawable.head_pic2, R.drawable.head_pic3}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = new ImageView(GridviewHeadPic.this);
                // Cells are 80 dp square: at density 2.0 that is 160 px, cast to int.
                int size = (int) (80 * getResources().getDisplayMetrics().density);
                iv.setLayoutParams(new GridView.LayoutParams(size, size));
                iv.setImageResource(getItem(position));
                return iv;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //头像以 android.resource:// 地址上传并保存
                final String face = "android.resource://" + getPackageName() + "/drawable/head_pic" + (position + 1);
                final User user = MyApplication.getInstance().getLoginInfo();
                // face maps grid position 0..2 to head_pic1..head_pic3, in the same order as the
                // array above; for example, the second cell gives ".../drawable/head_pic2".
                ReasonActivity.get(GridviewHeadPic.this, HttpConstants.headpic,
                        HttpConstants.headpic(user.getTelphone(), face), "提交数据失败", new ReasonActivity.Answer() {
                            @Override
                            public void onAnswer(ResponseData entity) {
                                // user is the object read before the request, so the face is set
                                // on it and the whole user is written back.
                                user.setFace(face);
                                MyApplication.getInstance().saveLoginInfo(user);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
    }
}
