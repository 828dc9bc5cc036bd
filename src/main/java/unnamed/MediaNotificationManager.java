/*
 * Builds the playback notification for the radio audio service. The constructor fetches the
 * notification manager, creates five actions whose intents broadcast media-button key events to
 * the package's media button receiver, and cancels the app's existing notifications.
 * createNotificationBuilder makes sure the channel exists and takes the title and subtitle from
 * the provider's current model, with special cases for S3 station radio models. It then picks
 * buttons from the playback state's allowed actions and sets style, color, artwork, the ongoing
 * flag and an intent that opens MainActivity. The provider is read on every call, so each
 * notification reflects the model, color and artwork at that moment.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.stream.service.XRadioAudioService;
import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;

import java.util.Arrays;
import java.util.List;

public class MediaNotificationManager {

    public static final String TAG = "MediaNotificationManager";

    /**
     * Used as the Context for the system service, strings, resources and every PendingIntent built
     * here.
     */
    public final XRadioAudioService service;
    public final NotificationManager notificationManager;
    public final NotificationCompat.Action playAction;
    public final NotificationCompat.Action pauseAction;
    public final NotificationCompat.Action skipNextAction;
    public final NotificationCompat.Action closeAction;
    public final NotificationCompat.Action skipPreviousAction;
    public final NotificationDataProvider provider;

    public MediaNotificationManager(XRadioAudioService service, final NotificationDataProvider provider) {
        this.service = service;
        this.provider = provider;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // Each action's intent is null when no media button receiver can be found; the action is
        // still created.
        playAction =
                new NotificationCompat.Action(
                        R.drawable.ic_play_arrow_white_36dp,
                        "Play",
                        getMediaButtonPendingIntent(service,
                                PlaybackStateCompat.ACTION_PLAY));

        pauseAction =
                new NotificationCompat.Action(
                        R.drawable.ic_pause_white_36dp,
                        "Pause",
                        getMediaButtonPendingIntent(service,
                                PlaybackStateCompat.ACTION_PAUSE));

        skipNextAction =
                new NotificationCompat.Action(
                        R.drawable.ic_skip_next_white_36dp,
                        "SkipNext",
                        getMediaButtonPendingIntent(service,
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT));

        closeAction =
                new NotificationCompat.Action(
                        R.drawable.ic_close_white_36dp,
                        "Close",
                        getMediaButtonPendingIntent(service,
                                PlaybackStateCompat.ACTION_STOP));

        skipPreviousAction =
                new NotificationCompat.Action(
                        R.drawable.ic_skip_previous_white_36dp,
                        "SkipPrevious",
                        getMediaButtonPendingIntent(service,
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
        // cancelAll removes every notification this app has posted, clearing any left from an
        // earlier instance before new ones are built.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public static PendingIntent getMediaButtonPendingIntent(Context context, long action) {
        ComponentName mbrComponent = findMediaButtonReceiver(context);
        if (mbrComponent == null) {
            return null;
        }
        return buildMediaButtonPendingIntent(context, mbrComponent, action);
    }

    public static PendingIntent buildMediaButtonPendingIntent(
            Context context,
            ComponentName mbrComponent,
            long action) {
        if (mbrComponent == null) {
            return null;
        }

        // toKeyCode maps a playback action to a media key, e.g. ACTION_PLAY to KEYCODE_MEDIA_PLAY;
        // actions with no key yield KEYCODE_UNKNOWN and a null intent.
        int keyCode = PlaybackStateCompat.toKeyCode(action);
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setComponent(mbrComponent);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // The key code doubles as the request code. PendingIntent matching ignores extras, so each
        // button needs its own request code, or they would share one intent and send the same key.
        return PendingIntent.getBroadcast(
                context,
                keyCode,
                intent,
                VersionUtils.isAtLeastMarshmallow() ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    /**
     * Returns the {@link ComponentName} of {@link MediaButtonReceiver}. If that fails, falls back to
     * the single media button receiver of this package, or null if there is not exactly one.
     */
    public static ComponentName findMediaButtonReceiver(Context context) {
        try {
            return new ComponentName(context, MediaButtonReceiver.class);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get MediaButtonReceiver component", e);
            Intent queryIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // Limiting the query to this package keeps receivers from other apps out of the
            // fallback.
            queryIntent.setPackage(context.getPackageName());
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(queryIntent, 0);
            // Exactly one match is required; zero or several receivers give null.
            if (resolveInfos.size() == 1) {
                ResolveInfo resolveInfo = resolveInfos.get(0);
                return new ComponentName(
                        resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            }
            resolveInfos.size();
            return null;
        }
    }

    /**
     * Creates a notification builder pre-configured with some default settings and actions.
     */
    public final NotificationCompat.Builder createNotificationBuilder(PlaybackStateCompat state, MediaSessionCompat.Token token) {
        // The channel id is the package name plus ".N2", e.g. package x.y uses channel x.y.N2.
        String channelId = this.service.getPackageName() + ".N2";

        // The channel must exist before a notification that names it is posted, so it is ensured
        // on every build.
        ensureNotificationChannel(channelId);

        YPYMusicModel model = provider.getCurrentModel();
        // These defaults remain when the model is null, or its name or artist is empty or reads
        // "null" in any case after trimming, e.g. " NULL ".
        String title = service.getString(R.string.app_name);
        String subtitle = service.getString(R.string.title_unknown);
        if (model != null) {
            String mediaDataTitle = model.getName();
            String mediaDataSubtitle = model.getArtist();

            if (!TextUtils.isEmpty(mediaDataTitle) && !"null".equalsIgnoreCase(mediaDataTitle.trim())) {
                title = mediaDataTitle;
            }

            if (!TextUtils.isEmpty(mediaDataSubtitle) && !"null".equalsIgnoreCase(mediaDataSubtitle.trim())) {
                subtitle = mediaDataSubtitle;
            }
        }


        // instanceof is false for a null model, so this branch never runs without a model.
        if (model instanceof RadioModel) {
            RadioModel radio = (RadioModel) model;
            if (radio.isS3Station()) {
                title = radio.getName();
                boolean isProVersion = radio.isS3MetadataUnlocked();

                if (isProVersion) {
                    String link = radio.getLinkRadio();
                    String dynamicTitle = null;
                    // The title comes from the link's last path segment, e.g. ".../My_Song.mp3"
                    // becomes "My_Song.mp3", then "My_Song", then "My Song" after underscores turn
                    // into spaces.
                    if (!TextUtils.isEmpty(link) && link.contains("/")) {
                        dynamicTitle = link.substring(link.lastIndexOf("/") + 1)
                                .replace(".mp3", "").replace(".m4a", "")
                                .replace("_", " ").replace("(getmp3.pro)", "").trim();
                    }
                    // With a dynamic title, the station name moves to the subtitle; otherwise the
                    // subtitle falls back to the app name.
                    if (!TextUtils.isEmpty(dynamicTitle) && !"null".equalsIgnoreCase(dynamicTitle)) {
                        subtitle = title;
                        title = dynamicTitle;
                    } else {
                        subtitle = this.service.getString(R.string.app_name);
                    }
                } else {
                    subtitle = this.service.getString(R.string.app_name);
                }
            }
        }

        // The same stop intent serves as the cancel button and the delete intent, so swiping the
        // notification away also sends the stop key.
        PendingIntent dismissIntent = getMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP);

        // These are positions in the order actions are added below, one for each action added, so
        // reordering the addAction calls changes which buttons show in the compact view.
        final int[] actionsToShowInCompact = Arrays.copyOf(new int[]{0, 1, 2, 3}, state == null ? 4
                : 1 + Long.bitCount(state.getActions() & (PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_STOP)));

        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        // The count is 1 plus the allowed skip-previous, skip-next and stop bits, e.g. a state
        // allowing only next and stop gives 3 slots, {0, 1, 2}, which show play or pause, next and
        // close. A null state shows all 4.
        mediaStyle.setShowActionsInCompactView(actionsToShowInCompact);
        mediaStyle.setCancelButtonIntent(dismissIntent);
        if (token != null) {
            // Without a token the style is not linked to a media session.
            mediaStyle.setMediaSession(token);
        }

        mediaStyle.setShowCancelButton(true);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service, channelId);

        builder.setStyle(mediaStyle);
        builder.setAutoCancel(false);

        builder.setDeleteIntent(dismissIntent);
        builder.setContentTitle(title);
        builder.setContentText(subtitle);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        builder.setSmallIcon(R.drawable.ic_notification_24dp);

        // Zero is treated as no color, so the color resource is used instead; an opaque or
        // transparent black from the provider also lands here.
        int color = provider.getNotificationColor();

        if (color != 0) {
            builder.setColor(color);
        } else {
            builder.setColor(this.service.getResources().getColor(R.color.color_noti_background));
        }

        builder.setColorized(true);

        builder.setShowWhen(true);

        Bitmap mediaDataArtWorkBitmap = provider.getArtwork();

        if (mediaDataArtWorkBitmap != null) {
            try {
                // A recycled bitmap would fail when drawn, so it is skipped; any exception while
                // setting the icon is printed and the notification keeps no large icon.
                if (!mediaDataArtWorkBitmap.isRecycled()) {
                    builder.setLargeIcon(mediaDataArtWorkBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A null state counts as not playing, so the play action shows and the notification can be
        // dismissed.
        boolean isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        if (state != null) {
            // Actions are added in the order previous, play or pause, next, close, which is the
            // order the compact positions above count on.
            if ((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
                builder.addAction(skipPreviousAction);
            }

            builder.addAction(isPlaying ? pauseAction : playAction);

            if ((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
                builder.addAction(skipNextAction);
            }

            if ((state.getActions() & PlaybackStateCompat.ACTION_STOP) != 0) {
                builder.addAction(closeAction);
            }
        } else {
            // Without a state, all four buttons are added, matching the four compact slots chosen
            // for a null state.
            builder.addAction(skipPreviousAction);
            builder.addAction(playAction);
            builder.addAction(skipNextAction);
            builder.addAction(closeAction);
        }

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Make sure that the notification can be dismissed by the user when we are not playing.
        builder.setOngoing(isPlaying);

        // A new content intent is built on each call; it reuses the same PendingIntent slot
        // because the request code is fixed.
        builder.setContentIntent(buildContentPendingIntent(service));

        return builder;
    }

    public final void ensureNotificationChannel(String channelId) {
        // Only runs when VersionUtils.supportsNotificationChannels is true; any exception while
        // creating the channel is printed and the builder is still returned.
        if (VersionUtils.supportsNotificationChannels()) {
            try {
                // An existing channel with this id is left as it is, so the settings below apply
                // only the first time.
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    // Low importance shows the notification without sound.
                    int importance = NotificationManager.IMPORTANCE_LOW;

                    // Create the channel for the notification
                    String channelName = this.service.getPackageName() + "PodcastX_Channel";

                    final NotificationChannel channel =
                            new NotificationChannel(channelId, channelName, importance);

                    channel.enableLights(true);

                    channel.setLightColor(Color.RED);
                    channel.setShowBadge(true);

                    // Set the Notification Channel for the Notification Manager.
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static PendingIntent buildContentPendingIntent(Context context) {
        // The Intent to launch when the user clicks the expanded notification
        final Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK allows starting the activity from outside an activity context; CLEAR_TOP brings
        // an existing MainActivity forward and finishes activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The fixed request code 501 with FLAG_UPDATE_CURRENT makes every call update one shared
        // PendingIntent rather than create new ones.
        return PendingIntent.getActivity(context, 501, intent,
                VersionUtils.isAtLeastMarshmallow() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shortcut that builds the notification from a fresh builder, so every call rereads the
     * provider.
     */
    public Notification getNotification(PlaybackStateCompat playbackState, MediaSessionCompat.Token token) {
        return createNotificationBuilder(playbackState, token).build();
    }

}
