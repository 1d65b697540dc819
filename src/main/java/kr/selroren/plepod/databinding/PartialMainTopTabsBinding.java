/*
 * Wraps the main top-tab layout so callers can reach the gift-pot tab, its label and badge, and
 * the my-pot tab through typed fields instead of repeated lookups. Either inflate overload loads
 * the layout and hands its root to bind. bind finds each required child by ID and builds the
 * binding only when all four are present; otherwise it throws, naming the first ID it could not
 * find. The root is held twice, as rootView for getRoot and as layoutMainTopTabs.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.selroren.plepod.R;

/**
 * 메인 상단 탭 (선물단지 / 내단지)
 */
public final class PartialMainTopTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root instead of looking it up by
   * ID.
   */
  @NonNull
  public final LinearLayout layoutMainTopTabs;

  /**
   * 선물단지 탭 영역
   */
  @NonNull
  public final LinearLayout tabGiftPot;

  @NonNull
  public final TextView tabMyPot;

  @NonNull
  public final TextView tvTabGiftBadge;

  @NonNull
  public final TextView tvTabGiftPotLabel;

  private PartialMainTopTabsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMainTopTabs, @NonNull LinearLayout tabGiftPot,
      @NonNull TextView tabMyPot, @NonNull TextView tvTabGiftBadge,
      @NonNull TextView tvTabGiftPotLabel) {
    this.rootView = rootView;
    this.layoutMainTopTabs = layoutMainTopTabs;
    this.tabGiftPot = tabGiftPot;
    this.tabMyPot = tabMyPot;
    this.tvTabGiftBadge = tvTabGiftBadge;
    this.tvTabGiftPotLabel = tvTabGiftPotLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialMainTopTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialMainTopTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. The view is
    // added by hand below when requested, so bind always runs on the same root either way.
    View root = inflater.inflate(R.layout.partial_main_top_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialMainTopTabsBinding bind(@NonNull View rootView) {
    LinearLayout layoutMainTopTabs = (LinearLayout) rootView;

    // Set before each lookup so that, after a break out of the block, it still holds the ID whose
    // lookup came back null.
    int id;
    missingId: {
      id = R.id.tabGiftPot;
      LinearLayout tabGiftPot = ViewBindings.findChildViewById(rootView, id);
      if (tabGiftPot == null) {
        break missingId;
      }

      id = R.id.tabMyPot;
      TextView tabMyPot = ViewBindings.findChildViewById(rootView, id);
      if (tabMyPot == null) {
        break missingId;
      }

      id = R.id.tvTabGiftBadge;
      TextView tvTabGiftBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTabGiftBadge == null) {
        break missingId;
      }

      id = R.id.tvTabGiftPotLabel;
      TextView tvTabGiftPotLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabGiftPotLabel == null) {
        break missingId;
      }

      return new PartialMainTopTabsBinding((LinearLayout) rootView, layoutMainTopTabs, tabGiftPot,
          tabMyPot, tvTabGiftBadge, tvTabGiftPotLabel);
    }
    // Reached only through a break. For example, if tabGiftPot is found but tabMyPot is not, id is
    // R.id.tabMyPot and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
