/*
 * Declares typed fields for the fragment_launcher data-binding layout (two XUIAlphaTextView
 * buttons and a SimpleGuideBanner) plus static factories. The inflate overloads delegate to
 * ViewDataBinding.inflateInternal and the bind overloads to ViewDataBinding.bind with
 * R.layout.fragment_launcher. Forms without a component argument use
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
import com.cn.zenvalio.jhrcw.widget.SimpleGuideBanner;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public abstract class FragmentLauncherBinding extends ViewDataBinding {
  @NonNull
  public final XUIAlphaTextView button1;

  @NonNull
  public final XUIAlphaTextView button2;

  @NonNull
  public final SimpleGuideBanner sgb;

  /**
   * Protected so only a subclass, which has already located the three views, can construct an
   * instance.
   */
  protected FragmentLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaTextView button1, XUIAlphaTextView button2, SimpleGuideBanner sgb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.sgb = sgb;
  }

  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form taking an explicit component; it passes root and attachToRoot straight to
    // inflateInternal.
    return ViewDataBinding.<FragmentLauncherBinding>inflateInternal(inflater, R.layout.fragment_launcher, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above but with no parent and no attaching.
    return ViewDataBinding.<FragmentLauncherBinding>inflateInternal(inflater, R.layout.fragment_launcher, null, false, component);
  }

  @NonNull
  public static FragmentLauncherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLauncherBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result, so the view must have been inflated from fragment_launcher.
    return (FragmentLauncherBinding)bind(component, view, R.layout.fragment_launcher);
  }
}
