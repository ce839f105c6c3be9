package com.zenbetec.base.mvp

/**
 * Stand-in for the app's model marker, the bound of BasePresenter's model.
 */
interface IModel
