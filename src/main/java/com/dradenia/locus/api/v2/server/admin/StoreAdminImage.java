/*
 * Holds image metadata (id, file name, url, height and width, upload time and a local path) and
 * converts it to and from a JSONObject. fromJson sets only the fields whose keys are present.
 * reset sets id and upload time to 0, height and width to -1, and the strings to empty. toJson
 * writes all seven keys under the names fromJson reads.
 */
package com.dradenia.locus.api.v2.server.admin;

import net.minidev.json.JSONObject;
import app.json2.JsonModel;

public class StoreAdminImage extends JsonModel {
	private long id;
	private String fileName;
	private String url;
	private int height, width;
	private long uploadTime;
	private String localPath;

	public StoreAdminImage() {
		super();
	}

	public StoreAdminImage(JSONObject obj) {
		super(obj);
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj.containsKey("id")) id = obj.getAsNumber("id").longValue();
		if (obj.containsKey("fileName")) setFileName(obj.getAsString("fileName"));
		if (obj.containsKey("url")) setUrl(obj.getAsString("url"));
		// intValue truncates, so a height of 480.9 is stored as 480.
		if (obj.containsKey("height")) height = obj.getAsNumber("height").intValue();
		if (obj.containsKey("width")) width = obj.getAsNumber("width").intValue();
		if (obj.containsKey("uploadTime")) uploadTime = obj.getAsNumber("uploadTime").longValue();
		// localPath is assigned directly, unlike fileName and url, so a null value in the object
		// is stored as null.
		if (obj.containsKey("localPath")) localPath = obj.getAsString("localPath");
	}

	public String getFileName() {
		return fileName;
	}

	public int getHeight() {
		return height;
	}

	public long getId() {
		return id;
	}

	public String getLocalPath() {
		return localPath;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public void reset() {
		id = 0;
		fileName = "";
		url = "";
		// Height and width reset to -1, not 0, and toJson emits -1 unchanged.
		height = width = -1;
		uploadTime = 0;
		localPath = "";
	}

	public StoreAdminImage setFileName(String fileName) {
		if (fileName != null) {
			this.fileName = fileName;
		}
		return this;
	}

	public StoreAdminImage setHeight(int height) {
		this.height = height;
		return this;
	}

	public StoreAdminImage setId(long id) {
		this.id = id;
		return this;
	}

	/**
	 * Accepts null, unlike setFileName and setUrl, which keep the old value when given null.
	 */
	public StoreAdminImage setLocalPath(String localPath) {
		this.localPath = localPath;
		return this;
	}

	public StoreAdminImage setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
		return this;
	}

	public StoreAdminImage setUrl(String url) {
		if (url != null) {
			this.url = url;
		}
		return this;
	}

	public StoreAdminImage setWidth(int width) {
		this.width = width;
		return this;
	}

	/**
	 * Every field is written, including -1 dimensions and a null localPath.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("fileName", fileName);
		obj.put("url", url);
		obj.put("height", height);
		obj.put("width", width);
		obj.put("uploadTime", uploadTime);
		obj.put("localPath", localPath);
		return obj;
	}
}
