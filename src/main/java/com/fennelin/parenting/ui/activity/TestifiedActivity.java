/*
 * Shows the license and service agreement page. onCreate fills the header with a fixed title and
 * connects the back icon to TestifiedFinishListener, passing this activity.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.widget.Header;

/**
 * 软件许可及服务协议页面
 */
public class TestifiedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testified);
        header = (Header) findViewById(R.id.viewHeader);
        header.setTitle("软件许可及服务协议");
        header.setBackIcon(R.drawable.btn_header_back_selector, new TestifiedFinishListener(this));
    }

    /**
     * Starts the page with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TestifiedActivity.class));
    }
}
