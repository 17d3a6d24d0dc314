package com.cn.zenvalio.jhrcw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cn.zenvalio.jhrcw.R;

/**
 * A view binding class for the layout file R.layout.only_recycle.
 *
 * You can use one of the static factory methods to inflate views described
 * by this binding class:
 *
 * <pre>{@code
 *  OnlyRecycleBinding binding = OnlyRecycleBinding.inflate(layoutInflater);
 * }</pre>
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class OnlyRecycleBinding implements ViewBinding {
  /**
   * The view described by this binding class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A required child. bind throws if the view with id recycleView is absent.
   */
  @NonNull
  public final RecyclerView recycleView;

  private OnlyRecycleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  /**
   * @return The root view of the layout described by this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return The newly created binding for the root layout of the inflated hierarchy.
   */
  @NonNull
  public static OnlyRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The inflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be added to {@code parent}.
   * @return The newly created binding for the root layout of the inflated hierarchy.
   */
  @NonNull
  public static OnlyRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the new root rather than the
    // parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.only_recycle, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to an instance of this class.
   *
   * @param rootView The view to bind.
   * @return The newly created binding.
   */
  @NonNull
  public static OnlyRecycleBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the error message can name it.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw below.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new OnlyRecycleBinding((LinearLayout) rootView, recycleView);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view instead
    // of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
