package com.lanvavik.spoon.base;

/**
 * A screen driven by a {@link BasePresenter}: {@link BasePresenter#start()} has it set up its views.
 */
public interface BaseView extends com.lanvavik.zero.common.base.BaseView {
    void initViews();
}
