/*
 * Declares an empty public class with no fields or methods.
 */
package com.alvilin.eBenefit;

public class DataBindingTriggerClass {}
