/*
 * Provides the typed handle for the activity_new layout. Every inflate and bind factory here ends
 * in the data binding library, and the library's default component is used when the caller passes
 * none; the view wiring is done in the concrete subclass.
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
 * Binding for activity_new, the root that holds the navigation host fragment.
 */
public abstract class ActivityNewBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ActivityNewBindingImpl passes zero.
   */
  protected ActivityNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_new with the given parent and component, and the library builds the class
    // registered for that layout id.
    return ViewDataBinding.<ActivityNewBinding>inflateInternal(inflater, R.layout.activity_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller has to add the returned root view
    // to a container itself.
    return ViewDataBinding.<ActivityNewBinding>inflateInternal(inflater, R.layout.activity_new, null, false, component);
  }

  public static ActivityNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated from activity_new; the cast assumes the library
    // returns the class mapped to that layout.
    return (ActivityNewBinding)bind(component, view, R.layout.activity_new);
  }
}
