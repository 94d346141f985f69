/*
 * Base for the app's activities: each subclass supplies its layout and two set-up steps, which
 * onCreate runs in a fixed order.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows initContentView(), then binds the views and their listeners.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        // initViews runs only after setContentView, so findView can reach the layout's views;
        // listeners come last, once those views are bound.
        initViews();
        initListeners();
    }

    protected abstract View initContentView();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected View findView(int id) {
        return findViewById(id);
    }
}
