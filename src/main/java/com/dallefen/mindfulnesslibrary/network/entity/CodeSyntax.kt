/*
 * Empty class with no members, so instances carry no data and compare by identity.
 */
package com.dallefen.mindfulnesslibrary.network.entity

class CodeSyntax
