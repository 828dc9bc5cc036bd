/*
 * View binding for the fragment_drag_drop player layout, holding typed references to its buttons,
 * texts and pager. It also holds nested bindings for the background, info, sleep, seekbar and
 * control sections. inflate builds the view tree without attaching it, adds it to the parent if
 * asked, and then hands it to bind. bind looks up each child by id and builds the nested bindings.
 * Each field is set once in the constructor. layoutSkipBanner and statusBarScrim may be null;
 * every other child lookup is null-checked. The first missing required view makes bind throw,
 * naming that view's resource.
 */
package unnamed;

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
import com.talrevio.ussrradio.databinding.ItemPlayBackgroundBinding;
import com.talrevio.ussrradio.databinding.ItemPlayControlBinding;
import com.talrevio.ussrradio.databinding.ItemPlayInfoBinding;
import com.talrevio.ussrradio.databinding.ItemPlaySleepBinding;
import com.talrevio.ussrradio.databinding.ItemSeekbarPodcastBinding;
import com.talrevio.ussrradio.databinding.ItemSeekbarVolumeBinding;
import com.talrevio.ussrradio.ypylibs.utils.KKViewPager;

public final class FragmentDragDropBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView btnToggleAnimation;

  @NonNull
  public final RelativeLayout layoutActionBarPlayer;

  /**
   * Built by ItemPlayBackgroundBinding.bind on the layout_bg child, so the views inside that
   * section are reached through this nested binding.
   */
  @NonNull
  public final ItemPlayBackgroundBinding layoutBg;

  /**
   * Same object as rootLayout, because bind assigns the cast root view to both.
   */
  @NonNull
  public final RelativeLayout layoutContainer;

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

  /**
   * Null when the inflated layout has no layout_skip_banner view, so callers must check it before
   * use.
   */
  @Nullable
  public final SkipBannerBinding layoutSkipBanner;

  @NonNull
  public final ItemPlayControlBinding layoutTotalControl;

  @NonNull
  public final LinearLayout layoutTotalInfo;

  @NonNull
  public final AppCompatTextView stationName;

  /**
   * Null when the layout has no status_bar_scrim view; bind does not require it.
   */
  @Nullable
  public final View statusBarScrim;

  @NonNull
  public final AppCompatTextView tvInfoRecord;

  @NonNull
  public final AppCompatTextView tvSleepTimer;

  @NonNull
  public final KKViewPager viewPager;

  public FragmentDragDropBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatImageView btnToggleAnimation,
      @NonNull RelativeLayout layoutActionBarPlayer, @NonNull ItemPlayBackgroundBinding layoutBg,
      @NonNull RelativeLayout layoutContainer, @NonNull RelativeLayout layoutImg,
      @NonNull ItemPlayInfoBinding layoutInfoPlay, @NonNull ItemPlaySleepBinding layoutInfoSleep,
      @NonNull MaterialRippleLayout layoutRippleAnimation,
      @NonNull MaterialRippleLayout layoutRippleClose,
      @NonNull ItemSeekbarPodcastBinding layoutSeekbarPodcast,
      @NonNull ItemSeekbarVolumeBinding layoutSeekbarVolume,
      @Nullable SkipBannerBinding layoutSkipBanner,
      @NonNull ItemPlayControlBinding layoutTotalControl, @NonNull LinearLayout layoutTotalInfo,
      @NonNull AppCompatTextView stationName, @Nullable View statusBarScrim,
      @NonNull AppCompatTextView tvInfoRecord, @NonNull AppCompatTextView tvSleepTimer,
      @NonNull KKViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.btnToggleAnimation = btnToggleAnimation;
    this.layoutActionBarPlayer = layoutActionBarPlayer;
    this.layoutBg = layoutBg;
    this.layoutContainer = layoutContainer;
    this.layoutImg = layoutImg;
    this.layoutInfoPlay = layoutInfoPlay;
    this.layoutInfoSleep = layoutInfoSleep;
    this.layoutRippleAnimation = layoutRippleAnimation;
    this.layoutRippleClose = layoutRippleClose;
    this.layoutSeekbarPodcast = layoutSeekbarPodcast;
    this.layoutSeekbarVolume = layoutSeekbarVolume;
    this.layoutSkipBanner = layoutSkipBanner;
    this.layoutTotalControl = layoutTotalControl;
    this.layoutTotalInfo = layoutTotalInfo;
    this.stationName = stationName;
    this.statusBarScrim = statusBarScrim;
    this.tvInfoRecord = tvInfoRecord;
    this.tvSleepTimer = tvSleepTimer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentDragDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent.
    // The parent, if given, still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_drag_drop, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it is attached; the lookups give the same result either way.
    return bind(root);
  }

  @NonNull
  public static FragmentDragDropBinding bind(@NonNull View rootView) {
    // Holds the id of the latest required lookup, so the code after the labeled block can name the
    // view that was missing.
    int id;
    // Any break leaves this block and skips the return; only reaching the return inside means
    // every required view was found.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id.
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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
      View layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a real view and may
      // raise its own missing-view error for its children.
      ItemPlayBackgroundBinding binding_layoutBg = ItemPlayBackgroundBinding.bind(layoutBg);

      // The container is the root itself with no lookup; a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout layoutContainer = (RelativeLayout) rootView;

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
      ItemSeekbarPodcastBinding binding_layoutSeekbarPodcast = ItemSeekbarPodcastBinding.bind(
          layoutSeekbarPodcast);

      id = R.id.layout_seekbar_volume;
      View layoutSeekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekbarVolume == null) {
        break missingId;
      }
      ItemSeekbarVolumeBinding binding_layoutSeekbarVolume = ItemSeekbarVolumeBinding.bind(
          layoutSeekbarVolume);

      SkipBannerBinding binding_layoutSkipBanner;
      // Optional view: its literal id is never stored in id, so a missing banner never reaches the
      // error path and simply leaves the binding null.
      View layoutSkipBanner = ViewBindings.findChildViewById(rootView, R.id.layout_skip_banner);
      if (layoutSkipBanner != null) {
        binding_layoutSkipBanner = SkipBannerBinding.bind(layoutSkipBanner);
      } else {
        binding_layoutSkipBanner = null;
      }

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

      // Also optional; left null when absent and passed through unchanged.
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
      KKViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, so rootLayout and layoutContainer hold the same
      // view.
      return new FragmentDragDropBinding((RelativeLayout) rootView, closeButton, btnToggleAnimation,
          layoutActionBarPlayer, binding_layoutBg, layoutContainer, layoutImg,
          binding_layoutInfoPlay, binding_layoutInfoSleep, layoutRippleAnimation, layoutRippleClose,
          binding_layoutSeekbarPodcast, binding_layoutSeekbarVolume, binding_layoutSkipBanner,
          binding_layoutTotalControl, layoutTotalInfo, stationName, statusBarScrim,
          tvInfoRecord, tvSleepTimer, viewPager);
    }
    // Reached only through a break. For example, if btn_toggle_animation is missing, id still
    // holds R.id.btn_toggle_animation, and getResourceName turns it into the full package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException whose message ends with that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
