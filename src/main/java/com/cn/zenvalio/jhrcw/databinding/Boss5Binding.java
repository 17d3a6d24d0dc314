/*
 * Declares the typed view fields of the boss_5 layout and the static ways to obtain them: inflate
 * builds a new view tree from R.layout.boss_5, and bind wraps a view that already exists. Both
 * routes go through ViewDataBinding, which returns the concrete binding for the layout. The
 * overloads without a component pass the default one from DataBindingUtil.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public abstract class Boss5Binding extends ViewDataBinding {
  @NonNull
  public final XUIAlphaTextView btnRight;

  @NonNull
  public final XUIAlphaImageView button1;

  @NonNull
  public final XUIAlphaImageView button2;

  @NonNull
  public final XUIAlphaImageView headImg;

  @NonNull
  public final XUIAlphaImageView img;

  @NonNull
  public final FlowTagLayout left;

  @NonNull
  public final FlowTagLayout right;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView search;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabSegment tabSegment;

  @NonNull
  public final RelativeLayout toprl;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Subclasses pass in the views they found in the tree, and the base only stores them. Each
   * argument goes to the field of the same name, so the argument order decides which view lands in
   * which field.
   */
  protected Boss5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaTextView btnRight, XUIAlphaImageView button1, XUIAlphaImageView button2,
      XUIAlphaImageView headImg, XUIAlphaImageView img, FlowTagLayout left, FlowTagLayout right,
      RelativeLayout rlSearch, TextView search, View statusBar, TabSegment tabSegment,
      RelativeLayout toprl, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRight = btnRight;
    this.button1 = button1;
    this.button2 = button2;
    this.headImg = headImg;
    this.img = img;
    this.left = left;
    this.right = right;
    this.rlSearch = rlSearch;
    this.search = search;
    this.statusBar = statusBar;
    this.tabSegment = tabSegment;
    this.toprl = toprl;
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot true, the new tree is added to root. The root parameter may be null, in
   * which case LayoutInflater ignores attachToRoot.
   */
  @NonNull
  public static Boss5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Boss5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Boss5Binding>inflateInternal(inflater, R.layout.boss_5, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static Boss5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Boss5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<Boss5Binding>inflateInternal(inflater, R.layout.boss_5, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast in the overload below only holds when that view was
   * inflated from R.layout.boss_5.
   */
  public static Boss5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Boss5Binding bind(@NonNull View view, @Nullable Object component) {
    return (Boss5Binding)bind(component, view, R.layout.boss_5);
  }
}
