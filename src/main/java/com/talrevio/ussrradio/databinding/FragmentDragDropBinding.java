/*
 * Binds the fragment_drag_drop layout, a player screen rooted at a RelativeLayout, to typed
 * fields. Six of these fields are nested bindings for included layouts: background, play info,
 * sleep info, podcast seekbar, volume seekbar and play control. inflate builds the tree and hands
 * it to bind. bind resolves each child in a fixed order, wraps each included layout by calling
 * that layout binding's own bind, and constructs this object only after every required lookup
 * succeeds. A missing required view ends in a NullPointerException that names its resource. The
 * status bar scrim is the one lookup whose result is not checked.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.balysv.materialripple.MaterialRippleLayout;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.utils.KKViewPager;

public final class FragmentDragDropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView btnToggleAnimation;

  @NonNull
  public final RelativeLayout layoutActionBarPlayer;

  /**
   * Holds the binding of an included layout rather than a plain view, so the children inside it
   * are reached through that binding's own fields.
   */
  @NonNull
  public final ItemPlayBackgroundBinding layoutBg;

  /**
   * Holds the same object as rootView: bind assigns the root itself here instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout layoutDragDropBg;

  @NonNull
  public final RelativeLayout layoutImg;

  @NonNull
  public final ItemPlayInfoBinding layoutInfoPlay;

  @NonNull
  public final ItemPlaySleepBinding layoutInfoSleep;

  @NonNull
  public final MaterialRippleLayout layoutRippleAnimation;

  @NonNull
  public final MaterialRippleLayout layoutRippleClose;

  @NonNull
  public final ItemSeekbarPodcastBinding layoutSeekbarPodcast;

  @NonNull
  public final ItemSeekbarVolumeBinding layoutSeekbarVolume;

  @NonNull
  public final ItemPlayControlBinding layoutTotalControl;

  @NonNull
  public final LinearLayout layoutTotalInfo;

  @NonNull
  public final AppCompatTextView stationName;

  @NonNull
  public final View statusBarScrim;

  @NonNull
  public final AppCompatTextView tvInfoRecord;

  @NonNull
  public final AppCompatTextView tvSleepTimer;

  @NonNull
  public final KKViewPager viewpager;

  /**
   * Only bind calls this constructor, and only after every required lookup has succeeded, so each
   * argument is already resolved.
   */
  private FragmentDragDropBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatImageView btnToggleAnimation,
      @NonNull RelativeLayout layoutActionBarPlayer, @NonNull ItemPlayBackgroundBinding layoutBg,
      @NonNull RelativeLayout layoutDragDropBg, @NonNull RelativeLayout layoutImg,
      @NonNull ItemPlayInfoBinding layoutInfoPlay, @NonNull ItemPlaySleepBinding layoutInfoSleep,
      @NonNull MaterialRippleLayout layoutRippleAnimation,
      @NonNull MaterialRippleLayout layoutRippleClose,
      @NonNull ItemSeekbarPodcastBinding layoutSeekbarPodcast,
      @NonNull ItemSeekbarVolumeBinding layoutSeekbarVolume,
      @NonNull ItemPlayControlBinding layoutTotalControl, @NonNull LinearLayout layoutTotalInfo,
      @NonNull AppCompatTextView stationName, @NonNull View statusBarScrim,
      @NonNull AppCompatTextView tvInfoRecord, @NonNull AppCompatTextView tvSleepTimer,
      @NonNull KKViewPager viewpager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnToggleAnimation = btnToggleAnimation;
    this.layoutActionBarPlayer = layoutActionBarPlayer;
    this.layoutBg = layoutBg;
    this.layoutDragDropBg = layoutDragDropBg;
    this.layoutImg = layoutImg;
    this.layoutInfoPlay = layoutInfoPlay;
    this.layoutInfoSleep = layoutInfoSleep;
    this.layoutRippleAnimation = layoutRippleAnimation;
    this.layoutRippleClose = layoutRippleClose;
    this.layoutSeekbarPodcast = layoutSeekbarPodcast;
    this.layoutSeekbarVolume = layoutSeekbarVolume;
    this.layoutTotalControl = layoutTotalControl;
    this.layoutTotalInfo = layoutTotalInfo;
    this.stationName = stationName;
    this.statusBarScrim = statusBarScrim;
    this.tvInfoRecord = tvInfoRecord;
    this.tvSleepTimer = tvSleepTimer;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDragDropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDragDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_drag_drop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDragDropBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed required lookup breaks out of this block to the shared throw below, with id left
    // on the id that failed.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_toggle_animation;
      AppCompatImageView btnToggleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAnimation == null) {
        break missingId;
      }

      id = R.id.layout_action_bar_player;
      RelativeLayout layoutActionBarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionBarPlayer == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      // Looked up as a plain View because it is the root of an included layout; the nested
      // binding's bind then resolves the children inside it.
      View layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }
      // Wraps the included layout right after finding it, before the later lookups run, so this
      // nested binding is built even if a later lookup breaks out of the block.
      ItemPlayBackgroundBinding binding_layoutBg = ItemPlayBackgroundBinding.bind(layoutBg);

      // No lookup is done here: the root RelativeLayout serves as the drag-drop background. The
      // cast fails with a ClassCastException if the root is another type.
      RelativeLayout layoutDragDropBg = (RelativeLayout) rootView;

      id = R.id.layout_img;
      RelativeLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.layout_info_play;
      View layoutInfoPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPlay == null) {
        break missingId;
      }
      ItemPlayInfoBinding binding_layoutInfoPlay = ItemPlayInfoBinding.bind(layoutInfoPlay);

      id = R.id.layout_info_sleep;
      View layoutInfoSleep = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoSleep == null) {
        break missingId;
      }
      ItemPlaySleepBinding binding_layoutInfoSleep = ItemPlaySleepBinding.bind(layoutInfoSleep);

      id = R.id.layout_ripple_animation;
      MaterialRippleLayout layoutRippleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (layoutRippleAnimation == null) {
        break missingId;
      }

      id = R.id.layout_ripple_close;
      MaterialRippleLayout layoutRippleClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutRippleClose == null) {
        break missingId;
      }

      id = R.id.layout_seekbar_podcast;
      View layoutSeekbarPodcast = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekbarPodcast == null) {
        break missingId;
      }
      ItemSeekbarPodcastBinding binding_layoutSeekbarPodcast = ItemSeekbarPodcastBinding.bind(layoutSeekbarPodcast);

      id = R.id.layout_seekbar_volume;
      View layoutSeekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekbarVolume == null) {
        break missingId;
      }
      ItemSeekbarVolumeBinding binding_layoutSeekbarVolume = ItemSeekbarVolumeBinding.bind(layoutSeekbarVolume);

      id = R.id.layout_total_control;
      View layoutTotalControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalControl == null) {
        break missingId;
      }
      ItemPlayControlBinding binding_layoutTotalControl = ItemPlayControlBinding.bind(layoutTotalControl);

      id = R.id.layout_total_info;
      LinearLayout layoutTotalInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalInfo == null) {
        break missingId;
      }

      id = R.id.station_name;
      AppCompatTextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      // Neither sets id nor checks for null, so a missing status_bar_scrim does not abort binding;
      // the field then holds whatever findChildViewById returned.
      View statusBarScrim = ViewBindings.findChildViewById(rootView, R.id.status_bar_scrim);

      id = R.id.tv_info_record;
      AppCompatTextView tvInfoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoRecord == null) {
        break missingId;
      }

      id = R.id.tv_sleep_timer;
      AppCompatTextView tvSleepTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      KKViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Types alone do not catch a swap
      // between views of the same class: btnClose and btnToggleAnimation are both
      // AppCompatImageView, and layoutRippleAnimation and layoutRippleClose are both
      // MaterialRippleLayout.
      return new FragmentDragDropBinding((RelativeLayout) rootView, btnClose, btnToggleAnimation,
          layoutActionBarPlayer, binding_layoutBg, layoutDragDropBg, layoutImg,
          binding_layoutInfoPlay, binding_layoutInfoSleep, layoutRippleAnimation, layoutRippleClose,
          binding_layoutSeekbarPodcast, binding_layoutSeekbarVolume, binding_layoutTotalControl,
          layoutTotalInfo, stationName, statusBarScrim, tvInfoRecord, tvSleepTimer, viewpager);
    }
    // id still holds the last id assigned before the break. For example, if tv_info_record is
    // absent, id is R.id.tv_info_record and the message names it; the scrim lookup never assigns
    // id, so it can never be what is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
