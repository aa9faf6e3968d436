/*
 * Expert list for the category in KEY: the list is set up with an empty adapter first. One request
 * then fetches page "1" with a page size of 20, and the returned Categoryd items are appended
 * before the list is redrawn. A tap opens the detail page with the expert's name as its title.
 */
package com.sollevik.yangdfzl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollevik.yangdfzl.adapter.ProfessorAdapter;
import com.sollevik.yangdfzl.app.constans.HttpConstants;
import com.sollevik.yangdfzl.bean.Categoryd;
import com.sollevik.yangdfzl.bean.ResponseData;

//KEY 分类下的专家
public class ProfessorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String key = getIntent().getStringExtra("KEY");
        final ProfessorAdapter adapter = new ProfessorAdapter(this);
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setAdapter(adapter);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the adapter's own list entry, so the position maps straight to
                // the item shown.
                Categoryd item = (Categoryd) adapter.getItem(position);
                // The "" + prefix turns a null field into the text "null" instead of passing null
                // to the detail page.
                ReasonActivity.detail(ProfessorActivity.this, "" + item.getId(), "" + item.getName(),
                        "" + item.getDescribe(), "" + item.getImg(), key);
            }
        });
        // Only the first page is requested; the adapter appends, so a second call would add rows
        // after these.
        ReasonActivity.get(this, HttpConstants.categoryd, HttpConstants.sortsel(key, "1", "20"),
                new ReasonActivity.Answer() {
                    @Override
                    public void onAnswer(ResponseData entity) {
                        // A null list adds nothing, and the screen stays blank because this layout
                        // has no empty view.
                        if (entity.getResultvalue().getCategoryd() != null) {
                            adapter.addData(entity.getResultvalue().getCategoryd());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
