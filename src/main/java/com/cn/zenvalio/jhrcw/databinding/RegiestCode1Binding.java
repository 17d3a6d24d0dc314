/*
 * Declares the data-binding surface of the regiest_code1 layout: seven view fields plus a bindable
 * UserViewModel. The view fields include an EditText, a MyVerifyCodeEditText and an ImageView. A
 * concrete subclass implements setViewModel, and getViewModel returns the stored model, or null
 * before one is set. The static factories resolve the concrete class from R.layout.regiest_code1
 * through ViewDataBinding. When no component is given, they fill in DataBindingUtil's default
 * component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel;
import com.cn.zenvalio.jhrcw.widget.MyVerifyCodeEditText;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public abstract class RegiestCode1Binding extends ViewDataBinding {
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
  public final MyVerifyCodeEditText input;

  @NonNull
  public final TextView text;

  @Bindable
  protected UserViewModel mViewModel;

  protected RegiestCode1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaTextView button1, TextView button2, TextView button3, ImageView close,
      EditText etPassword, MyVerifyCodeEditText input, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.close = close;
    this.etPassword = etPassword;
    this.input = input;
    this.text = text;
  }

  /**
   * Implemented by the concrete binding, which stores the model, marks it dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegiestCode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegiestCode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When it is given, it supplies layout params, and attachToRoot decides
    // whether the view is also added to it.
    return ViewDataBinding.<RegiestCode1Binding>inflateInternal(inflater, R.layout.regiest_code1, root, attachToRoot, component);
  }

  @NonNull
  public static RegiestCode1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegiestCode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() to a hierarchy.
    return ViewDataBinding.<RegiestCode1Binding>inflateInternal(inflater, R.layout.regiest_code1, null, false, component);
  }

  public static RegiestCode1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegiestCode1Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from regiest_code1. The cast relies on that layout id mapping
    // to this type.
    return (RegiestCode1Binding)bind(component, view, R.layout.regiest_code1);
  }
}
