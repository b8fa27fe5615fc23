/*
 * Encodes messages into a stream of definition records and data records, then patches a file
 * header over the start of the file and appends a two-byte checksum. writeData checks whether the
 * definition stored for a message's local number still fits the message. If it does not, writeData
 * emits a fresh definition through writeDefinitionRecord before the data record. Both paths share
 * localMessages, which holds the definition last written per local number. file, checksumStream,
 * localMessages and protocolVersion must be set before writing. close must come last, since it
 * clears file and makes later calls throw.
 */
package app.dispatch3;

import app.ui.actions.AppActions;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.CheckedOutputStream;

final public class FileEncoder implements MessageSink, DefinitionSink {
    /**
     * Indexed by local message number; each slot holds the definition last written for that
     * number, and data records are laid out against it.
     */
    public MessageDefinition[] localMessages;
    public File file;
    /**
     * Every record byte passes through this stream, so its checksum covers all definition and data
     * bytes; close appends the low 16 bits of it.
     */
    public CheckedOutputStream checksumStream;
    public Crc16 crc;
    /**
     * Chooses the header built by writeHeader; values 1 and 2 are placed in the upper four bits of
     * the header's second byte.
     */
    public int protocolVersion;
    public AppActions listener;

    /**
     * Leaves every field unset; the caller assigns the file, stream, slot array and protocol
     * version before the first write.
     */
    public FileEncoder() {
        
    }

    /**
     * Goes through writeData, so a definition record is emitted first whenever the stored one does
     * not fit.
     */
    @Override
    final public void writeMessage(final Message2 message) {
        this.writeData(message);
    }

    /**
     * Writes the definition unconditionally and makes it the current one for its local number.
     */
    @Override
    final public void writeDefinition(
        final MessageDefinition definition)
    {
        writeDefinitionRecord(definition);
    }

    /**
     * The header is written first and sized from the current file length, so the two checksum
     * bytes appended afterwards are not counted in it.
     */
    final public void close() {
        if (this.file == null) {
            throw new FileEncoderException("File not open.");
        }
        try {
            this.writeHeader();
            long crcValue = this.checksumStream.getChecksum().getValue();

            // The checksum goes out low byte first: 0xABCD writes 0xCD then 0xAB.
            this.checksumStream.write((int) (crcValue & 0xFF));
            this.checksumStream.write((int) ((crcValue >> 8) & 0xFF));

            this.checksumStream.close();
            this.file = null;
        } catch (IOException ex) {
            throw new FileEncoderException(ex);
        }
    }

