/*
 * Base activity for MVP screens. onCreate applies the optional fade, sets the layout from
 * setViewId(), registers the activity with AppManager and only then calls initData(), so views
 * already exist when initData runs. onDestroy closes any dialog held by the DialogHelper and
 * unregisters from AppManager before super.onDestroy.
 */
package com.better.appbase.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.better.appbase.mvp.MvpPresenter;
import com.better.appbase.mvp.MvpView;

/** Base screen: shows setViewId(), registers with AppManager, then runs initData(). */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    /**
     * Starts at 0, so no transition is overridden unless a subclass sets 1.
     */
    private int transitionType;
    private DialogHelper dialogHelper;

    public abstract MvpPresenter getPresenter();

    public abstract int setViewId();

    public void initData() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fade();
        setContentView(setViewId());
        AppManager.getAppManager().addActivity(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition only affects the closing animation when it runs after
        // finish(), so this order must stay.
        fade();
    }

    private void fade() {
        if (transitionType == 1) overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** 1 = fade in and out; call before super.onCreate. */
    public void setTransitionType(int type) { transitionType = type; }

    /** This app has no swipe-back. */
    public void setSwipeBackEnable(boolean enable) { }

    public Context getContext() { return this; }

    public DialogHelper getDialogHelper() {
        // Created on first use, so an activity that never shows a dialog allocates none;
        // dismissProgressDialog checks for null instead of creating one.
        if (dialogHelper == null) dialogHelper = new DialogHelper(this);
        return dialogHelper;
    }

    public void dismissProgressDialog() {
        if (dialogHelper != null) dialogHelper.dismissProgressDialog();
    }

    @Override
    public void showToast(String msg) { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show(); }

    /** Activities show no loading animation. */
    @Override
    public void stopLoadingAnima() { }

    public void nextActivity(Class<?> cls) { startActivity(new Intent(this, cls)); }
}
