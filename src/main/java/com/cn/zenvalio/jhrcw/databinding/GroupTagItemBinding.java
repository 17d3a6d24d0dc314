/*
 * Declares the data-bound handle for group_tag_item, a layout whose only bound view is a text
 * showing a GroupChoose title. It holds the group variable and leaves setGroup to the concrete
 * subclass. The static factories inflate or bind through the data binding library and use its
 * default component when none is supplied.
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

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.bean.GroupChoose;

/**
 * Binding for group_tag_item, a single tag showing the group title.
 */
public abstract class GroupTagItemBinding extends ViewDataBinding {
  /**
   * The last value passed to setGroup; null until then.
   */
  @Bindable
  protected GroupChoose mGroup;

  protected GroupTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The shown implementation stores the value and requests a rebind, so the text is refreshed on
   * the next binding pass.
   */
  public abstract void setGroup(@Nullable GroupChoose group);

  @Nullable
  public GroupChoose getGroup() {
    return mGroup;
  }

  @NonNull
  public static GroupTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GroupTagItemBinding>inflateInternal(inflater, R.layout.group_tag_item, root, attachToRoot, component);
  }

  @NonNull
  public static GroupTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is attached nowhere and the layout params declared
    // on it in the XML are not applied.
    return ViewDataBinding.<GroupTagItemBinding>inflateInternal(inflater, R.layout.group_tag_item, null, false, component);
  }

  public static GroupTagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupTagItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from group_tag_item, so that the library returns this
    // class.
    return (GroupTagItemBinding)bind(component, view, R.layout.group_tag_item);
  }
}
