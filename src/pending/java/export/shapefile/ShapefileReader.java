/*
 * Serves two jobs, chosen by constructor. The count constructor makes a ring buffer whose
 * smoothAngle averages recent angles through their sines and cosines. The path constructor reads
 * the shape type from the main file and the field descriptors from the DBF sidecar, then builds a
 * DataScheme from them. The fields path, charset, count and ignoreErrors mean different things in
 * each mode.
 */
package export.shapefile;

import app.attachment.AttachmentUtils;
import attributes.AttributeType;
import app.classmap.FileUtils;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.core.TaggedDispatcher;
import app.data.GeometryType;
import app.file.parse.DataFile;
import app.file.parse.Record;
import app.ui.actions.LocusAppActions;
import app.util5.AppHelper;
import app.wire.WireException;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.data.DataScheme;

import app.io.StreamCloser;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Reads the attribute scheme of a shapefile and its DBF file; also averages
 * angles over a ring buffer of their sine and cosine values.
 */

public final class ShapefileReader {

   /**
    * Holds the shapefile path in reader mode and the double array of sines in ring mode.
    */
   public final Serializable path;

   /**
    * Holds the Charset for DBF names in reader mode and the double array of cosines in ring mode.
    */
   public final Object charset;

   /**
    * Ring length in ring mode; in reader mode readScheme adds one for each DBF field it skips.
    */
   public int count;

   /**
    * Next ring slot to write; smoothAngle resets it to 0 once it runs past the end.
    */
   public int index;

   /**
    * In reader mode it makes DBF name decoding drop malformed bytes; in ring mode it turns true
    * after the first wrap and stays true.
    */
   public boolean ignoreErrors;

   public ShapefileReader(int count) {
      this.count = count;
      index = 0;

      path = new double[count];
      charset = new double[count];

      ignoreErrors = false;
   }

   public ShapefileReader(String path, Charset charset, boolean ignoreErrors) {
      this.path = path;
      this.charset = charset;
      this.ignoreErrors = ignoreErrors;
   }

   /**
    * Stores the angle's sine and cosine in the current slot, averages both over the filled slots
    * and returns the atan2 of the means in degrees, so 350 and 10 average to 0 rather than 180.
    * The method is synchronized because every call moves the shared index.
    */
   public synchronized double smoothAngle(double angle) {
      int j;

      // With count 2, the third call finds index 2, restarts at slot 0 and marks the ring as
      // wrapped.
      if ((index < 0) || (index >= count)) {
         index = 0;
         ignoreErrors = true;
      }

      angle = AppFormatter.wrapAngle((float) angle, 0.0F, 360.0F);
      double radians = angle / 57.29577951308232;
      ((double[]) path)[index] = Math.sin(radians);
      ((double[]) charset)[index] = Math.cos(radians);

      // once the buffer wrapped around, average over all of it
      j = (ignoreErrors) ? (count - 1) : (index);

      double k = 0.0;
      double isine = 0.0;
      double icose = 0.0;
      for (int i = 0; i <= j; i++) {
         isine += ((double[]) path)[i];
         icose += ((double[]) charset)[i];
         k++;
      }

      double sine = (( isine / k ));
      double cose = (( icose / k ));

      // Scaled back to degrees, atan2 gives a value between -180 and 180 before the final
      // wrapAngle call.
      angle = Math.atan2(sine, cose) * 57.29577951308232;
      // If AppHelper.isFiniteDouble rejects the result, 0 is used instead.
      angle = AppHelper.isFiniteDouble(angle)
              ? angle
              : 0.0;

      angle = AppFormatter.wrapAngle((float) angle, 0.0F, 360.0F);

      index++;

      return angle;
   }

