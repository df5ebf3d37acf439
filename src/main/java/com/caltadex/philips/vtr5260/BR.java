/*
 * Integer ids for the bindable variables used across the app's layouts; each binding's setVariable
 * compares its argument against these numbers, as ActivityGuideBindingImpl does with 3 for guid.
 */
package com.caltadex.philips.vtr5260;

public class BR {
  public static final int _all = 0;

  public static final int tranClick = 1;

  public static final int syncClick = 2;

  public static final int guid = 3;

  public static final int setAdapter = 4;

  public static final int sett = 5;

  public static final int audioAdapter = 6;

  public static final int about = 7;

  public static final int fileAdapter = 8;

  public static final int scanAdapter = 9;

  public static final int setting = 10;

  public static final int recordClick = 11;

  public static final int fileClick = 12;

  public static final int scanClick = 13;

  /**
   * Ids 14 and 16 have no constant here, and InnerBrLookup in DataBinderMapperImpl skips them too,
   * so naming either of them gives null.
   */
  public static final int vm = 15;

  public static final int playClick = 17;

  public static final int recordModel = 18;
}
