/*
 * Wraps the view tree of R.layout.dialog_gift_editor, whose root is a ScrollView, and exposes its
 * seven required child views as typed fields. inflate builds the tree and forwards it to bind.
 * bind checks each id in order and either returns a complete instance or throws, naming the first
 * id it could not find. Only references are held, and no text or listeners are set here.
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
import com.google.android.material.textfield.TextInputEditText;

import kr.selroren.plepod.LinedEditText;
import kr.selroren.plepod.R;

public final class DialogGiftEditorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnCloseEditor;

  @NonNull
  public final MaterialButton btnShareGift;

  /**
   * Typed as the project's LinedEditText. If the view under this id is some other class, the
   * assignment in bind throws ClassCastException rather than yielding null.
   */
  @NonNull
  public final LinedEditText etLetterMessage;

  @NonNull
  public final TextInputEditText etSenderName;

  @NonNull
  public final ImageView ivTapeImage;

  @NonNull
  public final TextView tvSelectedSummaryTitle;

  @NonNull
  public final TextView tvSelectedVideosPreview;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private DialogGiftEditorBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnCloseEditor, @NonNull MaterialButton btnShareGift,
      @NonNull LinedEditText etLetterMessage, @NonNull TextInputEditText etSenderName,
      @NonNull ImageView ivTapeImage, @NonNull TextView tvSelectedSummaryTitle,
      @NonNull TextView tvSelectedVideosPreview) {
    this.rootView = rootView;
    this.btnCloseEditor = btnCloseEditor;
    this.btnShareGift = btnShareGift;
    this.etLetterMessage = etLetterMessage;
    this.etSenderName = etSenderName;
    this.ivTapeImage = ivTapeImage;
    this.tvSelectedSummaryTitle = tvSelectedSummaryTitle;
    this.tvSelectedVideosPreview = tvSelectedVideosPreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the parent supplies
    // LayoutParams and the addView below does the attach exactly once.
    View root = inflater.inflate(R.layout.dialog_gift_editor, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is reassigned before each one. On the first null, the
    // break leaves id holding the id that failed.
    missingId: {
      id = R.id.btnCloseEditor;
      ImageButton btnCloseEditor = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseEditor == null) {
        break missingId;
      }

      id = R.id.btnShareGift;
      MaterialButton btnShareGift = ViewBindings.findChildViewById(rootView, id);
      if (btnShareGift == null) {
        break missingId;
      }

      id = R.id.etLetterMessage;
      LinedEditText etLetterMessage = ViewBindings.findChildViewById(rootView, id);
      if (etLetterMessage == null) {
        break missingId;
      }

      id = R.id.etSenderName;
      TextInputEditText etSenderName = ViewBindings.findChildViewById(rootView, id);
      if (etSenderName == null) {
        break missingId;
      }

      id = R.id.ivTapeImage;
      ImageView ivTapeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTapeImage == null) {
        break missingId;
      }

      id = R.id.tvSelectedSummaryTitle;
      TextView tvSelectedSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedVideosPreview;
      TextView tvSelectedVideosPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedVideosPreview == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView. Anything else throws
      // ClassCastException.
      return new DialogGiftEditorBinding((ScrollView) rootView, btnCloseEditor, btnShareGift,
          etLetterMessage, etSenderName, ivTapeImage, tvSelectedSummaryTitle,
          tvSelectedVideosPreview);
    }
    // Example: with only etSenderName missing, the three lookups before it succeed, id is
    // R.id.etSenderName, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
