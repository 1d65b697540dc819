/*
 * Binds the item_sender_drawer layout, a card with an avatar area, texts and a chevron, to typed
 * fields. inflate builds the layout and passes its root to bind. bind uses the root card as
 * cardSenderDrawer, then looks up the remaining seven views by id in a fixed order. The first one
 * it cannot find raises a NullPointerException carrying that view's resource name. All views are
 * held by reference, so the binding follows the same tree as getRoot.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import kr.selroren.plepod.R;

/**
 * Immutable holder; every public field is set once by the private constructor and is never null
 * after bind succeeds.
 */
public final class ItemSenderDrawerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The root itself, so it and getRoot() return the same card object.
   */
  @NonNull
  public final MaterialCardView cardSenderDrawer;

  @NonNull
  public final ImageView ivChevron;

  /**
   * Looked up as its own view even though tvAvatarInitial may sit inside it; bind checks each id
   * separately.
   */
  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final TextView tvAvatarInitial;

  @NonNull
  public final TextView tvGiftCountBadge;

  @NonNull
  public final TextView tvRecentLetterSnippet;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvSummaryInfo;

  private ItemSenderDrawerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardSenderDrawer, @NonNull ImageView ivChevron,
      @NonNull FrameLayout layoutAvatar, @NonNull TextView tvAvatarInitial,
      @NonNull TextView tvGiftCountBadge, @NonNull TextView tvRecentLetterSnippet,
      @NonNull TextView tvSenderName, @NonNull TextView tvSummaryInfo) {
    this.rootView = rootView;
    this.cardSenderDrawer = cardSenderDrawer;
    this.ivChevron = ivChevron;
    this.layoutAvatar = layoutAvatar;
    this.tvAvatarInitial = tvAvatarInitial;
    this.tvGiftCountBadge = tvGiftCountBadge;
    this.tvRecentLetterSnippet = tvRecentLetterSnippet;
    this.tvSenderName = tvSenderName;
    this.tvSummaryInfo = tvSummaryInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSenderDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so no parent exists to supply the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSenderDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the layout's root, not the parent, is the view handed to
    // bind.
    View root = inflater.inflate(R.layout.item_sender_drawer, parent, false);
    // Needs a non-null parent when true; addView on a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks only that each required id is present with a compatible type; it sets no text, images
   * or listeners.
   */
  @NonNull
  public static ItemSenderDrawerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below with its id.
    int id;
    missingId: {
      // Throws ClassCastException right away if the root is not a MaterialCardView, before any
      // child lookup.
      MaterialCardView cardSenderDrawer = (MaterialCardView) rootView;

      // The seven lookups follow this order, so with several views absent the error names the
      // earliest one, for example ivChevron before tvSenderName.
      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      FrameLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.tvAvatarInitial;
      TextView tvAvatarInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarInitial == null) {
        break missingId;
      }

      id = R.id.tvGiftCountBadge;
      TextView tvGiftCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCountBadge == null) {
        break missingId;
      }

      id = R.id.tvRecentLetterSnippet;
      TextView tvRecentLetterSnippet = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentLetterSnippet == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvSummaryInfo;
      TextView tvSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryInfo == null) {
        break missingId;
      }

      return new ItemSenderDrawerBinding((MaterialCardView) rootView, cardSenderDrawer, ivChevron,
          layoutAvatar, tvAvatarInitial, tvGiftCountBadge, tvRecentLetterSnippet, tvSenderName,
          tvSummaryInfo);
    }
    // Runs only after a break, with id still set to the lookup that returned null, and turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
