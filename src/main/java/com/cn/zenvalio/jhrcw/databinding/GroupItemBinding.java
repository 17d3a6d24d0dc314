/*
 * Declares the data-bound handle for group_item. It exposes the layout's RecyclerView and one
 * GroupChoose variable named group. The concrete subclass supplies setGroup and updates the title
 * view when bindings run, while getGroup returns the last value set. The inflate and bind
 * factories go through the data binding library and use its default component when none is given.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.bean.GroupChoose;

/**
 * Binding for group_item: the group title over the grid of its choices.
 */
public abstract class GroupItemBinding extends ViewDataBinding {
  /**
   * The only view exposed by id. The title text view is private to the subclass and is driven by
   * the group variable.
   */
  @NonNull
  public final RecyclerView recycleView;

  /**
   * Backs getGroup; it stays null until setGroup is called.
   */
  @Bindable
  protected GroupChoose mGroup;

  protected GroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
  }

  public abstract void setGroup(@Nullable GroupChoose group);

  @Nullable
  public GroupChoose getGroup() {
    return mGroup;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library, so the class registered for group_item is built; that class
    // passes the recycler view up to this constructor.
    return ViewDataBinding.<GroupItemBinding>inflateInternal(inflater, R.layout.group_item, root, attachToRoot, component);
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GroupItemBinding>inflateInternal(inflater, R.layout.group_item, null, false, component);
  }

  public static GroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GroupItemBinding)bind(component, view, R.layout.group_item);
  }
}
