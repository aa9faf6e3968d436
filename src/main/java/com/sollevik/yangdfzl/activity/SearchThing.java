/*
 * Search screen: it lists saved keywords from DatabaseAdapter and opens ReasonActivity with either
 * a tapped keyword or the trimmed typed text as its KEY. An empty input gets a prompt instead.
 */
package com.sollevik.yangdfzl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.db.DatabaseAdapter;

import java.util.ArrayList;

//搜索: 输入框和保存的关键词
public class SearchThing extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        final EditText search_et = (EditText) findViewById(R.id.search_et);
        // The same list object backs the adapter and the tap handler, so a tapped position indexes
        // the word shown.
        final ArrayList<String> words = DatabaseAdapter.getIntance(this).getKeywords();
        ListView search_lv = (ListView) findViewById(R.id.search_lv);
        search_lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, words));
        search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(words.get(position));
            }
        });
        findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = search_et.getText().toString().trim();
                // Whitespace-only input trims to empty and is refused.
                if (word.length() == 0) {
                    Toast.makeText(SearchThing.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                search(word);
            }
        });
    }

    /**
     * The word becomes the KEY extra, which BaseActivity shows as the title and
     * ReasonActivity.load sends as the title query; the slide animation follows startActivity.
     */
    private void search(String word) {
        startActivity(new Intent(this, ReasonActivity.class).putExtra("KEY", word));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
