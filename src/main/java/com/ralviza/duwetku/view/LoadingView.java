package com.ralviza.duwetku.view;

/**
 * Implemented by screens that expose a ReportPresenter and show or hide loading.
 */
public interface LoadingView {

    ReportPresenter getPresenter();

    void showLoading();

    void hideLoading();

}
