/*
 * Binds the item_scrap_target_pot layout to typed fields. The root card doubles as cardTargetPot,
 * and three children are looked up by id. Either inflate path ends in bind, and any missing child
 * stops it with a NullPointerException that names the id.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import kr.selroren.plepod.R;

public final class ItemScrapTargetPotBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardTargetPot;

  @NonNull
  public final ImageView ivSelectRadio;

  @NonNull
  public final TextView tvPotName;

  @NonNull
  public final TextView tvPotTrackCount;

  private ItemScrapTargetPotBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardTargetPot, @NonNull ImageView ivSelectRadio,
      @NonNull TextView tvPotName, @NonNull TextView tvPotTrackCount) {
    this.rootView = rootView;
    this.cardTargetPot = cardTargetPot;
    this.ivSelectRadio = ivSelectRadio;
    this.tvPotName = tvPotName;
    this.tvPotTrackCount = tvPotTrackCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScrapTargetPotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScrapTargetPotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_scrap_target_pot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can rebind an existing root, for example a recycled item view, without inflating it again.
   */
  @NonNull
  public static ItemScrapTargetPotBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below with its id.
    int id;
    missingId: {
      // The root is cast, not searched, so cardTargetPot is the same object getRoot returns; a
      // root that is not a MaterialCardView throws ClassCastException before any id check.
      MaterialCardView cardTargetPot = (MaterialCardView) rootView;

      // Checks run in the order radio, name, count, and only the first absent one is reported.
      id = R.id.ivSelectRadio;
      ImageView ivSelectRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectRadio == null) {
        break missingId;
      }

      id = R.id.tvPotName;
      TextView tvPotName = ViewBindings.findChildViewById(rootView, id);
      if (tvPotName == null) {
        break missingId;
      }

      id = R.id.tvPotTrackCount;
      TextView tvPotTrackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPotTrackCount == null) {
        break missingId;
      }

      return new ItemScrapTargetPotBinding((MaterialCardView) rootView, cardTargetPot, ivSelectRadio,
          tvPotName, tvPotTrackCount);
    }
    // Uses the last id assigned before the break, so the message names exactly the view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
