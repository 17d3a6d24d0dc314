/*
 * Abstract data-binding base for the app_safe layout: three SuperTextView rows and a title bar,
 * plus a bindable SafeFragment.ProxyClick handler held in mClick. The subclass implements setClick
 * and routes taps through the stored handler, and getClick reads that handler back. Inflate and
 * bind overloads go through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.app_safe, using the default component when none is given.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.ui.fragment.mine.SafeFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public abstract class AppSafeBinding extends ViewDataBinding {
  @NonNull
  public final SuperTextView button1;

  @NonNull
  public final SuperTextView button2;

  @NonNull
  public final SuperTextView button3;

  @NonNull
  public final TitleBar titlebar;

  @Bindable
  protected SafeFragment.ProxyClick mClick;

  /**
   * Views arrive already located, and the subclass passes them by position.
   */
  protected AppSafeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView button1, SuperTextView button2, SuperTextView button3, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.titlebar = titlebar;
  }

  /**
   * In AppSafeBindingImpl this stores the handler, marks it dirty and notifies observers. Null is
   * accepted and makes taps do nothing.
   */
  public abstract void setClick(@Nullable SafeFragment.ProxyClick click);

  @Nullable
  public SafeFragment.ProxyClick getClick() {
    // Null until setClick has been called.
    return mClick;
  }

  @NonNull
  public static AppSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Target of the three-argument overload; attachToRoot is passed through as given.
    return ViewDataBinding.<AppSafeBinding>inflateInternal(inflater, R.layout.app_safe, root, attachToRoot, component);
  }

  @NonNull
  public static AppSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent.
    return ViewDataBinding.<AppSafeBinding>inflateInternal(inflater, R.layout.app_safe, null, false, component);
  }

  public static AppSafeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppSafeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from app_safe.
    return (AppSafeBinding)bind(component, view, R.layout.app_safe);
  }
}
