/*
 * Gives typed access to the 26 views of the fragment_withdraw layout: several EditText inputs, a
 * ClearEditText, four RelativeLayout containers, image views, text labels and a title bar. inflate
 * creates the layout and passes its root to bind. bind resolves each view by id in declaration
 * order and then either builds the binding with all of them or throws NullPointerException naming
 * the first id it cannot find. Every field is final and set once, so a binding stays tied to the
 * single view tree it was built from.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.xuexiang.xui.widget.edittext.ClearEditText;

public final class FragmentWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accounttv;

  @NonNull
  public final EditText bankaccounttv;

  @NonNull
  public final EditText banknametv;

  @NonNull
  public final EditText bankxmtv;

  /**
   * Four containers held as RelativeLayout. The layout must declare all four with that type, or
   * the cast in bind fails.
   */
  @NonNull
  public final RelativeLayout btn1;

  @NonNull
  public final RelativeLayout btn2;

  @NonNull
  public final RelativeLayout btn3;

  @NonNull
  public final RelativeLayout btn4;

  @NonNull
  public final XUIAlphaTextView button2;

  /**
   * Typed as the XUI ClearEditText, unlike the plain EditText fields, so the lookup in bind casts
   * to that class.
   */
  @NonNull
  public final ClearEditText input;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final ImageView ivCheck3;

  @NonNull
  public final TextView label1;

  @NonNull
  public final EditText nametv;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvwx;

  @NonNull
  public final ImageView wxImg;

  @NonNull
  public final EditText wxtv;

  @NonNull
  public final TextView xgbtn;

  /**
   * Private; only bind calls it, after checking each of the 26 arguments for null, so no field
   * ever holds null.
   */
  private FragmentWithdrawBinding(@NonNull LinearLayout rootView, @NonNull EditText accounttv,
      @NonNull EditText bankaccounttv, @NonNull EditText banknametv, @NonNull EditText bankxmtv,
      @NonNull RelativeLayout btn1, @NonNull RelativeLayout btn2, @NonNull RelativeLayout btn3,
      @NonNull RelativeLayout btn4, @NonNull XUIAlphaTextView button2, @NonNull ClearEditText input,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView ivCheck1, @NonNull ImageView ivCheck2, @NonNull ImageView ivCheck3,
      @NonNull TextView label1, @NonNull EditText nametv, @NonNull ImageView right,
      @NonNull TitleBar titlebar, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvwx, @NonNull ImageView wxImg, @NonNull EditText wxtv,
      @NonNull TextView xgbtn) {
    this.rootView = rootView;
    this.accounttv = accounttv;
    this.bankaccounttv = bankaccounttv;
    this.banknametv = banknametv;
    this.bankxmtv = bankxmtv;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.button2 = button2;
    this.input = input;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivCheck3 = ivCheck3;
    this.label1 = label1;
    this.nametv = nametv;
    this.right = right;
    this.titlebar = titlebar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvwx = tvwx;
    this.wxImg = wxImg;
    this.wxtv = wxtv;
    this.xgbtn = xgbtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself. Parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. A null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block for the 26 lookups. A break skips the constructor call and falls to the error
    // path, with id left at the failing id.
    missingId: {
      // Setting id before every lookup lets the error message name the missing view. Lookups run
      // in field order, so if both accounttv and xgbtn are absent, only accounttv is reported.
      id = R.id.accounttv;
      // findChildViewById searches the children of rootView, and the result is cast on assignment.
      // A view of the wrong type therefore throws ClassCastException instead of
      // NullPointerException.
      EditText accounttv = ViewBindings.findChildViewById(rootView, id);
      if (accounttv == null) {
        break missingId;
      }

      id = R.id.bankaccounttv;
      EditText bankaccounttv = ViewBindings.findChildViewById(rootView, id);
      if (bankaccounttv == null) {
        break missingId;
      }

      id = R.id.banknametv;
      EditText banknametv = ViewBindings.findChildViewById(rootView, id);
      if (banknametv == null) {
        break missingId;
      }

      id = R.id.bankxmtv;
      EditText bankxmtv = ViewBindings.findChildViewById(rootView, id);
      if (bankxmtv == null) {
        break missingId;
      }

      // The id here is btn_1 while the field is btn1. The same split applies to btn_2, btn_3 and
      // the iv_ ids below, but btn4 uses its id unchanged.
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

      id = R.id.btn_3;
      RelativeLayout btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      RelativeLayout btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.button2;
      XUIAlphaTextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.input;
      ClearEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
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

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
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

      id = R.id.iv_check_3;
      ImageView ivCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck3 == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.nametv;
      EditText nametv = ViewBindings.findChildViewById(rootView, id);
      if (nametv == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvwx;
      TextView tvwx = ViewBindings.findChildViewById(rootView, id);
      if (tvwx == null) {
        break missingId;
      }

      id = R.id.wxImg;
      ImageView wxImg = ViewBindings.findChildViewById(rootView, id);
      if (wxImg == null) {
        break missingId;
      }

      id = R.id.wxtv;
      EditText wxtv = ViewBindings.findChildViewById(rootView, id);
      if (wxtv == null) {
        break missingId;
      }

      id = R.id.xgbtn;
      TextView xgbtn = ViewBindings.findChildViewById(rootView, id);
      if (xgbtn == null) {
        break missingId;
      }

      // Reached only after all 26 views were found. rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentWithdrawBinding((LinearLayout) rootView, accounttv, bankaccounttv,
          banknametv, bankxmtv, btn1, btn2, btn3, btn4, button2, input, iv1, iv2, iv3, ivCheck1,
          ivCheck2, ivCheck3, label1, nametv, right, titlebar, tv1, tv2, tvwx, wxImg, wxtv, xgbtn);
    }
    // Turns the numeric id back into its package:id/name form for the message. getResourceName
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
