/*
 * A coefficient of 1e-2 against Kilograms at 1.0 matches 1 dag = 0.01 kg.
 */
package com.dallefen.mindfulnesslibrary.passio

object Dekagrams : Unit(Converter(1e-2), "dag")
