/*
 * Binds one row of the item_gift_package layout, whose root is a MaterialCardView. The row holds
 * play and read-letter buttons, two images, a letter-snippet area, a track toggle row, a nested
 * RecyclerView of tracks, and several text views. The inflate overloads produce the root and pass
 * it to bind. bind resolves twelve children by ID and reuses the root itself as cardGiftPackage,
 * then stores all of them in final fields. Any missing child aborts with a NullPointerException
 * naming that ID.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import kr.selroren.plepod.R;

public final class ItemGiftPackageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnPlayPackage;

  @NonNull
  public final MaterialButton btnReadLetter;

  /**
   * Not found by ID lookup; it is the binding's root view cast to MaterialCardView. Changes made
   * through this field also affect getRoot().
   */
  @NonNull
  public final MaterialCardView cardGiftPackage;

  @NonNull
  public final ImageView ivTapeMini;

  @NonNull
  public final ImageView ivToggleArrow;

  @NonNull
  public final LinearLayout layoutLetterSnippet;

  @NonNull
  public final LinearLayout layoutToggleTracks;

  @NonNull
  public final RecyclerView rvTracksInPackage;

  @NonNull
  public final TextView tvGiftDate;

  @NonNull
  public final TextView tvLetterSnippet;

  @NonNull
  public final TextView tvPackageTitle;

  @NonNull
  public final TextView tvSongCountSummary;

  @NonNull
  public final TextView tvToggleTracksLabel;

  private ItemGiftPackageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnPlayPackage, @NonNull MaterialButton btnReadLetter,
      @NonNull MaterialCardView cardGiftPackage, @NonNull ImageView ivTapeMini,
      @NonNull ImageView ivToggleArrow, @NonNull LinearLayout layoutLetterSnippet,
      @NonNull LinearLayout layoutToggleTracks, @NonNull RecyclerView rvTracksInPackage,
      @NonNull TextView tvGiftDate, @NonNull TextView tvLetterSnippet,
      @NonNull TextView tvPackageTitle, @NonNull TextView tvSongCountSummary,
      @NonNull TextView tvToggleTracksLabel) {
    this.rootView = rootView;
    this.btnPlayPackage = btnPlayPackage;
    this.btnReadLetter = btnReadLetter;
    this.cardGiftPackage = cardGiftPackage;
    this.ivTapeMini = ivTapeMini;
    this.ivToggleArrow = ivToggleArrow;
    this.layoutLetterSnippet = layoutLetterSnippet;
    this.layoutToggleTracks = layoutToggleTracks;
    this.rvTracksInPackage = rvTracksInPackage;
    this.tvGiftDate = tvGiftDate;
    this.tvLetterSnippet = tvLetterSnippet;
    this.tvPackageTitle = tvPackageTitle;
    this.tvSongCountSummary = tvSongCountSummary;
    this.tvToggleTracksLabel = tvToggleTracksLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a free-standing card with no parent layout params. A list adapter would normally
    // use the three-argument form with its parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater only borrows layout params from parent. The
    // optional addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_gift_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being looked up, so a break carries the first missing view's ID to
    // the error path. The order matches the field order, except that cardGiftPackage is skipped.
    missingId: {
      id = R.id.btnPlayPackage;
      MaterialButton btnPlayPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPackage == null) {
        break missingId;
      }

      id = R.id.btnReadLetter;
      MaterialButton btnReadLetter = ViewBindings.findChildViewById(rootView, id);
      if (btnReadLetter == null) {
        break missingId;
      }

      // The root is cast instead of searched because the child lookup does not match the root view
      // itself. A root that is not a MaterialCardView throws ClassCastException here, before the
      // remaining lookups run.
      MaterialCardView cardGiftPackage = (MaterialCardView) rootView;

      id = R.id.ivTapeMini;
      ImageView ivTapeMini = ViewBindings.findChildViewById(rootView, id);
      if (ivTapeMini == null) {
        break missingId;
      }

      id = R.id.ivToggleArrow;
      ImageView ivToggleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleArrow == null) {
        break missingId;
      }

      // layoutLetterSnippet and layoutToggleTracks are both required. A layout variant without the
      // letter area still fails bind instead of leaving the field null.
      id = R.id.layoutLetterSnippet;
      LinearLayout layoutLetterSnippet = ViewBindings.findChildViewById(rootView, id);
      if (layoutLetterSnippet == null) {
        break missingId;
      }

      id = R.id.layoutToggleTracks;
      LinearLayout layoutToggleTracks = ViewBindings.findChildViewById(rootView, id);
      if (layoutToggleTracks == null) {
        break missingId;
      }

      // The nested RecyclerView is only located here. Its adapter and layout manager are left for
      // callers to set.
      id = R.id.rvTracksInPackage;
      RecyclerView rvTracksInPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvTracksInPackage == null) {
        break missingId;
      }

      id = R.id.tvGiftDate;
      TextView tvGiftDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftDate == null) {
        break missingId;
      }

      id = R.id.tvLetterSnippet;
      TextView tvLetterSnippet = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterSnippet == null) {
        break missingId;
      }

      id = R.id.tvPackageTitle;
      TextView tvPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageTitle == null) {
        break missingId;
      }

      id = R.id.tvSongCountSummary;
      TextView tvSongCountSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSongCountSummary == null) {
        break missingId;
      }

      // This is the last required child. Reaching the constructor below means all twelve lookups
      // returned non-null views.
      id = R.id.tvToggleTracksLabel;
      TextView tvToggleTracksLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleTracksLabel == null) {
        break missingId;
      }

      // The root is cast a second time and passed both as rootView and, through cardGiftPackage,
      // as the card field. Both casts succeed together or the earlier one has already thrown.
      return new ItemGiftPackageBinding((MaterialCardView) rootView, btnPlayPackage, btnReadLetter,
          cardGiftPackage, ivTapeMini, ivToggleArrow, layoutLetterSnippet, layoutToggleTracks,
          rvTracksInPackage, tvGiftDate, tvLetterSnippet, tvPackageTitle, tvSongCountSummary,
          tvToggleTracksLabel);
    }
    // getResourceName converts the numeric ID left in id into a readable name, and that name is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
