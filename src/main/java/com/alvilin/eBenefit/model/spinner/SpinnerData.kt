package com.alvilin.eBenefit.model.spinner

/**
 * One spinner row: name is the text shown, memberCard the value it stands for (card number,
 * policy number or a filter code); id -1 marks a "choose one" placeholder row. Null texts read "".
 */
class SpinnerData(var id: Int, name: String?, memberCard: String?) {

    constructor(name: String?, memberCard: String?) : this(0, name, memberCard)

    var name: String = name ?: ""
    var memberCard: String = memberCard ?: ""

    override fun toString(): String = name
}
