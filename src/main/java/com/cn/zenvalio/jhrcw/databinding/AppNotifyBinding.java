/*
 * Abstract data-binding base for the app_notify layout, exposing two SuperTextView rows and a
 * title bar as public final fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.app_notify. The overloads
 * that take no component pass DataBindingUtil.getDefaultComponent(). The object returned is
 * whatever subclass the data-binding library creates for that layout.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public abstract class AppNotifyBinding extends ViewDataBinding {
  @NonNull
  public final SuperTextView button1;

  @NonNull
  public final SuperTextView button2;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Subclasses pass in views they have already located. _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected AppNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView button1, SuperTextView button2, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.titlebar = titlebar;
  }

  @NonNull
  public static AppNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends either here or in the detached variant below.
    return ViewDataBinding.<AppNotifyBinding>inflateInternal(inflater, R.layout.app_notify, root, attachToRoot, component);
  }

  @NonNull
  public static AppNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when the caller will place the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<AppNotifyBinding>inflateInternal(inflater, R.layout.app_notify, null, false, component);
  }

  public static AppNotifyBinding bind(@NonNull View view) {
    // Same as the two-argument form, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited static bind with this layout id and casts the result. The view
    // must come from app_notify for the cast to hold.
    return (AppNotifyBinding)bind(component, view, R.layout.app_notify);
  }
}
