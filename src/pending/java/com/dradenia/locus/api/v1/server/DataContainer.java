/*
 * Wraps one request or response exchanged with the server as a tagged sequence. Each non-null
 * member is written as an int tag from 1 to 15 followed by its own serialized form, and an int -1
 * ends the sequence. readObject loops until that -1, rebuilding only the members whose tags appear
 * and leaving the others as they were. Two members, folder and payload, are kept as
 * length-prefixed raw bytes instead of objects, and folder bytes are decoded on demand by
 * getFolders. Tag numbers must stay the same in both methods, and a new member needs a new unused
 * tag.
 */
package com.dradenia.locus.api.v1.server;

import logging.CacheUtils;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import com.dradenia.locus.api.v1.client.ClientData;
import com.dradenia.locus.api.v1.client.ClientInAppPurchase;
import com.dradenia.locus.api.v1.client.ClientItemRequest;
import com.dradenia.locus.api.v1.client.ClientLicenseLibCheck;
import com.dradenia.locus.api.v1.server.data.StoreDataFolder;
import com.dradenia.locus.api.v1.server.data.StoreDataId;
import com.dradenia.locus.api.v1.server.data.StoreDataItemDetail;
import com.dradenia.locus.api.v1.server.data.StoreDownloadMetadata;
import com.dradenia.locus.api.v1.server.data.StoreLocusUser;
import com.dradenia.locus.api.v1.server.data.StoreVoucherDetail;
import com.dradenia.locus.api.v1.server.device.ClientDevice;
import com.dradenia.locus.api.v1.server.device.RegisteredDevices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import serialization.ObjectLoader;
import serialization.SerializableObject;

public class DataContainer extends SerializableObject {

	public ServerResponseStatus status;
	public ClientData clientData;
	public ClientDevice clientDevice;
	public StoreDataId dataId;
	public ClientInAppPurchase inAppPurchase;
	public ClientItemRequest itemRequest;
	public ClientLicenseLibCheck licenseLibCheck;
	public StoreLocusUser locusUser;
	
	/**
	 * Raw serialized StoreDataFolder bytes, kept undecoded until getFolders is called.
	 */
	public byte[] folderBytes;
	public StoreDataItemDetail itemDetail;
	
	public byte[] payloadBytes;
	
	public SharedData sharedData;
	public StoreVoucherDetail voucherDetail;
	
	public RegisteredDevices registeredDevices;
	public StoreDownloadMetadata downloadMetadata;
	
	{
		// Status is created up front, so a fresh container always writes tag 1 unless status is
		// set to null.
		this.status = new ServerResponseStatus();
	}
	
	/**
	 * Decodes a new folder tree on each call. It returns null when no bytes are held or when
	 * decoding throws IOException, which is logged rather than rethrown.
	 */
	public StoreDataFolder getFolders() {
		if (folderBytes != null && folderBytes.length > 0) {
			try {
				StoreDataFolder sdf = new StoreDataFolder();
				sdf.read(folderBytes);
				
				return sdf;
			} catch (IOException e) {
				CacheUtils.logError(null, "DataContainer", "getFolders()", e);
			}
		}
		return null;
	}
	
	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public void readObject(int version, ObjectReader ois) {
		int tag;
		// Tags may arrive in any order and may repeat; a later tag replaces the earlier value.
		while ((tag = ois.readInt()) != -1) {
			switch (tag) {
			case 1:
				status = new ServerResponseStatus();
				status.read(ois);
				break;
			case 2:
				clientData = new ClientData();
				clientData.read(ois);
				break;
			case 3:
				locusUser = new StoreLocusUser();
				locusUser.read(ois);
				break;
			case 4:
				folderBytes = readByteArray(ois);
				break;
			case 5:
				itemDetail = new StoreDataItemDetail();
				itemDetail.read(ois);
				break;
			case 6:
				dataId = new StoreDataId();
				dataId.read(ois);
				break;
			case 7:
				payloadBytes = readByteArray(ois);
				break;
			case 8:
				sharedData = new SharedData();
				sharedData.read(ois);
				break;
			case 9:
				inAppPurchase = new ClientInAppPurchase();
				inAppPurchase.read(ois);
				break;
			case 10:
				itemRequest = new ClientItemRequest();
				itemRequest.read(ois);
				break;
			case 11:
				licenseLibCheck = new ClientLicenseLibCheck();
				licenseLibCheck.read(ois);
				break;
			case 12:
				voucherDetail = new StoreVoucherDetail();
				voucherDetail.read(ois);
				break;
			case 13:
				registeredDevices = new RegisteredDevices();
				registeredDevices.read(ois);
				break;
			case 14:
				clientDevice = new ClientDevice();
				clientDevice.read(ois);
				break;
			case 15:
				downloadMetadata = new StoreDownloadMetadata();
				downloadMetadata.read(ois);
				break;
			default:
				// unknown tag, skip its object
				ObjectLoader.skip(ois);
				break;
			}
		}
	}

