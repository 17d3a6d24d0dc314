/*
 * Abstract binding for the job_expect layout that exposes six views as public final fields: two
 * buttons, a RecyclerView, a tab control, a title TextView and a TitleBar. All inflate and bind
 * overloads lead to the base class's inflateInternal or bind with R.layout.job_expect. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.tabbar.TabControlView;

public abstract class JobExpectBinding extends ViewDataBinding {
  @NonNull
  public final XUIAlphaButton button1;

  @NonNull
  public final XUIAlphaTextView button2;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TabControlView tabControl;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titlebar;

  /**
   * The subclass constructor passes in the views already cast from its mapped bindings array,
   * along with its count of observable slots.
   */
  protected JobExpectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XUIAlphaButton button1, XUIAlphaTextView button2, RecyclerView recycleView,
      TabControlView tabControl, TextView title, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.recycleView = recycleView;
    this.tabControl = tabControl;
    this.title = title;
    this.titlebar = titlebar;
  }

  @NonNull
  public static JobExpectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default-component overload; it passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobExpectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. root may be null.
    return ViewDataBinding.<JobExpectBinding>inflateInternal(inflater, R.layout.job_expect, root, attachToRoot, component);
  }

  @NonNull
  public static JobExpectBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload fills in the default component and inflates without attaching the
    // tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobExpectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a tree that the caller must add to a layout
    // itself.
    return ViewDataBinding.<JobExpectBinding>inflateInternal(inflater, R.layout.job_expect, null, false, component);
  }

  public static JobExpectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobExpectBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated from job_expect. The cast assumes the base class
    // returns a JobExpectBinding for that layout id.
    return (JobExpectBinding)bind(component, view, R.layout.job_expect);
  }
}