    /**
     * Writes one data record, preceded by a definition record when the slot's stored definition
     * cannot describe the message.
     */
    final public void writeData(Message2 message) 
    {
        MessageDefinition[] localMessageArray = this.localMessages;

        if (this.file == null) {
            throw new FileEncoderException("File not open.");
        }
        int localMsgNum = message.localNumber;
        ArrayList fieldValues = message.fieldValues;
        int globalMsgNumber = message.globalNumber;
        ArrayList newDefinitionFields;
        ArrayList newValueDefinitions;
        DefinitionField matchedDefinition;
        FieldDefinition matchedValueDef;
        FieldValue matchedValue;
        short junk1;
        short junk2;
        MessageDefinition localMsgDef = localMessageArray[localMsgNum];
        
        // Does this message require a local message definition?
        boolean requiresNewMessage = false;
        // An empty slot means nothing is defined yet for this local number, so a definition must
        // be written first.
        if (localMsgDef == null) {
            requiresNewMessage = true;
        } else if (localMsgNum >= 0x10) {
            throw new FileEncoderException("Invalid local message number " + 
                localMsgNum + ".  Local message number must be < 16.");
        } else {
            // Convert everything to definition... so it is easier to compare
            newDefinitionFields = new ArrayList();
            newValueDefinitions = new ArrayList();
            // Each message field is reduced to number, length and base type, the same shape the
            // stored definition keeps.
            Iterator iterator = message.fieldDefinitions.iterator();
            while (iterator.hasNext()) {
                SvgRoot fieldDef = (SvgRoot) iterator.next();

                DefinitionField objectToAdd = new DefinitionField();
                objectToAdd.number = fieldDef.number;
                objectToAdd.size = fieldDef.getLength();
                objectToAdd.baseType = fieldDef.baseType;
                newDefinitionFields.add(objectToAdd);
            }

            // Value fields are copied the same way; setFieldInfo takes the base type from field
            // entry 1, and size ends up as the value's current length.
            iterator = fieldValues.iterator();
            while (iterator.hasNext()) {
                FieldValue fieldValue = (FieldValue) iterator.next();
                FieldDefinition fieldDef = fieldValue.definition;
                FieldDefinition objectToAdd = new FieldDefinition();
                objectToAdd.setFieldInfo(fieldDef.field);
                objectToAdd.valueType = fieldDef.valueType;
                objectToAdd.size = fieldDef.size;
                objectToAdd.size = fieldValue.getLength();
                newValueDefinitions.add(objectToAdd);
            }

            iterator = newDefinitionFields.iterator();
            // The stored definition is reused only when both its global and local numbers match
            // the message.
            if ((localMsgDef.globalNumber == globalMsgNumber) && (localMsgDef.localNumber == localMsgNum)) {
                while (iterator.hasNext()) {
                    int junk;
                    DefinitionField newDef = (DefinitionField) iterator.next();
                    junk = newDef.number;
                    matchedDefinition = null;
                    {
                        Iterator iterator2 = localMsgDef.fieldDefinitions.iterator();
                        while (iterator2.hasNext()) {
                            DefinitionField dumbComparison = (DefinitionField) iterator2.next();
                            // Fields are matched by number alone, and the first stored field with
                            // that number is used.
                            if (dumbComparison.number == junk) {
                                matchedDefinition = dumbComparison;
                                break;
                            }
                        }
                    }
                    if (matchedDefinition != null) {
                        // A field fits when its length is no larger than the stored size. A 4-byte
                        // field against a stored 4 fits, but an 8-byte one needs a new definition.
                        // A field absent from the stored definition also forces one, and the loop
                        // stops at the first misfit.
                        if (newDef.size <= matchedDefinition.size) {
                            continue;
                        } else {
                            requiresNewMessage = true;
                            break;
                        }
                    } else {
                        requiresNewMessage = true;
                        break;
                    }
                }
                // Value definitions are checked only when all plain fields fit. They are matched
                // on both base type and getType, then sized the same way.
                if (!requiresNewMessage) {
                    iterator = newValueDefinitions.iterator();
                    while (iterator.hasNext()) {
                        FieldDefinition thisFieldDef = (FieldDefinition) iterator.next();
                        Iterator iterator2 = localMsgDef.valueDefinitions.iterator();
                        matchedValueDef = null;
                        junk1 = thisFieldDef.getType();
                        junk2 = thisFieldDef.baseType;
                        while (iterator2.hasNext()) {
                            FieldDefinition nextFieldDef = (FieldDefinition) iterator2.next();
                            if ((nextFieldDef.baseType == junk2) &&
                                (nextFieldDef.getType() == junk1)) {
                                matchedValueDef = nextFieldDef;
                                break;
                            }
                        }
                        if (matchedValueDef != null) {
                            if (thisFieldDef.size <= matchedValueDef.size) {
                                continue;
                            } else {
                                requiresNewMessage = true;
                                break;
                            }
                        } else {
                            requiresNewMessage = true;
                            break;
                        }
                    }
                }
            } else {
                requiresNewMessage = true;
            }
        }

        // writeDefinitionRecord also stores the new definition in localMessages, which the data
        // record below reads back.
        if (requiresNewMessage) {
            MessageDefinition def = new MessageDefinition(message);
            this.writeDefinitionRecord(def);
        }
        
        {
            int junk;
            CheckedOutputStream checkedOutputStream = this.checksumStream;
            junk = message.localNumber;
            // Re-reading the slot picks up a definition just written above, so data is laid out by
            // the definition most recently emitted for this local number.
            localMsgDef = localMessageArray[junk];
            // The data record's header byte keeps only the low four bits of the local number;
            // local number 3 gives 0x03.
            junk = junk & 0xF;

            try {
                new DataOutputStream(checkedOutputStream).writeByte(junk);
            } catch (IOException ex) {
                throw new FileEncoderException(ex);
            }

            // If the slot is still empty, the data is laid out by a definition built directly from
            // the message.
            if (localMsgDef == null) {
                localMsgDef = new MessageDefinition(message);
            }
            
            // Fields go out in the definition's order and at the definition's sizes. A field the
            // message lacks is filled with a value from FieldFactory for this global number and
            // field number.
            Iterator iterator = localMsgDef.fieldDefinitions.iterator();
            while (iterator.hasNext()) {
                DefinitionField newFieldStuff = (DefinitionField) iterator.next();
                FieldBase fieldBase = message.findFieldValue(newFieldStuff.number);
                if (fieldBase == null) {
                    fieldBase = FieldFactory.create(globalMsgNumber, newFieldStuff.number);
                }
                
                fieldBase.write(checkedOutputStream, newFieldStuff);
            }
            // Each value definition takes the message's first value with the same getType and base
            // type. With none, a new FieldValue over the stored definition is written, so every
            // value slot of the definition gets an entry.
            Iterator iterator2 = localMsgDef.valueDefinitions.iterator();
            while (iterator2.hasNext()) {
                FieldDefinition dumbObject = (FieldDefinition) iterator2.next();
                junk1 = dumbObject.getType();
                junk2 = dumbObject.baseType;
                matchedValue = null;
                Iterator iterator3 = fieldValues.iterator();
                while (iterator3.hasNext()) {
                    FieldValue junky = (FieldValue) iterator3.next(); 
                    if ((junky.definition.getType() == junk1) &&
                        (junky.definition.baseType == junk2)) {
                        matchedValue = junky;
                        break;
                    }
                }

                if (matchedValue == null) {
                    matchedValue = new FieldValue(dumbObject);
                }

                matchedValue.write(checkedOutputStream, dumbObject);
            }
        }
    }

