/*
 * Binds the layouts layout, whose root RelativeLayout is the search bar and holds a search text
 * view and an icon image. inflate hands off to bind. bind takes the root as laySearch, then looks
 * up the two children by ID, and throws with the resource name of the first one it cannot find.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

public final class LayoutsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; bind fills it by a cast rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout laySearch;

  @NonNull
  public final TextView txtSearch;

  @NonNull
  public final ImageView txtSearchIcon;

  private LayoutsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout laySearch,
      @NonNull TextView txtSearch, @NonNull ImageView txtSearchIcon) {
    this.rootView = rootView;
    this.laySearch = laySearch;
    this.txtSearch = txtSearch;
    this.txtSearchIcon = txtSearchIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards so that bind gets the new view rather
    // than the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with id holding its ID.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout laySearch = (RelativeLayout) rootView;

      id = R.id.txt_search;
      TextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.txt_search_icon;
      ImageView txtSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchIcon == null) {
        break missingId;
      }

      return new LayoutsBinding((RelativeLayout) rootView, laySearch, txtSearch, txtSearchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
