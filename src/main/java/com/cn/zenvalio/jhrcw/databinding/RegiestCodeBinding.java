/*
 * Declares the data-binding surface of the regiest_code layout: five view fields and a bindable
 * UserViewModel. The views are a XUIAlphaTextView, two TextViews, an ImageView and an EditText.
 * The concrete binding chosen for the layout implements setViewModel, and getViewModel returns the
 * stored field, which is null until a model is set. Every inflate and bind overload ends at
 * ViewDataBinding with R.layout.regiest_code. Overloads without a component argument use
 * DataBindingUtil's default component.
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
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public abstract class RegiestCodeBinding extends ViewDataBinding {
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

  @Bindable
  protected UserViewModel mViewModel;

  /**
   * The views are stored as given with no checks, so they are expected to come from a tree
   * inflated from regiest_code.
   */
  protected RegiestCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaTextView button1, TextView button2, TextView button3, ImageView close,
      EditText etPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.close = close;
    this.etPassword = etPassword;
  }

  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegiestCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegiestCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when non-null, gives the inflated view its layout params, and attachToRoot decides
    // whether it is also added as a child.
    return ViewDataBinding.<RegiestCodeBinding>inflateInternal(inflater, R.layout.regiest_code, root, attachToRoot, component);
  }

  @NonNull
  public static RegiestCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegiestCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller adds getRoot() to the hierarchy.
    return ViewDataBinding.<RegiestCodeBinding>inflateInternal(inflater, R.layout.regiest_code, null, false, component);
  }

  public static RegiestCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegiestCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from regiest_code. The result is cast to this abstract type, which
    // the concrete class for the layout extends.
    return (RegiestCodeBinding)bind(component, view, R.layout.regiest_code);
  }
}
