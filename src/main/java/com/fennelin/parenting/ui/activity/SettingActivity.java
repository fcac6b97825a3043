/*
 * Hosts SettingFragment in the shared fragment_container layout. launch() starts it from any
 * context.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.course.SettingFragment;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        // On recreation the fragment manager restores the fragment that already exists, so adding
        // one again would show two.
        if (savedInstanceState == null) {
            SettingFragment settingFragment = new SettingFragment();
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(settingFragment);
            transaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
