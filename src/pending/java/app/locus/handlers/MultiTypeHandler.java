package app.locus.handlers;

import app.actions2.DownloadTask;
import app.coordinate.CoordUtils;
import app.parse.ValueParser;
import app.sensor.listener.SensorListener;
import app.sensor.listener.XmlStreamReader;

import java.text.ParsePosition;
import java.util.Date;
import java.util.LinkedList;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;

/**
 * One class for several small jobs, chosen by kind:
 * 4 holds a LinkedList (HxmReader's history of recent readings),
 * 11 reads the children of a "download" element into a DownloadTask (the tags DownloadTask.applyTo
 * writes), 13 moves every coordinate of a geometry by the target Coordinate (BspTree puts the
 * removed corner back).
 */
public final class MultiTypeHandler implements CoordinateSequenceFilter, SensorListener {

    public final Object target;
    public final int kind;

    public MultiTypeHandler(int kind) {
        this(kind == 4 ? new LinkedList() : null, kind);
    }

    public MultiTypeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // kind 13

    @Override
    public void filter(CoordinateSequence seq, int i) {
        Coordinate shift = (Coordinate) target;
        seq.setOrdinate(i, 0, seq.getOrdinate(i, 0) + shift.x);
        seq.setOrdinate(i, 1, seq.getOrdinate(i, 1) + shift.y);
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean isGeometryChanged() {
        return true;
    }

    // kind 11

    @Override
    public boolean matches(XmlStreamReader reader, String tag) {
        DownloadTask task = (DownloadTask) target;
        if (tag.equalsIgnoreCase("name")) {
            task.setName(reader.readText());
        } else if (tag.equalsIgnoreCase("desc")) {
            task.setDescription(reader.readText());
        } else if (tag.equalsIgnoreCase("source")) {
            // The attributes are read before the text, which moves the parser past the tag.
            task.setExpectedSize(ValueParser.toLongOrDefault(reader.getAttribute("size", false), 0L));
            String date = reader.getAttribute("date", false);
            if (date != null) {
                Date modified = CoordUtils.fileNameFormat.parse(date, new ParsePosition(0));
                if (modified != null) {
                    task.setModifiedDate(modified.getTime());
                }
            }
            task.setTimeout(ValueParser.toLongOrDefault(reader.getAttribute("timeout", false), -1L));
            task.setSource(reader.readText());
        } else if (tag.equalsIgnoreCase("dest")) {
            task.setDest(reader.readText());
        } else if (tag.equalsIgnoreCase("after")) {
            task.addAfterActions(reader.readText());
        } else {
            reader.logUnknownTag(tag);
        }
        return true;
    }

    // reading stops where the download element closes
    @Override
    public boolean onItemChecked(XmlStreamReader reader, String tag) {
        return !tag.equalsIgnoreCase("download");
    }

    @Override
    public void onReset() {
    }
}
