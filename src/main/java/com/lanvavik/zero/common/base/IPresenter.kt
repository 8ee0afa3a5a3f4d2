package com.lanvavik.zero.common.base

/**
 * A presenter contract that an MVP screen holds.
 */
interface IPresenter : BaseView
