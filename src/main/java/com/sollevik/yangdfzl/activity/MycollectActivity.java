/*
 * Collections list: instead of a network request, load fills rows from the saved collects. Each
 * row array supplies id, title, description, photo and key, in that order, and the empty view is
 * toggled after the loop.
 */
package com.sollevik.yangdfzl.activity;

import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.db.DatabaseAdapter;

//我的收藏
public class MycollectActivity extends ReasonActivity {

    @Override
    protected void load() {
        for (String[] c : DatabaseAdapter.getIntance(this).getCollects()) {
            addRow(R.layout.home_activity_item, R.id.main_gv_text, R.id.main_gv_text1, c[0], c[1], c[2], c[3], c[4]);
        }
        showEmpty();
    }
}
