package com.restaurant.os.staff.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.staff.handlers.OrderCenterFragment;

/** The order center as a screen of its own, opened from the dashboard; its back button closes it. */
public final class AdminOrdersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            OrderCenterFragment fragment = new OrderCenterFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("show_back", true);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
