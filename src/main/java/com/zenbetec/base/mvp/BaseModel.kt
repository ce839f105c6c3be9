package com.zenbetec.base.mvp

/**
 * The base model, the supertype of every model.
 */
open class BaseModel : IModel
