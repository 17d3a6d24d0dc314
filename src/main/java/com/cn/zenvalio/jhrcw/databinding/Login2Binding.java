package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

/**
 * Data-binding base for the login_2 layout. It holds the views that have ids or bound expressions,
 * plus the view-model variable, and offers the inflate and bind entry points.
 */
public abstract class Login2Binding extends ViewDataBinding {
  @NonNull
  public final XUIAlphaTextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView text;

  /**
   * Bound expressions read this field. Change it through setViewModel so the bindings are marked
   * dirty and refreshed.
   */
  @Bindable
  protected UserViewModel mViewModel;

  /**
   * The field order must match the order in which the subclass passes views out of its mapped
   * bindings array.
   */
  protected Login2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaTextView button1, TextView button2, TextView button3, ImageView close,
      EditText etPassword, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.close = close;
    this.etPassword = etPassword;
    this.text = text;
  }

  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With a null parent, attachToParent has no effect and the root is returned unattached.
   */
  @NonNull
  public static Login2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static Login2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<Login2Binding>inflateInternal(inflater, R.layout.login_2, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, so the layout params on the XML root are not applied.
   */
  @NonNull
  public static Login2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static Login2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Login2Binding>inflateInternal(inflater, R.layout.login_2, null, false, component);
  }

  /**
   * The view must be the root of an inflated login_2 layout, because the cast assumes its binding
   * is a Login2Binding.
   */
  public static Login2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static Login2Binding bind(@NonNull View view, @Nullable Object component) {
    return (Login2Binding)bind(component, view, R.layout.login_2);
  }
}
