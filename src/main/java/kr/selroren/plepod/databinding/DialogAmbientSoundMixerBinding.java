/*
 * Wraps the view tree of R.layout.dialog_ambient_sound_mixer and exposes its eleven required child
 * views as typed final fields. Either inflate overload builds the tree and passes its root to
 * bind, and bind can also be called directly on a tree inflated elsewhere. bind looks up every id
 * in a fixed order and either returns a fully populated instance or throws, so no partly filled
 * object can exist. The class keeps no state beyond these view references.
 */
package kr.selroren.plepod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.selroren.plepod.R;

public final class DialogAmbientSoundMixerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as a LinearLayout rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseMixer;

  @NonNull
  public final TextView btnMuteAllAmbient;

  @NonNull
  public final TextView presetMidnightFire;

  @NonNull
  public final TextView presetPureRain;

  @NonNull
  public final TextView presetRainyCafe;

  /**
   * The three SeekBars and the three percent TextViews are separate fields, and nothing here links
   * a bar to its label, so callers must keep each label's text in step with its bar.
   */
  @NonNull
  public final SeekBar sbCafeVolume;

  @NonNull
  public final SeekBar sbFireVolume;

  @NonNull
  public final SeekBar sbRainVolume;

  @NonNull
  public final TextView tvCafeVolumePercent;

  @NonNull
  public final TextView tvFireVolumePercent;

  @NonNull
  public final TextView tvRainVolumePercent;

  /**
   * Private, so bind is the only way to build an instance, and bind passes a non-null reference
   * for every view.
   */
  private DialogAmbientSoundMixerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCloseMixer, @NonNull TextView btnMuteAllAmbient,
      @NonNull TextView presetMidnightFire, @NonNull TextView presetPureRain,
      @NonNull TextView presetRainyCafe, @NonNull SeekBar sbCafeVolume,
      @NonNull SeekBar sbFireVolume, @NonNull SeekBar sbRainVolume,
      @NonNull TextView tvCafeVolumePercent, @NonNull TextView tvFireVolumePercent,
      @NonNull TextView tvRainVolumePercent) {
    this.rootView = rootView;
    this.btnCloseMixer = btnCloseMixer;
    this.btnMuteAllAmbient = btnMuteAllAmbient;
    this.presetMidnightFire = presetMidnightFire;
    this.presetPureRain = presetPureRain;
    this.presetRainyCafe = presetRainyCafe;
    this.sbCafeVolume = sbCafeVolume;
    this.sbFireVolume = sbFireVolume;
    this.sbRainVolume = sbRainVolume;
    this.tvCafeVolumePercent = tvCafeVolumePercent;
    this.tvFireVolumePercent = tvFireVolumePercent;
    this.tvRainVolumePercent = tvRainVolumePercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAmbientSoundMixerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent given, the root's layout_ attributes
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAmbientSoundMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and attaching,
    // if requested, is done separately by addView.
    View root = inflater.inflate(R.layout.dialog_ambient_sound_mixer, parent, false);
    // Passing true with a null parent throws NullPointerException here, after inflation has
    // already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAmbientSoundMixerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. The first null result breaks out of the
    // labeled block with id still naming that view, and later ids are never checked.
    missingId: {
      id = R.id.btnCloseMixer;
      ImageView btnCloseMixer = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseMixer == null) {
        break missingId;
      }

      id = R.id.btnMuteAllAmbient;
      TextView btnMuteAllAmbient = ViewBindings.findChildViewById(rootView, id);
      if (btnMuteAllAmbient == null) {
        break missingId;
      }

      id = R.id.presetMidnightFire;
      TextView presetMidnightFire = ViewBindings.findChildViewById(rootView, id);
      if (presetMidnightFire == null) {
        break missingId;
      }

      id = R.id.presetPureRain;
      TextView presetPureRain = ViewBindings.findChildViewById(rootView, id);
      if (presetPureRain == null) {
        break missingId;
      }

      id = R.id.presetRainyCafe;
      TextView presetRainyCafe = ViewBindings.findChildViewById(rootView, id);
      if (presetRainyCafe == null) {
        break missingId;
      }

      id = R.id.sbCafeVolume;
      SeekBar sbCafeVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbCafeVolume == null) {
        break missingId;
      }

      id = R.id.sbFireVolume;
      SeekBar sbFireVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbFireVolume == null) {
        break missingId;
      }

      id = R.id.sbRainVolume;
      SeekBar sbRainVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbRainVolume == null) {
        break missingId;
      }

      id = R.id.tvCafeVolumePercent;
      TextView tvCafeVolumePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCafeVolumePercent == null) {
        break missingId;
      }

      id = R.id.tvFireVolumePercent;
      TextView tvFireVolumePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvFireVolumePercent == null) {
        break missingId;
      }

      id = R.id.tvRainVolumePercent;
      TextView tvRainVolumePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvRainVolumePercent == null) {
        break missingId;
      }

      // No instanceof test precedes this cast, so a layout whose top element is not a LinearLayout
      // throws ClassCastException here even when every child was found.
      return new DialogAmbientSoundMixerBinding((LinearLayout) rootView, btnCloseMixer,
          btnMuteAllAmbient, presetMidnightFire, presetPureRain, presetRainyCafe, sbCafeVolume,
          sbFireVolume, sbRainVolume, tvCafeVolumePercent, tvFireVolumePercent,
          tvRainVolumePercent);
    }
    // Example: if only sbFireVolume is absent, id equals R.id.sbFireVolume, and the message ends
    // with its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
