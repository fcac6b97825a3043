/*
 * Shows the splash layout and calls a_2.c with the application context. It then schedules
 * SplashLoginRunnable to run 2000 ms later on the main-thread handler.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.b.a.a_2;
import com.fennelin.parenting.R;

public class SplashActivity extends BaseActivity {
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        a_2.c(this.getApplicationContext());
        handler.postDelayed(new SplashLoginRunnable(this), 2000);
    }
}
