/*
 * Binds the views of the baseinfo layout and exposes its EditText, TextView, ImageView,
 * LinearLayout and TitleBar children as final fields for direct use. The inflate overloads inflate
 * R.layout.baseinfo and pass the root to bind. bind resolves each required child by ID in a fixed
 * order and throws a NullPointerException naming the first missing one. Unlike the other fields,
 * container is not looked up; it is the root view itself, so container and getRoot refer to the
 * same object.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class BaseinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bossCard;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView company;

  /**
   * Same object as rootView; bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout inputPhone;

  @NonNull
  public final TextView invitationcode;

  @NonNull
  public final EditText job1;

  @NonNull
  public final EditText mail;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final LinearLayout viewLine;

  private BaseinfoBinding(@NonNull LinearLayout rootView, @NonNull EditText bossCard,
      @NonNull TextView button1, @NonNull TextView button2, @NonNull EditText code,
      @NonNull TextView company, @NonNull LinearLayout container, @NonNull ImageView img,
      @NonNull LinearLayout inputPhone, @NonNull TextView invitationcode, @NonNull EditText job1,
      @NonNull EditText mail, @NonNull EditText name, @NonNull TextView phone,
      @NonNull TextView right, @NonNull TextView sex, @NonNull TextView time,
      @NonNull TitleBar titlebar, @NonNull LinearLayout viewLine) {
    this.rootView = rootView;
    this.bossCard = bossCard;
    this.button1 = button1;
    this.button2 = button2;
    this.code = code;
    this.company = company;
    this.container = container;
    this.img = img;
    this.inputPhone = inputPhone;
    this.invitationcode = invitationcode;
    this.job1 = job1;
    this.mail = mail;
    this.name = name;
    this.phone = phone;
    this.right = right;
    this.sex = sex;
    this.time = time;
    this.titlebar = titlebar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from parent
    // without adding it; the explicit addView below does the attaching. A true attachToParent with
    // a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.baseinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseinfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the ID that failed. The order
    // of these checks decides which name appears when several are missing: with both img and mail
    // absent, the message names img because it is checked first.
    missingId: {
      id = R.id.boss_card;
      EditText bossCard = ViewBindings.findChildViewById(rootView, id);
      if (bossCard == null) {
        break missingId;
      }

      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      // No null check is needed here because the root is always present; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.input_phone;
      LinearLayout inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.invitationcode;
      TextView invitationcode = ViewBindings.findChildViewById(rootView, id);
      if (invitationcode == null) {
        break missingId;
      }

      id = R.id.job_1;
      EditText job1 = ViewBindings.findChildViewById(rootView, id);
      if (job1 == null) {
        break missingId;
      }

      id = R.id.mail;
      EditText mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.view_line;
      LinearLayout viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Runs only after all seventeen child lookups have returned non-null views.
      return new BaseinfoBinding((LinearLayout) rootView, bossCard, button1, button2, code, company,
          container, img, inputPhone, invitationcode, job1, mail, name, phone, right, sex, time,
          titlebar, viewLine);
    }
    // getResourceName returns the package:type/entry form, so the message reads like
    // "com.cn.zenvalio.jhrcw:id/img".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
