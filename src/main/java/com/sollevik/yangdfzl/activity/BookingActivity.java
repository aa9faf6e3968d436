/*
 * Booking form: it shows the disease type and city passed in the intent and checks that name and
 * phone are non-empty after trimming. It then sends all four values through ReasonActivity.get to
 * the booking endpoint and shows the server's result message as a toast when the answer is a
 * success.
 */
package com.sollevik.yangdfzl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.app.constans.HttpConstants;
import com.sollevik.yangdfzl.bean.ResponseData;

//预约挂号: 姓名, 手机号
public class BookingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        final String city = getIntent().getStringExtra("city");
        // A missing city or diseasetype extra is null here, and the info line below then shows the
        // text "null", since string concatenation turns a null reference into that text.
        final String diseasetype = getIntent().getStringExtra("diseasetype");
        ((TextView) findViewById(R.id.booking_info)).setText(diseasetype + " · " + city);
        final EditText booking_name = (EditText) findViewById(R.id.booking_name);
        final EditText booking_phone = (EditText) findViewById(R.id.booking_phone);
        findViewById(R.id.booking_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = booking_name.getText().toString().trim();
                String phone = booking_phone.getText().toString().trim();
                // Name is checked before phone, so with both empty only the name prompt appears;
                // each return leaves without sending.
                if (name.length() == 0) {
                    Toast.makeText(BookingActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone.length() == 0) {
                    Toast.makeText(BookingActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // city and diseasetype are the finals read once in onCreate, so every tap sends
                // what the intent held at launch.
                ReasonActivity.get(BookingActivity.this, HttpConstants.booking,
                        HttpConstants.booking(name, phone, city, diseasetype), new ReasonActivity.Answer() {
                            @Override
                            public void onAnswer(ResponseData entity) {
                                Toast.makeText(BookingActivity.this, entity.getResultmsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
