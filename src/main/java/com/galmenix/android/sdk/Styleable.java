/*
 * Republishes the NumberCodeView styleable from the generated R.styleable under the same names.
 */
package com.galmenix.android.sdk;

/**
 * ids of styleable attributes, under the names the code uses; aapt generates the values in R.
 */
public final class Styleable {
  /**
   * The array is what is passed when reading the view's attributes, and
   * NumberCodeView_numberLength is numberLength's index within it.
   */
  public static final int[] NumberCodeView = R.styleable.NumberCodeView;
  public static final int NumberCodeView_numberLength = R.styleable.NumberCodeView_numberLength;
}
