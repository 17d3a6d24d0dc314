/*
 * Abstract data binding for login_1 that exposes no views or variables of its own. Every static
 * factory ends in inflateInternal or the base bind with R.layout.login_1. They differ only in
 * whether a DataBindingComponent is passed explicitly or taken from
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

import com.cn.zenvalio.jhrcw.R;

/**
 * Binding for login_1, an empty root.
 */
public abstract class Login1Binding extends ViewDataBinding {
  /**
   * The local field count is forwarded unchanged; the implementation class passes 0.
   */
  protected Login1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static Login1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Login1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates login_1 and builds the concrete binding for it, honouring
    // attachToRoot as passed.
    return ViewDataBinding.<Login1Binding>inflateInternal(inflater, R.layout.login_1, root, attachToRoot, component);
  }

  @NonNull
  public static Login1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Login1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root view is returned unplaced.
    return ViewDataBinding.<Login1Binding>inflateInternal(inflater, R.layout.login_1, null, false, component);
  }

  public static Login1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Login1Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the binding for this view and layout id. The cast assumes the view was
    // inflated from login_1.
    return (Login1Binding)bind(component, view, R.layout.login_1);
  }
}
