/*
 * A coefficient of 1e-5 against Kilograms at 1.0 matches 1 cg = 0.00001 kg.
 */
package com.dallefen.mindfulnesslibrary.passio

object Centigrams : Unit(Converter(1e-5), "cg")
