/*
 * Abstract data binding for the recycle layout that holds seven final view references: a title
 * bar, a title, a right-hand TextView, a RecyclerView, and a bottom LinearLayout with two buttons.
 * The protected constructor receives those views from the implementation class, which decides
 * which mapped slot supplies each one. Every static factory ends in inflateInternal or the base
 * bind with R.layout.recycle, differing only in where the DataBindingComponent comes from.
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
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Binding for recycle, a chooser list with an optional bottom bar; it has no variables.
 */
public abstract class RecycleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Assigns each argument straight to its field after the base constructor has run. Passing views
   * in the wrong order would put them in the wrong fields; the cast types in the caller catch only
   * mismatched classes.
   */
  protected RecycleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, TextView button1, TextView button2, RecyclerView recycleView,
      TextView right, TextView title, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.button1 = button1;
    this.button2 = button2;
    this.recycleView = recycleView;
    this.right = right;
    this.title = title;
    this.titlebar = titlebar;
  }

  @NonNull
  public static RecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates recycle and creates the matching concrete binding, attaching only
    // when attachToRoot is true.
    return ViewDataBinding.<RecycleBinding>inflateInternal(inflater, R.layout.recycle, root, attachToRoot, component);
  }

  @NonNull
  public static RecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecycleBinding>inflateInternal(inflater, R.layout.recycle, null, false, component);
  }

  /**
   * Uses the default component; the deprecated overload below accepts one explicitly.
   */
  public static RecycleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from the recycle layout.
    return (RecycleBinding)bind(component, view, R.layout.recycle);
  }
}
