/*
 * Binds one row of the item_gift_track layout: a ConstraintLayout root containing a thumbnail
 * inside a CardView, a play ImageButton, a scrap-to-pot text, an actions row, and title and
 * artist-with-duration texts. inflate creates the root and defers to bind, which locates the seven
 * children in a fixed order. A returned binding has all of them resolved, and getRoot gives back
 * the root typed as ConstraintLayout.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.selroren.plepod.R;

public final class ItemGiftTrackBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnScrapToMyPot;

  @NonNull
  public final CardView cardTrackThumb;

  @NonNull
  public final ImageButton ibPlaySingleTrack;

  @NonNull
  public final ImageView ivTrackThumb;

  @NonNull
  public final LinearLayout layoutTrackActions;

  @NonNull
  public final TextView tvTrackArtistAndDuration;

  @NonNull
  public final TextView tvTrackTitle;

  private ItemGiftTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnScrapToMyPot, @NonNull CardView cardTrackThumb,
      @NonNull ImageButton ibPlaySingleTrack, @NonNull ImageView ivTrackThumb,
      @NonNull LinearLayout layoutTrackActions, @NonNull TextView tvTrackArtistAndDuration,
      @NonNull TextView tvTrackTitle) {
    this.rootView = rootView;
    this.btnScrapToMyPot = btnScrapToMyPot;
    this.cardTrackThumb = cardTrackThumb;
    this.ibPlaySingleTrack = ibPlaySingleTrack;
    this.ivTrackThumb = ivTrackThumb;
    this.layoutTrackActions = layoutTrackActions;
    this.tvTrackArtistAndDuration = tvTrackArtistAndDuration;
    this.tvTrackTitle = tvTrackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row has no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps parent's layout params on the root
    // without adding it. When attachToParent is true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_gift_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to that child's ID. The break therefore leaves the first
    // missing ID in id, for example tvTrackTitle if it alone is absent.
    missingId: {
      id = R.id.btnScrapToMyPot;
      TextView btnScrapToMyPot = ViewBindings.findChildViewById(rootView, id);
      if (btnScrapToMyPot == null) {
        break missingId;
      }

      // cardTrackThumb is a container around ivTrackThumb in this layout, and both are looked up
      // separately. Each must carry its own ID.
      id = R.id.cardTrackThumb;
      CardView cardTrackThumb = ViewBindings.findChildViewById(rootView, id);
      if (cardTrackThumb == null) {
        break missingId;
      }

      // ibPlaySingleTrack must be an ImageButton. A different view type with this ID makes the
      // implicit cast from the generic lookup throw ClassCastException here.
      id = R.id.ibPlaySingleTrack;
      ImageButton ibPlaySingleTrack = ViewBindings.findChildViewById(rootView, id);
      if (ibPlaySingleTrack == null) {
        break missingId;
      }

      id = R.id.ivTrackThumb;
      ImageView ivTrackThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackThumb == null) {
        break missingId;
      }

      id = R.id.layoutTrackActions;
      LinearLayout layoutTrackActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrackActions == null) {
        break missingId;
      }

      id = R.id.tvTrackArtistAndDuration;
      TextView tvTrackArtistAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackArtistAndDuration == null) {
        break missingId;
      }

      id = R.id.tvTrackTitle;
      TextView tvTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ItemGiftTrackBinding((ConstraintLayout) rootView, btnScrapToMyPot, cardTrackThumb,
          ibPlaySingleTrack, ivTrackThumb, layoutTrackActions, tvTrackArtistAndDuration, tvTrackTitle);
    }
    // Reached only by a break. It turns the stored ID into its resource name and throws
    // NullPointerException, so no partly bound row is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
