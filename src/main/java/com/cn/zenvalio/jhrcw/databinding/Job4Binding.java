/*
 * Abstract data-binding class for the job_4 layout. It exposes twelve views, including a
 * SimpleImageBanner, a SmartRefreshLayout and several text views, and holds two bindable
 * variables: a UserViewModel and a Job4Fragment.ProxyClick. The getters here return the stored
 * protected fields. Assigning them is left to a concrete subclass through the abstract
 * setViewModel and setClick. Every inflate and bind overload routes to ViewDataBinding with
 * R.layout.job_4, using DataBindingUtil.getDefaultComponent() when no component is passed.
 */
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
import com.cn.zenvalio.jhrcw.image.SimpleImageBanner;
import com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment;
import com.cn.zenvalio.jhrcw.ui.viewmodel.UserViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

public abstract class Job4Binding extends ViewDataBinding {
  @NonNull
  public final SimpleImageBanner banner;

  @NonNull
  public final XUIAlphaImageView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView num;

  @NonNull
  public final SmartRefreshLayout smart;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @Bindable
  protected UserViewModel mViewModel;

  /**
   * The click handler object exposed to the layout. It has the same null-until-assigned rule as
   * mViewModel.
   */
  @Bindable
  protected Job4Fragment.ProxyClick mClick;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will track.
   */
  protected Job4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleImageBanner banner, XUIAlphaImageView button1, TextView button2, ImageView img,
      TextView num, SmartRefreshLayout smart, View statusBar, TextView text1, TextView text2,
      TextView text3, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.button1 = button1;
    this.button2 = button2;
    this.img = img;
    this.num = num;
    this.smart = smart;
    this.statusBar = statusBar;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.time = time;
    this.title = title;
  }

  /**
   * Abstract, so each concrete binding decides how storing the model schedules a rebind.
   */
  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable Job4Fragment.ProxyClick click);

  @Nullable
  public Job4Fragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static Job4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Job4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates job_4 and binds it in one step, returning an object whose view
    // fields are already set.
    return ViewDataBinding.<Job4Binding>inflateInternal(inflater, R.layout.job_4, root, attachToRoot, component);
  }

  @NonNull
  public static Job4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Job4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<Job4Binding>inflateInternal(inflater, R.layout.job_4, null, false, component);
  }

  public static Job4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Job4Binding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding for R.layout.job_4. It is cast here to the
    // abstract type.
    return (Job4Binding)bind(component, view, R.layout.job_4);
  }
}
