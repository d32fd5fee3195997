package com.yasesprox.android.transcommusdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the TransCommu translation-community screen, whose service is not reachable here:
 * it only shows the application code it was opened with.
 */
public class TransCommuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("TransCommu: " + getIntent().getStringExtra("ApplicationCode"));
        setContentView(text);
    }
}
