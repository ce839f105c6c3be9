package com.zenbetec.base.mvp

/**
 * Stand-in for the app's base model, the supertype of every model.
 */
open class BaseModel : IModel
