/*
 * Wraps the view tree of R.layout.dialog_gift_unpack, rooted at a ScrollView, and exposes its
 * seven required child views as typed fields. The inflate overloads build the tree and delegate to
 * bind. bind resolves each id in a fixed sequence and returns a complete instance or throws on the
 * first absent one. No state is kept besides these view references.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kr.selroren.plepod.LinedTextView;
import kr.selroren.plepod.R;

/**
 * The references are final and set once by the private constructor. The views they point to stay
 * part of the inflated hierarchy.
 */
public final class DialogGiftUnpackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnCloseUnpack;

  @NonNull
  public final MaterialButton btnImportGift;

  @NonNull
  public final ImageView ivUnpackTapeImage;

  @NonNull
  public final TextView tvUnpackListTitle;

  /**
   * Declared as the project's LinedTextView, so bind throws ClassCastException if the layout puts
   * another view class under this id.
   */
  @NonNull
  public final LinedTextView tvUnpackMessage;

  @NonNull
  public final TextView tvUnpackSender;

  @NonNull
  public final TextView tvUnpackVideoList;

  private DialogGiftUnpackBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnCloseUnpack, @NonNull MaterialButton btnImportGift,
      @NonNull ImageView ivUnpackTapeImage, @NonNull TextView tvUnpackListTitle,
      @NonNull LinedTextView tvUnpackMessage, @NonNull TextView tvUnpackSender,
      @NonNull TextView tvUnpackVideoList) {
    this.rootView = rootView;
    this.btnCloseUnpack = btnCloseUnpack;
    this.btnImportGift = btnImportGift;
    this.ivUnpackTapeImage = ivUnpackTapeImage;
    this.tvUnpackListTitle = tvUnpackListTitle;
    this.tvUnpackMessage = tvUnpackMessage;
    this.tvUnpackSender = tvUnpackSender;
    this.tvUnpackVideoList = tvUnpackVideoList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftUnpackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftUnpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here. Attaching happens below so that
    // bind always receives the inflated root rather than the parent, which inflate would return if
    // attachToRoot were true.
    View root = inflater.inflate(R.layout.dialog_gift_unpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftUnpackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id, and views
    // later in the order are not searched.
    missingId: {
      id = R.id.btnCloseUnpack;
      ImageButton btnCloseUnpack = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseUnpack == null) {
        break missingId;
      }

      id = R.id.btnImportGift;
      MaterialButton btnImportGift = ViewBindings.findChildViewById(rootView, id);
      if (btnImportGift == null) {
        break missingId;
      }

      id = R.id.ivUnpackTapeImage;
      ImageView ivUnpackTapeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUnpackTapeImage == null) {
        break missingId;
      }

      id = R.id.tvUnpackListTitle;
      TextView tvUnpackListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpackListTitle == null) {
        break missingId;
      }

      id = R.id.tvUnpackMessage;
      LinedTextView tvUnpackMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpackMessage == null) {
        break missingId;
      }

      id = R.id.tvUnpackSender;
      TextView tvUnpackSender = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpackSender == null) {
        break missingId;
      }

      id = R.id.tvUnpackVideoList;
      TextView tvUnpackVideoList = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpackVideoList == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast assumes the layout's top element
      // is a ScrollView.
      return new DialogGiftUnpackBinding((ScrollView) rootView, btnCloseUnpack, btnImportGift,
          ivUnpackTapeImage, tvUnpackListTitle, tvUnpackMessage, tvUnpackSender, tvUnpackVideoList);
    }
    // Example: if btnImportGift is missing, btnCloseUnpack is found first, then id holds
    // R.id.btnImportGift and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
