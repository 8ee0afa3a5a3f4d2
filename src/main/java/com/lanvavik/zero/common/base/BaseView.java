package com.lanvavik.zero.common.base;

/**
 * Mvp Presenter 基类
 */
public interface BaseView {
}
