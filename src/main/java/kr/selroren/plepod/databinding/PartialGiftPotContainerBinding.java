/*
 * Binds the partial_gift_pot_container layout to typed fields: a FrameLayout root, which is also
 * layoutGiftPotContainer, plus two RecyclerViews, a search field, buttons, a title and three
 * LinearLayout sections. inflate builds the layout without attaching it, adds it to the parent
 * only on request, and then calls bind. bind finds ten children by id in a fixed order, casts the
 * root partway through, and hands everything to the private constructor. The first absent id
 * raises a NullPointerException naming it. The binding only holds views; showing or hiding
 * sections, adapters and listeners are left to whoever holds it.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class PartialGiftPotContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBackToSenderList;

  @NonNull
  public final MaterialButton btnPlayAllFromSender;

  @NonNull
  public final TextView btnToggleFeedMode;

  @NonNull
  public final EditText etSearchSender;

  @NonNull
  public final LinearLayout layoutDepth1SenderList;

  @NonNull
  public final LinearLayout layoutDepth2SenderDetail;

  @NonNull
  public final LinearLayout layoutEmptyGiftList;

  /**
   * Filled from the root itself, so this field and getRoot() are the same FrameLayout.
   */
  @NonNull
  public final FrameLayout layoutGiftPotContainer;

  /**
   * Only located here; this binding attaches no adapter or layout manager to either RecyclerView.
   */
  @NonNull
  public final RecyclerView rvGiftPackages;

  @NonNull
  public final RecyclerView rvSenderDrawers;

  @NonNull
  public final TextView tvCurrentSenderTitle;

  private PartialGiftPotContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBackToSenderList, @NonNull MaterialButton btnPlayAllFromSender,
      @NonNull TextView btnToggleFeedMode, @NonNull EditText etSearchSender,
      @NonNull LinearLayout layoutDepth1SenderList, @NonNull LinearLayout layoutDepth2SenderDetail,
      @NonNull LinearLayout layoutEmptyGiftList, @NonNull FrameLayout layoutGiftPotContainer,
      @NonNull RecyclerView rvGiftPackages, @NonNull RecyclerView rvSenderDrawers,
      @NonNull TextView tvCurrentSenderTitle) {
    this.rootView = rootView;
    this.btnBackToSenderList = btnBackToSenderList;
    this.btnPlayAllFromSender = btnPlayAllFromSender;
    this.btnToggleFeedMode = btnToggleFeedMode;
    this.etSearchSender = etSearchSender;
    this.layoutDepth1SenderList = layoutDepth1SenderList;
    this.layoutDepth2SenderDetail = layoutDepth2SenderDetail;
    this.layoutEmptyGiftList = layoutEmptyGiftList;
    this.layoutGiftPotContainer = layoutGiftPotContainer;
    this.rvGiftPackages = rvGiftPackages;
    this.rvSenderDrawers = rvSenderDrawers;
    this.tvCurrentSenderTitle = tvCurrentSenderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialGiftPotContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent to turn them into layout
    // params, so callers that add the view later may need to set params themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialGiftPotContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that bind receives the layout's own root; a non-null parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.partial_gift_pot_container, parent, false);
    // When true, the parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an already built tree, inflated here or elsewhere, and performs no
   * inflation.
   */
  @NonNull
  public static PartialGiftPotContainerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below with its id.
    int id;
    // The ten lookups run top to bottom, and the first null breaks out with id still set to it, so
    // earlier ids are always reported ahead of later ones.
    missingId: {
      id = R.id.btnBackToSenderList;
      ImageView btnBackToSenderList = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToSenderList == null) {
        break missingId;
      }

      id = R.id.btnPlayAllFromSender;
      MaterialButton btnPlayAllFromSender = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAllFromSender == null) {
        break missingId;
      }

      id = R.id.btnToggleFeedMode;
      TextView btnToggleFeedMode = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFeedMode == null) {
        break missingId;
      }

      id = R.id.etSearchSender;
      EditText etSearchSender = ViewBindings.findChildViewById(rootView, id);
      if (etSearchSender == null) {
        break missingId;
      }

      id = R.id.layoutDepth1SenderList;
      LinearLayout layoutDepth1SenderList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDepth1SenderList == null) {
        break missingId;
      }

      id = R.id.layoutDepth2SenderDetail;
      LinearLayout layoutDepth2SenderDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDepth2SenderDetail == null) {
        break missingId;
      }

      id = R.id.layoutEmptyGiftList;
      LinearLayout layoutEmptyGiftList = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyGiftList == null) {
        break missingId;
      }

      // The root cast sits between the layoutEmptyGiftList and rvGiftPackages checks, so a root
      // that is not a FrameLayout throws ClassCastException only after the first seven lookups
      // succeed.
      FrameLayout layoutGiftPotContainer = (FrameLayout) rootView;

      id = R.id.rvGiftPackages;
      RecyclerView rvGiftPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftPackages == null) {
        break missingId;
      }

      id = R.id.rvSenderDrawers;
      RecyclerView rvSenderDrawers = ViewBindings.findChildViewById(rootView, id);
      if (rvSenderDrawers == null) {
        break missingId;
      }

      id = R.id.tvCurrentSenderTitle;
      TextView tvCurrentSenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSenderTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast again here and is the same
      // object as layoutGiftPotContainer.
      return new PartialGiftPotContainerBinding((FrameLayout) rootView, btnBackToSenderList,
          btnPlayAllFromSender, btnToggleFeedMode, etSearchSender, layoutDepth1SenderList,
          layoutDepth2SenderDetail, layoutEmptyGiftList, layoutGiftPotContainer, rvGiftPackages,
          rvSenderDrawers, tvCurrentSenderTitle);
    }
    // Turns the failing int id into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
