/*
 * Turns Android layout resource ids and view tags into binding objects for 29 layouts. A layout id
 * is first looked up in INTERNAL_LAYOUT_ID_LOOKUP to get a local number from 1 to 29. The root
 * view's tag is then checked against the expected "layout/<name>_0" string before the matching
 * BindingImpl is built. getLayoutId works the other way, from a tag string back to the resource id
 * through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids 0 to 6 through
 * InnerBrLookup. collectDependencies supplies one more mapper from the data binding library, and
 * the three tables and the switch must be kept in step whenever a layout is added or removed.
 */
package com.cn.zenvalio.jhrcw;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.databinding.ActivityInitBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.ActivityNewBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.AppNotifyBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.AppSafeBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.AppSetBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Boss1BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Boss4BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Boss5BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.BossAppSetBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.FragmentFkmxBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.FragmentLauncherBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.FragmentPrivacyBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.GroupItemBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.GroupTagItemBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Job1BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Job4BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Job5BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.JobExpectBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Login1BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Login2BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Login3BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.Login4BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.RecycleBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.RecycleRefershBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.RegiestCode1BindingImpl;
import com.cn.zenvalio.jhrcw.databinding.RegiestCodeBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.ShakeBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.SingleChooseItemBindingImpl;
import com.cn.zenvalio.jhrcw.databinding.UpdatePasswordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every table is static, filled once during class initialisation and
 * never written again by this class, so all instances share the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts". Each constant must therefore be distinct
   * and positive.
   */
  private static final int LAYOUT_ACTIVITYINIT = 1;

  private static final int LAYOUT_ACTIVITYNEW = 2;

  private static final int LAYOUT_APPNOTIFY = 3;

  private static final int LAYOUT_APPSAFE = 4;

  private static final int LAYOUT_APPSET = 5;

  private static final int LAYOUT_BOSS1 = 6;

  private static final int LAYOUT_BOSS4 = 7;

  private static final int LAYOUT_BOSS5 = 8;

  private static final int LAYOUT_BOSSAPPSET = 9;

  private static final int LAYOUT_FRAGMENTFKMX = 10;

  private static final int LAYOUT_FRAGMENTLAUNCHER = 11;

  private static final int LAYOUT_FRAGMENTPRIVACY = 12;

  private static final int LAYOUT_GROUPITEM = 13;

  private static final int LAYOUT_GROUPTAGITEM = 14;

  private static final int LAYOUT_JOB1 = 15;

  private static final int LAYOUT_JOB4 = 16;

  private static final int LAYOUT_JOB5 = 17;

  private static final int LAYOUT_JOBEXPECT = 18;

  private static final int LAYOUT_LOGIN1 = 19;

  private static final int LAYOUT_LOGIN2 = 20;

  private static final int LAYOUT_LOGIN3 = 21;

  private static final int LAYOUT_LOGIN4 = 22;

  private static final int LAYOUT_RECYCLE = 23;

  private static final int LAYOUT_RECYCLEREFERSH = 24;

  private static final int LAYOUT_REGIESTCODE = 25;

  private static final int LAYOUT_REGIESTCODE1 = 26;

  private static final int LAYOUT_SHAKE = 27;

  private static final int LAYOUT_SINGLECHOOSEITEM = 28;

  /**
   * This is the highest local number. It equals both the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and the number of cases in the switch.
   */
  private static final int LAYOUT_UPDATEPASSWORD = 29;

  /**
   * Maps a resource id to its local number. The capacity of 29 matches the 29 puts in the static
   * block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs an R.layout id with its local constant. If a layout is left out here, both
    // getDataBinder overloads return null for it even when the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_init, LAYOUT_ACTIVITYINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new, LAYOUT_ACTIVITYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_notify, LAYOUT_APPNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_safe, LAYOUT_APPSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_set, LAYOUT_APPSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boss_1, LAYOUT_BOSS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boss_4, LAYOUT_BOSS4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boss_5, LAYOUT_BOSS5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boss_app_set, LAYOUT_BOSSAPPSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fkmx, LAYOUT_FRAGMENTFKMX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launcher, LAYOUT_FRAGMENTLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_item, LAYOUT_GROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_tag_item, LAYOUT_GROUPTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_1, LAYOUT_JOB1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_4, LAYOUT_JOB4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_5, LAYOUT_JOB5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_expect, LAYOUT_JOBEXPECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_1, LAYOUT_LOGIN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_2, LAYOUT_LOGIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_3, LAYOUT_LOGIN3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_4, LAYOUT_LOGIN4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle, LAYOUT_RECYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_refersh, LAYOUT_RECYCLEREFERSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regiest_code, LAYOUT_REGIESTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regiest_code1, LAYOUT_REGIESTCODE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shake, LAYOUT_SHAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_choose_item, LAYOUT_SINGLECHOOSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_password, LAYOUT_UPDATEPASSWORD);
  }

  /**
   * Builds the binding for a layout with a single root view. Example: R.layout.login_2 looks up
   * 20, so tag "layout/login_2_0" returns a Login2BindingImpl, while tag "layout/login_3_0" throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A lookup miss gives 0, which fails this test. The method then goes straight to return null
    // without reading the view's tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error, not a null result, so it throws a
      // RuntimeException here instead of falling through.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINIT: {
          // The string constant is the receiver of equals, so a tag that is not a String simply
          // fails to match instead of causing a ClassCastException. The "_0" suffix must match the
          // key used in InnerLayoutIdLookup.
          if ("layout/activity_init_0".equals(tag)) {
            return new ActivityInitBindingImpl(component, view);
          }
          // A known layout with the wrong tag throws rather than returning null. The message
          // includes the received tag.
          throw new IllegalArgumentException("The tag for activity_init is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEW: {
          if ("layout/activity_new_0".equals(tag)) {
            return new ActivityNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new is invalid. Received: " + tag);
        }
        case  LAYOUT_APPNOTIFY: {
          if ("layout/app_notify_0".equals(tag)) {
            return new AppNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSAFE: {
          if ("layout/app_safe_0".equals(tag)) {
            return new AppSafeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_safe is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSET: {
          if ("layout/app_set_0".equals(tag)) {
            return new AppSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_set is invalid. Received: " + tag);
        }
        case  LAYOUT_BOSS1: {
          if ("layout/boss_1_0".equals(tag)) {
            return new Boss1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boss_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_BOSS4: {
          if ("layout/boss_4_0".equals(tag)) {
            return new Boss4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boss_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_BOSS5: {
          if ("layout/boss_5_0".equals(tag)) {
            return new Boss5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boss_5 is invalid. Received: " + tag);
        }
        case  LAYOUT_BOSSAPPSET: {
          if ("layout/boss_app_set_0".equals(tag)) {
            return new BossAppSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boss_app_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFKMX: {
          if ("layout/fragment_fkmx_0".equals(tag)) {
            return new FragmentFkmxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fkmx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAUNCHER: {
          if ("layout/fragment_launcher_0".equals(tag)) {
            return new FragmentLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new FragmentPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPITEM: {
          if ("layout/group_item_0".equals(tag)) {
            return new GroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPTAGITEM: {
          if ("layout/group_tag_item_0".equals(tag)) {
            return new GroupTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOB1: {
          if ("layout/job_1_0".equals(tag)) {
            return new Job1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_JOB4: {
          if ("layout/job_4_0".equals(tag)) {
            return new Job4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_JOB5: {
          if ("layout/job_5_0".equals(tag)) {
            return new Job5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_5 is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBEXPECT: {
          if ("layout/job_expect_0".equals(tag)) {
            return new JobExpectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_expect is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN1: {
          if ("layout/login_1_0".equals(tag)) {
            return new Login1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN2: {
          if ("layout/login_2_0".equals(tag)) {
            return new Login2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN3: {
          if ("layout/login_3_0".equals(tag)) {
            return new Login3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN4: {
          if ("layout/login_4_0".equals(tag)) {
            return new Login4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLE: {
          if ("layout/recycle_0".equals(tag)) {
            return new RecycleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEREFERSH: {
          if ("layout/recycle_refersh_0".equals(tag)) {
            return new RecycleRefershBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_refersh is invalid. Received: " + tag);
        }
        case  LAYOUT_REGIESTCODE: {
          if ("layout/regiest_code_0".equals(tag)) {
            return new RegiestCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regiest_code is invalid. Received: " + tag);
        }
        case  LAYOUT_REGIESTCODE1: {
          if ("layout/regiest_code1_0".equals(tag)) {
            return new RegiestCode1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for regiest_code1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAKE: {
          if ("layout/shake_0".equals(tag)) {
            return new ShakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shake is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLECHOOSEITEM: {
          if ("layout/single_choose_item_0".equals(tag)) {
            return new SingleChooseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_choose_item is invalid. Received: " + tag);
        }
        // This is the last case. A new layout also needs its own constant, a put in both static
        // tables and a tag string that matches across all of them.
        case  LAYOUT_UPDATEPASSWORD: {
          if ("layout/update_password_0".equals(tag)) {
            return new UpdatePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_password is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown, since every one of the 29 cases either returns
    // or throws.
    return null;
  }

  /**
   * Overload for layouts whose root is several views. Only the tag of views[0] is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so reading views[0] below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. After the tag check every call falls through to return null, but
      // a known layout whose first view has no tag still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Does the reverse of the tag check, turning a tag such as "layout/job_1_0" into R.layout.job_1
   * through InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 also signals an unknown tag further down.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is unboxed only when it is non-null, so an unknown tag returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id; for example, 6 gives "viewModel". SparseArray.get
   * returns null for any id outside 0 to 6.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because this class has the same simple name,
    // DataBinderMapperImpl. The list capacity of 1 matches this single entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names. The 7 entries cover ids 0 to 6, with 0 mapped to
   * "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "group");
      sKeys.put(4, "info");
      sKeys.put(5, "itemClick");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Kept as a nested class, so Java builds the map only when getLayoutId first reads sKeys,
   * following the rule that a class is initialised on first use of its static field.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A requested capacity of 29 gives a table of 32 with a resize threshold of 24 at the default
     * load factor, so the map resizes once, at the 25th put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Keys are the exact strings the switch compares against. A typo here breaks getLayoutId but
      // not getDataBinder, which keeps its own copies of these strings.
      sKeys.put("layout/activity_init_0", R.layout.activity_init);
      sKeys.put("layout/activity_new_0", R.layout.activity_new);
      sKeys.put("layout/app_notify_0", R.layout.app_notify);
      sKeys.put("layout/app_safe_0", R.layout.app_safe);
      sKeys.put("layout/app_set_0", R.layout.app_set);
      sKeys.put("layout/boss_1_0", R.layout.boss_1);
      sKeys.put("layout/boss_4_0", R.layout.boss_4);
      sKeys.put("layout/boss_5_0", R.layout.boss_5);
      sKeys.put("layout/boss_app_set_0", R.layout.boss_app_set);
      sKeys.put("layout/fragment_fkmx_0", R.layout.fragment_fkmx);
      sKeys.put("layout/fragment_launcher_0", R.layout.fragment_launcher);
      sKeys.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
      sKeys.put("layout/group_item_0", R.layout.group_item);
      sKeys.put("layout/group_tag_item_0", R.layout.group_tag_item);
      sKeys.put("layout/job_1_0", R.layout.job_1);
      sKeys.put("layout/job_4_0", R.layout.job_4);
      sKeys.put("layout/job_5_0", R.layout.job_5);
      sKeys.put("layout/job_expect_0", R.layout.job_expect);
      sKeys.put("layout/login_1_0", R.layout.login_1);
      sKeys.put("layout/login_2_0", R.layout.login_2);
      sKeys.put("layout/login_3_0", R.layout.login_3);
      sKeys.put("layout/login_4_0", R.layout.login_4);
      sKeys.put("layout/recycle_0", R.layout.recycle);
      sKeys.put("layout/recycle_refersh_0", R.layout.recycle_refersh);
      sKeys.put("layout/regiest_code_0", R.layout.regiest_code);
      sKeys.put("layout/regiest_code1_0", R.layout.regiest_code1);
      sKeys.put("layout/shake_0", R.layout.shake);
      sKeys.put("layout/single_choose_item_0", R.layout.single_choose_item);
      sKeys.put("layout/update_password_0", R.layout.update_password);
    }
  }
}
