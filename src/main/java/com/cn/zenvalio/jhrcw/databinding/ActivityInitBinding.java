/*
 * Typed binding for the activity_init layout. Every inflate and bind overload ends in
 * ViewDataBinding's generic helpers with that layout id, and the shorter overloads fill in
 * DataBindingUtil's default component.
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

/**
 * Binding for activity_init, an empty splash root.
 */
public abstract class ActivityInitBinding extends ViewDataBinding {
  protected ActivityInitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unless attachToRoot is true, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInitBinding>inflateInternal(inflater, R.layout.activity_init, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the view is inflated detached and gets no parent layout parameters.
    return ViewDataBinding.<ActivityInitBinding>inflateInternal(inflater, R.layout.activity_init, null, false, component);
  }

  public static ActivityInitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding that comes back is chosen by the activity_init layout id.
    return (ActivityInitBinding)bind(component, view, R.layout.activity_init);
  }
}
