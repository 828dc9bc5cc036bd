/*
 * Drives a full-screen player panel. It reads the current station and playback state from the
 * PlayerManager singleton and shows them as the station name, track text, artwork, seek or volume
 * slider and control buttons. User actions go to the music service through the host MainActivity's
 * sendServiceAction methods. A ViewPager holds one artwork page per saved station, with
 * radioModels and artworkUrls as parallel lists indexed by page position and shared with
 * ArtworkPagerAdapter; swiping sends the chosen station to the service, while followingPlayer
 * mutes that when the code itself moves the pager. RadioApplication's playerStyle selects the page
 * layout, the page animation and whether the background is a blurred image, a Picasso-loaded
 * bitmap or a flat accent color.
 */
package com.talrevio.ussrradio.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.PreferenceClass;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.RadioApplication;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;
import com.talrevio.ussrradio.ypylibs.imageloader.GlideImageLoader;
import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;
import com.talrevio.ussrradio.ypylibs.view.roundimageview.BlurImage;
import com.talrevio.ussrradio.ypylibs.view.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.talrevio.ussrradio.setting.XRadioSettingManager;
import unnamed.BlurHelper;
import unnamed.FragmentDragDropBinding;
import unnamed.AppPermissions;
import unnamed.PermissionUtils;
import unnamed.PlaybackInfo;
import unnamed.PlayerManager;
import unnamed.TimeUtils;
import unnamed.VersionUtils;

public class FragmentDragDrop extends YPYFragment<FragmentDragDropBinding> implements AppPermissions, View.OnClickListener {
    /**
     * Host activity, set at the start of setupViews. Several update methods return early while it
     * is null, so they do nothing if called before setupViews.
     */
    public MainActivity activity;
    /**
     * Runs only the once-per-second recording timer in the code here. setRecordingState,
     * startRecordingTimer and onDestroy each clear every pending callback on it.
     */
    public final Handler handler = new Handler();
    /**
     * Stations from the saved preference list, or an empty list when none is saved. A pager
     * position is an index into this list, and findCurrentIndex searches it for the playing
     * station.
     */
    public ArrayList radioModels;
    public BlurHelper blurHelper;
    public ArtworkPagerAdapter pagerAdapter;
    public int placeholderRes = R.drawable.ic_light_play_default;
    /**
     * Loaded from preferences in setupViews and flipped by toggleAnimation. The adapter reads it
     * each time it builds a page to start or clear the artwork animation.
     */
    public boolean animationEnabled = true;
    public PreferenceClass prefs;
    /**
     * Last theme passed to onThemeChanged. updateNowPlaying reads it to choose the flat accent
     * color, so it holds its default false until onThemeChanged first runs.
     */
    public boolean darkTheme;
    /**
     * Milliseconds shown next to the recording label. startRecordingTimer adds 1000 on each tick,
     * and it goes back to 0 whenever a recording starts or the timer sees that recording has
     * ended.
     */
    public long recordDuration;
    /**
     * Same view as binding.btnToggleAnimation. Its alpha is 1 while animation is on and 0.5 while
     * it is off.
     */
    public AppCompatImageView alphaToggle;
    /**
     * Built in setupViews with the size_img_tiny dimension as its radius and a margin of 0. The
     * adapter applies it only to pages in the default layout.
     */
    public RoundedCornersTransformation cornerTransform;
    /**
     * Artwork URL per station, at the same index as radioModels. The fragment and the adapter hold
     * the same list object, so updateArtwork writing a slot changes what the adapter loads the
     * next time it builds that page.
     */
    public ArrayList artworkUrls;
    /**
     * True while the pager is moved to the station that plays, so that move asks nothing of the
     * music service.
     */
    public boolean followingPlayer;
    /**
     * Set in setupViews before the volume slider listener is attached, because that listener and
     * adjustVolume reach the stream volume only through this field.
     */
    public AudioManager audioManager;
    /**
     * Tints for the download icon. updateDownloadButton uses the first once the station is
     * downloaded and picks one of the other two by theme otherwise.
     */
    public ColorStateList checkedDownloadTint;
    public ColorStateList secondaryTextTint;
    public ColorStateList rippleTint;

    /**
     * Called only from setupViews when PermissionUtils.isRtl is true. It sets the skip icons
     * explicitly and flips both sliders and the two volume icons horizontally with scaleX -1, so
     * they run right to left.
     */
    private void applyMirroredIcons() {
        binding.layoutTotalControl.btnPrev.setImageResource(R.drawable.ic_skip_previous_white_36dp);
        binding.layoutTotalControl.btnNext.setImageResource(R.drawable.ic_skip_next_white_36dp);
        binding.layoutSeekbarVolume.seekBarVolume.setScaleX(-1);
        binding.layoutSeekbarPodcast.seekBarPodcast.setScaleX(-1);
        binding.layoutSeekbarVolume.imgVolumeOff.setScaleX(-1);
        binding.layoutSeekbarVolume.imgVolumeMax.setScaleX(-1);
    }

