/*
 * City picker built in code: it lists the city string array and, on a tap, returns result code 2
 * with the chosen name under "city" and closes, so a caller must test for 2 rather than RESULT_OK.
 */
package com.sollevik.yangdfzl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollevik.yangdfzl.R;

//选择城市, 结果码 2 带回 city
public class CityListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] citys = getResources().getStringArray(R.array.citys);
        ListView listView = new ListView(this);
        // A view id lets the framework save and restore the list's state, such as scroll position,
        // when the activity is recreated.
        listView.setId(android.R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, citys));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes citys directly because the adapter was built on that same
                // array.
                setResult(2, new Intent().putExtra("city", citys[position]));
                finish();
            }
        });
        setContentView(listView);
    }
}