   /**
    * Returns null when the file is missing. Otherwise it reads the DBF header and one 32-byte
    * descriptor per field, and leaves the header stream and a RandomAccessFile open in the result
    * for the caller to close.
    */
   public DataFile readDbf(File file, Charset charset) throws IOException {
      if (!file.exists()) {
         return null;
      }

      String absolutePath = file.getAbsolutePath();
      boolean ignoreMalformed = this.ignoreErrors;
      DataFile dataFile = new DataFile();
      dataFile.dateFormat = DataFile.DATE_FORMAT;
      Charset.defaultCharset();
      dataFile.charset = charset;
      TaggedDispatcher reader = new TaggedDispatcher(new FileInputStream(absolutePath));
      file = new File(absolutePath);
      dataFile.file = new RandomAccessFile(file, "r");
      DataInputStream input = (DataInputStream) reader.primary;
      // version and date of last update
      input.readUnsignedByte();
      input.readUnsignedByte();
      input.readUnsignedByte();
      input.readUnsignedByte();
      dataFile.recordCount = reader.readInt();
      byte[] buffer = (byte[]) reader.secondary;
      input.readFully(buffer, 0, 2);
      // The two bytes are little-endian, so bytes 0x61 and 0x00 give a header size of 97.
      dataFile.headerSize = (char) (short) ((buffer[1] & 255) << 8 | buffer[0] & 255);
      input.readFully(buffer, 0, 2);
      dataFile.recordSize = (char) (short) ((buffer[1] & 255) << 8 | buffer[0] & 255);
      // The header is 32 bytes, plus 32 per field, plus one terminator byte, so 97 gives (97 - 33)
      // / 32 = 2 fields.
      dataFile.position = (dataFile.headerSize - 33) / 32;
      // After the 12 bytes read so far, this skips the rest of the 32-byte file header.
      reader.skipBytes2(20);
      dataFile.index = new HashMap();
      dataFile.header = reader;
      dataFile.records = new Record[dataFile.position];
      // Running offset of each field within a record, starting at 1 to pass the record's leading
      // flag byte.
      int offset = 1;

      for (int fieldIndex = 0; fieldIndex < dataFile.position; ++fieldIndex) {
         Record[] records = dataFile.records;
         Record newRecord = new Record();
         StringBuffer nameBuffer = new StringBuffer(11);
         newRecord.name = nameBuffer;
         records[fieldIndex] = newRecord;

         Record record = dataFile.records[fieldIndex];
         TaggedDispatcher header = dataFile.header;
         Charset fieldCharset = dataFile.charset;
         byte[] nameBytes = new byte[11];
         int nameEnd = -1;
         int last = -1;

         // field name: 11 bytes, terminated by the first zero byte
         int next;
         byte value;
         // Non-zero bytes are packed from index 0, and nameEnd marks the last one before the first
         // zero, so ID followed by nine zero bytes decodes bytes 0 to 1.
         for (int position = 0; position < 11; last = next) {
            value = ((DataInputStream) header.primary).readByte();
            if (value == 0) {
               next = last;
               if (nameEnd == -1) {
                  nameEnd = last;
                  next = last;
               }
            } else {
               next = last + 1;
               nameBytes[next] = value;
            }

            ++position;
         }

         if (nameEnd == -1) {
            nameEnd = last;
         }

         CharsetDecoder decoder = fieldCharset.newDecoder();
         if (ignoreMalformed) {
            decoder.onMalformedInput(CodingErrorAction.IGNORE);
         }

         String decoded = decoder.decode(ByteBuffer.wrap(nameBytes, 0, nameEnd + 1)).toString();
         record.name.append(decoded.trim());
         DataInputStream fieldInput = (DataInputStream) header.primary;
         record.kind = (char) fieldInput.readUnsignedByte();
         // With field lengths 10 and 8, the fields start at offsets 1 and 11.
         record.revision = offset;
         header.skipBytes2(4);
         char kind = record.kind;
         switch (kind) {
            case 'C':
            case 'D':
            case 'G':
            case 'c':
            case 'L':
            case 'M':
               record.major = fieldInput.readUnsignedByte();
               fieldInput.readUnsignedByte();
               record.minor = 0;
               break;
            case 'F':
            case 'f':
            case 'N':
            case 'n':
               record.major = fieldInput.readUnsignedByte();
               record.minor = fieldInput.readUnsignedByte();
               break;
            default:
               System.out.println("Help - wrong field type: " + record.kind);
               break;
         }

         // Name, type, four skipped bytes, length, decimals and these 14 bytes make 11 + 1 + 4 + 1
         // + 1 + 14 = 32 bytes.
         header.skipBytes2(14);
         offset += dataFile.records[fieldIndex].major;
      }

      reader.skipBytes2(1);
      return dataFile;
   }

