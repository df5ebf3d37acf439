/*
 * Maps this app's layouts to their binding classes for the data-binding runtime. getDataBinder
 * turns a resource layout id into a dense local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag against the expected "layout/<name>_0" string and builds the matching binding.
 * getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString names BR ids from InnerBrLookup, whose entries match BR's constants. The
 * lookup table, the switch and the tag table must list the same fourteen layouts, or a layout
 * resolves in one direction but not the other.
 */
package com.caltadex.philips.vtr5260;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.databinding.ActiivityPlayFileBindingImpl;
import com.caltadex.philips.vtr5260.databinding.ActivityAboutBindingImpl;
import com.caltadex.philips.vtr5260.databinding.ActivityAbout2BindingImpl;
import com.caltadex.philips.vtr5260.databinding.ActivityAllSettingBindingImpl;
import com.caltadex.philips.vtr5260.databinding.ActivityGuideBindingImpl;
import com.caltadex.philips.vtr5260.databinding.ActivityMainBindingImpl;
import com.caltadex.philips.vtr5260.databinding.ActivityScanbtBindingImpl;
import com.caltadex.philips.vtr5260.databinding.ActivitySettingBindingImpl;
import com.caltadex.philips.vtr5260.databinding.ActivitySettingGuideBindingImpl;
import com.caltadex.philips.vtr5260.databinding.FragmentFileBindingImpl;
import com.caltadex.philips.vtr5260.databinding.FragmentRecordingBindingImpl;
import com.caltadex.philips.vtr5260.databinding.FragmentSyncFilesBindingImpl;
import com.caltadex.philips.vtr5260.databinding.FragmentTranBindingImpl;
import com.caltadex.philips.vtr5260.databinding.ItemSettingBindingImpl;

