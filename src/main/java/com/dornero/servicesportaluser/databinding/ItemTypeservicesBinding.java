/*
 * Wraps the item_typeservices layout, a CardView holding an arrow image, a booking button and
 * several text views, so callers reach each child through a final field. Both inflate overloads
 * end in bind. bind looks up the children by ID in a fixed order and builds the object only once
 * every lookup succeeds; the first absent view stops the search and raises an exception naming
 * that ID.
 */
package com.dornero.servicesportaluser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornero.servicesportaluser.R;

public final class ItemTypeservicesBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind stores the same object in cardView as well.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Button btnBookNow;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServicePrice;

  @NonNull
  public final TextView tvoffer;

  @NonNull
  public final TextView tvofferText;

  @NonNull
  public final TextView tvtext;

  private ItemTypeservicesBinding(@NonNull CardView rootView, @NonNull ImageView arrow,
      @NonNull Button btnBookNow, @NonNull CardView cardView, @NonNull TextView tvServiceName,
      @NonNull TextView tvServicePrice, @NonNull TextView tvoffer, @NonNull TextView tvofferText,
      @NonNull TextView tvtext) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnBookNow = btnBookNow;
    this.cardView = cardView;
    this.tvServiceName = tvServiceName;
    this.tvServicePrice = tvServicePrice;
    this.tvoffer = tvoffer;
    this.tvofferText = tvofferText;
    this.tvtext = tvtext;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeservicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the view receives no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeservicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false matters because LayoutInflater returns the parent, not the new view, when it
    // attaches. Attaching is done by hand below, so bind always receives the inflated root. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_typeservices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeservicesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with id holding its ID.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btnBookNow;
      Button btnBookNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBookNow == null) {
        break missingId;
      }

      // The root itself is the card, so a layout whose top element is not a CardView fails here
      // with ClassCastException before the later lookups run.
      CardView cardView = (CardView) rootView;

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvServicePrice;
      TextView tvServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePrice == null) {
        break missingId;
      }

      id = R.id.tvoffer;
      TextView tvoffer = ViewBindings.findChildViewById(rootView, id);
      if (tvoffer == null) {
        break missingId;
      }

      id = R.id.tvofferText;
      TextView tvofferText = ViewBindings.findChildViewById(rootView, id);
      if (tvofferText == null) {
        break missingId;
      }

      id = R.id.tvtext;
      TextView tvtext = ViewBindings.findChildViewById(rootView, id);
      if (tvtext == null) {
        break missingId;
      }

      return new ItemTypeservicesBinding((CardView) rootView, arrow, btnBookNow, cardView,
          tvServiceName, tvServicePrice, tvoffer, tvofferText, tvtext);
    }
    // getResourceName turns the numeric ID into its full resource name, for example
    // com.dornero.servicesportaluser:id/tvoffer when the tvoffer view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