   /**
    * Throws a WireException for an unknown shape type before the DBF is opened; a missing DBF
    * leaves only the GEOMETRY column, which is added after all attributes.
    */
   public DataScheme readScheme() throws WireException, IOException {
      GeometryType gty = null;

      File[] sidecars = FileUtils.shapefileSidecars((String) path);
      FileInputStream fis = new FileInputStream(sidecars[0]);
      TaggedDispatcher f = new TaggedDispatcher(fis);
      int ci = ((DataInputStream) f.primary).readInt();
      // A file code other than 9994 only logs an error-level message, when the general category
      // admits it, and reading continues.
      if (ci != 9994) {
         LogCategory category = LogCategory.GENERAL;
         if (category.minPriority.value <= 6) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logError(Logger.buildTag(category, null),
                    "Sfh->WARNING filecode " + ci + " not a match for documented shapefile code 9994",
                    null);
         }
      }

      //now read unused
      Iterator unusedInts = new o50.f_2(0, 4, 1).iterator();
      while (true) {
         o50.e_2 progression = (o50.e_2) unusedInts;
         if (!progression.c) {
            break;
         }
         progression.nextInt();
         ((DataInputStream) f.primary).readInt();
      }
      ((DataInputStream) f.primary).readInt();  // file length
      f.readInt(); // read fileversion
      int s_type = f.readInt();

      //boundaries
      Iterator boundaries = new o50.f_2(0, 3, 1).iterator();
      while (true) {
         o50.e_2 progression = (o50.e_2) boundaries;
         if (!progression.c) {
            break;
         }
         progression.nextInt();
         f.readDouble();
      }

      //read unused 4xDouble
      f.skipBytes2(8 * 4);

      fis.close();

      switch (s_type) {
         // point, point Z, point M
         case 1:
         case 11:
         case 21:
            gty = GeometryType.POINT;
            break;
         // multipoint, multipoint Z, multipoint M
         case 8:
         case 18:
         case 28:
            gty = GeometryType.MULTIPOINT;
            break;
         // polyline, polyline Z, polyline M
         case 3:
         case 13:
         case 23:
            gty = GeometryType.MULTILINESTRING;
            break;
         // polygon, polygon Z, polygon M
         case 5:
         case 15:
         case 25:
            gty = GeometryType.MULTIPOLYGON;
            break;
         default:
            throw new WireException("getGeometryType(" + s_type + "), unknown shapeType", 6);
      }

      DataScheme ds = new DataScheme();
      DataFile df = readDbf(sidecars[1], (Charset) charset);
      if (df != null) {
         for (int col = 0; col < df.position; col++) {
            Record r = df.records[col];

            String n, t;
            // Only D, F and N get typed attributes; lowercase f and n, logical fields and every
            // other kind fall back to STRING.
            switch (r.kind) {
               case 'D':
                  t = "DATE";
                  break;
               case 'F':
                  t = "DOUBLE";
                  break;
               case 'N':
                  if (r.minor == 0) {
                     t = "INTEGER";
                  } else {
                     t = "DOUBLE";
                  }
                  break;
               default:
                  t = "STRING";
            }

            AttributeType at = null;
            if (t.equals("DATE")) {
               // DATE fields use the date-only type unless the resource flag turns it off; other
               // types are looked up by their name.
               if (ResourceStrings.getBoolean(R.bool.param_enable_attr_type_date_only, true)) {
                  at = AttributeType.DATE_ONLY;
               }
            }
            if (at == null) at = LocusAppActions.findAttributeById(t);

            n = df.records[col].name.toString();
            // Invalid names and a field named GEOMETRY in any case are skipped and tallied in
            // count, since the geometry column takes that name.
            if (!AppHelper.isValidFieldName(n) ||
                    "GEOMETRY".equals(n.toUpperCase(Locale.ROOT))) {
               count++;
            } else {
               while (ds.getIndex(n) > -1) {
                  n = AttachmentUtils.nextColumnName(n);
               }
               // The possibly renamed name is stored beside the original DBF name, together with
               // the field length from major.
               ds.addAttribute(n, df.records[col].name.toString(), at, df.records[col].major);
            }
         }
         StreamCloser.closeQuietly((DataInputStream) df.header.primary);
         df.file.close();
      }
      ds.addGeometry("GEOMETRY", gty);
      return ds;
   }

}
