/*
 * Binds one row of the item_notification layout: a ConstraintLayout root with an icon frame
 * holding an emoji text, title, message and time texts, and an unread-dot view. The inflate
 * overloads create the root and pass it to bind. bind finds the six children in order and either
 * returns a full binding or throws a NullPointerException naming the first absent ID.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.selroren.plepod.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutNotifIcon;

  @NonNull
  public final TextView tvNotifIconEmoji;

  @NonNull
  public final TextView tvNotifMessage;

  @NonNull
  public final TextView tvNotifTime;

  @NonNull
  public final TextView tvNotifTitle;

  /**
   * Typed as plain View, so only View-level properties such as visibility are available through
   * this field without a cast.
   */
  @NonNull
  public final View viewUnreadDot;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutNotifIcon, @NonNull TextView tvNotifIconEmoji,
      @NonNull TextView tvNotifMessage, @NonNull TextView tvNotifTime,
      @NonNull TextView tvNotifTitle, @NonNull View viewUnreadDot) {
    this.rootView = rootView;
    this.layoutNotifIcon = layoutNotifIcon;
    this.tvNotifIconEmoji = tvNotifIconEmoji;
    this.tvNotifMessage = tvNotifMessage;
    this.tvNotifTime = tvNotifTime;
    this.tvNotifTitle = tvNotifTitle;
    this.viewUnreadDot = viewUnreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone with no parent, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The explicit addView below runs when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so the block's break exits with id naming the first
    // missing view in this order, and later views are not searched.
    missingId: {
      id = R.id.layoutNotifIcon;
      FrameLayout layoutNotifIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifIcon == null) {
        break missingId;
      }

      id = R.id.tvNotifIconEmoji;
      TextView tvNotifIconEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifIconEmoji == null) {
        break missingId;
      }

      id = R.id.tvNotifMessage;
      TextView tvNotifMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifMessage == null) {
        break missingId;
      }

      id = R.id.tvNotifTime;
      TextView tvNotifTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTime == null) {
        break missingId;
      }

      id = R.id.tvNotifTitle;
      TextView tvNotifTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTitle == null) {
        break missingId;
      }

      // viewUnreadDot is required even though it is a bare View. A layout without it makes bind
      // throw rather than leave the field null.
      id = R.id.viewUnreadDot;
      View viewUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadDot == null) {
        break missingId;
      }

      // Only reached when all six children were found. The root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ItemNotificationBinding((ConstraintLayout) rootView, layoutNotifIcon,
          tvNotifIconEmoji, tvNotifMessage, tvNotifTime, tvNotifTitle, viewUnreadDot);
    }
    // getResourceName maps the leftover numeric ID to its resource name, which becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