	/**
	 * Reads an int length, then that many bytes in chunks of at most 8192. The buffer therefore
	 * grows with the bytes actually read instead of being sized from the declared length up front.
	 * For example, a length of 20000 is read as 8192, 8192 and 3616 bytes. A negative length
	 * throws IllegalArgumentException.
	 */
	private static byte[] readByteArray(ObjectReader ois) {
		int size = ois.readInt();
		if (size < 0) {
			throw new IllegalArgumentException("Invalid byte array size: " + size);
		}
		int chunkSize = 8192;
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, chunkSize));
		int remaining = size;
		while (remaining > 0) {
			byte[] chunk = ois.readBytes(Math.min(remaining, chunkSize));
			out.write(chunk, 0, chunk.length);
			remaining -= chunk.length;
		}
		return out.toByteArray();
	}

	@Override
	public void writeObject(ObjectWriter oos) {
		if (status != null) {
			oos.writeInt(1);
			status.write(oos);
		}
		if (clientData != null) {
			oos.writeInt(2);
			clientData.write(oos);
		}
		if (locusUser != null) {
			oos.writeInt(3);
			locusUser.write(oos);
		}
		// Empty arrays are not written at all, so after a round trip they come back as null. The
		// length precedes the bytes to match readByteArray.
		if (folderBytes != null && folderBytes.length > 0) {
			oos.writeInt(4);
			oos.writeInt(folderBytes.length);
			oos.writeBytes(folderBytes);
		}
		if (itemDetail != null) {
			oos.writeInt(5);
			itemDetail.write(oos);
		}
		if (dataId != null) {
			oos.writeInt(6);
			dataId.write(oos);
		}
		if (payloadBytes != null && payloadBytes.length > 0) {
			oos.writeInt(7);
			oos.writeInt(payloadBytes.length);
			oos.writeBytes(payloadBytes);
		}
		if (sharedData != null) {
			oos.writeInt(8);
			sharedData.write(oos);
		}
		if (inAppPurchase != null) {
			oos.writeInt(9);
			inAppPurchase.write(oos);
		}
		if (itemRequest != null) {
			oos.writeInt(10);
			itemRequest.write(oos);
		}
		if (licenseLibCheck != null) {
			oos.writeInt(11);
			licenseLibCheck.write(oos);
		}
		if (voucherDetail != null) {
			oos.writeInt(12);
			voucherDetail.write(oos);
		}
		if (registeredDevices != null) {
			oos.writeInt(13);
			registeredDevices.write(oos);
		}
		if (clientDevice != null) {
			oos.writeInt(14);
			clientDevice.write(oos);
		}
		if (downloadMetadata != null) {
			oos.writeInt(15);
			downloadMetadata.write(oos);
		}
		// write end marker
		oos.writeInt(-1);
	}

}
