/*
 * Declares the data-binding class for the boss_1 layout, which holds seven views: two
 * XUIAlphaImageView buttons, two FlowTagLayouts, a status bar View, a TabSegment and a ViewPager.
 * The class is abstract. Its static inflate and bind methods all route into ViewDataBinding, which
 * builds the concrete instance for R.layout.boss_1 and fills these fields through the protected
 * constructor. Overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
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

public abstract class Boss1Binding extends ViewDataBinding {
  @NonNull
  public final XUIAlphaImageView button1;

  @NonNull
  public final XUIAlphaImageView button2;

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
   * _localFieldCount is passed through to ViewDataBinding as the number of observable fields this
   * binding tracks.
   */
  protected Boss1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaImageView button1, XUIAlphaImageView button2, FlowTagLayout left,
      FlowTagLayout right, View statusBar, TabSegment tabSegment, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.left = left;
    this.right = right;
    this.statusBar = statusBar;
    this.tabSegment = tabSegment;
    this.viewPager = viewPager;
  }

  @NonNull
  public static Boss1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Boss1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, this leaves attaching to inflateInternal, which receives
    // attachToRoot directly.
    return ViewDataBinding.<Boss1Binding>inflateInternal(inflater, R.layout.boss_1, root, attachToRoot, component);
  }

  @NonNull
  public static Boss1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Boss1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<Boss1Binding>inflateInternal(inflater, R.layout.boss_1, null, false, component);
  }

  public static Boss1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Boss1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.boss_1; bind is given that layout ID so
    // the library can build the matching binding.
    return (Boss1Binding)bind(component, view, R.layout.boss_1);
  }
}
