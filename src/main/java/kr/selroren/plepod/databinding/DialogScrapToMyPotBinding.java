/*
 * Binds the dialog_scrap_to_my_pot layout: a LinearLayout root with cancel and confirm buttons, a
 * create-new-pot row, a track thumbnail with title and artist texts, and a RecyclerView of target
 * pots. Either inflate overload inflates the layout, optionally adds it to a parent, and hands the
 * root to bind. bind resolves all seven children or throws, so a returned instance never holds a
 * null field.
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

import kr.selroren.plepod.R;

public final class DialogScrapToMyPotBinding implements ViewBinding {
  /**
   * Only reachable through getRoot. It is the same view that bind received and cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelScrap;

  @NonNull
  public final MaterialButton btnConfirmScrap;

  @NonNull
  public final LinearLayout btnCreateNewPot;

  @NonNull
  public final ImageView ivScrapTrackThumb;

  @NonNull
  public final RecyclerView rvTargetPots;

  @NonNull
  public final TextView tvScrapTrackArtist;

  @NonNull
  public final TextView tvScrapTrackTitle;

  private DialogScrapToMyPotBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelScrap, @NonNull MaterialButton btnConfirmScrap,
      @NonNull LinearLayout btnCreateNewPot, @NonNull ImageView ivScrapTrackThumb,
      @NonNull RecyclerView rvTargetPots, @NonNull TextView tvScrapTrackArtist,
      @NonNull TextView tvScrapTrackTitle) {
    this.rootView = rootView;
    this.btnCancelScrap = btnCancelScrap;
    this.btnConfirmScrap = btnConfirmScrap;
    this.btnCreateNewPot = btnCreateNewPot;
    this.ivScrapTrackThumb = ivScrapTrackThumb;
    this.rvTargetPots = rvTargetPots;
    this.tvScrapTrackArtist = tvScrapTrackArtist;
    this.tvScrapTrackTitle = tvScrapTrackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScrapToMyPotBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for the case with no container, such as a dialog's content view. The
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScrapToMyPotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and adding it is done by hand only when asked. A
    // true attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_scrap_to_my_pot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScrapToMyPotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order, and id is updated before each one. The first child that is
    // not found ends the block with id still holding that child's ID, and later children are never
    // searched.
    missingId: {
      id = R.id.btnCancelScrap;
      MaterialButton btnCancelScrap = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelScrap == null) {
        break missingId;
      }

      id = R.id.btnConfirmScrap;
      MaterialButton btnConfirmScrap = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmScrap == null) {
        break missingId;
      }

      // btnCreateNewPot is typed as a LinearLayout here. If the view with this ID is some other
      // type, the implicit cast from the generic lookup throws ClassCastException at this
      // assignment rather than returning null.
      id = R.id.btnCreateNewPot;
      LinearLayout btnCreateNewPot = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewPot == null) {
        break missingId;
      }

      id = R.id.ivScrapTrackThumb;
      ImageView ivScrapTrackThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivScrapTrackThumb == null) {
        break missingId;
      }

      id = R.id.rvTargetPots;
      RecyclerView rvTargetPots = ViewBindings.findChildViewById(rootView, id);
      if (rvTargetPots == null) {
        break missingId;
      }

      id = R.id.tvScrapTrackArtist;
      TextView tvScrapTrackArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvScrapTrackArtist == null) {
        break missingId;
      }

      id = R.id.tvScrapTrackTitle;
      TextView tvScrapTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScrapTrackTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new DialogScrapToMyPotBinding((LinearLayout) rootView, btnCancelScrap, btnConfirmScrap,
          btnCreateNewPot, ivScrapTrackThumb, rvTargetPots, tvScrapTrackArtist, tvScrapTrackTitle);
    }
    // Builds the message from the resource name of the first missing ID. A NullPointerException is
    // thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