import java.lang.Object;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 14 so the switch in getDataBinder can use them; 0 is left free because
   * SparseIntArray.get returns 0 for a key it does not hold.
   */
  private static final int LAYOUT_ACTIIVITYPLAYFILE = 1;
  private static final int LAYOUT_ACTIVITYABOUT = 2;
  private static final int LAYOUT_ACTIVITYABOUT2 = 3;
  private static final int LAYOUT_ACTIVITYALLSETTING = 4;
  private static final int LAYOUT_ACTIVITYGUIDE = 5;
  private static final int LAYOUT_ACTIVITYMAIN = 6;
  private static final int LAYOUT_ACTIVITYSCANBT = 7;
  private static final int LAYOUT_ACTIVITYSETTING = 8;
  private static final int LAYOUT_ACTIVITYSETTINGGUIDE = 9;
  private static final int LAYOUT_FRAGMENTFILE = 10;
  private static final int LAYOUT_FRAGMENTRECORDING = 11;
  private static final int LAYOUT_FRAGMENTSYNCFILES = 12;
  private static final int LAYOUT_FRAGMENTTRAN = 13;
  private static final int LAYOUT_ITEMSETTING = 14;

  /**
   * Keyed by resource layout id and valued by local id; the capacity of 14 matches the number of
   * puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.actiivity_play_file, LAYOUT_ACTIIVITYPLAYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.activity_about2, LAYOUT_ACTIVITYABOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.activity_all_setting, LAYOUT_ACTIVITYALLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.activity_scanbt, LAYOUT_ACTIVITYSCANBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.activity_setting_guide, LAYOUT_ACTIVITYSETTINGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.fragment_file, LAYOUT_FRAGMENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.fragment_recording, LAYOUT_FRAGMENTRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.fragment_sync_files, LAYOUT_FRAGMENTSYNCFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.fragment_tran, LAYOUT_FRAGMENTTRAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caltadex.philips.vtr5260.R.layout.item_setting, LAYOUT_ITEMSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id, such as one belonging to another module, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Skipping this block for 0 lets unknown layouts fall through to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag cannot be checked against any layout variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag of its own layout; for example, a view inflated from
      // activity_main must carry "layout/activity_main_0", and any other tag, even a valid tag of
      // another layout, throws IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIIVITYPLAYFILE: {
          if ("layout/actiivity_play_file_0".equals(tag)) {
            return new ActiivityPlayFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actiivity_play_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUT2: {
          if ("layout/activity_about2_0".equals(tag)) {
            return new ActivityAbout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLSETTING: {
          if ("layout/activity_all_setting_0".equals(tag)) {
            return new ActivityAllSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANBT: {
          if ("layout/activity_scanbt_0".equals(tag)) {
            return new ActivityScanbtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scanbt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGGUIDE: {
          if ("layout/activity_setting_guide_0".equals(tag)) {
            return new ActivitySettingGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILE: {
          if ("layout/fragment_file_0".equals(tag)) {
            return new FragmentFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDING: {
          if ("layout/fragment_recording_0".equals(tag)) {
            return new FragmentRecordingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYNCFILES: {
          if ("layout/fragment_sync_files_0".equals(tag)) {
            return new FragmentSyncFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sync_files is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAN: {
          if ("layout/fragment_tran_0".equals(tag)) {
            return new FragmentTranBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tran is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTING: {
          if ("layout/item_setting_0".equals(tag)) {
            return new ItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every local id
    // from 1 to 14 has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Both paths return null, whether the array is null, empty or filled, so this mapper builds no
    // binding from several root views.
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // This is the inverse of the tag checks in getDataBinder: "layout/fragment_file_0" gives
    // R.layout.fragment_file. The null test on the boxed value avoids an unboxing
    // NullPointerException for unknown tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids it does not hold, such as 14 or 16, so the result may
    // be null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the library's base adapters mapper as a dependency, so its bindings are found
    // alongside this app's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The BR id-to-name table sits in a nested class, so it is built only when convertBrIdToString
   * first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 17 equals the entries put below: ids 0 to 13, then 15, 17 and 18.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "tranClick");
      sKeys.put(2, "syncClick");
      sKeys.put(3, "guid");
      sKeys.put(4, "setAdapter");
      sKeys.put(5, "sett");
      sKeys.put(6, "audioAdapter");
      sKeys.put(7, "about");
      sKeys.put(8, "fileAdapter");
      sKeys.put(9, "scanAdapter");
      sKeys.put(10, "setting");
      sKeys.put(11, "recordClick");
      sKeys.put(12, "fileClick");
      sKeys.put(13, "scanClick");
      sKeys.put(15, "vm");
      sKeys.put(17, "playClick");
      sKeys.put(18, "recordModel");
    }
  }

  /**
   * Loaded lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Keys are the same "_0" tag strings that getDataBinder checks, so the two tables stay in
      // step only if both are edited together.
      sKeys.put("layout/actiivity_play_file_0", com.caltadex.philips.vtr5260.R.layout.actiivity_play_file);
      sKeys.put("layout/activity_about_0", com.caltadex.philips.vtr5260.R.layout.activity_about);
      sKeys.put("layout/activity_about2_0", com.caltadex.philips.vtr5260.R.layout.activity_about2);
      sKeys.put("layout/activity_all_setting_0", com.caltadex.philips.vtr5260.R.layout.activity_all_setting);
      sKeys.put("layout/activity_guide_0", com.caltadex.philips.vtr5260.R.layout.activity_guide);
      sKeys.put("layout/activity_main_0", com.caltadex.philips.vtr5260.R.layout.activity_main);
      sKeys.put("layout/activity_scanbt_0", com.caltadex.philips.vtr5260.R.layout.activity_scanbt);
      sKeys.put("layout/activity_setting_0", com.caltadex.philips.vtr5260.R.layout.activity_setting);
      sKeys.put("layout/activity_setting_guide_0", com.caltadex.philips.vtr5260.R.layout.activity_setting_guide);
      sKeys.put("layout/fragment_file_0", com.caltadex.philips.vtr5260.R.layout.fragment_file);
      sKeys.put("layout/fragment_recording_0", com.caltadex.philips.vtr5260.R.layout.fragment_recording);
      sKeys.put("layout/fragment_sync_files_0", com.caltadex.philips.vtr5260.R.layout.fragment_sync_files);
      sKeys.put("layout/fragment_tran_0", com.caltadex.philips.vtr5260.R.layout.fragment_tran);
      sKeys.put("layout/item_setting_0", com.caltadex.philips.vtr5260.R.layout.item_setting);
    }
  }
}
