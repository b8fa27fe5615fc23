/*
 * Speaks navigation prompts by playing prerecorded .ogg clips from a named voice folder inside the
 * navigation audio directory. The constructor maps route actions to clip names, keeping only clips
 * that exist on disk. getActionText and getEventText return clip names, appendInstruction
 * assembles the clip sequence for one instruction, and playItems resolves the names to files and
 * plays them in order. The player field is shared by playItems and stop, both of which release it
 * before anything else.
 */
package app.voice;

import android.net.Uri;

import app.export2.ExportTaskHelper;
import app.export2.VoiceEvent;
import audio.AudioClip;
import audio.AudioFocusController;
import app.common.AppContext;
import app.common.AppFormatter;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.backup4.LocusWorkerBase;
import app.fragment.FragmentUtils;
import app.navigation2.TrackNavigator;
import app.ui.Utils;

import com.dradenia.android.library.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import locus.api.objects.extra.PointRteAction;

public final class FileVoice extends AudioFocusController {
    /**
     * Clip currently playing, or null; released before each new playback and on stop.
     */
    public AudioClip player;
    public final File voiceDir;
    public final String voice;
    /**
     * Maps a PointRteAction to a clip file name; actions whose clip is missing get no entry, so
     * getActionText returns null for them.
     */
    public final HashMap fileNames;

    public FileVoice(TrackNavigator navigator, String str) {
        super();
        // Throws NullPointerException for a null voice name before any field is set.
        str.getClass();
        this.navigator = navigator;
        this.voiceDir = CacheFileHelper.getDirectory(DirType.NAV_AUDIO);
        this.voice = str;
        this.fileNames = new HashMap<>();
        // Several actions share one clip, for example STAY_STRAIGHT and RAMP_STRAIGHT also use
        // Straight.ogg, and all three U-turn actions use UTurn.ogg.
        registerFile(PointRteAction.CONTINUE_STRAIGHT, "Straight.ogg");
        registerFile(PointRteAction.LEFT_SLIGHT, "BearLeft.ogg");
        registerFile(PointRteAction.LEFT, "TurnLeft.ogg");
        registerFile(PointRteAction.LEFT_SHARP, "SharpLeft.ogg");
        registerFile(PointRteAction.RIGHT_SLIGHT, "BearRight.ogg");
        registerFile(PointRteAction.RIGHT, "TurnRight.ogg");
        registerFile(PointRteAction.RIGHT_SHARP, "SharpRight.ogg");
        registerFile(PointRteAction.STAY_LEFT, "LnLeft.ogg");
        registerFile(PointRteAction.RAMP_ON_LEFT, "LnLeft.ogg");
        registerFile(PointRteAction.STAY_RIGHT, "LnRight.ogg");
        registerFile(PointRteAction.RAMP_ON_RIGHT, "LnRight.ogg");
        registerFile(PointRteAction.STAY_STRAIGHT, "Straight.ogg");
        registerFile(PointRteAction.RAMP_STRAIGHT, "Straight.ogg");
        registerFile(PointRteAction.U_TURN, "UTurn.ogg");
        registerFile(PointRteAction.U_TURN_LEFT, "UTurn.ogg");
        registerFile(PointRteAction.U_TURN_RIGHT, "UTurn.ogg");
        registerFile(PointRteAction.EXIT_LEFT, "MwExitLeft.ogg");
        registerFile(PointRteAction.EXIT_RIGHT, "MwExitRight.ogg");
        registerFile(PointRteAction.MERGE_LEFT, "MwEnter.ogg");
        registerFile(PointRteAction.MERGE_RIGHT, "MwEnter.ogg");
        registerFile(PointRteAction.MERGE, "MwEnter.ogg");
        registerFile(PointRteAction.ARRIVE_DEST, "Arrive.ogg");
        registerFile(PointRteAction.ARRIVE_DEST_LEFT, "Arrive.ogg");
        registerFile(PointRteAction.ARRIVE_DEST_RIGHT, "Arrive.ogg");
        registerFile(PointRteAction.ROUNDABOUT_EXIT_1, "RbExit1.ogg");
        registerFile(PointRteAction.ROUNDABOUT_EXIT_2, "RbExit2.ogg");
        registerFile(PointRteAction.ROUNDABOUT_EXIT_3, "RbExit3.ogg");
        registerFile(PointRteAction.ROUNDABOUT_EXIT_4, "RbExit4.ogg");
        registerFile(PointRteAction.ROUNDABOUT_EXIT_5, "RbExit5.ogg");
        registerFile(PointRteAction.ROUNDABOUT_EXIT_6, "RbExit6.ogg");
        registerFile(PointRteAction.ROUNDABOUT_EXIT_7, "RbExit7.ogg");
        registerFile(PointRteAction.ROUNDABOUT_EXIT_8, "RbExit8.ogg");
        registerFile(PointRteAction.PASS_PLACE, "PassPlace.ogg");
    }

    /**
     * Only the bare file name is stored, not the path, so playItems resolves it again against the
     * voice folder.
     */
    public final void registerFile(PointRteAction action, String str) {
        File resolveFile = resolveFile(str);
        if (resolveFile != null) {
            this.fileNames.put(action, resolveFile.getName());
        }
    }

