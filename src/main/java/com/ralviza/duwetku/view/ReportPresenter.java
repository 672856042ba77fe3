package com.ralviza.duwetku.view;

/**
 * The presenter a LoadingView hands out.
 */
public interface ReportPresenter {
}
