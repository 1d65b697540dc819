/*
 * Gives typed access to the views of the dialog_notification_center layout: a root LinearLayout
 * holding a close icon, a mark-all-as-read text, an empty-state layout and a RecyclerView. Both
 * inflate overloads end in bind, which finds each child by ID and builds the holder. After that,
 * callers only read the public fields and getRoot.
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

import kr.selroren.plepod.R;

public final class DialogNotificationCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseNotifCenter;

  @NonNull
  public final TextView btnMarkAllAsRead;

  @NonNull
  public final LinearLayout layoutEmptyNotifications;

  @NonNull
  public final RecyclerView rvNotifications;

  private DialogNotificationCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCloseNotifCenter, @NonNull TextView btnMarkAllAsRead,
      @NonNull LinearLayout layoutEmptyNotifications, @NonNull RecyclerView rvNotifications) {
    this.rootView = rootView;
    this.btnCloseNotifCenter = btnCloseNotifCenter;
    this.btnMarkAllAsRead = btnMarkAllAsRead;
    this.layoutEmptyNotifications = layoutEmptyNotifications;
    this.rvNotifications = rvNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // added to any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while the attach step is left to the check below. With attachToParent true and parent null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view in this order. If both btnMarkAllAsRead and rvNotifications are absent, only
    // btnMarkAllAsRead is reported.
    missingId: {
      id = R.id.btnCloseNotifCenter;
      ImageView btnCloseNotifCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseNotifCenter == null) {
        break missingId;
      }

      id = R.id.btnMarkAllAsRead;
      TextView btnMarkAllAsRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAllAsRead == null) {
        break missingId;
      }

      id = R.id.layoutEmptyNotifications;
      LinearLayout layoutEmptyNotifications = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyNotifications == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a LinearLayout fails
      // with ClassCastException instead of the missing-ID error.
      return new DialogNotificationCenterBinding((LinearLayout) rootView, btnCloseNotifCenter,
          btnMarkAllAsRead, layoutEmptyNotifications, rvNotifications);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
