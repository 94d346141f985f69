package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;

/**
 * Shows initContentView(), binds the views in initData(), then initListener() and initView().
 * The init*View helpers take design units (see App) and turn them into pixels; -1 leaves a value
 * as it is.
 */
public abstract class BBActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        initData();
        initListener();
        initView();
    }

    protected abstract View initContentView();

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initView() {
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    /** makes the root, inflated without a parent, fill the screen */
    protected void initRootView(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        root.setLayoutParams(params);
    }

    /** sizes the view and centres it horizontally in its parent */
    protected void initCenterView(View view, float width, float height, float left, float top) {
        initNormalView(view, width, height, left, top);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        }
        view.setLayoutParams(params);
    }

    protected void initNormalView(View view, float width, float height) {
        initNormalView(view, width, height, -1, -1);
    }

    /** sizes the view and sets its left and top margins */
    protected void initNormalView(View view, float width, float height, float left, float top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float scale = App.get().scale;
        if (width != -1) {
            params.width = (int) (width * scale);
        }
        if (height != -1) {
            params.height = (int) (height * scale);
        }
        if (left != -1) {
            params.leftMargin = (int) (left * scale);
        }
        if (top != -1) {
            params.topMargin = (int) (top * scale);
        }
        view.setLayoutParams(params);
    }

    protected void initTextSize(TextView textView, int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.get().fontScale * size);
    }
}
