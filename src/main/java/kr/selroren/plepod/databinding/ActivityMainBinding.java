/*
 * Gathers the views of the main screen layout into one object of typed fields, so callers reach
 * each widget through a field instead of repeated id lookups. A caller either uses one of the
 * inflate overloads, which inflate the layout and hand its root to bind, or passes an already
 * inflated root straight to bind. bind looks up each id beneath the root in a fixed alphabetical
 * order and wraps each included sub-layout in its own binding class. It builds the holder only
 * after every lookup in the chain succeeds; the first id not found stops the chain and throws an
 * exception naming that id. All fields are final and set once in the private constructor, so a
 * binding never changes which views it points at after creation.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import kr.selroren.plepod.BackgroundPlayWebView;
import kr.selroren.plepod.R;

/**
 * Silences every compiler and lint warning for the whole class, so warnings raised inside it will
 * not show up in builds.
 */
@SuppressWarnings("all")
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated top-level ConstraintLayout, handed out only through getRoot; it is the same
   * object that the public field main refers to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View; the included layout's own widgets are reached
   * through that object's fields, and its root view is not stored in this class.
   */
  @NonNull
  public final PartialAmbientSoundMixerBinding ambientQuickBar;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final MaterialCardView bottomGiftControlBar;

  @NonNull
  public final LinearLayout bottomPlaybackControlBar;

  @NonNull
  public final ImageButton btnAddUrl;

  @NonNull
  public final MaterialButton btnCancelGiftMode;

  @NonNull
  public final ImageButton btnCollapseExpand;

  @NonNull
  public final MaterialButton btnCreateGiftPackage;

  @NonNull
  public final MaterialButton btnGiftShare;

  /**
   * Declared as ImageView rather than ImageButton like btnMenu, so only ImageView methods are
   * available on it without a cast.
   */
  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final MaterialButton btnOpenExternal;

  @NonNull
  public final MaterialButton btnPlaybackNext;

  @NonNull
  public final MaterialButton btnPlaybackPrev;

  @NonNull
  public final MaterialButton btnPlaybackStop;

  @NonNull
  public final MaterialButton btnPlaybackToggle;

  @NonNull
  public final HorizontalScrollView categoryBarScrollView;

  @NonNull
  public final LinearLayout categoryChipsContainer;

  /**
   * The category chip fields are plain TextViews, so any selected or unselected look must be
   * applied through TextView or View methods; this class sets no state on them.
   */
  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipCafe;

  @NonNull
  public final TextView chipDrive;

  @NonNull
  public final TextView chipGift;

  @NonNull
  public final TextView chipMood;

  @NonNull
  public final TextView chipSleep;

  @NonNull
  public final TextView chipWork;

  @NonNull
  public final TextView chipWorkout;

  @NonNull
  public final LinearLayout emptyStateView;

  /**
   * Another nested binding for an included layout; like ambientQuickBar, it is built inside bind
   * from the view found under this id.
   */
  @NonNull
  public final PartialGiftPotContainerBinding giftPotContainer;

  @NonNull
  public final ImageView ivHeaderLogo;

  /**
   * Typed as a bare View, so only View methods such as visibility changes apply without a cast.
   */
  @NonNull
  public final View ivMenuBadge;

  @NonNull
  public final ConstraintLayout layoutMyPotArchive;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it always refers to the same
   * instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PartialMainTopTabsBinding mainTopTabs;

  @NonNull
  public final LinearLayout nowPlayingBar;

  @NonNull
  public final LinearLayout playbackButtonsContainer;

  @NonNull
  public final MaterialCardView playerCard;

  @NonNull
  public final LinearLayout playerPlaceholder;

  @NonNull
  public final MaterialCardView recommendCardContainer;

  /**
   * Only the view is found here; no adapter or layout manager is set, so those must be attached
   * before the list shows items.
   */
  @NonNull
  public final RecyclerView rvPlaylists;

  @NonNull
  public final LinearLayout sectionHeaderLayout;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final PartialTopBarNotificationBinding topBarNotification;

  @NonNull
  public final TextView tvGiftSelectedCount;

  @NonNull
  public final TextView tvNowPlayingTitle;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvSectionHeader;

  @NonNull
  public final TextView tvSortCreated;

  @NonNull
  public final TextView tvSortDivider;

  @NonNull
  public final TextView tvSortLatest;

  @NonNull
  public final TextView tvTimerCountdown;

  @NonNull
  public final TextView tvTitle;

  /**
   * A project-specific WebView subclass; bind requires the view under this id to be exactly that
   * type or a subclass of it, otherwise the assignment fails with a ClassCastException.
   */
  @NonNull
  public final BackgroundPlayWebView webViewPlayer;

  /**
   * Private so that instances come only from bind. Parameters follow the same alphabetical order
   * as the fields, and many share a type, such as the many TextViews. A reordering here or in the
   * call in bind would still compile but would wire widgets to the wrong fields.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartialAmbientSoundMixerBinding ambientQuickBar, @NonNull LinearLayout appBar,
      @NonNull MaterialCardView bottomGiftControlBar,
      @NonNull LinearLayout bottomPlaybackControlBar, @NonNull ImageButton btnAddUrl,
      @NonNull MaterialButton btnCancelGiftMode, @NonNull ImageButton btnCollapseExpand,
      @NonNull MaterialButton btnCreateGiftPackage, @NonNull MaterialButton btnGiftShare,
      @NonNull ImageView btnHelp, @NonNull ImageButton btnMenu,
      @NonNull MaterialButton btnOpenExternal, @NonNull MaterialButton btnPlaybackNext,
      @NonNull MaterialButton btnPlaybackPrev, @NonNull MaterialButton btnPlaybackStop,
      @NonNull MaterialButton btnPlaybackToggle,
      @NonNull HorizontalScrollView categoryBarScrollView,
      @NonNull LinearLayout categoryChipsContainer, @NonNull TextView chipAll,
      @NonNull TextView chipCafe, @NonNull TextView chipDrive, @NonNull TextView chipGift,
      @NonNull TextView chipMood, @NonNull TextView chipSleep, @NonNull TextView chipWork,
      @NonNull TextView chipWorkout, @NonNull LinearLayout emptyStateView,
      @NonNull PartialGiftPotContainerBinding giftPotContainer, @NonNull ImageView ivHeaderLogo,
      @NonNull View ivMenuBadge, @NonNull ConstraintLayout layoutMyPotArchive,
      @NonNull ConstraintLayout main, @NonNull PartialMainTopTabsBinding mainTopTabs,
      @NonNull LinearLayout nowPlayingBar, @NonNull LinearLayout playbackButtonsContainer,
      @NonNull MaterialCardView playerCard, @NonNull LinearLayout playerPlaceholder,
      @NonNull MaterialCardView recommendCardContainer, @NonNull RecyclerView rvPlaylists,
      @NonNull LinearLayout sectionHeaderLayout, @NonNull LinearLayout sortContainer,
      @NonNull PartialTopBarNotificationBinding topBarNotification,
      @NonNull TextView tvGiftSelectedCount, @NonNull TextView tvNowPlayingTitle,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvSectionHeader,
      @NonNull TextView tvSortCreated, @NonNull TextView tvSortDivider,
      @NonNull TextView tvSortLatest, @NonNull TextView tvTimerCountdown,
      @NonNull TextView tvTitle, @NonNull BackgroundPlayWebView webViewPlayer) {
    // Plain one-to-one assignments; no checks are made here because bind has already rejected any
    // missing view before calling in.
    this.rootView = rootView;
    this.ambientQuickBar = ambientQuickBar;
    this.appBar = appBar;
    this.bottomGiftControlBar = bottomGiftControlBar;
    this.bottomPlaybackControlBar = bottomPlaybackControlBar;
    this.btnAddUrl = btnAddUrl;
    this.btnCancelGiftMode = btnCancelGiftMode;
    this.btnCollapseExpand = btnCollapseExpand;
    this.btnCreateGiftPackage = btnCreateGiftPackage;
    this.btnGiftShare = btnGiftShare;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnOpenExternal = btnOpenExternal;
    this.btnPlaybackNext = btnPlaybackNext;
    this.btnPlaybackPrev = btnPlaybackPrev;
    this.btnPlaybackStop = btnPlaybackStop;
    this.btnPlaybackToggle = btnPlaybackToggle;
    this.categoryBarScrollView = categoryBarScrollView;
    this.categoryChipsContainer = categoryChipsContainer;
    this.chipAll = chipAll;
    this.chipCafe = chipCafe;
    this.chipDrive = chipDrive;
    this.chipGift = chipGift;
    this.chipMood = chipMood;
    this.chipSleep = chipSleep;
    this.chipWork = chipWork;
    this.chipWorkout = chipWorkout;
    this.emptyStateView = emptyStateView;
    this.giftPotContainer = giftPotContainer;
    this.ivHeaderLogo = ivHeaderLogo;
    this.ivMenuBadge = ivMenuBadge;
    this.layoutMyPotArchive = layoutMyPotArchive;
    this.main = main;
    this.mainTopTabs = mainTopTabs;
    this.nowPlayingBar = nowPlayingBar;
    this.playbackButtonsContainer = playbackButtonsContainer;
    this.playerCard = playerCard;
    this.playerPlaceholder = playerPlaceholder;
    this.recommendCardContainer = recommendCardContainer;
    this.rvPlaylists = rvPlaylists;
    this.sectionHeaderLayout = sectionHeaderLayout;
    this.sortContainer = sortContainer;
    this.topBarNotification = topBarNotification;
    this.tvGiftSelectedCount = tvGiftSelectedCount;
    this.tvNowPlayingTitle = tvNowPlayingTitle;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvSectionHeader = tvSectionHeader;
    this.tvSortCreated = tvSortCreated;
    this.tvSortDivider = tvSortDivider;
    this.tvSortLatest = tvSortLatest;
    this.tvTimerCountdown = tvTimerCountdown;
    this.tvTitle = tvTitle;
    this.webViewPlayer = webViewPlayer;
  }

  /**
   * Fulfils the ViewBinding contract by returning the top-level layout, which is the view a host
   * attaches or shows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes have no parent to be resolved against, so the
   * host that later adds the root decides its size.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used so the root gets layout params that suit it. It must be non-null whenever
   * attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned View is the layout's own root and
    // not the parent. Otherwise bind would get the parent and the cast to ConstraintLayout would
    // fail. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in the same lookup and checks as a caller who inflated the layout by
    // other means.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of the activity_main layout and must be a
   * ConstraintLayout, or the casts further down throw a ClassCastException. The lookups run in
   * alphabetical field order. If both btnMenu and tvTitle were absent, the exception would name
   * btnMenu, because that lookup runs first and breaks out.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that, after a break, it still holds the id of the lookup
    // that failed, for the error message.
    int id;
    // Labelled block: each failed lookup breaks to the code after it, and the only normal way out
    // is the return at its end.
    missingId: {
      id = R.id.ambientQuickBar;
      // Searches the views below rootView for this id; a null result means the layout has no such
      // view and ends the chain at once.
      View ambientQuickBar = ViewBindings.findChildViewById(rootView, id);
      if (ambientQuickBar == null) {
        break missingId;
      }
      // The sub-binding is built only after the null check passes, so
      // PartialAmbientSoundMixerBinding.bind never gets a null root.
      PartialAmbientSoundMixerBinding binding_ambientQuickBar = PartialAmbientSoundMixerBinding.bind(ambientQuickBar);

      id = R.id.appBar;
      // findChildViewById is generic, so this assignment casts the result to LinearLayout. A view
      // of the wrong type throws a ClassCastException here instead of the missing-id exception.
      LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomGiftControlBar;
      MaterialCardView bottomGiftControlBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomGiftControlBar == null) {
        break missingId;
      }

      id = R.id.bottomPlaybackControlBar;
      LinearLayout bottomPlaybackControlBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlaybackControlBar == null) {
        break missingId;
      }

      id = R.id.btnAddUrl;
      ImageButton btnAddUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUrl == null) {
        break missingId;
      }

      id = R.id.btnCancelGiftMode;
      MaterialButton btnCancelGiftMode = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelGiftMode == null) {
        break missingId;
      }

      id = R.id.btnCollapseExpand;
      ImageButton btnCollapseExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseExpand == null) {
        break missingId;
      }

      id = R.id.btnCreateGiftPackage;
      MaterialButton btnCreateGiftPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGiftPackage == null) {
        break missingId;
      }

      id = R.id.btnGiftShare;
      MaterialButton btnGiftShare = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftShare == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnOpenExternal;
      MaterialButton btnOpenExternal = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenExternal == null) {
        break missingId;
      }

      id = R.id.btnPlaybackNext;
      MaterialButton btnPlaybackNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaybackNext == null) {
        break missingId;
      }

      id = R.id.btnPlaybackPrev;
      MaterialButton btnPlaybackPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaybackPrev == null) {
        break missingId;
      }

      id = R.id.btnPlaybackStop;
      MaterialButton btnPlaybackStop = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaybackStop == null) {
        break missingId;
      }

      id = R.id.btnPlaybackToggle;
      MaterialButton btnPlaybackToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaybackToggle == null) {
        break missingId;
      }

      id = R.id.categoryBarScrollView;
      HorizontalScrollView categoryBarScrollView = ViewBindings.findChildViewById(rootView, id);
      if (categoryBarScrollView == null) {
        break missingId;
      }

      id = R.id.categoryChipsContainer;
      LinearLayout categoryChipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryChipsContainer == null) {
        break missingId;
      }

      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipCafe;
      TextView chipCafe = ViewBindings.findChildViewById(rootView, id);
      if (chipCafe == null) {
        break missingId;
      }

      id = R.id.chipDrive;
      TextView chipDrive = ViewBindings.findChildViewById(rootView, id);
      if (chipDrive == null) {
        break missingId;
      }

      id = R.id.chipGift;
      TextView chipGift = ViewBindings.findChildViewById(rootView, id);
      if (chipGift == null) {
        break missingId;
      }

      id = R.id.chipMood;
      TextView chipMood = ViewBindings.findChildViewById(rootView, id);
      if (chipMood == null) {
        break missingId;
      }

      id = R.id.chipSleep;
      TextView chipSleep = ViewBindings.findChildViewById(rootView, id);
      if (chipSleep == null) {
        break missingId;
      }

      id = R.id.chipWork;
      TextView chipWork = ViewBindings.findChildViewById(rootView, id);
      if (chipWork == null) {
        break missingId;
      }

      id = R.id.chipWorkout;
      TextView chipWorkout = ViewBindings.findChildViewById(rootView, id);
      if (chipWorkout == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.giftPotContainer;
      // Found as a plain View because the included layout's root type is left to
      // PartialGiftPotContainerBinding, which wraps it on the next line.
      View giftPotContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftPotContainer == null) {
        break missingId;
      }
      PartialGiftPotContainerBinding binding_giftPotContainer = PartialGiftPotContainerBinding.bind(giftPotContainer);

      id = R.id.ivHeaderLogo;
      ImageView ivHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderLogo == null) {
        break missingId;
      }

      id = R.id.ivMenuBadge;
      View ivMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuBadge == null) {
        break missingId;
      }

      id = R.id.layoutMyPotArchive;
      ConstraintLayout layoutMyPotArchive = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyPotArchive == null) {
        break missingId;
      }

      // Not a lookup and so has no null check; this cast runs after layoutMyPotArchive in the
      // alphabetical order, so a root of the wrong type fails here after the earlier ids have
      // already been found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mainTopTabs;
      // Same pattern as the other included layouts: find the root as a View, check for null, then
      // wrap it in its own binding.
      View mainTopTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainTopTabs == null) {
        break missingId;
      }
      PartialMainTopTabsBinding binding_mainTopTabs = PartialMainTopTabsBinding.bind(mainTopTabs);

      id = R.id.nowPlayingBar;
      LinearLayout nowPlayingBar = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingBar == null) {
        break missingId;
      }

      id = R.id.playbackButtonsContainer;
      LinearLayout playbackButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playbackButtonsContainer == null) {
        break missingId;
      }

      id = R.id.playerCard;
      MaterialCardView playerCard = ViewBindings.findChildViewById(rootView, id);
      if (playerCard == null) {
        break missingId;
      }

      id = R.id.playerPlaceholder;
      LinearLayout playerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (playerPlaceholder == null) {
        break missingId;
      }

      id = R.id.recommendCardContainer;
      MaterialCardView recommendCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardContainer == null) {
        break missingId;
      }

      id = R.id.rvPlaylists;
      RecyclerView rvPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylists == null) {
        break missingId;
      }

      id = R.id.sectionHeaderLayout;
      LinearLayout sectionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.sortContainer;
      LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.topBarNotification;
      // The last included layout; its binding is built only after the null check, like the three
      // before it.
      View topBarNotification = ViewBindings.findChildViewById(rootView, id);
      if (topBarNotification == null) {
        break missingId;
      }
      PartialTopBarNotificationBinding binding_topBarNotification = PartialTopBarNotificationBinding.bind(topBarNotification);

      id = R.id.tvGiftSelectedCount;
      TextView tvGiftSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSelectedCount == null) {
        break missingId;
      }

      id = R.id.tvNowPlayingTitle;
      TextView tvNowPlayingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlayingTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendTitle;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tvSectionHeader;
      TextView tvSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionHeader == null) {
        break missingId;
      }

      id = R.id.tvSortCreated;
      TextView tvSortCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvSortCreated == null) {
        break missingId;
      }

      id = R.id.tvSortDivider;
      TextView tvSortDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDivider == null) {
        break missingId;
      }

      id = R.id.tvSortLatest;
      TextView tvSortLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvSortLatest == null) {
        break missingId;
      }

      id = R.id.tvTimerCountdown;
      TextView tvTimerCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCountdown == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The final lookup; reaching the return below means all fifty-odd checks before it found
      // their views.
      id = R.id.webViewPlayer;
      BackgroundPlayWebView webViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (webViewPlayer == null) {
        break missingId;
      }

      // The root is cast again rather than reusing main, but both refer to the same object, so
      // getRoot and main always agree. Nested bindings are passed in place of the raw included
      // views.
      return new ActivityMainBinding((ConstraintLayout) rootView, binding_ambientQuickBar, appBar,
          bottomGiftControlBar, bottomPlaybackControlBar, btnAddUrl, btnCancelGiftMode,
          btnCollapseExpand, btnCreateGiftPackage, btnGiftShare, btnHelp, btnMenu,
          btnOpenExternal, btnPlaybackNext, btnPlaybackPrev, btnPlaybackStop, btnPlaybackToggle,
          categoryBarScrollView, categoryChipsContainer, chipAll, chipCafe, chipDrive, chipGift,
          chipMood, chipSleep, chipWork, chipWorkout, emptyStateView, binding_giftPotContainer,
          ivHeaderLogo, ivMenuBadge, layoutMyPotArchive, main, binding_mainTopTabs, nowPlayingBar,
          playbackButtonsContainer, playerCard, playerPlaceholder, recommendCardContainer,
          rvPlaylists, sectionHeaderLayout, sortContainer, binding_topBarNotification,
          tvGiftSelectedCount, tvNowPlayingTitle, tvRecommendTitle, tvSectionHeader, tvSortCreated,
          tvSortDivider, tvSortLatest, tvTimerCountdown, tvTitle, webViewPlayer);
    }
    // Turns the failing numeric id back into its full resource name, in package:type/entry form,
    // so the message names the view that is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a binding with some fields left
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
