/*
 * Binds a resume_tags tree to typed fields for its FlowTagLayout and TitleBar beneath a
 * LinearLayout root. Inflation never attaches through the inflater; when asked, the root is added
 * to the parent afterwards, and the result always goes through bind. bind looks up recycleView
 * first and titlebar second, so if both are absent the error names recycleView.
 */
package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

/**
 * View binding for resume_tags, a title bar over a tag chooser.
 */
public final class ResumeTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowTagLayout recycleView;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private ResumeTagsBinding(@NonNull LinearLayout rootView, @NonNull FlowTagLayout recycleView,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResumeTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResumeTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated root itself. Passing true would return
    // the parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.resume_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResumeTagsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.recycleView;
      FlowTagLayout recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      return new ResumeTagsBinding((LinearLayout) rootView, recycleView, titlebar);
    }
    // getResourceName gives the failed id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
