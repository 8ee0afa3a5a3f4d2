/*
 * Presenter bound to MinimalView that adds nothing beyond BasePresenter's construction.
 */
package com.lanvavik.spoon.presenter;

import android.content.Context;

import com.lanvavik.spoon.base.BasePresenter;

import contract.MinimalView;

public class MinimalPresenter extends BasePresenter<MinimalView> {

    public MinimalPresenter(Context context, MinimalView view) {
        super(context, view);
    }


}
