/*
 * Binds the partial_ambient_sound_mixer layout, whose LinearLayout root is also exposed as
 * layoutAmbientQuickBar, to typed fields. bind looks up four child views by id in order and stops
 * at the first one missing with a NullPointerException naming it. Both inflate overloads build the
 * layout unattached, optionally add it to a parent, and then call bind.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.selroren.plepod.R;

/**
 * All fields are final and non-null once bind returns, and they all belong to the tree rooted at
 * getRoot.
 */
public final class PartialAmbientSoundMixerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, not a Button; bind only checks that a view with this id exists under the
   * root.
   */
  @NonNull
  public final FrameLayout btnOpenAmbientMixer;

  @NonNull
  public final TextView btnQuickCafe;

  @NonNull
  public final TextView btnQuickFire;

  @NonNull
  public final TextView btnQuickRain;

  @NonNull
  public final LinearLayout layoutAmbientQuickBar;

  private PartialAmbientSoundMixerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnOpenAmbientMixer, @NonNull TextView btnQuickCafe,
      @NonNull TextView btnQuickFire, @NonNull TextView btnQuickRain,
      @NonNull LinearLayout layoutAmbientQuickBar) {
    this.rootView = rootView;
    this.btnOpenAmbientMixer = btnOpenAmbientMixer;
    this.btnQuickCafe = btnQuickCafe;
    this.btnQuickFire = btnQuickFire;
    this.btnQuickRain = btnQuickRain;
    this.layoutAmbientQuickBar = layoutAmbientQuickBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAmbientSoundMixerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; when attachToParent is true it
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static PartialAmbientSoundMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_ambient_sound_mixer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing; it only reads ids from the given tree, so it also works on a root that is
   * already on screen.
   */
  @NonNull
  public static PartialAmbientSoundMixerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below with its id.
    int id;
    // Order is open-mixer, cafe, fire, rain; id tracks the current check so the error below can
    // name it.
    missingId: {
      id = R.id.btnOpenAmbientMixer;
      FrameLayout btnOpenAmbientMixer = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAmbientMixer == null) {
        break missingId;
      }

      id = R.id.btnQuickCafe;
      TextView btnQuickCafe = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickCafe == null) {
        break missingId;
      }

      id = R.id.btnQuickFire;
      TextView btnQuickFire = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickFire == null) {
        break missingId;
      }

      id = R.id.btnQuickRain;
      TextView btnQuickRain = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickRain == null) {
        break missingId;
      }

      // Cast rather than looked up, so the quick bar and getRoot() are one object; a root that is
      // not a LinearLayout throws ClassCastException here, after the four child checks have
      // passed.
      LinearLayout layoutAmbientQuickBar = (LinearLayout) rootView;

      return new PartialAmbientSoundMixerBinding((LinearLayout) rootView, btnOpenAmbientMixer,
          btnQuickCafe, btnQuickFire, btnQuickRain, layoutAmbientQuickBar);
    }
    // Builds the message from the id that failed, not from a fixed list, so it stays correct as
    // lookups are added.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
