/*
 * Holds the data-binding variable ids; the only one is _all, with id 0.
 */
package com.synerex.kyc;

public class BR {
  public static final int _all = 0;
}
