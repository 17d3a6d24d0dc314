/*
 * Declares the typed view fields for the fragment_fkmx data-binding layout and the static entry
 * points that create it; instances are always of a concrete subclass picked by the data-binding
 * library for this layout ID. The inflate overloads go through ViewDataBinding.inflateInternal and
 * the bind overloads through ViewDataBinding.bind, each keyed by R.layout.fragment_fkmx. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.zenvalio.jhrcw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public abstract class FragmentFkmxBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final XUIAlphaTextView button2;

  @NonNull
  public final TextView price;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView right;

  @NonNull
  public final SmartRefreshLayout smart;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Called by the subclass with views it has already located; _localFieldCount is passed through
   * to ViewDataBinding unchanged.
   */
  protected FragmentFkmxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, XUIAlphaTextView button2, TextView price, RecyclerView recycleView,
      TextView right, SmartRefreshLayout smart, TextView title, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.button2 = button2;
    this.price = price;
    this.recycleView = recycleView;
    this.right = right;
    this.smart = smart;
    this.title = title;
    this.titlebar = titlebar;
  }

  @NonNull
  public static FragmentFkmxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated overload: fills in the default binding component and delegates to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFkmxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFkmxBinding>inflateInternal(inflater, R.layout.fragment_fkmx, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFkmxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, like passing null and false to the three-argument
    // form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFkmxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFkmxBinding>inflateInternal(inflater, R.layout.fragment_fkmx, null, false, component);
  }

  @NonNull
  public static FragmentFkmxBinding bind(@NonNull View view) {
    // Binds an existing view of this layout; the cast in the two-argument form assumes the view
    // was inflated from fragment_fkmx.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFkmxBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFkmxBinding)bind(component, view, R.layout.fragment_fkmx);
  }
}