    /**
     * Fills the timeline only for podcast, offline and isS3Station models with a positive position
     * and a positive duration. Any other call leaves the labels and slider as they are. Any
     * exception is printed and ignored.
     */
    public void updateProgress(long position) {
        try {
            RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (model != null && position > 0 && model.getDuration() > 0 && (model.isPodCast() || model.isOfflineModel() || model.isS3Station())) {
                binding.layoutSeekbarPodcast.tvCurrentTime.setText(TimeUtils.formatDuration(position));
                binding.layoutSeekbarPodcast.tvDuration.setText(TimeUtils.formatDuration(model.getDuration()));
                // The cast to float comes before the division, so the result keeps its fraction
                // and is not cut to 0 by long division. For position 45000 and duration 180000
                // this gives 0.25 × 100 = 25, and the slider is set to 25.
                float percent = (float) position / model.getDuration() * 100.0f;
                binding.layoutSeekbarPodcast.seekBarPodcast.setProgress((int) percent);
                binding.layoutSeekbarPodcast.seekBarPodcast.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the recording label and switches the record icon between its start and stop
     * forms. A false argument does not touch the handler; the timer chain ends by itself at its
     * next tick once PlayerManager stops reporting a recording.
     */
    public void setRecordingState(boolean recording) {
        try {
            binding.tvInfoRecord.setVisibility(recording ? View.VISIBLE : View.INVISIBLE);
            binding.layoutTotalControl.btnRecord.setImageResource(recording ? R.drawable.ic_stop_record_white_36dp : R.drawable.ic_record_white_36dp);
            if (recording) {
                recordDuration = 0;
                // Clears any callbacks still pending before the new chain starts. Without this,
                // two chains could run side by side and each add 1000, so the counter would go up
                // two seconds per second.
                handler.removeCallbacksAndMessages(null);
                // startRecordingTimer adds 1000 before it formats the text, so the first label
                // shows one second rather than zero.
                startRecordingTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sleep-timer label. A positive value is shown formatted; zero or a negative value hides the
     * label and sets its text to the empty_duration string.
     */
    public void showDuration(long value) {
        binding.tvSleepTimer.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        String durationString = value > 0 ? TimeUtils.formatDuration(value) : getString(R.string.empty_duration);
        binding.tvSleepTimer.setText(durationString);
    }

    @Override
    public void setupViews() {
        // The order of steps below matters. activity and prefs come first because almost every
        // later step reads them, and prefs.init runs before the animation setting is read.
        activity = (MainActivity) requireActivity();
        prefs = new PreferenceClass(requireActivity());
        prefs.init();
        alphaToggle = binding.btnToggleAnimation;
        alphaToggle.setOnClickListener(this);
        animationEnabled = prefs.isAnimationEnabled();
        alphaToggle.setAlpha(animationEnabled ? 1f : 0.5f);
        // The size_img_tiny dimension in pixels becomes the corner radius of the default-style
        // artwork.
        int cornerRadius = activity.getResources().getDimensionPixelOffset(R.dimen.size_img_tiny);
        cornerTransform = new RoundedCornersTransformation(cornerRadius, 0);
        checkedDownloadTint = ContextCompat.getColorStateList(activity, R.color.checked_download);
        secondaryTextTint = ContextCompat.getColorStateList(activity, R.color.dark_play_color_secondary_text);
        rippleTint = ContextCompat.getColorStateList(activity, R.color.dark_bottom_nav_ripple_color);
        if (RadioApplication.getInstance().playerStyle == 3 || RadioApplication.getInstance().playerStyle == 4) {
            prepareArtworkView();
        }
        // Stored before the volume listener below is attached, since that listener reads it
        // through getAudioManager.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        binding.layoutSeekbarPodcast.seekBarPodcast.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStopTracking(IndicatorSeekBar indicatorSeekBar) {
                if (PlayerManager.getInstance().isPlayerReady()) {
                    RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                    if (model != null && model.getDuration() > 0) {
                        float percent = binding.layoutSeekbarPodcast.seekBarPodcast.getProgressFloat();
                        long totalDuration = model.getDuration();
                        // Turns the slider percent into milliseconds. For progress 40.5 and a
                        // duration of 200000, 40.5 × 200000 / 100 = 81000, which is sent as the
                        // new position.
                        int duration = (int) (percent * totalDuration / 100.0f);
                        // The upper bound is strict, so a drag to exactly 100 percent gives a
                        // value equal to the duration and sends no seek at all.
                        if (duration >= 0 && duration < totalDuration) {
                            getHostActivity(FragmentDragDrop.this).sendServiceActionWithValue(".action.UPDATE_POS", duration);
                        }
                    }
                }
            }

            @Override
            public void onSeek(SeekParams state) {
            }

            @Override
            public void onStartTracking(IndicatorSeekBar indicatorSeekBar) {
            }
        });
        binding.layoutSeekbarVolume.seekBarVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Remembers whether the last onSeek came from the user. onStopTracking writes the
            // volume only when it is true, so a slider value set from code does not change the
            // system volume.
            public boolean dragging;

            @Override
            public void onStopTracking(IndicatorSeekBar indicatorSeekBar) {
                if (dragging) {
                    dragging = false;
                    // Writes the slider value straight in as the music stream volume with flags 0.
                    // This works as a direct mapping because syncVolumeSlider sets the slider
                    // maximum to the stream maximum, so one slider step equals one volume step.
                    getAudioManager(FragmentDragDrop.this).setStreamVolume(AudioManager.STREAM_MUSIC, indicatorSeekBar.getProgress(), 0);
                }
            }

            @Override
            public void onSeek(SeekParams state) {
                dragging = state.fromUser;
            }

            @Override
            public void onStartTracking(IndicatorSeekBar indicatorSeekBar) {
            }
        });
        // blurHelper must exist before updateNowPlaying and updateArtwork, which call loadBlur
        // when playerStyle is 3.
        blurHelper = new BlurHelper(binding.layoutBg.imgBackground, requireActivity());
        // setupPager must run before updateNowPlaying because it creates pagerAdapter and
        // artworkUrls, which updateNowPlaying reads.
        setupPager();
        syncVolumeSlider();
        // At this first call darkTheme still holds its default false. onThemeChanged, two steps
        // later, repaints the flat background for styles other than 3 and 4 with the color of the
        // real theme.
        updateNowPlaying();
        binding.layoutTotalControl.btnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                getHostActivity(FragmentDragDrop.this).setFavoriteState(model, 0, true);
            }

            @Override
            public void onUnliked(LikeButton likeButton) {
                RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                getHostActivity(FragmentDragDrop.this).setFavoriteState(model, 0, false);
            }
        });
        // Stores the theme and applies its colors once the views and the pager exist.
        onThemeChanged(XRadioSettingManager.isDarkMode(activity));
        setupClickListeners();
        // Puts the play button or the loading spinner in place from the player's current state.
        refreshPlaybackState();
        if (PermissionUtils.isRtl()) {
            applyMirroredIcons();
        }
    }

    /**
     * Reads the system's music stream volume into the slider. It asks AUDIO_SERVICE again on its
     * own rather than using the audioManager field.
     */
    public void syncVolumeSlider() {
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The maximum is set before the progress, so the current volume is placed against
                // the new range and not against the slider's previous maximum.
                binding.layoutSeekbarVolume.seekBarVolume.setMax(streamMaxVolume);
                binding.layoutSeekbarVolume.seekBarVolume.setProgress(streamVolume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from updateNowPlaying and onThemeChanged. It returns at once if there is no current
     * model, binding or activity, and hides the whole download area for models that cannot be
     * downloaded.
     */
    public void updateDownloadButton() {
        try {
            RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (model == null || binding == null || activity == null) return;
            binding.layoutTotalControl.layoutDownload.setVisibility(model.canDownload() ? View.VISIBLE : View.GONE);
            if (model.canDownload()) {
                boolean downloaded = activity.downloadManager.isDownloaded(model);
                binding.layoutTotalControl.btnDownload.setImageResource(downloaded ? R.drawable.ic_download_checked_36dp : R.drawable.ic_download_36dp);
                // Once the station is downloaded, the layout around the button is disabled and the
                // icon turns into the checked form.
                binding.layoutTotalControl.layoutDownload.setEnabled(!downloaded);
                if (downloaded) {
                    ImageViewCompat.setImageTintList(binding.layoutTotalControl.btnDownload, checkedDownloadTint);
                } else {
                    boolean isDarkMode = XRadioSettingManager.isDarkMode(activity);
                    ImageViewCompat.setImageTintList(binding.layoutTotalControl.btnDownload, isDarkMode ? rippleTint : secondaryTextTint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the background image view that the blur, Picasso and flat-color paths all paint
     * into.
     */
    public AppCompatImageView getArtworkView() {
        return binding.layoutBg.imgBackground;
    }

    /**
     * Moves the music stream volume by a signed number of steps, clamped to 0 and the stream
     * maximum. For example, 13 + 5 with a maximum of 15 gives 15, and 1 − 3 gives −2, which
     * becomes 0. The slider is updated before the system volume is set.
     */
    public void adjustVolume(int value) {
        try {
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Math.min handles the upper bound only; the check below handles values that fall
            // below zero.
            int volume = Math.min(streamVolume + value, streamMaxVolume);
            if (volume < 0) {
                volume = 0;
            }
            binding.layoutSeekbarVolume.seekBarVolume.setProgress(volume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background path for playerStyle 4. Picasso loads the URL into a Target that shows the sharp
     * bitmap first, then blurs it asynchronously with BlurImage. The blurred result replaces it
     * and also goes to MainActivity.applyBackgroundBitmap; a failed load falls back to the
     * shadow_up_now_play drawable.
     */
    public final void loadArtwork(String url) {
        try {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap loadedBitmap, Picasso.LoadedFrom from) {
                    try {
                        // The load can finish after the view is destroyed, so the sharp bitmap is
                        // set only while a binding exists and the fragment is attached.
                        if (getBindingBitmap(FragmentDragDrop.this) != null && !isDetached()) {
                            binding.layoutBg.imgBackground.setImageBitmap(loadedBitmap);
                        }
                        BlurImage.asyncBlur(getContext(), loadedBitmap, 1, 50, new BlurImage.BlurCallback() {

                            @Override
                            public void onBlurred(Bitmap bitmap) {
                                // Blurring finishes later still, so the fragment's state is
                                // checked again before any view or the activity is touched.
                                if (getActivity() == null || isDetached() || getBindingBlur(FragmentDragDrop.this) == null) {
                                    return;
                                }
                                if (bitmap != null) {
                                    ((FragmentDragDropBinding) getBindingBlurSet(FragmentDragDrop.this)).layoutBg.imgBackground.setImageBitmap(bitmap);
                                    if (getActivity() instanceof MainActivity) {
                                        ((MainActivity) requireActivity()).applyBackgroundBitmap(bitmap);
                                    }
                                }
                            }

                            @Override
                            public void onBlurFailed(Exception e) {
                                e.printStackTrace();
                                // Same lifecycle check as the success path before the activity is
                                // touched.
                                if (getActivity() == null || isDetached() || getBindingBlurFail(FragmentDragDrop.this) == null) {
                                    return;
                                }
                                // Without a blurred copy the original bitmap is used as background
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) requireActivity()).applyBackgroundBitmap(loadedBitmap);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // Checked before anything is drawn, because Picasso may report the failure
                    // after the view is gone.
                    if (getActivity() == null || isDetached() || getBindingFailed(FragmentDragDrop.this) == null) {
                        return;
                    }
                    ((FragmentDragDropBinding) getBindingFallback(FragmentDragDrop.this)).layoutBg.imgBackground.setImageResource(R.drawable.shadow_up_now_play);
                    // Decodes the same fallback drawable as a bitmap, because
                    // applyBackgroundBitmap takes a bitmap rather than a resource id.
                    Bitmap fallbackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shadow_up_now_play);
                    ((MainActivity) requireActivity()).applyBackgroundBitmap(fallbackBitmap);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Keeps a strong reference to the target while Picasso loads
            binding.layoutBg.imgBackground.setTag(target);
            // Picasso passes the placeholder to onPrepareLoad, which is empty here, so the
            // background keeps its previous image until the load ends.
            Picasso.get().load(url).placeholder(R.drawable.material_design_default).into(target);
        } catch (Exception e) {
            e.printStackTrace();
            // If building or starting the request throws, the fallback drawable is shown directly,
            // provided the view still exists.
            if (binding != null) {
                binding.layoutBg.imgBackground.setImageResource(R.drawable.shadow_up_now_play);
            }
        }
    }

    /**
     * Main refresh of the panel from the current model. It moves the pager to the playing station,
     * picks the artwork and sets the visibility of each control by model type. It then builds the
     * title and subtitle, sets the favorite and download buttons and paints the background by
     * playerStyle. Finally it refreshes the adapter. Any exception is printed and ends the method
     * at that point.
     */
    public void updateNowPlaying() {
        try {
            final RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            // ViewPager reports the selection from inside setCurrentItem, so raising the flag just
            // around this call keeps onPageSelected from sending the same station back to the
            // service as a new request.
            followingPlayer = true;
            binding.viewPager.setCurrentItem(findCurrentIndex(), true);
            followingPlayer = false;
            String artwork = null;
            if (model != null && model.isS3Station()) {
                // For an isS3Station model whose metadata is still locked and which has a
                // non-empty station artwork URL, that URL is used; otherwise the model's own
                // artwork is used. For instance, a locked station with both URLs set shows its
                // station artwork, and once unlocked shows getArtWork.
                artwork = !activity.isMetadataUnlocked(model) && model.getStationArtworkUrl() != null && !model.getStationArtworkUrl().isEmpty() ? model.getStationArtworkUrl() : model.getArtWork();
            } else if (model != null) {
                artwork = model.getArtWork();
            }
            // Writes the chosen URL into the pager slot of the current page. A null URL, as when
            // there is no model, leaves the slot unchanged.
            updateArtwork(artwork);
            // The artwork step above runs even with no model or no activity; everything after it
            // needs both.
            if (activity == null || model == null) return;
            // Models with a timeline get the seek slider and the forward and replay buttons in
            // place of the volume slider. All other models get the volume slider and lose those
            // buttons.
            final boolean hasTimeline = model.isPodCast() || model.isOfflineModel() || model.isS3Station();
            final boolean offlineFile = model.isOfflineFile() && !model.isPodCast();
            final boolean audiusTrack = model.isAudiusTrack();
            // Recording is offered for every model except offline models and audius tracks.
            binding.layoutTotalControl.layoutRecord.setVisibility((model.isOfflineModel() || audiusTrack) ? View.INVISIBLE : View.VISIBLE);
            binding.layoutTotalControl.layoutForward.setVisibility(hasTimeline ? View.VISIBLE : View.INVISIBLE);
            binding.layoutTotalControl.layoutReplay.setVisibility(hasTimeline ? View.VISIBLE : View.INVISIBLE);
            binding.layoutSeekbarPodcast.getRoot().setVisibility(hasTimeline ? View.VISIBLE : View.GONE);
            binding.layoutSeekbarVolume.getRoot().setVisibility(hasTimeline ? View.GONE : View.VISIBLE);
            // Both time labels are reset to the empty text; updateProgress fills them in once
            // playback reports a position.
            binding.layoutSeekbarPodcast.tvCurrentTime.setText(R.string.title_empty_duration);
            binding.layoutSeekbarPodcast.tvDuration.setText(R.string.title_empty_duration);
            // Every model that is not isS3Station counts as unlocked, so the lock only ever
            // applies to isS3Station models.
            boolean unlocked = !model.isS3Station() || activity.isMetadataUnlocked(model);
            String name = model.getName();
            // String.valueOf turns a real null into "null", so this one check maps both a null
            // name and the literal text null, in any case and with spaces around it, to null. Such
            // a name then falls back to app_name below.
            if ("null".equalsIgnoreCase(String.valueOf(name).trim())) {
                name = null;
            }
            String displayName = !TextUtils.isEmpty(name) ? name : getString(R.string.app_name);
            binding.stationName.setText(displayName);
            String subtitle = "";
            String title = "";
            // Locked isS3Station stations swap the track info for the locked panel, and title and
            // subtitle stay empty.
            if (model.isS3Station() && !unlocked) {
                // Locked stations show no track info until unlocked
                binding.layoutInfoPlay.layoutInfo.setVisibility(View.GONE);
                binding.layoutInfoPlay.layoutInfoLocked.setVisibility(View.VISIBLE);
            } else if (!model.isS3Station() || !unlocked) {
                binding.layoutInfoPlay.layoutInfo.setVisibility(View.VISIBLE);
                binding.layoutInfoPlay.layoutInfoLocked.setVisibility(View.GONE);
                // Metadata may be null, in which case both title and artist count as missing.
                PlaybackInfo.Metadata metadata = PlayerManager.getInstance().getMetadata();
                String metaTitle = metadata != null ? metadata.title : null;
                String metaArtist = metadata != null ? metadata.artist : null;
                if ("null".equalsIgnoreCase(String.valueOf(metaTitle).trim())) {
                    metaTitle = null;
                }
                if ("null".equalsIgnoreCase(String.valueOf(metaArtist).trim())) {
                    metaArtist = null;
                }
                // Tags give the default subtitle. A non-empty artist from the metadata replaces
                // them further down.
                String genre = model.getTags();
                if (!"null".equalsIgnoreCase(String.valueOf(genre).trim())) {
                    subtitle = genre;
                }
                // Title priority: the metadata title, then the model name, then displayName.
                // displayName is used only when the name is null, and then holds app_name.
                if (!TextUtils.isEmpty(metaTitle)) {
                    title = metaTitle;
                } else {
                    title = name != null ? name : displayName;
                }
                if (!TextUtils.isEmpty(metaArtist)) {
                    subtitle = metaArtist;
                }
            } else {
                // Unlocked isS3Station station: it tries to take the title from the stream link's
                // file name and shows the station name as the subtitle.
                binding.layoutInfoPlay.layoutInfo.setVisibility(View.VISIBLE);
                binding.layoutInfoPlay.layoutInfoLocked.setVisibility(View.GONE);
                title = displayName;
                String linkRadio = model.getLinkRadio();
                String fileTitle = null;
                // Derives a readable title from the file name of the stream link
                if (!TextUtils.isEmpty(linkRadio) && linkRadio.contains("/")) {
                    // Keeps only the part after the last slash and removes the listed suffix texts
                    // wherever they occur. For example, a link ending in /dir/Old_Song_1.mp3 gives
                    // "Old Song 1". The replacements are literal and case-sensitive, so ".MP3"
                    // stays.
                    fileTitle = linkRadio.substring(linkRadio.lastIndexOf("/") + 1).replace(".mp3", "").replace(".m4a", "").replace("_", " ").replace("(getmp3.pro)", "").trim();
                }
                // A link that ends with a slash, or is reduced to nothing, leaves the title as
                // displayName and the subtitle empty.
                if (!TextUtils.isEmpty(fileTitle)) {
                    subtitle = displayName;
                    title = fileTitle;
                }
            }
            binding.layoutInfoPlay.tvDragSong.setText(title);
            // Both texts are marked selected so that a marquee ellipsize, if the layout sets one,
            // can scroll long titles.
            binding.layoutInfoPlay.tvDragSong.setSelected(true);
            binding.layoutInfoPlay.tvDragSinger.setSelected(true);
            binding.layoutInfoPlay.tvDragSinger.setText(subtitle);
            // The favorite button is hidden only for offline files that are not podcasts.
            binding.layoutTotalControl.btnFavorite.setVisibility(offlineFile ? View.INVISIBLE : View.VISIBLE);
            binding.layoutTotalControl.btnFavorite.setLiked(model.isFavorite());
            updateDownloadButton();
            // Only playerStyle 3 and 4 use an image background: 3 goes through blurHelper and 4
            // through loadArtwork. Any other value gets a flat accent color.
            if (RadioApplication.getInstance().playerStyle == 3 || RadioApplication.getInstance().playerStyle == 4) {
                if (RadioApplication.getInstance().playerStyle == 3) {
                    binding.layoutBg.imgBackground.setImageResource(R.drawable.shadow_up_now_play);
                    // Reads artworkUrls at the pager's current page rather than the artwork value
                    // chosen above. With an empty station list, get throws
                    // IndexOutOfBoundsException and the outer catch ends the method here, before
                    // the adapter refresh and the button updates.
                    blurHelper.loadBlur((String) artworkUrls.get(binding.viewPager.getCurrentItem()));
                }
                if (RadioApplication.getInstance().playerStyle == 4) {
                    loadArtwork((String) artworkUrls.get(binding.viewPager.getCurrentItem()));
                }
            } else {
                // Bitmap, background and image resource are all cleared first, so artwork left
                // over from an image style cannot cover the accent color.
                binding.layoutBg.imgBackground.setImageBitmap(null);
                binding.layoutBg.imgBackground.setBackground(null);
                binding.layoutBg.imgBackground.setImageResource(0);
                binding.layoutBg.imgBackground.setBackgroundColor(darkTheme ? getResources().getColor(R.color.dark_color_accent) : getResources().getColor(R.color.light_color_accent));
            }
            // Passes in the same list objects again. Because getItemPosition returns
            // POSITION_NONE, notifyDataSetChanged rebuilds every page with the current artwork and
            // animation.
            pagerAdapter.updateData(artworkUrls, radioModels);
            // Both branches show the next button and hide the extra controls and the recording
            // indicator; only isS3Station models also set the previous button visible here.
            if (model.isS3Station()) {
                binding.layoutTotalControl.btnNext.setVisibility(View.VISIBLE);
                binding.layoutTotalControl.btnPrev.setVisibility(View.VISIBLE);
                binding.layoutTotalControl.layoutExtraControl.setVisibility(View.GONE);
                hideRecordingIndicator();
            } else {
                binding.layoutTotalControl.btnNext.setVisibility(View.VISIBLE);
                binding.layoutTotalControl.layoutExtraControl.setVisibility(View.GONE);
                hideRecordingIndicator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the player is loading, only the spinner state is set. Once loading ends, the play or
     * pause icon is set and the metadata cover URL, if any, is written into the current pager
     * slot.
     */
    public final void refreshPlaybackState() {
        boolean loading = PlayerManager.getInstance().isLoading();
        updateControls(loading);
        if (!loading) {
            updatePlayButton(PlayerManager.getInstance().isPlaying());
            PlaybackInfo.Metadata metadata = PlayerManager.getInstance().getMetadata();
            updateArtwork(metadata != null ? metadata.coverUrl : null);
        }
    }

    /**
     * Every control sends its clicks to onClick, which tells them apart by view id. The animation
     * toggle was already wired in setupViews.
     */
    public final void setupClickListeners() {
        binding.closeButton.setOnClickListener(this);
        binding.layoutTotalControl.btnPrev.setOnClickListener(this);
        binding.layoutTotalControl.btnNext.setOnClickListener(this);
        binding.layoutTotalControl.btnRecord.setOnClickListener(this);
        binding.layoutTotalControl.btnForward.setOnClickListener(this);
        binding.layoutTotalControl.btnReplay.setOnClickListener(this);
        binding.layoutTotalControl.fbPlay.setOnClickListener(this);
        binding.layoutTotalControl.btnDownload.setOnClickListener(this);
        binding.layoutInfoSleep.btnSleep.setOnClickListener(this);
        binding.layoutInfoSleep.btnEqualizer.setOnClickListener(this);
        binding.layoutInfoPlay.tvDragSong.setOnClickListener(this);
        binding.layoutInfoPlay.tvDragSinger.setOnClickListener(this);
        binding.layoutInfoPlay.layoutInfoLocked.setOnClickListener(this);
    }

    /**
     * Overwrites the artwork URL of the page now shown and pushes the list back to the adapter,
     * which rebuilds all pages. A null URL, a missing adapter or an index past the end of the list
     * changes nothing. For playerStyle 3 the new URL is blurred into the background too.
     */
    public void updateArtwork(String artworkUrl) {
        if (pagerAdapter == null || artworkUrl == null || binding.viewPager == null) return;
        int currentItem = binding.viewPager.getCurrentItem();
        // With an empty list, size − 1 is −1, so any page index returns here and set is never
        // reached with a bad index.
        if (currentItem > artworkUrls.size() - 1) return;
        artworkUrls.set(currentItem, artworkUrl);
        pagerAdapter.setArtworkUrls(artworkUrls);
        if (RadioApplication.getInstance().playerStyle == 3) {
            blurHelper.loadBlur(artworkUrl);
        }
    }

    public final void prepareArtworkView() {
    }

    /**
     * Shows the ended title, with a subtitle chosen by whether the device is online, then moves
     * the timeline to its end. It does nothing without an activity or a current model.
     */
    public void showRadioEnded() {
        try {
            if (activity == null) return;
            if (PlayerManager.getInstance().getCurrentModel() == null) return;
            binding.layoutInfoPlay.tvDragSong.setText(R.string.info_radio_ended_title);
            binding.layoutInfoPlay.tvDragSinger.setText(PermissionUtils.isOnline(activity) ? R.string.info_radio_ended_sub : R.string.info_connection_lost);
            updateDurationLabels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only to timeline models with a positive duration. It shows the full duration as the
     * current time and fills the slider to 100.
     */
    public final void updateDurationLabels() {
        try {
            RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (model == null || model.getDuration() <= 0) return;
            if (!model.isPodCast() && !model.isOfflineModel() && !model.isS3Station()) return;
            binding.layoutSeekbarPodcast.tvCurrentTime.setText(TimeUtils.formatDuration(model.getDuration()));
            binding.layoutSeekbarPodcast.seekBarPodcast.setProgress(100f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pager data. It copies the saved station list, makes a parallel list of each
     * station's own artwork URL, with null entries kept as they are, creates the adapter and
     * positions the pager on the playing station.
     */
    public void setupPager() {
        if (prefs.getRadioModelList() != null) {
            radioModels = prefs.getRadioModelList();
        } else {
            radioModels = new ArrayList();
        }
        // A fresh list on each call, so URLs written by updateArtwork earlier are dropped and
        // every station starts again from getArtWork.
        artworkUrls = new ArrayList();
        for (int i = 0; i < radioModels.size(); i++) {
            artworkUrls.add(((RadioModel) radioModels.get(i)).getArtWork());
        }
        pagerAdapter = new ArtworkPagerAdapter(requireActivity(), radioModels, artworkUrls);
        binding.viewPager.setAdapter(pagerAdapter);
        // The pager is positioned here before the page-change listener below is added, and the
        // listeners that earlier calls added skip it while followingPlayer is set, so this first
        // jump sends no play request to the music service.
        followingPlayer = true;
        binding.viewPager.setCurrentItem(findCurrentIndex(), true);
        followingPlayer = false;
        binding.viewPager.setAnimationEnabled(true);
        binding.viewPager.setFadeEnabled(true);
        binding.viewPager.setFadeFactor(0.6f);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selections made while the code follows the player are ignored; only a swipe by
                // the user sends a station to the service.
                if (followingPlayer) return;
                // The service receives the station at the same index in radioModels as the page
                // just selected.
                getHostActivity(FragmentDragDrop.this).sendServiceActionWithModel(".action.ACTION_VIEWPAGER_RADIO", (YPYMusicModel) getRadioModels(FragmentDragDrop.this).get(position));
            }
        });
    }

    /**
     * Returns the index of the first saved station equal to the playing one. It returns 0 when
     * nothing is playing, the list is null or empty, or no station matches. For example, with
     * stations A, B and C and B playing it gives 1; with D playing it gives 0.
     */
    public int findCurrentIndex() {
        RadioModel currentModel = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        if (radioModels != null && currentModel != null) {
            for (int i = 0; i < radioModels.size(); i++) {
                if (((RadioModel) radioModels.get(i)).equals(currentModel)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * For timeline models it clears the slider and both labels and hides the timeline while
     * loading. For every model it swaps the play button for the spinner while loading and back
     * afterwards, with the overlay hidden in both cases.
     */
    public void updateControls(boolean isLoading) {
        try {
            if (activity != null) {
                RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                if (model != null && (model.isPodCast() || model.isOfflineModel() || model.isS3Station())) {
                    binding.layoutSeekbarPodcast.seekBarPodcast.setProgress(0f);
                    binding.layoutSeekbarPodcast.tvCurrentTime.setText(activity.getString(R.string.title_empty_duration));
                    binding.layoutSeekbarPodcast.tvDuration.setText(activity.getString(R.string.title_empty_duration));
                    binding.layoutSeekbarPodcast.getRoot().setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
                }
                binding.layoutTotalControl.layoutPlay.setVisibility(View.VISIBLE);
                if (isLoading) {
                    binding.layoutTotalControl.fbPlay.setVisibility(View.INVISIBLE);
                    binding.layoutTotalControl.progressLoading.setVisibility(View.VISIBLE);
                    binding.layoutTotalControl.playOverlay.setVisibility(View.GONE);
                } else {
                    binding.layoutTotalControl.progressLoading.setVisibility(View.GONE);
                    binding.layoutTotalControl.fbPlay.setVisibility(View.VISIBLE);
                    binding.layoutTotalControl.playOverlay.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows pause while playing and play otherwise. It does nothing before setupViews has set the
     * activity.
     */
    public void updatePlayButton(boolean isPlaying) {
        if (activity != null) {
            binding.layoutTotalControl.layoutPlay.setVisibility(View.VISIBLE);
            if (isPlaying) {
                binding.layoutTotalControl.fbPlay.setImageResource(R.drawable.ic_pause_white_36dp);
            } else {
                binding.layoutTotalControl.fbPlay.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            }
        }
    }

    /**
     * Hides the recording indicator; called from both branches at the end of updateNowPlaying.
     */
    public void hideRecordingIndicator() {
        try {
            binding.layoutTotalControl.recordIndicator.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One tick of the recording timer: it adds a second, updates the label and posts itself again
     * one second later. For example, after three ticks the label shows 3000 ms formatted. The
     * chain stops, with the counter and pending callbacks cleared, as soon as PlayerManager stops
     * reporting a recording.
     */
    public final void startRecordingTimer() {
        try {
            if (!PlayerManager.getInstance().isRecording()) {
                recordDuration = 0;
                handler.removeCallbacksAndMessages(null);
                return;
            }
            recordDuration += 1000;
            String recordingFormat = activity.getString(R.string.format_recording_files);
            String timeText = TimeUtils.formatDuration(recordDuration);
            binding.tvInfoRecord.setText(String.format(recordingFormat, timeText));
            // Schedules the next tick on the shared handler, which onDestroy and setRecordingState
            // clear.
            handler.postDelayed(this::startRecordingTimer, 1000L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onThemeChanged(boolean isDarkTheme) {
        // Stored before the binding check, so updateNowPlaying uses the right accent color even
        // when this call arrives before the views exist.
        darkTheme = isDarkTheme;
        if (binding == null || activity == null) return;
        // In the light theme, title, subtitle, secondary text and slider colors all come from
        // dialog_bg_color; only the dark theme uses separate primary and secondary text colors.
        int titleColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_play_color_text : R.color.dialog_bg_color);
        int subtitleColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_play_color_text : R.color.dialog_bg_color);
        int secondaryColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_play_color_secondary_text : R.color.dialog_bg_color);
        int seekColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_play_color_text : R.color.dialog_bg_color);
        int overlayColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_color_background : R.color.light_color_background);
        ColorStateList iconTint = ContextCompat.getColorStateList(activity, isDarkTheme ? R.color.light_color_primary : R.color.dark_action_bar_text_color);
        ColorStateList playButtonTint = ContextCompat.getColorStateList(activity, isDarkTheme ? R.color.transparent1 : R.color.transparent2);
        // Only styles without an image background are repainted here; styles 3 and 4 keep their
        // image.
        if (RadioApplication.getInstance().playerStyle != 3 && RadioApplication.getInstance().playerStyle != 4) {
            binding.layoutBg.imgBackground.setImageBitmap(null);
            binding.layoutBg.imgBackground.setBackground(null);
            binding.layoutBg.imgBackground.setImageResource(0);
            binding.layoutBg.imgBackground.setBackgroundColor(isDarkTheme ? getResources().getColor(R.color.dark_color_accent) : getResources().getColor(R.color.light_color_accent));
        }
        binding.layoutBg.bgOverlay.setBackgroundColor(overlayColor);
        binding.layoutSeekbarPodcast.tvCurrentTime.setTextColor(secondaryColor);
        binding.layoutSeekbarPodcast.tvDuration.setTextColor(secondaryColor);
        binding.tvInfoRecord.setTextColor(subtitleColor);
        ImageViewCompat.setImageTintList(binding.layoutInfoSleep.btnSleep, iconTint);
        ImageViewCompat.setImageTintList(binding.layoutInfoSleep.btnEqualizer, iconTint);
        ImageViewCompat.setImageTintList(binding.layoutTotalControl.btnPrev, iconTint);
        ImageViewCompat.setImageTintList(binding.layoutTotalControl.btnNext, iconTint);
        ImageViewCompat.setImageTintList(binding.layoutTotalControl.btnForward, iconTint);
        ImageViewCompat.setImageTintList(binding.layoutTotalControl.btnReplay, iconTint);
        binding.layoutInfoPlay.tvDragSong.setTextColor(titleColor);
        binding.layoutInfoPlay.tvDragSinger.setTextColor(subtitleColor);
        ImageViewCompat.setImageTintList(binding.layoutSeekbarVolume.imgVolumeOff, iconTint);
        ImageViewCompat.setImageTintList(binding.layoutSeekbarVolume.imgVolumeMax, iconTint);
        binding.layoutSeekbarPodcast.seekBarPodcast.thumbColor(seekColor);
        binding.layoutSeekbarPodcast.seekBarPodcast.trackColors(secondaryColor, seekColor);
        binding.layoutSeekbarVolume.seekBarVolume.thumbColor(seekColor);
        binding.layoutSeekbarVolume.seekBarVolume.trackColors(secondaryColor, seekColor);
        // The like and unlike drawables are the same in both themes; only the play button's
        // background tint changes with the theme.
        binding.layoutTotalControl.btnFavorite.setLikeDrawableRes(R.drawable.ic_heart_pink_36dp);
        binding.layoutTotalControl.fbPlay.setBackgroundTintList(playButtonTint);
        binding.layoutTotalControl.btnFavorite.setUnlikeDrawableRes(R.drawable.ic_heart_outline_white_36dp);
        // Reapplies the metadata cover into the current pager slot, and for playerStyle 3 reblurs
        // the background.
        PlaybackInfo.Metadata metadata = PlayerManager.getInstance().getMetadata();
        updateArtwork(metadata != null ? metadata.coverUrl : null);
        updateDownloadButton();
    }

    @Override
    public FragmentDragDropBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentDragDropBinding.inflate(layoutInflater, viewGroup, false);
    }

    /**
     * Static accessors through which the listeners and the adapter above read the fragment's
     * fields. Each returns the field as it is, so it may be null before setupViews.
     */
    public static MainActivity getHostActivity(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.activity;
    }

    public static int getPlaceholderRes(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.placeholderRes;
    }

    public static RoundedCornersTransformation getCornerTransform(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.cornerTransform;
    }

    public static boolean isAnimationEnabled(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.animationEnabled;
    }

    public static ArrayList getRadioModels(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.radioModels;
    }

    public static AudioManager getAudioManager(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.audioManager;
    }

    /**
     * Dispatches clicks by view id, and every handled id returns after its action. The song,
     * singer and locked-info ids are handled last, after the checks that follow.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            activity.collapsePlayerSheet();
            return;
        }
        if (id == R.id.btn_toggle_animation) {
            toggleAnimation();
            return;
        }
        if (id == R.id.btn_download) {
            RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (model == null) return;
            activity.downloadRadio(model);
            return;
        }
        if (id == R.id.btnEqualizer) {
            activity.openEqualizer();
            return;
        }
        if (id == R.id.btnSleep) {
            activity.showSleepTimerDialog();
            return;
        }
        if (id == R.id.btn_next) {
            // Next and previous pass true to shouldBlockPlayback, while record and play pass
            // false; MainActivity decides from that flag whether to block.
            if (activity.shouldBlockPlayback(true)) return;
            RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            // isS3Station models get the skip-next action and all other models the plain next
            // action.
            if (model != null && model.isS3Station()) {
                activity.sendServiceAction(".action.ACTION_SKIP_NEXT");
                return;
            } else {
                activity.sendServiceAction(".action.ACTION_NEXT");
                return;
            }
        }
        if (id == R.id.btn_prev) {
            if (activity.shouldBlockPlayback(true)) return;
            activity.sendServiceAction(".action.ACTION_PREVIOUS");
            return;
        }
        if (id == R.id.btn_record) {
            // Audius tracks cannot be recorded. Starting needs the record permissions that match
            // the platform version, and without them storage permission is requested with code
            // 1001 instead. A click while a recording runs stops it.
            if (activity.shouldBlockPlayback(false)) return;
            RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (model != null && model.isAudiusTrack()) {
                activity.showToast(R.string.error_record_not_supported);
                return;
            }
            if (!PlayerManager.getInstance().isRecording()) {
                String[] permissions = VersionUtils.hasMediaPermissions() ? AppPermissions.RECORD_PERMISSIONS_NEW : AppPermissions.RECORD_PERMISSIONS;
                if (PermissionUtils.hasPermissions(activity, permissions)) {
                    activity.sendServiceAction(".action.ACTION_RECORD_START");
                    return;
                } else {
                    activity.requestStoragePermission(1001);
                    return;
                }
            }
            activity.sendServiceAction(".action.ACTION_RECORD_STOP");
            return;
        }
        if (id == R.id.btn_replay) {
            // Replay and forward are refused only when playback was paused by a lost connection
            // and the device is still offline. Otherwise the service gets −1 or 1 as the direction
            // of the jump.
            if (activity.pausedByConnectionLoss && !PermissionUtils.isOnline(activity)) {
                activity.showToast(R.string.info_connect_to_play);
                return;
            } else {
                activity.sendServiceActionWithValue(".action.ACTION_UPDATE_FAST", -1);
                return;
            }
        }
        if (id == R.id.btn_forward) {
            if (activity.pausedByConnectionLoss && !PermissionUtils.isOnline(activity)) {
                activity.showToast(R.string.info_connect_to_play);
                return;
            } else {
                activity.sendServiceActionWithValue(".action.ACTION_UPDATE_FAST", 1);
                return;
            }
        }
        if (id == R.id.fb_play) {
            if (activity.shouldBlockPlayback(false)) return;
            // With no ready player the click starts playback; with a ready one it toggles between
            // play and pause.
            if (!PlayerManager.getInstance().isPlayerReady()) {
                activity.sendServiceAction(".action.ACTION_PLAY");
                return;
            } else {
                activity.sendServiceAction(".action.ACTION_TOGGLE_PLAYBACK");
                return;
            }
        }
        // Only the song text, the singer text and the locked panel get past this line.
        if (id != R.id.tv_drag_song && id != R.id.tv_drag_singer && id != R.id.layout_info_locked) return;
        RadioModel model = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        // For a locked isS3Station station, any of the three views triggers the ad. Its callback
        // unlocks the metadata and calls updateNowPlaying, so the locked panel gives way to the
        // track info.
        if (model != null && model.isS3Station() && !activity.isMetadataUnlocked(model)) {
            activity.showAdEveryNth(1, 1L, () -> {
                activity.unlockS3Metadata(model.getId());
                updateNowPlaying();
            });
            return;
        }
        // A click on the locked panel once the station is unlocked stops here, since only the two
        // text views can be copied.
        if (id != R.id.tv_drag_song && id != R.id.tv_drag_singer) return;
        // Copies the text shown on the clicked view and confirms with a toast only if copying
        // succeeded.
        String text = id == R.id.tv_drag_song ? binding.layoutInfoPlay.tvDragSong.getText().toString() : binding.layoutInfoPlay.tvDragSinger.getText().toString();
        if (PermissionUtils.copyToClipboard(activity, text)) {
            activity.showToast(R.string.info_copy_success);
        }
    }

    /**
     * Flips the setting, dims or restores the toggle and saves the new value. notifyDataSetChanged
     * then rebuilds every page, because getItemPosition returns POSITION_NONE, and that starts or
     * clears the page animations.
     */
    public final void toggleAnimation() {
        animationEnabled = !animationEnabled;
        alphaToggle.setAlpha(animationEnabled ? 1.0f : 0.5f);
        prefs.setAnimationEnabled(animationEnabled);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Clears pending recording ticks so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * All of these accessors return the same binding; each listener above reads it through its own
     * one.
     */
    public static ViewBinding getBindingSeek(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.binding;
    }

    public static ViewBinding getBindingBitmap(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.binding;
    }

    public static ViewBinding getBindingLoaded(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.binding;
    }

    public static ViewBinding getBindingBlur(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.binding;
    }

    public static ViewBinding getBindingBlurSet(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.binding;
    }

    public static ViewBinding getBindingBlurFail(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.binding;
    }

    public static ViewBinding getBindingFailed(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.binding;
    }

    public static ViewBinding getBindingFallback(FragmentDragDrop fragmentDragDrop) {
        return fragmentDragDrop.binding;
    }

    /**
     * Builds one artwork page per station, with the layout and animation chosen by playerStyle.
     */
    public class ArtworkPagerAdapter extends PagerAdapter {
        /**
         * Stations shown as pages. getCount is taken from this list, so artworkUrls may be shorter
         * and pages past its end fall back to the station's own artwork.
         */
        public ArrayList models;
        public ArrayList artworkUrls;
        public LayoutInflater inflater;
        public Context context;
        /**
         * Image view of the most recently built default-style page; it is overwritten each time
         * such a page is built.
         */
        public AppCompatImageView artworkView;

        public ArtworkPagerAdapter(Context context, ArrayList items, ArrayList artworkUrls) {
            this.context = context;
            this.models = items;
            // A null URL list is replaced by an empty one, so later size checks never meet null.
            this.artworkUrls = artworkUrls == null ? new ArrayList() : artworkUrls;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Replaces the URL list and rebuilds all pages; updateArtwork calls it after changing one
         * slot.
         */
        public void setArtworkUrls(ArrayList artworkUrls) {
            this.artworkUrls = artworkUrls == null ? new ArrayList() : artworkUrls;
            notifyDataSetChanged();
        }

        /**
         * Replaces both lists, turning null into empty lists, and rebuilds all pages.
         */
        public void updateData(ArrayList artworkUrls, ArrayList items) {
            this.artworkUrls = artworkUrls == null ? new ArrayList() : artworkUrls;
            this.models = items == null ? new ArrayList() : items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return models != null ? models.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page root must be a RelativeLayout, since the key object is cast before being
            // compared with the view.
            return view == ((RelativeLayout) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Builds one page: it inflates the layout for the current playerStyle, loads the
            // artwork and starts or clears the animation. A page is added to the container even
            // when the position has no station.
            View page;
            // playerStyle picks the page layout. 4 and any unlisted value use pager_item.
            switch (RadioApplication.getInstance().playerStyle) {
                case 1:
                    page = inflater.inflate(R.layout.row_viewpager_player_circle, container, false);
                    break;
                case 2:
                    page = inflater.inflate(R.layout.row_viewpager_player_flat, container, false);
                    break;
                case 3:
                    page = inflater.inflate(R.layout.row_viewpager_player_3d, container, false);
                    break;
                case 5:
                    page = inflater.inflate(R.layout.row_viewpager_player_corner, container, false);
                    break;
                case 6:
                    page = inflater.inflate(R.layout.row_viewpager_player_corner_bottom, container, false);
                    break;
                default:
                    page = inflater.inflate(R.layout.pager_item, container, false);
                    break;
            }
            // An out-of-range position gets the inflated layout with no artwork loaded.
            if (position >= 0 && position < models.size()) {
                RadioModel item = (RadioModel) models.get(position);
                // The URL list wins where it has an entry; otherwise the station's own artwork is
                // used. For position 5 with only 3 URLs, item.getArtWork is loaded.
                String artWork = (artworkUrls == null || position >= artworkUrls.size()) ? item.getArtWork() : (String) artworkUrls.get(position);
                // Styles 1, 2, 3, 5 and 6 use a RoundedImageView with Glide and an animation;
                // style 4 and any unlisted value use GlideImageLoader with the corner transform.
                if (RadioApplication.getInstance().playerStyle == 1 || RadioApplication.getInstance().playerStyle == 2 || RadioApplication.getInstance().playerStyle == 3 || RadioApplication.getInstance().playerStyle == 5 || RadioApplication.getInstance().playerStyle == 6) {
                    RoundedImageView viewPagerItem = page.findViewById(R.id.img_play_song);
                    if (!TextUtils.isEmpty(artWork)) {
                        Glide.with(context)
                                .load(artWork)
                                .placeholder(placeholderRes)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                        // When the URL list held a replaced URL, such as a
                                        // metadata cover, the station's own artwork is tried once.
                                        // If it is empty or the same URL, the placeholder is
                                        // shown.
                                        String fallbackUrl = item != null ? item.getArtWork() : null;
                                        // Retries once with the model's own artwork, otherwise shows the placeholder
                                        if (!TextUtils.isEmpty(fallbackUrl) && !fallbackUrl.equals(artWork)) {
                                            Glide.with(context)
                                                    .load(fallbackUrl)
                                                    .placeholder(placeholderRes)
                                                    .into(viewPagerItem);
                                        } else {
                                            viewPagerItem.setImageResource(placeholderRes);
                                        }
                                        // Returning true tells Glide the failure is handled, so it
                                        // does not apply its own error handling to the target.
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(@NonNull Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets Glide put the loaded drawable into
                                        // the view as usual.
                                        return false;
                                    }
                                })
                                .into(viewPagerItem);
                    } else if (item != null) {
                        // No usable URL from the list, so the station's own artwork is loaded,
                        // with the placeholder shown if that fails too.
                        String artworkFallback = item.getArtWork();
                        if (!TextUtils.isEmpty(artworkFallback)) {
                            Glide.with(context).load(artworkFallback).placeholder(placeholderRes).listener(
                                    new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                            viewPagerItem.setImageResource(placeholderRes);
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(@NonNull Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).into(viewPagerItem);
                        } else {
                            viewPagerItem.setImageResource(placeholderRes);
                        }
                    } else {
                        viewPagerItem.setImageResource(placeholderRes);
                    }
                    // Styles 5 and 6 share one animation; any other value leaves animation null,
                    // and then nothing is started or cleared.
                    Animation animation = null;
                    switch (RadioApplication.getInstance().playerStyle) {
                        case 1:
                            animation = AnimationUtils.loadAnimation(context, R.anim.circle_animation);
                            break;
                        case 2:
                            animation = AnimationUtils.loadAnimation(context, R.anim.flat_animation);
                            break;
                        case 3:
                            animation = AnimationUtils.loadAnimation(context, R.anim.rotate_3d);
                            break;
                        case 5:
                            animation = AnimationUtils.loadAnimation(context, R.anim.corner_animation);
                            break;
                        case 6:
                            animation = AnimationUtils.loadAnimation(context, R.anim.corner_animation);
                            break;
                    }
                    if (animation != null) {
                        if (animationEnabled) {
                            viewPagerItem.startAnimation(animation);
                            if (RadioApplication.getInstance().playerStyle == 3) {
                                ImageView reflectionView = page.findViewById(R.id.reflection_view);
                                if (reflectionView != null) {
                                    // The drawing cache holds whatever the view shows at this
                                    // moment. When it returns null, no reflection is set.
                                    viewPagerItem.buildDrawingCache();
                                    Bitmap bitmap = viewPagerItem.getDrawingCache();
                                    if (bitmap != null) {
                                        // Mirrors the lower half of the artwork as a reflection
                                        Matrix matrix = new Matrix();
                                        matrix.preScale(1.0f, -1.0f);
                                        // Takes the lower half of the bitmap and flips it
                                        // vertically. For a 400 × 400 bitmap, rows 200 to 399
                                        // become a 400 × 200 image whose bottom row is the
                                        // original row 200.
                                        Bitmap reflectedBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2, matrix, false);
                                        reflectionView.setImageBitmap(reflectedBitmap);
                                        if (animationEnabled) {
                                            reflectionView.startAnimation(animation);
                                        } else {
                                            reflectionView.clearAnimation();
                                        }
                                    }
                                }
                            }
                        } else {
                            // With animation off, any running animation is cleared, and for style
                            // 3 the reflection's too.
                            viewPagerItem.clearAnimation();
                            if (RadioApplication.getInstance().playerStyle == 3) {
                                ImageView reflectionView = page.findViewById(R.id.reflection_view);
                                if (reflectionView != null) {
                                    reflectionView.clearAnimation();
                                }
                            }
                        }
                    }
                } else {
                    artworkView = page.findViewById(R.id.img_play_song);
                    // Default-style pages: GlideImageLoader shows the artwork with rounded corners
                    // and the placeholder.
                    GlideImageLoader.displayImage(context, artworkView, artWork, cornerTransform, placeholderRes);
                }
            }
            // The page itself is returned as the key, which isViewFromObject compares against the
            // page view.
            container.addView(page);
            return page;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as changed, so each notifyDataSetChanged destroys and rebuilds all
            // pages. This is how new artwork and animation settings reach pages already on screen.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, found through its key object.
            container.removeView((RelativeLayout) object);
        }
    }
}
