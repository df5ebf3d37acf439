/*
 * Base for fragments that inflate a data-bound layout once, run subclass setup once and, when the
 * fragment is destroyed, detach its presenter and dispose the streams tied to it. It also adds
 * helpers to reach the host MainActivity, show a short toast and send a command over the shared
 * BLE manager, and it gives empty bodies to the view callbacks.
 */
package com.caltadex.philips.vtr5260.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.caltadex.philips.vtr5260.able.ble.ObserverBleManager;
import com.caltadex.philips.vtr5260.contract.ControlContract;
import com.caltadex.philips.vtr5260.net.ApiException;
import com.caltadex.philips.vtr5260.ui.activity.MainActivity;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements ControlContract.View {
    protected T mPresenter;
    public ViewDataBinding mDataBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept after the first inflation, so later onCreateView calls return the
        // same root view and initViewData runs only once per fragment instance.
        if (mDataBinding == null) {
            mDataBinding = DataBindingUtil
                    .inflate(inflater, getLayoutId(), container, false);
            initViewData();
        }
        return mDataBinding.getRoot();
    }

    /**
     * Throws a RuntimeException when the fragment is hosted by any other activity or is not
     * attached.
     */
    public MainActivity getMain() {
        if (getActivity() instanceof MainActivity)
            return (MainActivity) getActivity();
        throw new RuntimeException("MainActivity must add to BaseActivity");
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the order and value unchanged to the process-wide BLE manager singleton.
     */
    public void toSendBtOrder(String order, String orderValue) {
        ObserverBleManager.getInstance().sendBleMsg(order, orderValue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses assign mPresenter, so it may still be null here.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    protected abstract int getLayoutId();

    protected abstract void initViewData();

    /**
     * The callbacks below do nothing by default, so subclasses override only the ones they need.
     */
    @Override
    public void onSuccess(int resultId, String result) {
    }

    @Override
    public void onError(ApiException e) {
    }

    @Override
    public void onTts(String mss) {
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