    /**
     * Writes one definition record through the checked stream, then stores the definition in
     * localMessages under its local number, replacing any earlier one. Each number, count, size
     * and type is written with OutputStream.write, which keeps only the low eight bits of the int.
     */
    final public void writeDefinitionRecord(MessageDefinition definition) {
        if (this.file == null) {
            throw new FileEncoderException("File not open.");
        }
        OutputStream checksumStream = this.checksumStream;
        ArrayList fieldDefinitions = definition.fieldDefinitions;
        ArrayList fieldValues = definition.valueDefinitions;
        try {
            // The header byte is the low four bits of the local number combined with 0x60 when
            // value definitions follow, else 0x40. Local number 2 with no value definitions gives
            // 0x42.
            int value = (definition.localNumber & 0xF);
            if (!fieldValues.isEmpty()) {
                value |= 0x60;
            } else {
                value |= 0x40;
            }
            checksumStream.write(value);
            // Two fixed bytes come next, then the global number high byte first; 297 (0x0129)
            // writes 0x01 then 0x29.
            checksumStream.write(0x00);
            checksumStream.write(0x01);
            checksumStream.write((definition.globalNumber >> 8));
            checksumStream.write(definition.globalNumber);
            // Next come the field count and one number, size and base type triple per field, in
            // list order.
            checksumStream.write(fieldDefinitions.size());
            Iterator iterator = fieldDefinitions.iterator();
            while (iterator.hasNext()) {
                DefinitionField definitionField = (DefinitionField) iterator.next();
                try {
                    checksumStream.write(definitionField.number);
                    checksumStream.write(definitionField.size);
                    checksumStream.write(definitionField.baseType);
                } catch (IOException ex) {
                    // write errors of single field definitions abort the record
                    throw new FileEncoderException(ex);
                }
            }
            // The value section appears only when the header took 0x60: a count, then one triple
            // per value definition.
            if (!fieldValues.isEmpty()) {
                int junk = fieldValues.size();
                checksumStream.write(junk);

                Iterator iterator2 = fieldValues.iterator();
                while (iterator2.hasNext()) {
                    short type;
                    short baseType;

                    FieldDefinition fieldValue = (FieldDefinition) iterator2.next();

                    try {
                        // Entry 1 of the field is written first and entry 0 last, the same entries
                        // FieldDefinition keeps as baseType and returns from getType. Both entries
                        // must be present.
                        type = fieldValue.field.getShort(1).shortValue();
                        int byteValue = (int) fieldValue.size;
                        baseType = fieldValue.field.getShort(0).shortValue();

                        checksumStream.write(type);
                        checksumStream.write(byteValue);
                        checksumStream.write(baseType);
                    } catch (IOException ex) {
                        throw new FileEncoderException(ex);
                    }
                }
            }
            // Storing the definition only after every byte is written leaves the old slot in place
            // if any write throws.
            localMessages[definition.localNumber] = definition;
        } catch (IOException ex) {
            throw new FileEncoderException(ex);
        }
    }

