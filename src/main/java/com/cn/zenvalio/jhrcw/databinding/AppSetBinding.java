/*
 * Abstract data-binding base for the app_set layout: six SuperTextView rows (button1 to button3
 * and button7 to button9) and a title bar as public fields, plus a bindable SetFragment.ProxyClick
 * in mClick. setClick is left to the subclass, and getClick returns the stored handler, or null if
 * none is stored. Every inflate and bind overload reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.app_set, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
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
import com.cn.zenvalio.jhrcw.ui.fragment.mine.SetFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public abstract class AppSetBinding extends ViewDataBinding {
  @NonNull
  public final SuperTextView button1;

  @NonNull
  public final SuperTextView button2;

  @NonNull
  public final SuperTextView button3;

  @NonNull
  public final SuperTextView button7;

  @NonNull
  public final SuperTextView button8;

  @NonNull
  public final SuperTextView button9;

  @NonNull
  public final TitleBar titlebar;

  @Bindable
  protected SetFragment.ProxyClick mClick;

  /**
   * Views arrive already located and are taken by position, so the subclass must pass them in
   * exactly this order.
   */
  protected AppSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView button1, SuperTextView button2, SuperTextView button3, SuperTextView button7,
      SuperTextView button8, SuperTextView button9, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.titlebar = titlebar;
  }

  /**
   * AppSetBindingImpl stores the handler, marks it dirty and notifies observers; null makes taps
   * do nothing.
   */
  public abstract void setClick(@Nullable SetFragment.ProxyClick click);

  @Nullable
  public SetFragment.ProxyClick getClick() {
    // Null until setClick has been called.
    return mClick;
  }

  @NonNull
  public static AppSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Target of the three-argument overload; attachToRoot is passed through unchanged.
    return ViewDataBinding.<AppSetBinding>inflateInternal(inflater, R.layout.app_set, root, attachToRoot, component);
  }

  @NonNull
  public static AppSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the root itself.
    return ViewDataBinding.<AppSetBinding>inflateInternal(inflater, R.layout.app_set, null, false, component);
  }

  public static AppSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from app_set.
    return (AppSetBinding)bind(component, view, R.layout.app_set);
  }
}
