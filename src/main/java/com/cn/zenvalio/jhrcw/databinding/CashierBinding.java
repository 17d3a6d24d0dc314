/*
 * Holds the views of the cashier layout: two RelativeLayouts, four ImageViews, two TextViews, a
 * TitleBar and an XUIAlphaTextView, all under a LinearLayout root. inflate builds the tree and
 * hands its root to bind. bind fetches the ten children by id in a fixed order and returns them
 * with the root. The first absent view stops the lookup and raises a NullPointerException that
 * carries that view's resource name.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public final class CashierBinding implements ViewBinding {
  /**
   * This is the LinearLayout the cashier layout inflates into, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so callers get layout containers here, not Button widgets.
   */
  @NonNull
  public final RelativeLayout btn1;

  @NonNull
  public final RelativeLayout btn2;

  /**
   * An XUIAlphaTextView, which is distinct from the two RelativeLayout fields above.
   */
  @NonNull
  public final XUIAlphaTextView button2;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  /**
   * Receives only views that bind has already checked are non-null.
   */
  private CashierBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btn1,
      @NonNull RelativeLayout btn2, @NonNull XUIAlphaTextView button2, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView ivCheck1, @NonNull ImageView ivCheck2,
      @NonNull TitleBar titlebar, @NonNull TextView tvPrice1, @NonNull TextView tvPrice2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.button2 = button2;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.titlebar = titlebar;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view on every call; no new views are created here.
    return rootView;
  }

  @NonNull
  public static CashierBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching is left to addView. That way the
    // inflater returns the layout root, which bind requires, instead of the parent.
    View root = inflater.inflate(R.layout.cashier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run from btn_1 through tv_price_2 in the order written. For example, if both iv_2
      // and titlebar are missing, only iv_2 is reported.
      id = R.id.btn_1;
      RelativeLayout btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      RelativeLayout btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.button2;
      XUIAlphaTextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_check_1;
      ImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = R.id.iv_check_2;
      ImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_price_1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_price_2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      // The cast requires the cashier layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new CashierBinding((LinearLayout) rootView, btn1, btn2, button2, iv1, iv2, ivCheck1,
          ivCheck2, titlebar, tvPrice1, tvPrice2);
    }
    // id holds the last id tried, which is the missing one. getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
