/*
 * Base for the app's activities, generic over the presenter type. onCreate registers the activity
 * with ActivityCollector, binds the layout that getLayoutId names and then calls initViewData, so
 * subclasses can use mDataBinding there. onResume and onPause keep the shared
 * Constant.isForeground flag. onDestroy detaches mPresenter, if a subclass has set it, and
 * unregisters the activity. The ControlContract view callbacks do nothing unless a subclass
 * overrides them.
 */
package com.caltadex.philips.vtr5260.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.caltadex.philips.vtr5260.contract.ControlContract;
import com.caltadex.philips.vtr5260.net.ApiException;
import com.caltadex.philips.vtr5260.utils.ActivityCollector;
import com.caltadex.philips.vtr5260.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements ControlContract.View {
    protected T mPresenter;
    public ViewDataBinding mDataBinding;

    /**
     * initPermission asks only for the entries here that are not granted yet.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so ActivityCollector.finishAll reaches this activity as soon as it
        // exists; onDestroy removes it again.
        ActivityCollector.addActivity(this);
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // Runs after setContentView, so the binding and its views already exist when subclasses
        // fill them.
        initViewData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViewData();

    /**
     * Asks for the runtime permissions that are not granted yet.
     */
    public void initPermission() {
        // Below API 23, permissions are granted at install time, so there is nothing to request at
        // run time.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Asks for all missing permissions in one request, under request code 1.
            requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is a shared static flag. When one activity replaces another, the old one's onPause
        // runs before the new one's onResume, so the flag ends up true.
        Constant.isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constant.isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is not assigned in this class. A subclass that sets it has its view
            // detached here before the activity goes.
            mPresenter.detachView();
        }
        ActivityCollector.removeActivity(this);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // The method's own type parameter T shadows the class's presenter T. Streams passed
        // through this converter are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Callbacks default to no-ops, and subclasses override only the ones they need.
     */
    @Override
    public void onSuccess(int type, String result) {
    }

    @Override
    public void onError(ApiException e) {
    }

    @Override
    public void onTts(String path) {
    }

    @Override
    public void onResponse(String msg) {
    }

    @Override
    public void onSubscribe() {
    }

    @Override
    public void onComplete() {
    }
}
