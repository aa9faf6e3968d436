/*
 * Hospital list for the current province: load asks the articlec endpoint with the title "相关医院"
 * and HomeActivity.province. It adds one reason_item1 row per returned Articlec, each carrying
 * this screen's KEY into the detail page.
 */
package com.sollevik.yangdfzl.activity;

import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.app.constans.HttpConstants;
import com.sollevik.yangdfzl.bean.Articlec;
import com.sollevik.yangdfzl.bean.ResponseData;

import java.util.ArrayList;

//当前省份的相关医院
public class Organization extends ReasonActivity {

    @Override
    protected void load() {
        // The key is read before the request and captured, so every row passes the same value on
        // to the detail page.
        final String key = getIntent().getStringExtra("KEY");
        get(this, HttpConstants.articlec, HttpConstants.indexpic("相关医院", HomeActivity.province), new Answer() {
            @Override
            public void onAnswer(ResponseData entity) {
                ArrayList<Articlec> list = entity.getResultvalue().getArticlec();
                if (list != null) {
                    for (Articlec item : list) {
                        addRow(R.layout.reason_item1, R.id.reason_item_text1, R.id.reason_item_text2,
                                "" + item.getId(), item.getTitle(), item.getDescribe(), item.getImg(), key);
                    }
                }
                // Runs after the null check too, so a null list still reveals the no-data view.
                showEmpty();
            }
        });
    }
}
