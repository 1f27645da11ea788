/*
 * Declares a single callback method that receives an integer position.
 */
package com.alvilin.eBenefit.activity;

public interface OnBottomReachedListener { void onBottomReached(int position); }
