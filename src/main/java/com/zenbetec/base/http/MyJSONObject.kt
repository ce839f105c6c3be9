package com.zenbetec.base.http

import com.alibaba.fastjson.JSONObject

/**
 * The request JSON object: a fastjson JSONObject whose toString() is compact JSON.
 */
class MyJSONObject : JSONObject()
