/*
 * Turns feed JSON into Video objects and back. parseUrl or parseStream fills the json field from
 * HTTP or a stream, then parseVideos reads its "success" flag and "data" array. buildFeedJson and
 * videoToJson produce the same shape from FeedManager's list, so an archived feed reads back
 * through parseStream. The static getters return -1 or null instead of throwing on missing or
 * malformed values.
 */
package com.jalmeno.feed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedParser {

	private JSONObject	json	= null;

	/*************************************************
	 * Gets an int value if it exists in the JSON object.
	 * 
	 * @param json
	 * @param key
	 * @return -1 on error else int value
	 */
	public static int getInt(JSONObject json, String key) {
		int val = -1;
		try {
			// Reads the value as a string and then parses it: "7" gives 7, while a missing key or
			// "abc" gives -1.
			val = Integer.parseInt(json.getString(key));
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
		return val;
	}

	static JSONObject buildFeedJson(FeedManager feedManager) {
		JSONObject feedJson = null;
		// create json array of videos.
		JSONArray videosArray = new JSONArray();
		List<Video> videos = feedManager.getVideos();
		for (Iterator iterator = videos.iterator(); iterator.hasNext();) {
			Video video = (Video) iterator.next();
			JSONObject itemJson = videoToJson(video);
			// A video whose conversion failed is left out; the rest of the feed is still written.
			if (itemJson != null) {
				videosArray.put(itemJson);
			}
		}

		// create feed json.
		try {
			feedJson = new JSONObject();
			// Stored as the string "true"; parseVideos reads it with optBoolean, which accepts
			// that string.
			feedJson.put("success", "true");
			feedJson.put("data", videosArray);
		} catch (JSONException e) {
			e.printStackTrace();
			feedJson = null;
		}

		return feedJson;
	}

	static JSONObject videoToJson(Video video) {
		JSONObject videoJson = null;
		try {
			videoJson =
					new JSONObject().put("video_id", video.getVideoId()).put("title", video.getTitle()).put("video_image_file", video.getImageFile())
							.put("description", video.getDescription()).put("id", video.getId()).put("pdf_file", video.getPdfFile()).put("updated_on", video.getUpdatedOn())
							.put("free", video.isFree() ? "1" : "0").put("video_file", video.getVideoFile());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return videoJson;
	}

	private String readStream(InputStream in) {
		String inputLine;
		try {
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));

			while ((inputLine = reader.readLine()) != null) {
				// readLine drops line breaks, so multi-line input is joined into one line; JSON
				// parsing is unaffected.
				builder.append(inputLine);
			}
			reader.close();

			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String downloadString(String url) {
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// Any status other than 200, or any exception, yields null, which parseUrl reports as
			// failure.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				return readStream(content);
			}
			else {
				Log.e(FeedParser.class.toString(), "Failed to download file");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public static String getJsonString(JSONObject json, String key) {
		String val = null;
		try {
			val = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}

	public List parseVideos() {

		List videoList = null;

		// optBoolean returns false when the key is missing, so a feed without "success" yields
		// null rather than an empty list.
		boolean success = json.optBoolean("success");
		if (success) {
			JSONArray remoteVideos = json.optJSONArray("data");

			try {
				videoList = new ArrayList(remoteVideos.length());

				for (int i = 0; i < remoteVideos.length(); i++) {
					JSONObject videoObject = remoteVideos.getJSONObject(i);

					// create a video instance.
					Video vid = Video.fromJson(videoObject);
					videoList.add(vid);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// One malformed entry discards the whole list, which leaves FeedManager's existing
				// videos in place.
				videoList = null;
			}

		}

		return videoList;
	}

	boolean parseStream(InputStream inputStream) {
		boolean success = false;
		try {
			String remoteDataString = readStream(inputStream);
			json = new JSONObject(remoteDataString);
			// The JSONObject constructor never returns null, so success is true whenever parsing
			// did not throw.
			success = json != null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return success;
	}

	boolean parseUrl(String url) {
		try {
			String responseData = downloadString(url);

			Log.e("Parser","GOT FEED "+responseData);
			if (responseData != null) {
				json = new JSONObject(responseData);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// For a new parser, json is set only when the download succeeded and parsed, so false
		// covers both HTTP and JSON failures.
		return json != null;
	}
}
