/*
 * Abstract binding for the job_5 layout that exposes five views as public final fields set once by
 * the constructor. Every inflate and bind overload leads to the base class's inflateInternal or
 * bind with R.layout.job_5. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public abstract class Job5Binding extends ViewDataBinding {
  @NonNull
  public final FlowTagLayout left;

  @NonNull
  public final FlowTagLayout right;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The local field count is the number of observable slots the subclass reserves. The views are
   * passed in already cast from the mapped bindings array.
   */
  protected Job5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowTagLayout left, FlowTagLayout right, RelativeLayout rlSearch, View statusBar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.left = left;
    this.right = right;
    this.rlSearch = rlSearch;
    this.statusBar = statusBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static Job5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Job5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. root may be null.
    return ViewDataBinding.<Job5Binding>inflateInternal(inflater, R.layout.job_5, root, attachToRoot, component);
  }

  @NonNull
  public static Job5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Job5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree is inflated unattached and the caller
    // must add it to a parent.
    return ViewDataBinding.<Job5Binding>inflateInternal(inflater, R.layout.job_5, null, false, component);
  }

  public static Job5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Job5Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated from job_5. The cast assumes the base class
    // returns a Job5Binding for that layout id.
    return (Job5Binding)bind(component, view, R.layout.job_5);
  }
}
