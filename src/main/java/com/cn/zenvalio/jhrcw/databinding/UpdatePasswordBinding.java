/*
 * Declares the data-binding holder for update_password, exposing the button1 text view, the close
 * icon and the old and new password fields. Every inflate and bind overload leads to
 * ViewDataBinding's internal inflate or to bind with R.layout.update_password. The overloads
 * without a component pass DataBindingUtil's default component, and the cast in bind expects the
 * returned binding to be a subclass of this type.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;

/**
 * Binding for update_password; it has no variables.
 */
public abstract class UpdatePasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView button1;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etOldPassword;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the subclass passes
   * 0.
   */
  protected UpdatePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button1, ImageView close, EditText etNewPassword, EditText etOldPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.close = close;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
  }

  @NonNull
  public static UpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through, so with true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed to the binding that is created; null is accepted.
    return ViewDataBinding.<UpdatePasswordBinding>inflateInternal(inflater, R.layout.update_password, root, attachToRoot, component);
  }

  @NonNull
  public static UpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UpdatePasswordBinding>inflateInternal(inflater, R.layout.update_password, null, false, component);
  }

  public static UpdatePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdatePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding runtime which binding to build for this view, and the
    // cast assumes it is an UpdatePasswordBinding.
    return (UpdatePasswordBinding)bind(component, view, R.layout.update_password);
  }
}
