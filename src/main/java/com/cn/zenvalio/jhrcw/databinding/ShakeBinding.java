/*
 * Declares the data-binding class for the shake layout, with final fields for its RecyclerView and
 * TitleBar; ViewDataBinding holds the root. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.shake, which creates the concrete binding.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Binding for shake; it has no variables.
 */
public abstract class ShakeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TitleBar titlebar;

  /**
   * The concrete subclass calls this with views already found in the tree. _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  protected ShakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShakeBinding>inflateInternal(inflater, R.layout.shake, root, attachToRoot, component);
  }

  @NonNull
  public static ShakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShakeBinding>inflateInternal(inflater, R.layout.shake, null, false, component);
  }

  /**
   * Routes to the deprecated overload with the default component.
   */
  public static ShakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShakeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id deciding which binding class the base method creates.
    return (ShakeBinding)bind(component, view, R.layout.shake);
  }
}
