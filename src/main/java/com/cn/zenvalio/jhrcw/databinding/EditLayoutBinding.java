/*
 * Wraps the num, text and titlebar views of edit_layout behind final fields. Callers inflate or
 * bind, and bind checks each required id in turn before building the object. A layout that lacks
 * any of them therefore fails when the binding is created, not later when a field is used.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * View binding for edit_layout, a long text editor with a length counter.
 */
public final class EditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView num;

  @NonNull
  public final EditText text;

  /**
   * TitleBar comes from the XUI widget library; the view with id titlebar must be of that type, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final TitleBar titlebar;

  private EditLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView num,
      @NonNull EditText text, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.num = num;
    this.text = text;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so that the layout root, and not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Checked in the order num, text, titlebar; the first one that is missing decides the error
      // message.
      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      return new EditLayoutBinding((LinearLayout) rootView, num, text, titlebar);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