    /**
     * Looks the name up inside the voice subfolder of voiceDir; returns null for an empty name or
     * for a file that does not exist, which is how callers test whether a clip is available.
     */
    public final File resolveFile(String str) {
        String filePath;
        if (str.length() == 0) {
            return null;
        }
        filePath = Utils.concat(this.voice, "/", str);
        File file = new File(this.voiceDir, filePath);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    @Override
    public final String getActionText(PointRteAction action) {
        return (String) this.fileNames.get(action);
    }

    @Override
    public final String getEventText(VoiceEvent voiceEvent) {
        // Ordinal 0 gives Then.ogg, ordinal 1 gives Arrive.ogg, and every other event gives an
        // empty string, which resolveFile and playItems then skip.
        String str;
        int ordinal = voiceEvent.ordinal();
        if (ordinal != 0) {
            str = "Arrive.ogg";
            if (ordinal != 1) {
                str = "";
            }
        } else {
            str = "Then.ogg";
        }
        return str;
    }

    /**
     * Names that do not resolve to files are dropped; when none remain nothing plays, and the
     * previous clip stays released.
     */
    @Override
    public final void playItems(ArrayList arrayList) {
        AudioClip.releaseClip(this.player);
        ArrayList arrayList2 = new ArrayList<>();
        for (String item : (ArrayList<String>) arrayList) {
            File file = resolveFile(item);
            if (file != null) {
                Uri file2 = Uri.fromFile(file);
                file2.getClass();
                arrayList2.add(file2);
            }
        }
        if (arrayList2.size() > 0) {
            AudioClip audioClip = new AudioClip();
            audioClip.index = 0;
            if (arrayList2.size() == 0) {
                Logger.e("AudioClip(" + arrayList2 + "), invalid parameters");
            } else {
                try {
                    // The first URI is removed from the list and set as the data source, so the
                    // queue keeps only the clips that follow it.
                    audioClip.reset();
                    audioClip.queue = arrayList2;
                    audioClip.player.setDataSource((LocusWorkerBase) AppContext.getApp(), (Uri) arrayList2.remove(0));
                    audioClip.player.prepare();
                } catch (IOException e) {
                    Logger.logException(e, "AudioClip(" + arrayList2 + ")");
                    audioClip.player = null;
                }
            }
            this.player = audioClip;
            synchronized (audioClip) {
                audioClip.play();
            }
        }
    }

    /**
     * Without range only the instruction clip is added. With range the distance is snapped to a
     * number clip, and if that clip exists the list gets Then.ogg (when not relative), After.ogg,
     * the number clip, the unit clip and the instruction. An empty instruction adds nothing, and a
     * missing number clip drops the whole instruction.
     */
    @Override
    public final void appendInstruction(ArrayList arrayList, boolean relative, boolean range, double d,
            String instruction, String extra) {
        if (instruction == null || instruction.length() == 0) {
            return;
        }
        if (!range) {
            arrayList.add(instruction);
            return;
        }
        ExportTaskHelper helper = new ExportTaskHelper(0, false);
        AppFormatter appFormatter = AppFormatter.instance;
        int c = AppFormatter.getWeightFormats().unitIndex;
        // imperial units are announced in yards
        if (c != 2 && c != 3 && c != 4 && c != 5) {
            helper.cache = "Meters.ogg";
        } else {
            // Converts meters to yards, for example 100 m becomes about 109.4 yd, so the number
            // clip matches the yard unit.
            d *= 1.09361d;
            helper.cache = "Yards.ogg";
        }
        // Distances snap to a spoken step: below 65 says 50, 65 up to 90 says 80, then hundreds up
        // to 1000; from 1050 on it rounds to the nearest hundred, so 1234 gives 1200.ogg and 1250
        // gives 1300.ogg.
        String strConcatStrings = FragmentUtils.concatStrings(d < 65.0d ? "50" : d < 90.0d ? "80" : d < 150.0d ? "100" : d < 250.0d ? "200" : d < 350.0d ? "300" : d < 450.0d ? "400" : d < 550.0d ? "500" : d < 650.0d ? "600" : d < 750.0d ? "700" : d < 850.0d ? "800" : d < 950.0d ? "900" : d < 1050.0d ? "1000" : String.valueOf(Math.round(d / 100.0d) * 100L), ".ogg");
        // A step whose clip is not in the voice folder is handled like an empty one, which nulls
        // helper below.
        if (resolveFile(strConcatStrings) == null) {
            strConcatStrings = null;
        }
        if (strConcatStrings == null || strConcatStrings.length() == 0) {
            helper = null;
        } else {
            helper.holder = strConcatStrings;
        }
        if (helper != null && ((String) helper.holder != null && (String) helper.cache != null || (String) helper.state != null)) {
            if (!relative) {
                arrayList.add(getEventText(VoiceEvent.THEN));
            }
            arrayList.add("After.ogg");
            String holder = (String) helper.holder;
            if (holder != null && (String) helper.cache != null || (String) helper.state != null) {
                if (holder != null && (String) helper.cache != null) {
                    arrayList.add(holder);
                    String cache = (String) helper.cache;
                    cache.getClass();
                    arrayList.add(cache);
                } else {
                    String state = (String) helper.state;
                    if (state != null) {
                        arrayList.add(state);
                    }
                }
            }
            arrayList.add(instruction);
        }
    }

    @Override
    public final void stop() {
        AudioClip.releaseClip(this.player);
    }
}
