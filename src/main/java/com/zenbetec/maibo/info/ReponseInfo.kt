/*
 * Generic wrapper pairing a HeaderInfo with a body of any type T.
 */
package com.zenbetec.maibo.info

class ReponseInfo <T>(val head :HeaderInfo,
                      val body:T)
{}
