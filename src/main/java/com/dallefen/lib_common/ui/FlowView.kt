/*
 * Declares FlowView as an empty class with no constructor parameters or members.
 */
package com.dallefen.lib_common.ui

class FlowView
