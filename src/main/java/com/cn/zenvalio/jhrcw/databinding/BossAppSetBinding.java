/*
 * Binds the boss_app_set layout through data binding, exposing its five SuperTextView rows, its
 * TitleBar and one bindable click handler. The static inflate and bind methods create an instance
 * or wrap an existing view, using the default binding component unless the caller passes one. A
 * concrete subclass implements setClick and connects the handler to the views.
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
import com.cn.zenvalio.jhrcw.ui.fragment.boss.BossSetFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public abstract class BossAppSetBinding extends ViewDataBinding {
  @NonNull
  public final SuperTextView button1;

  @NonNull
  public final SuperTextView button3;

  @NonNull
  public final SuperTextView button7;

  @NonNull
  public final SuperTextView button8;

  @NonNull
  public final SuperTextView button9;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Written by the subclass's setClick and returned by getClick. It stays null until a handler is
   * set.
   */
  @Bindable
  protected BossSetFragment.ProxyClick mClick;

  /**
   * The views arrive already located by the subclass. _localFieldCount is the number of observable
   * fields the binding tracks.
   */
  protected BossAppSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SuperTextView button1, SuperTextView button3, SuperTextView button7, SuperTextView button8,
      SuperTextView button9, TitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button3 = button3;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.titlebar = titlebar;
  }

  @Nullable
  public BossSetFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable BossSetFragment.ProxyClick click);

  @NonNull
  public static BossAppSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both forms inflate the
    // same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BossAppSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.boss_app_set and returns the binding for its root. root
    // supplies the layout parameters, and the view is attached to root only when attachToRoot is
    // true.
    return ViewDataBinding.<BossAppSetBinding>inflateInternal(inflater, R.layout.boss_app_set, root, attachToRoot, component);
  }

  @NonNull
  public static BossAppSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BossAppSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<BossAppSetBinding>inflateInternal(inflater, R.layout.boss_app_set, null, false, component);
  }

  public static BossAppSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BossAppSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one. The cast
    // relies on the view coming from boss_app_set.
    return (BossAppSetBinding)bind(component, view, R.layout.boss_app_set);
  }
}
