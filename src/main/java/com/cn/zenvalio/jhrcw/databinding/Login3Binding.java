package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.xuexiang.xui.widget.edittext.ClearEditText;

/**
 * Data-binding base for the login_3 layout. It holds the views that have ids or bound attributes,
 * plus the click-listener and view-model variables.
 */
public abstract class Login3Binding extends ViewDataBinding {
  @NonNull
  public final XUIAlphaTextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ClearEditText code;

  @NonNull
  public final ClearEditText phone;

  @NonNull
  public final TextView title;

  /**
   * A single listener is shared by every clickable bound view. Set it through setClickListener so
   * the views are rebound.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Change this through setViewModel rather than by assigning the field directly.
   */
  @Bindable
  protected UserViewModel mViewModel;

  /**
   * The field order must match the order in which the subclass passes views out of its mapped
   * bindings array.
   */
  protected Login3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaTextView button1, TextView button2, TextView button3, ImageView close,
      ClearEditText code, ClearEditText phone, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.close = close;
    this.code = code;
    this.phone = phone;
    this.title = title;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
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
  public static Login3Binding inflate(@NonNull LayoutInflater inflater,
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
  public static Login3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<Login3Binding>inflateInternal(inflater, R.layout.login_3, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, so the layout params on the XML root are not applied.
   */
  @NonNull
  public static Login3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static Login3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Login3Binding>inflateInternal(inflater, R.layout.login_3, null, false, component);
  }

  /**
   * The view must be the root of an inflated login_3 layout, because the cast assumes its binding
   * is a Login3Binding.
   */
  public static Login3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static Login3Binding bind(@NonNull View view, @Nullable Object component) {
    return (Login3Binding)bind(component, view, R.layout.login_3);
  }
}
