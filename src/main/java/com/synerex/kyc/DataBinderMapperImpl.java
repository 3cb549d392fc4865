/*
 * Resolves data-binding layouts to their generated binding classes. getDataBinder first turns an
 * R.layout id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then reads the
 * root view's tag to pick the exact class, which for two layouts chooses between the portrait and
 * "layout-land" variants, and it throws on a missing or unrecognised tag. getLayoutId goes the
 * other way, from a tag string to an R.layout id, through InnerLayoutIdLookup. convertBrIdToString
 * names variable ids through InnerBrLookup, and collectDependencies lists the base-adapters mapper
 * alongside this one.
 */
package com.synerex.kyc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerex.kyc.databinding.ActivityFinalResultBindingImpl;
import com.synerex.kyc.databinding.ActivityHomeBindingImpl;
import com.synerex.kyc.databinding.ActivityLivenessDetectionBindingImpl;
import com.synerex.kyc.databinding.ActivityLivenessReviewBindingImpl;
import com.synerex.kyc.databinding.ActivityMainBindingImpl;
import com.synerex.kyc.databinding.ActivityNationalIdEditBindingImpl;
import com.synerex.kyc.databinding.ActivityNationalidCaptureBindingImpl;
import com.synerex.kyc.databinding.ActivityNationalidCaptureBindingLandImpl;
import com.synerex.kyc.databinding.ActivityNationalidReviewBindingImpl;
import com.synerex.kyc.databinding.ActivityNationalidReviewBindingLandImpl;
import com.synerex.kyc.databinding.ActivityProcessingBindingImpl;
import com.synerex.kyc.databinding.ActivityQrcodeScanBindingImpl;
import com.synerex.kyc.databinding.DialogCustomBindingImpl;
import com.synerex.kyc.databinding.DialogEditApiKeyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 12 and are all distinct. 0 is never used, because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as not found.
   */
  private static final int LAYOUT_ACTIVITYFINALRESULT = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYLIVENESSDETECTION = 3;

  private static final int LAYOUT_ACTIVITYLIVENESSREVIEW = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYNATIONALIDCAPTURE = 7;

  private static final int LAYOUT_ACTIVITYNATIONALIDEDIT = 6;

  private static final int LAYOUT_ACTIVITYNATIONALIDREVIEW = 8;

  private static final int LAYOUT_ACTIVITYPROCESSING = 9;

  private static final int LAYOUT_ACTIVITYQRCODESCAN = 10;

  private static final int LAYOUT_DIALOGCUSTOM = 11;

  private static final int LAYOUT_DIALOGEDITAPIKEY = 12;

  /**
   * Capacity 12 matches the twelve layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_final_result, LAYOUT_ACTIVITYFINALRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_liveness_detection, LAYOUT_ACTIVITYLIVENESSDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_liveness_review, LAYOUT_ACTIVITYLIVENESSREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nationalid_capture, LAYOUT_ACTIVITYNATIONALIDCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_national_id_edit, LAYOUT_ACTIVITYNATIONALIDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nationalid_review, LAYOUT_ACTIVITYNATIONALIDREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_processing, LAYOUT_ACTIVITYPROCESSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode_scan, LAYOUT_ACTIVITYQRCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom, LAYOUT_DIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_api_key, LAYOUT_DIALOGEDITAPIKEY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from outside this table, such as one from another module, gets 0 here. It skips
    // the switch and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource folder and layout, for example
      // "layout-land/activity_nationalid_capture_0", and it decides which generated class is
      // built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFINALRESULT: {
          if ("layout/activity_final_result_0".equals(tag)) {
            return new ActivityFinalResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_final_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVENESSDETECTION: {
          if ("layout/activity_liveness_detection_0".equals(tag)) {
            return new ActivityLivenessDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_liveness_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVENESSREVIEW: {
          if ("layout/activity_liveness_review_0".equals(tag)) {
            return new ActivityLivenessReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_liveness_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNATIONALIDEDIT: {
          if ("layout/activity_national_id_edit_0".equals(tag)) {
            return new ActivityNationalIdEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_national_id_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNATIONALIDCAPTURE: {
          // This layout exists in two folders. A "layout-land/" tag builds the Land binding, a
          // "layout/" tag builds the default one, and any other tag reaches the throw.
          if ("layout-land/activity_nationalid_capture_0".equals(tag)) {
            return new ActivityNationalidCaptureBindingLandImpl(component, view);
          }
          if ("layout/activity_nationalid_capture_0".equals(tag)) {
            return new ActivityNationalidCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nationalid_capture is invalid. Received: " + tag);
        }
        // The checks use exact equals, so testing portrait first here and landscape first above
        // gives the same result.
        case  LAYOUT_ACTIVITYNATIONALIDREVIEW: {
          if ("layout/activity_nationalid_review_0".equals(tag)) {
            return new ActivityNationalidReviewBindingImpl(component, view);
          }
          if ("layout-land/activity_nationalid_review_0".equals(tag)) {
            return new ActivityNationalidReviewBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nationalid_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROCESSING: {
          if ("layout/activity_processing_0".equals(tag)) {
            return new ActivityProcessingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_processing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODESCAN: {
          if ("layout/activity_qrcode_scan_0".equals(tag)) {
            return new ActivityQrcodeScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qrcode_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOM: {
          if ("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITAPIKEY: {
          if ("layout/dialog_edit_api_key_0".equals(tag)) {
            return new DialogEditApiKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_api_key is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not registered, since every registered case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. A registered layout whose first view is tagged therefore passes
      // the tag check and still ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same not-found value that getDataBinder tests
    // for.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, the only entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Added here so layouts and variable ids from the base-adapters library are covered along with
    // this module's own.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Mirrors BR: id 0 maps to "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds 14 entries for 12 layouts, because the capture and review layouts each have a portrait
     * and a landscape tag. Both tags point to the same R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_final_result_0", R.layout.activity_final_result);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_liveness_detection_0", R.layout.activity_liveness_detection);
      sKeys.put("layout/activity_liveness_review_0", R.layout.activity_liveness_review);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-land/activity_nationalid_capture_0", R.layout.activity_nationalid_capture);
      sKeys.put("layout/activity_nationalid_capture_0", R.layout.activity_nationalid_capture);
      sKeys.put("layout/activity_national_id_edit_0", R.layout.activity_national_id_edit);
      sKeys.put("layout/activity_nationalid_review_0", R.layout.activity_nationalid_review);
      sKeys.put("layout-land/activity_nationalid_review_0", R.layout.activity_nationalid_review);
      sKeys.put("layout/activity_processing_0", R.layout.activity_processing);
      sKeys.put("layout/activity_qrcode_scan_0", R.layout.activity_qrcode_scan);
      sKeys.put("layout/dialog_custom_0", R.layout.dialog_custom);
      sKeys.put("layout/dialog_edit_api_key_0", R.layout.dialog_edit_api_key);
    }
  }
}
