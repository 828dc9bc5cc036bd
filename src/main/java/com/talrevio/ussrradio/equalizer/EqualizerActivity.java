/*
 * Creates one process-wide Equalizer on the output mix and applies the saved on/off state and band
 * levels to it the first time getEqualizer is called. The screen builds a vertical seek bar for
 * each band and a row for each preset, both wired to that same instance. Band drags and preset
 * taps both end in saveLevels, which writes the levels back in the comma-separated form that
 * getEqualizer parses.
 */
package com.talrevio.ussrradio.equalizer;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.EqualizerItemPresetNameBinding;
import com.talrevio.ussrradio.databinding.EqualizerVerticalItemBinding;
import com.talrevio.ussrradio.setting.XRadioSettingManager;

/**
 * The equalizer of the sound the app plays: on or off, a preset, or each band's level. The
 * settings are stored (XRadioSettingManager) and the effect stays after the screen closes.
 */
public class EqualizerActivity extends AppCompatActivity {

    /** On the output mix, so it shapes every stream the player starts. */
    public static Equalizer equalizer;

    /**
     * Indexed by band number; a preset tap walks this array to move each bar to the preset's
     * level.
     */
    private EqualizerVerticalItemBinding[] bandViews;

    /**
     * The app's equalizer with the stored settings applied.
     */
    public static Equalizer getEqualizer(android.content.Context context) {
        // Only the first call reads the settings; later calls return the same instance and ignore
        // the context.
        if (equalizer == null) {
            // Priority 0 on audio session 0, the global output mix.
            equalizer = new Equalizer(0, 0);
            // The stored string holds one millibel level per band, separated by commas; for
            // example "300,0,-200" sets bands 0 to 2.
            String[] levels = XRadioSettingManager.getEqualizerParams(context).split(",");
            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                // a band with no stored level is flat
                boolean stored = band < levels.length && !TextUtils.isEmpty(levels[band].trim());
                // A stored entry that is not a whole number makes parseShort throw
                // NumberFormatException.
                equalizer.setBandLevel(band, stored ? Short.parseShort(levels[band].trim()) : 0);
            }
            equalizer.setEnabled(XRadioSettingManager.getEqualizer(context));
        }
        return equalizer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView so the inflated views
        // take its colours.
        setTheme(XRadioSettingManager.isDarkMode(this) ? R.style.AppThemeDarkFull : R.style.AppThemeLightFull);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        setTitle(R.string.title_equalizer);
        Equalizer eq = getEqualizer(this);

        SwitchCompat onOff = findViewById(R.id.switch_equalizer);
        onOff.setChecked(eq.getEnabled());
        onOff.setOnCheckedChangeListener((button, checked) -> {
            eq.setEnabled(checked);
            XRadioSettingManager.setEqualizer(this, checked);
        });

        short[] range = eq.getBandLevelRange();
        LinearLayout bandLayout = findViewById(R.id.layout_bands);
        bandViews = new EqualizerVerticalItemBinding[eq.getNumberOfBands()];
        for (short band = 0; band < eq.getNumberOfBands(); band++) {
            EqualizerVerticalItemBinding item = EqualizerVerticalItemBinding.inflate(getLayoutInflater(), bandLayout, false);
            // Band levels are in millibels, so dividing by 100 gives whole decibels: for example,
            // a range of [-1500, 1500] shows -15 dB and 15 dB.
            item.tvMaxDb.setText((range[1] / 100) + " dB");
            item.tvMinDb.setText((range[0] / 100) + " dB");
            // The bar counts from zero, so a level is shifted by the minimum: with a range of
            // [-1500, 1500] the maximum is 3000, and a flat level of 0 sits at progress 1500.
            item.mySeekBar.setMax(range[1] - range[0]);
            item.mySeekBar.setProgress(eq.getBandLevel(band) - range[0]);
            // The loop counter is not effectively final, so the lambda and listener capture a
            // copy.
            short thisBand = band;
            item.mySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // a preset sets the levels and saves them itself
                    if (!fromUser) return;
                    eq.setBandLevel(thisBand, (short) (progress + range[0]));
                    saveLevels(eq);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bandViews[band] = item;
            bandLayout.addView(item.getRoot());
        }

        LinearLayout presetLayout = findViewById(R.id.layout_presets);
        for (short preset = 0; preset < eq.getNumberOfPresets(); preset++) {
            EqualizerItemPresetNameBinding item = EqualizerItemPresetNameBinding.inflate(getLayoutInflater(), presetLayout, false);
            item.tvName.setText(eq.getPresetName(preset));
            short thisPreset = preset;
            item.getRoot().setOnClickListener(v -> {
                eq.usePreset(thisPreset);
                XRadioSettingManager.setEqualizerPreset(this, String.valueOf(thisPreset));
                for (short band = 0; band < bandViews.length; band++) {
                    // These calls come from code, so each bar's listener sees fromUser false and
                    // neither changes the level nor saves.
                    bandViews[band].mySeekBar.setProgress(eq.getBandLevel(band) - range[0]);
                }
                // The levels are saved once after all bands have moved, rather than once per bar.
                saveLevels(eq);
            });
            presetLayout.addView(item.getRoot());
        }
    }

    private void saveLevels(Equalizer eq) {
        StringBuilder levels = new StringBuilder();
        for (short band = 0; band < eq.getNumberOfBands(); band++) {
            if (band > 0) levels.append(',');
            levels.append(eq.getBandLevel(band));
        }
        XRadioSettingManager.setEqualizerParams(this, levels.toString());
    }
}
