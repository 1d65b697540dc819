/*
 * Binds the views of the item_playlist layout to typed, non-null fields so callers can reach each
 * child without their own lookups. Callers either call inflate, which builds the layout and then
 * hands its root to bind, or call bind directly on a root they already hold. bind checks each of
 * the sixteen child ids under the root, casts the root to MaterialCardView, and passes everything
 * to the private constructor. The first id that cannot be found stops the binding with a
 * NullPointerException naming that id. The object holds only references, so it is valid only as
 * long as that view tree is.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import kr.selroren.plepod.R;

/**
 * Each instance is immutable after construction, and each field refers to a view inside the one
 * tree whose root getRoot returns.
 */
public final class ItemPlaylistBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as cardContainer.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancelDelete;

  @NonNull
  public final MaterialButton btnConfirmDelete;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView btnDragHandle;

  /**
   * Not a child lookup: bind fills this with the root view itself, so cardContainer and getRoot()
   * return the same card.
   */
  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final MaterialCheckBox cbSelect;

  @NonNull
  public final LinearLayout deleteConfirmLayout;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final MaterialCardView thumbnailCard;

  @NonNull
  public final LinearLayout topActionRow;

  @NonNull
  public final TextView tvCategoryBadge;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvDurationBadge;

  @NonNull
  public final TextView tvPlayingBadge;

  @NonNull
  public final TextView tvSponsoredBadge;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private ItemPlaylistBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCancelDelete, @NonNull MaterialButton btnConfirmDelete,
      @NonNull ImageButton btnDelete, @NonNull ImageView btnDragHandle,
      @NonNull MaterialCardView cardContainer, @NonNull MaterialCheckBox cbSelect,
      @NonNull LinearLayout deleteConfirmLayout, @NonNull ImageView ivPlayIcon,
      @NonNull ImageView ivThumbnail, @NonNull MaterialCardView thumbnailCard,
      @NonNull LinearLayout topActionRow, @NonNull TextView tvCategoryBadge,
      @NonNull TextView tvChannel, @NonNull TextView tvDurationBadge,
      @NonNull TextView tvPlayingBadge, @NonNull TextView tvSponsoredBadge,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancelDelete = btnCancelDelete;
    this.btnConfirmDelete = btnConfirmDelete;
    this.btnDelete = btnDelete;
    this.btnDragHandle = btnDragHandle;
    this.cardContainer = cardContainer;
    this.cbSelect = cbSelect;
    this.deleteConfirmLayout = deleteConfirmLayout;
    this.ivPlayIcon = ivPlayIcon;
    this.ivThumbnail = ivThumbnail;
    this.thumbnailCard = thumbnailCard;
    this.topActionRow = topActionRow;
    this.tvCategoryBadge = tvCategoryBadge;
    this.tvChannel = tvChannel;
    this.tvDurationBadge = tvDurationBadge;
    this.tvPlayingBadge = tvPlayingBadge;
    this.tvSponsoredBadge = tvSponsoredBadge;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows ViewBinding's View return type to MaterialCardView, the type bind casts the root to.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params for the root, so layout_ attributes
   * on the root element are not applied until the view is added somewhere.
   */
  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout's own root rather than
    // the parent; a non-null parent is still used to build matching layout params.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    // The parent is null on the one-argument path, but that path passes false. A caller that
    // passes true must also pass a parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on a missing view the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose tree has the item_playlist ids, for example a recycled item root, and
   * does not inflate anything itself.
   */
  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below with its id.
    int id;
    // Lookups run in this fixed order, and id always holds the id being checked. If both btnDelete
    // and tvTitle were absent, the error would name btnDelete because its check comes first.
    missingId: {
      id = R.id.btnCancelDelete;
      MaterialButton btnCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDelete == null) {
        break missingId;
      }

      id = R.id.btnConfirmDelete;
      MaterialButton btnConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDelete == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDragHandle;
      ImageView btnDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (btnDragHandle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView; this happens before the
      // cbSelect check, so a wrong root type is reported ahead of any later missing id.
      MaterialCardView cardContainer = (MaterialCardView) rootView;

      id = R.id.cbSelect;
      MaterialCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.deleteConfirmLayout;
      LinearLayout deleteConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteConfirmLayout == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailCard;
      MaterialCardView thumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCard == null) {
        break missingId;
      }

      id = R.id.topActionRow;
      LinearLayout topActionRow = ViewBindings.findChildViewById(rootView, id);
      if (topActionRow == null) {
        break missingId;
      }

      id = R.id.tvCategoryBadge;
      TextView tvCategoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryBadge == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvDurationBadge;
      TextView tvDurationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationBadge == null) {
        break missingId;
      }

      id = R.id.tvPlayingBadge;
      TextView tvPlayingBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingBadge == null) {
        break missingId;
      }

      id = R.id.tvSponsoredBadge;
      TextView tvSponsoredBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsoredBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views, which is what makes every @NonNull
      // field hold.
      return new ItemPlaylistBinding((MaterialCardView) rootView, btnCancelDelete,
          btnConfirmDelete, btnDelete, btnDragHandle, cardContainer, cbSelect, deleteConfirmLayout,
          ivPlayIcon, ivThumbnail, thumbnailCard, topActionRow, tvCategoryBadge, tvChannel,
          tvDurationBadge, tvPlayingBadge, tvSponsoredBadge, tvTitle);
    }
    // getResourceName turns the int id into a readable name such as package:id/tvTitle, so the
    // message shows which view was missing instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
