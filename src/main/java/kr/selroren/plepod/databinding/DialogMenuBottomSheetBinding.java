/*
 * Wraps the view tree of R.layout.dialog_menu_bottom_sheet, rooted at a LinearLayout, and exposes
 * twenty-six required child views as typed fields. inflate builds the tree and hands the root to
 * bind, and bind can also be used on a tree inflated elsewhere. bind resolves each id in field
 * order and either returns an instance with every field set or throws for the first id it cannot
 * find. The instance only holds references, and any listener or state wiring is left to callers.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.selroren.plepod.R;

/**
 * Holds final references only. The fields are public so callers reach views directly, while the
 * root stays private behind getRoot.
 */
public final class DialogMenuBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Eleven of the btn fields are LinearLayout containers rather than Button widgets, so callers
   * get ViewGroup behavior from them, such as click listeners on the whole container.
   */
  @NonNull
  public final LinearLayout btnAppInfo;

  @NonNull
  public final LinearLayout btnBusinessInquiry;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout btnExportBackup;

  @NonNull
  public final LinearLayout btnImportBackup;

  @NonNull
  public final LinearLayout btnNotice;

  @NonNull
  public final LinearLayout btnPrivacyPolicy;

  @NonNull
  public final LinearLayout btnPromoCode;

  @NonNull
  public final LinearLayout btnRateApp;

  @NonNull
  public final LinearLayout btnSponsorInquiry;

  @NonNull
  public final LinearLayout btnSupportBug;

  @NonNull
  public final LinearLayout btnTerms;

  /**
   * The three theme fields and the four timer fields are plain TextViews. Nothing here groups
   * them, so any one-of-several selection among them has to be kept by the caller.
   */
  @NonNull
  public final TextView btnThemeDark;

  @NonNull
  public final TextView btnThemeLight;

  @NonNull
  public final TextView btnThemeSystem;

  @NonNull
  public final TextView btnTimer15;

  @NonNull
  public final TextView btnTimer30;

  @NonNull
  public final TextView btnTimer60;

  @NonNull
  public final TextView btnTimerOff;

  @NonNull
  public final RelativeLayout headerBar;

  /**
   * Typed as plain View, so only View methods are available. The layout may hold any view class
   * under this id without the assignment in bind failing.
   */
  @NonNull
  public final View ivNoticeBadge;

  /**
   * These are AndroidX appcompat SwitchCompat views. The binding reads and sets no checked state,
   * so each switch shows what the layout declares until a caller changes it.
   */
  @NonNull
  public final SwitchCompat switchDoNotDisturb;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final SwitchCompat switchScreenSaver;

  @NonNull
  public final TextView tvAppVersionText;

  /**
   * Both version TextViews keep whatever text the layout gives them, since nothing here fills
   * them.
   */
  @NonNull
  public final TextView tvVersionBadge;

  /**
   * Private, and takes the root plus twenty-six views in the order bind finds them. A new bound
   * view needs a field, a parameter, an assignment and a lookup in bind, all kept consistent with
   * this argument list.
   */
  private DialogMenuBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAppInfo, @NonNull LinearLayout btnBusinessInquiry,
      @NonNull ImageButton btnClose, @NonNull LinearLayout btnExportBackup,
      @NonNull LinearLayout btnImportBackup, @NonNull LinearLayout btnNotice,
      @NonNull LinearLayout btnPrivacyPolicy, @NonNull LinearLayout btnPromoCode,
      @NonNull LinearLayout btnRateApp, @NonNull LinearLayout btnSponsorInquiry,
      @NonNull LinearLayout btnSupportBug, @NonNull LinearLayout btnTerms,
      @NonNull TextView btnThemeDark, @NonNull TextView btnThemeLight,
      @NonNull TextView btnThemeSystem, @NonNull TextView btnTimer15, @NonNull TextView btnTimer30,
      @NonNull TextView btnTimer60, @NonNull TextView btnTimerOff,
      @NonNull RelativeLayout headerBar, @NonNull View ivNoticeBadge,
      @NonNull SwitchCompat switchDoNotDisturb, @NonNull SwitchCompat switchNotification,
      @NonNull SwitchCompat switchScreenSaver, @NonNull TextView tvAppVersionText,
      @NonNull TextView tvVersionBadge) {
    this.rootView = rootView;
    this.btnAppInfo = btnAppInfo;
    this.btnBusinessInquiry = btnBusinessInquiry;
    this.btnClose = btnClose;
    this.btnExportBackup = btnExportBackup;
    this.btnImportBackup = btnImportBackup;
    this.btnNotice = btnNotice;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnPromoCode = btnPromoCode;
    this.btnRateApp = btnRateApp;
    this.btnSponsorInquiry = btnSponsorInquiry;
    this.btnSupportBug = btnSupportBug;
    this.btnTerms = btnTerms;
    this.btnThemeDark = btnThemeDark;
    this.btnThemeLight = btnThemeLight;
    this.btnThemeSystem = btnThemeSystem;
    this.btnTimer15 = btnTimer15;
    this.btnTimer30 = btnTimer30;
    this.btnTimer60 = btnTimer60;
    this.btnTimerOff = btnTimerOff;
    this.headerBar = headerBar;
    this.ivNoticeBadge = ivNoticeBadge;
    this.switchDoNotDisturb = switchDoNotDisturb;
    this.switchNotification = switchNotification;
    this.switchScreenSaver = switchScreenSaver;
    this.tvAppVersionText = tvAppVersionText;
    this.tvVersionBadge = tvVersionBadge;
  }

  /**
   * Returns the same LinearLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the sheet's own root, which bind needs. With
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_menu_bottom_sheet, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching. When a lookup returns null, the break exits the labeled
    // block with id naming that view, so only the first missing id in this order is ever reported.
    missingId: {
      id = R.id.btnAppInfo;
      LinearLayout btnAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAppInfo == null) {
        break missingId;
      }

      id = R.id.btnBusinessInquiry;
      LinearLayout btnBusinessInquiry = ViewBindings.findChildViewById(rootView, id);
      if (btnBusinessInquiry == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnExportBackup;
      LinearLayout btnExportBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnExportBackup == null) {
        break missingId;
      }

      id = R.id.btnImportBackup;
      LinearLayout btnImportBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnImportBackup == null) {
        break missingId;
      }

      id = R.id.btnNotice;
      LinearLayout btnNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnNotice == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      LinearLayout btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnPromoCode;
      LinearLayout btnPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnPromoCode == null) {
        break missingId;
      }

      id = R.id.btnRateApp;
      LinearLayout btnRateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRateApp == null) {
        break missingId;
      }

      id = R.id.btnSponsorInquiry;
      LinearLayout btnSponsorInquiry = ViewBindings.findChildViewById(rootView, id);
      if (btnSponsorInquiry == null) {
        break missingId;
      }

      id = R.id.btnSupportBug;
      LinearLayout btnSupportBug = ViewBindings.findChildViewById(rootView, id);
      if (btnSupportBug == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      LinearLayout btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.btnThemeDark;
      TextView btnThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeDark == null) {
        break missingId;
      }

      id = R.id.btnThemeLight;
      TextView btnThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeLight == null) {
        break missingId;
      }

      id = R.id.btnThemeSystem;
      TextView btnThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeSystem == null) {
        break missingId;
      }

      id = R.id.btnTimer15;
      TextView btnTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer15 == null) {
        break missingId;
      }

      id = R.id.btnTimer30;
      TextView btnTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer30 == null) {
        break missingId;
      }

      id = R.id.btnTimer60;
      TextView btnTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer60 == null) {
        break missingId;
      }

      id = R.id.btnTimerOff;
      TextView btnTimerOff = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerOff == null) {
        break missingId;
      }

      // headerBar is the one RelativeLayout field. A different class under this id makes the
      // implicit cast in the assignment throw ClassCastException.
      id = R.id.headerBar;
      RelativeLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      // This View-typed lookup fails only when the id is absent, never because of the view's
      // class.
      id = R.id.ivNoticeBadge;
      View ivNoticeBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeBadge == null) {
        break missingId;
      }

      id = R.id.switchDoNotDisturb;
      SwitchCompat switchDoNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (switchDoNotDisturb == null) {
        break missingId;
      }

      id = R.id.switchNotification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.switchScreenSaver;
      SwitchCompat switchScreenSaver = ViewBindings.findChildViewById(rootView, id);
      if (switchScreenSaver == null) {
        break missingId;
      }

      id = R.id.tvAppVersionText;
      TextView tvAppVersionText = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionText == null) {
        break missingId;
      }

      id = R.id.tvVersionBadge;
      TextView tvVersionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionBadge == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups found a view. No instanceof test precedes the
      // cast, so the layout's root element must be a LinearLayout.
      return new DialogMenuBottomSheetBinding((LinearLayout) rootView, btnAppInfo,
          btnBusinessInquiry, btnClose, btnExportBackup, btnImportBackup, btnNotice,
          btnPrivacyPolicy, btnPromoCode, btnRateApp, btnSponsorInquiry, btnSupportBug, btnTerms,
          btnThemeDark, btnThemeLight, btnThemeSystem, btnTimer15, btnTimer30, btnTimer60,
          btnTimerOff, headerBar, ivNoticeBadge, switchDoNotDisturb, switchNotification,
          switchScreenSaver, tvAppVersionText, tvVersionBadge);
    }
    // Example: if both btnTerms and switchScreenSaver are missing, btnTerms comes first in the
    // order, so the message carries only the resource name for R.id.btnTerms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
