/*
 * Wraps the inflated fragment_add_qzz layout in an object holding typed, final references to its
 * root LinearLayout and the child views it looks up. Callers get an instance in one of two ways.
 * The first is inflate, which inflates the layout detached, optionally adds it to a parent and
 * hands the root to bind. The second is calling bind directly on a view that already holds this
 * layout. bind resolves each child by resource ID in a fixed sequence and constructs the instance
 * only after every lookup succeeds, so no field is ever null; a failed lookup ends in an exception
 * naming that ID.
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

public final class FragmentAddQzzBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind passes the same LinearLayout here and as container, so the two
   * always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final LinearLayout bottomll;

  @NonNull
  public final RelativeLayout bottomrl;

  @NonNull
  public final ImageView btnAddImg;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final XUIAlphaTextView btnDelete;

  @NonNull
  public final XUIAlphaTextView btnSave;

  @NonNull
  public final ImageView button1;

  @NonNull
  public final ImageView button2;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so a layout root that is
   * not a LinearLayout fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView experience;

  @NonNull
  public final TextView fileTitle;

  @NonNull
  public final TextView fileUpload;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final EditText inputInfo;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView text;

  @NonNull
  public final TitleBar titlebar;

  @NonNull
  public final TextView xueli;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after each
   * argument was found non-null. The argument order in bind must match this list exactly, since
   * many parameters share a type and a swap would still compile.
   */
  private FragmentAddQzzBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull LinearLayout bottomll, @NonNull RelativeLayout bottomrl,
      @NonNull ImageView btnAddImg, @NonNull ImageView btnDel,
      @NonNull XUIAlphaTextView btnDelete, @NonNull XUIAlphaTextView btnSave,
      @NonNull ImageView button1, @NonNull ImageView button2, @NonNull LinearLayout container,
      @NonNull TextView experience, @NonNull TextView fileTitle, @NonNull TextView fileUpload,
      @NonNull ImageView img, @NonNull ImageView imgUser, @NonNull EditText inputInfo,
      @NonNull EditText inputName, @NonNull EditText inputPhone, @NonNull RelativeLayout rlImg,
      @NonNull TextView sex, @NonNull TextView text, @NonNull TitleBar titlebar,
      @NonNull TextView xueli) {
    this.rootView = rootView;
    this.age = age;
    this.bottomll = bottomll;
    this.bottomrl = bottomrl;
    this.btnAddImg = btnAddImg;
    this.btnDel = btnDel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.button1 = button1;
    this.button2 = button2;
    this.container = container;
    this.experience = experience;
    this.fileTitle = fileTitle;
    this.fileUpload = fileUpload;
    this.img = img;
    this.imgUser = imgUser;
    this.inputInfo = inputInfo;
    this.inputName = inputName;
    this.inputPhone = inputPhone;
    this.rlImg = rlImg;
    this.sex = sex;
    this.text = text;
    this.titlebar = titlebar;
    this.xueli = xueli;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place getRoot() into a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentAddQzzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddQzzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater would otherwise return the parent
    // instead of the layout root and bind would search the wrong view. The parent is still passed
    // so the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_add_qzz, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddQzzBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and falls through to the error lines
    // below, with id still holding the ID whose lookup just failed.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.bottomll;
      LinearLayout bottomll = ViewBindings.findChildViewById(rootView, id);
      if (bottomll == null) {
        break missingId;
      }

      id = R.id.bottomrl;
      RelativeLayout bottomrl = ViewBindings.findChildViewById(rootView, id);
      if (bottomrl == null) {
        break missingId;
      }

      id = R.id.btnAddImg;
      ImageView btnAddImg = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImg == null) {
        break missingId;
      }

      id = R.id.btnDel;
      ImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      // Underscored resource IDs map to camelCase locals and fields, so R.id.btn_delete fills
      // btnDelete; the same holds for btn_save, file_upload and the three input_ IDs.
      id = R.id.btn_delete;
      XUIAlphaTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      XUIAlphaTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.button1;
      ImageView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ImageView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.experience;
      TextView experience = ViewBindings.findChildViewById(rootView, id);
      if (experience == null) {
        break missingId;
      }

      id = R.id.fileTitle;
      TextView fileTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTitle == null) {
        break missingId;
      }

      id = R.id.file_upload;
      TextView fileUpload = ViewBindings.findChildViewById(rootView, id);
      if (fileUpload == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.input_info;
      EditText inputInfo = ViewBindings.findChildViewById(rootView, id);
      if (inputInfo == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_phone;
      EditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.rlImg;
      RelativeLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.xueli;
      TextView xueli = ViewBindings.findChildViewById(rootView, id);
      if (xueli == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast again for the root field, giving
      // the same object that container holds.
      return new FragmentAddQzzBinding((LinearLayout) rootView, age, bottomll, bottomrl, btnAddImg,
          btnDel, btnDelete, btnSave, button1, button2, container, experience, fileTitle,
          fileUpload, img, imgUser, inputInfo, inputName, inputPhone, rlImg, sex, text, titlebar,
          xueli);
    }
    // Turns the failing numeric ID back into its resource name for the message. For example, if no
    // view with R.id.titlebar exists, every earlier lookup has passed, id equals R.id.titlebar,
    // and the message ends with that entry's name in package:id/titlebar form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException; the message text is the only place the missing
    // view is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
