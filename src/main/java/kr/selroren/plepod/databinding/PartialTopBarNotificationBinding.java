/*
 * Gives typed access to the notification area of the shared top bar: the bell icon, the red-dot
 * view and the root frame. inflate loads the layout and passes the root to bind. bind requires
 * both children to exist before it constructs the binding, and otherwise throws with the name of
 * the missing ID.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.selroren.plepod.R;

/**
 * 메인 화면 공통 상단바 (알림 버튼 영역)
 */
public final class PartialTopBarNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTopBarBell;

  @NonNull
  public final FrameLayout layoutTopBarNotification;

  @NonNull
  public final View viewTopBarRedDot;

  private PartialTopBarNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTopBarBell, @NonNull FrameLayout layoutTopBarNotification,
      @NonNull View viewTopBarRedDot) {
    this.rootView = rootView;
    this.ivTopBarBell = ivTopBarBell;
    this.layoutTopBarNotification = layoutTopBarNotification;
    this.viewTopBarRedDot = viewTopBarRedDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialTopBarNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialTopBarNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, so bind sees the same
    // detached-or-attached root in every case.
    View root = inflater.inflate(R.layout.partial_top_bar_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialTopBarNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTopBarBell;
      ImageView ivTopBarBell = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBarBell == null) {
        break missingId;
      }

      // This is the root itself, cast rather than looked up, so it needs no ID check and id still
      // holds R.id.ivTopBarBell until the next lookup.
      FrameLayout layoutTopBarNotification = (FrameLayout) rootView;

      id = R.id.viewTopBarRedDot;
      // Checked after the bell, so if both children are missing, the message names ivTopBarBell.
      View viewTopBarRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBarRedDot == null) {
        break missingId;
      }

      return new PartialTopBarNotificationBinding((FrameLayout) rootView, ivTopBarBell,
          layoutTopBarNotification, viewTopBarRedDot);
    }
    // Turns the failing numeric ID into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
