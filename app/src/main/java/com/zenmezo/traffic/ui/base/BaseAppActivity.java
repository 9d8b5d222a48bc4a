package com.zenmezo.traffic.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that names its layout and then sets itself up in four steps: init reads what it was
 * given, initView builds the views from it, initData loads data, initListener wires the views.
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        init(savedInstanceState);
        initView(savedInstanceState);
        initData();
        initListener();
    }

    public abstract int setLayoutId();

    public abstract void init(Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener();
}
