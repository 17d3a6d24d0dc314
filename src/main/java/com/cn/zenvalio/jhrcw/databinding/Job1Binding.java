/*
 * Abstract data-binding class for the job_1 layout. It exposes eight views, including two XUI
 * FlowTagLayouts, a TabSegment and a ViewPager, as final fields. A concrete subclass such as
 * Job1BindingImpl fills these fields through the protected constructor. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with R.layout.job_1. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public abstract class Job1Binding extends ViewDataBinding {
  @NonNull
  public final XUIAlphaImageView button1;

  @NonNull
  public final XUIAlphaImageView button2;

  @NonNull
  public final XUIAlphaImageView img;

  @NonNull
  public final FlowTagLayout left;

  @NonNull
  public final FlowTagLayout right;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabSegment tabSegment;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. Job1BindingImpl passes
   * 0, because the layout observes nothing.
   */
  protected Job1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaImageView button1, XUIAlphaImageView button2, XUIAlphaImageView img,
      FlowTagLayout left, FlowTagLayout right, View statusBar, TabSegment tabSegment,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.img = img;
    this.left = left;
    this.right = right;
    this.statusBar = statusBar;
    this.tabSegment = tabSegment;
    this.viewPager = viewPager;
  }

  @NonNull
  public static Job1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default binding component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Job1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates job_1 and binds it, so the returned object already holds every
    // view field.
    return ViewDataBinding.<Job1Binding>inflateInternal(inflater, R.layout.job_1, root, attachToRoot, component);
  }

  @NonNull
  public static Job1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Job1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root with attachToRoot false, so the view is created detached and without
    // parent layout params.
    return ViewDataBinding.<Job1Binding>inflateInternal(inflater, R.layout.job_1, null, false, component);
  }

  public static Job1Binding bind(@NonNull View view) {
    // Unlike inflate, bind is not annotated @NonNull; the result comes from the library's bind
    // lookup for job_1.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Job1Binding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding for R.layout.job_1. It is cast here to the
    // abstract type.
    return (Job1Binding)bind(component, view, R.layout.job_1);
  }
}
