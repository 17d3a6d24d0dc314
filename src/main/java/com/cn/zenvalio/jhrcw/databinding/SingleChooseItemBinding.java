/*
 * Declares the binding for single_choose_item, a LinearLayout row with a title TextView and two
 * plain views, line and line1. It holds two bindable variables: a GroupChoose whose title fills
 * the TextView, and a ClickHandler run when the row is clicked. The setters are abstract; the
 * subclass records each change and schedules a rebind. The static inflate and bind overloads all
 * resolve through ViewDataBinding with R.layout.single_choose_item and use DataBindingUtil's
 * default component when none is given.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.adapter.base.ClickHandler;
import com.cn.zenvalio.jhrcw.bean.GroupChoose;

/**
 * Binding for single_choose_item: a clickable row showing the group title.
 */
public abstract class SingleChooseItemBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView title;

  /**
   * Read by getGroup and, in the subclass, by executeBindings; a null value shows no title.
   */
  @Bindable
  protected GroupChoose mGroup;

  /**
   * Read at click time, so a null handler makes clicks do nothing.
   */
  @Bindable
  protected ClickHandler mItemClick;

  protected SingleChooseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, View line1, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.line1 = line1;
    this.title = title;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setGroup(@Nullable GroupChoose group);

  @Nullable
  public GroupChoose getGroup() {
    return mGroup;
  }

  public abstract void setItemClick(@Nullable ClickHandler itemClick);

  @Nullable
  public ClickHandler getItemClick() {
    return mItemClick;
  }

  @NonNull
  public static SingleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SingleChooseItemBinding>inflateInternal(inflater, R.layout.single_choose_item, root, attachToRoot, component);
  }

  @NonNull
  public static SingleChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SingleChooseItemBinding>inflateInternal(inflater, R.layout.single_choose_item, null, false, component);
  }

  public static SingleChooseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SingleChooseItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id decides which binding class the base method creates.
    return (SingleChooseItemBinding)bind(component, view, R.layout.single_choose_item);
  }
}
