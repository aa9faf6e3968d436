/*
 * Detail screen: it reads id, title, description, photo URL and KEY from the intent, shows the
 * title and description, and loads the photo with Glide. The collect button passes all five values
 * to DatabaseAdapter and then toasts success.
 */
package com.sollevik.yangdfzl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.db.DatabaseAdapter;

//详情: 标题, 描述, 图片, 收藏
public class DetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        final String id = getIntent().getStringExtra("id");
        final String title = getIntent().getStringExtra("title");
        final String desc = getIntent().getStringExtra("desc");
        final String photo = getIntent().getStringExtra("photo");
        final String key = getIntent().getStringExtra("KEY");
        ((TextView) findViewById(R.id.detail_title)).setText(title);
        ((TextView) findViewById(R.id.detail_desc)).setText(desc);
        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so
        // reopening the same photo can skip the network.
        Glide.with(this).load(photo).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) findViewById(R.id.detail_img));
        findViewById(R.id.detail_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends the same five values captured at create time; whether a repeat is
                // stored again is left to addCollect.
                DatabaseAdapter.getIntance(DetailActivity.this).addCollect(id, title, desc, photo, key);
                Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
