/*
 * Declares the data-binding class for the boss_4 layout. It holds fourteen views, including a
 * SimpleImageBanner, a SmartRefreshLayout and several TextViews, plus a bindable click handler of
 * type Boss4Fragment.ProxyClick. The abstract setClick is left to a subclass, while getClick reads
 * the mClick field. All inflate and bind entry points resolve to ViewDataBinding with
 * R.layout.boss_4, supplying DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.zenvalio.jhrcw.R;
import com.cn.zenvalio.jhrcw.image.SimpleImageBanner;
import com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss4Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

public abstract class Boss4Binding extends ViewDataBinding {
  @Bindable
  protected Boss4Fragment.ProxyClick mClick;

  @NonNull
  public final SimpleImageBanner banner;

  @NonNull
  public final XUIAlphaImageView button1;

  @NonNull
  public final TextView button3;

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
  public final TextView text4;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titlebar;

  protected Boss4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleImageBanner banner, XUIAlphaImageView button1, TextView button3, ImageView img,
      TextView num, SmartRefreshLayout smart, View statusBar, TextView text1, TextView text2,
      TextView text3, TextView text4, TextView time, TextView title, RelativeLayout titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.button1 = button1;
    this.button3 = button3;
    this.img = img;
    this.num = num;
    this.smart = smart;
    this.statusBar = statusBar;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.time = time;
    this.title = title;
    this.titlebar = titlebar;
  }

  /**
   * Implementations receive the click handler; the annotation allows null.
   */
  public abstract void setClick(@Nullable Boss4Fragment.ProxyClick click);

  @Nullable
  public Boss4Fragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static Boss4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component; the four-argument form is deprecated, so this is the
    // overload to call with a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Boss4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Boss4Binding>inflateInternal(inflater, R.layout.boss_4, root, attachToRoot, component);
  }

  @NonNull
  public static Boss4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Boss4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment; the caller adds the root to a hierarchy itself.
    return ViewDataBinding.<Boss4Binding>inflateInternal(inflater, R.layout.boss_4, null, false, component);
  }

  public static Boss4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Boss4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.boss_4; bind is given that ID so the
    // library can build the matching binding.
    return (Boss4Binding)bind(component, view, R.layout.boss_4);
  }
}
