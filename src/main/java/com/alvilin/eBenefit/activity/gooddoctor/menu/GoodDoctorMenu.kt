/*
 * Mutable holder for one menu entry: name, Int image, namePemegangkartu.
 */
package com.alvilin.eBenefit.activity.gooddoctor.menu

class GoodDoctorMenu(
    var name: String,
    var image: Int,
    var namePemegangkartu: String) {
}
