package com.caltadex.philips.vtr5260.ui.base;

/**
 * Holds the view a presenter reports to. Results that arrive after detachView are dropped by the
 * isViewAttached checks.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
