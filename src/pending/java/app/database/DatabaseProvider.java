package app.database;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.dradenia.android.sensors.SensorInfo;

import app.dialog.EventViewModel;
import app.gnss.stonex.AltThreatSensorSource;
import app.gnss.stonex.ThreatSensorSource;
import app.nmea2.SentenceParser;
import app.sensors3.SensorManager2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nmea.NmeaModeHandler;

/**
 * No-argument lambda; kind selects the body, target is the captured value.
 * Kind 2 removes the captured sensor (the sensor menu's delete entry). Kinds 12 and 13 build the
 * NMEA parser of a threat sensor source (its lazyThreats): 12 for ThreatSensorSource, reading
 * LOG LOC2 sentences, 13 for AltThreatSensorSource, reading LOG LOC3 and LOG TLT3 sentences.
 * Kind 14 opens the system all-files-access settings for the app from the file manager intro;
 * request code 11015 is the one PageIntroFragment.onEvent refreshes its items on.
 * Kind 15 is the continue check of the file manager's merge of a directory set
 * (MergeDirectorySetsTask, through RootDirectoryMover.moveDirectory): true while the captured view
 * model is not destroyed, as ViewModelNotBusy answers for the other moves.
 */
public final class DatabaseProvider implements Function0 {
    public final Object target;
    public final int kind;

    public DatabaseProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                SensorManager2.removeSensor2((SensorInfo) this.target);
                return Unit.INSTANCE;
            case 12: {
                // Like the other LOG/INS parsers (SicSetupAction), minParams 2: LOC2 lines have 12
                // or 13 fields, fewer than the one-argument constructor's 14.
                NmeaModeHandler handler = new NmeaModeHandler((ThreatSensorSource) this.target, 2);
                handler.sentenceParsers.add(new SentenceParser(2, 5));
                return handler;
            }
            case 13: {
                // Any mode other than 0, 1 and 2 hands the messages to AltThreatSensorSource.
                NmeaModeHandler handler = new NmeaModeHandler((AltThreatSensorSource) this.target, 3);
                handler.sentenceParsers.add(new SentenceParser(2, 6));
                handler.sentenceParsers.add(new SentenceParser(2, 7));
                return handler;
            }
            case 14: {
                Fragment fragment = (Fragment) this.target;
                String appPackage = fragment.requireActivity().getPackageName();
                fragment.requireActivity().startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.parse("package:" + appPackage)), 11015);
                return Unit.INSTANCE;
            }
            case 15:
                return Boolean.valueOf(!((EventViewModel) this.target).destroyed);
            default:
                throw new IllegalStateException("DatabaseProvider kind " + this.kind + " is not written");
        }
    }
}
