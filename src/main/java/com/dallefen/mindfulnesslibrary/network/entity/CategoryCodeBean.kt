/*
 * Declares an enum with no constants, so it has no instances.
 */
package com.dallefen.mindfulnesslibrary.network.entity

enum class CategoryCodeBean {
}