    /**
     * Opens the file separately for random access and overwrites its first 14 bytes: 12 header
     * bytes, then their own CRC low byte first. The data length is the file length minus 14,
     * clamped at zero, and is stored as four bytes low byte first. A 1000-byte file records 986,
     * written as 0xDA, 0x03, 0x00, 0x00.
     */
    final public void writeHeader() {
        if (this.file == null) {
            throw new FileEncoderException("File not open.");
        }
        try {
            // A fresh Crc16 is used per call, so this CRC covers only the 12 header bytes.
            Crc16 crc = new Crc16();
            RandomAccessFile randomAccessFile = new RandomAccessFile(this.file, "rw");
            try {
            long longSize = this.file.length() - 14;
            if (longSize < 0) {
                longSize = 0;
            }
            int lengthLower = (int) (longSize & 0xFF);
            int lengthUpper = (int) ((longSize >> 8) & 0xFF);
            int junk = (int) ((longSize >> 16) & 0xFF);
            int junk2 = (int) ((longSize >> 24) & 0xFF);
            byte[] bytes = null;
            // Version 1 puts 0x10 in the second byte and version 2 puts 0x20; every other byte
            // apart from the length is fixed.
            switch (this.protocolVersion) {
                case 1:
                    int value = ((int) 1);
                    bytes = new byte[] {14, (byte) (value << 4), -115, 82, (byte) lengthLower, (byte) lengthUpper, (byte) junk, (byte) junk2, 46, 70, 73, 84};
                    break;
                case 0x2:
                    int value2 = ((int) 2);
                    bytes = new byte[] {14, (byte) (value2 << 4), -115, 82, (byte) lengthLower, (byte) lengthUpper, (byte) junk, (byte) junk2, 46, 70, 73, 84};
                    break;
            }
            randomAccessFile.write(bytes);
            crc.update(bytes, 0, 12);
            long crcValue = crc.value;
            randomAccessFile.write((byte) (crcValue & 0xFF));
            randomAccessFile.write((byte) ((crcValue >> 8) & 0xFF));
            } finally {
                // The random-access handle is closed even when a write fails, and the IOException
                // is then rethrown as FileEncoderException.
                randomAccessFile.close();
            }

        } catch (IOException ex) {
            throw new FileEncoderException(ex);
        }
    }

}
