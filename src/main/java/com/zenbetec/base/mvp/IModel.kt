package com.zenbetec.base.mvp

/**
 * The model marker, the bound of BasePresenter's model.
 */
interface IModel
