/*
 * View binding for a LinearLayout form holding a title bar, a title, two EditTexts, a counter
 * TextView, a RatingBar, an ImageView and a RecyclerView, all eight required. Inflation goes
 * through inflate and ends in bind. bind resolves every id in a fixed order and returns a holder
 * of final view references. If any view is absent it throws a NullPointerException naming the
 * first missing id, so a partly bound form is never returned.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * View binding for pub_info, a text form with a rating row and an image grid.
 */
public final class PubInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView num;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final EditText text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titlebar;

  private PubInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull EditText input, @NonNull TextView num, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView recycleView, @NonNull EditText text, @NonNull TextView title,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.img = img;
    this.input = input;
    this.num = num;
    this.ratingBar = ratingBar;
    this.recycleView = recycleView;
    this.text = text;
    this.title = title;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PubInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the manual addView below runs only when attachToParent is true and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.pub_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is img, input, num, rating_bar, recycleView, text, title, titlebar. For example, if both
   * text and title are missing, the message names text. The ratingBar field is filled from the id
   * rating_bar, the one id here that differs from its field name.
   */
  @NonNull
  public static PubInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // A view with id rating_bar that is not a RatingBar fails with ClassCastException here
      // rather than reaching the null check.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all eight lookups have
      // succeeded.
      return new PubInfoBinding((LinearLayout) rootView, img, input, num, ratingBar, recycleView,
          text, title, titlebar);
    }
    // The id left by the failed lookup is turned into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
