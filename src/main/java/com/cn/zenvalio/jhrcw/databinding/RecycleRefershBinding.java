/*
 * Exposes the views of the recycle_refersh layout as typed final fields on a data-binding object.
 * The views are a title bar, a SmartRefreshLayout, a RecyclerView and a bottom LinearLayout
 * holding two buttons. Every inflate and bind method passes R.layout.recycle_refersh to
 * ViewDataBinding, which picks the concrete class for that layout. The overloads without a
 * component argument fill in DataBindingUtil's default component.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.zenvalio.jhrcw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public abstract class RecycleRefershBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final XUIAlphaButton button1;

  @NonNull
  public final XUIAlphaTextView button2;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView right;

  @NonNull
  public final SmartRefreshLayout smart;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Subclasses pass in the views they pulled from the inflated tree. _localFieldCount tells the
   * base class how many observable fields it must keep listener slots for.
   */
  protected RecycleRefershBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, XUIAlphaButton button1, XUIAlphaTextView button2,
      RecyclerView recycleView, TextView right, SmartRefreshLayout smart, TextView title,
      TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.button1 = button1;
    this.button2 = button2;
    this.recycleView = recycleView;
    this.right = right;
    this.smart = smart;
    this.title = title;
    this.titlebar = titlebar;
  }

  @NonNull
  public static RecycleRefershBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so binding adapters installed with
    // DataBindingUtil.setDefaultComponent still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleRefershBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when non-null, supplies layout parameters for the inflated view, as with
    // LayoutInflater.inflate. attachToRoot decides whether the view is also added to root.
    return ViewDataBinding.<RecycleRefershBinding>inflateInternal(inflater, R.layout.recycle_refersh, root, attachToRoot, component);
  }

  @NonNull
  public static RecycleRefershBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleRefershBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<RecycleRefershBinding>inflateInternal(inflater, R.layout.recycle_refersh, null, false, component);
  }

  public static RecycleRefershBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleRefershBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from recycle_refersh. The cast relies on that layout id
    // mapping to this type or a subclass.
    return (RecycleRefershBinding)bind(component, view, R.layout.recycle_refersh);
  }
}
