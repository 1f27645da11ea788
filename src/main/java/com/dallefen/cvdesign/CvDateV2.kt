package com.dallefen.cvdesign

/**
 * DateV2 — 日期组件的状态类型。
 */
object CvDateV2 {

    /**
     * Sealed: a when over these four states needs no else.
     */
    sealed class Type {
        object Default : Type()
        object Logged : Type()
        object Today : Type()
        object TodayLogged : Type()
    }

}
