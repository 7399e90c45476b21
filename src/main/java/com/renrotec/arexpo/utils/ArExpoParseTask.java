/*
 * Fetches JSON from a server on a background thread and turns it into a list of ArExpoMember or
 * ArExpoAction objects. The single argument is both the path appended to the base address and the
 * selector that jsonParseMethod uses to pick a parser. Each parser requires an error field that
 * reads as null, then maps every element of the data array through setters. Bad JSON, a missing
 * key or a failed request ends in a null result instead of an exception.
 */
package com.renrotec.arexpo.utils;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArExpoParseTask extends AsyncTask<String, Integer, ArrayList<?>> {

	@Override
	protected ArrayList<?> doInBackground(String... arg) {
		// The base address comes from the arexpo.server system property, with a built-in default;
		// arg[0] must be present or indexing throws.
		final String SERVER_ADDRESS = System.getProperty("arexpo.server", "http://expo-server.example/api/");
		HttpGet getMethod = new HttpGet(SERVER_ADDRESS + arg[0]);
		DefaultHttpClient hc = new DefaultHttpClient();
		ResponseHandler<String> res = new BasicResponseHandler();
		 String response = "";
		 try {
			 // BasicResponseHandler throws for non-2xx statuses, and both that and network errors
			 // are caught here, leaving response empty so the parse step returns null.
			 response = hc.execute(getMethod, res);			 
		 } catch (ClientProtocolException e) {
			e.printStackTrace();
		 } catch (IOException e) {
			e.printStackTrace();
		 }
		// Runs after success or after a caught failure, releasing the client's connections before
		// parsing starts.
		hc.getConnectionManager().shutdown();
		return jsonParseMethod(response, arg[0]);
	}
	
	ArrayList<?> jsonParseMethod(String response, String object) {
		// For example, "events" routes to parseActions and "memberinfo" to parseMembers, while any
		// other argument yields null without parsing.
		return object.equals("memberinfo") ? 
				parseMembers(response) : object.equals("events") ?
						parseActions(response) : null;
	}
	
	private ArrayList<?> parseActions(String response) {
		try {
			JSONObject jsonObj = new JSONObject(response);
			 ArrayList<ArExpoAction> list = new ArrayList<ArExpoAction>();
			 ArExpoAction arExpoAction;
			 // getString gives the text null for a JSON null, so only a null error counts as
			 // success; any other error value skips the loop and returns null, and an empty data
			 // array gives an empty list.
			 if (jsonObj.getString("error").equals("null")) {
				JSONArray data = jsonObj.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					arExpoAction = new ArExpoAction();
					arExpoAction.setActionId(item.getString("id"));
					arExpoAction.setDateFrom(item.getLong("date_from"));
					arExpoAction.setDateTo(item.getLong("date_to"));
					arExpoAction.setLocationEng(item.getString("location_eng"));
					arExpoAction.setEventEng(item.getString("event_eng"));
					arExpoAction.setDescriptionEng(item.getString("description_eng"));
					arExpoAction.setOrganizerEng(item.getString("organizer_eng"));
					arExpoAction.setLocationRus(item.getString("location_rus"));
					arExpoAction.setEventRus(item.getString("event_rus"));
					arExpoAction.setDescriptionRus(item.getString("description_rus"));
					arExpoAction.setOrganizerRus(item.getString("organizer_rus"));
					arExpoAction.setDateFromTo(item.getString("dateFromTo"));
					list.add(arExpoAction);
				}
				return list;
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		    return null;
		}
		return null;
	}
	
	ArrayList<?> parseMembers(String response) {
		try {
			JSONObject jsonObj = new JSONObject(response);
			 ArrayList<ArExpoMember> list = new ArrayList<ArExpoMember>();
			 ArExpoMember arExpoMember;
			 if (jsonObj.getString("error").equals("null")) {
				JSONArray data = jsonObj.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					arExpoMember = new ArExpoMember();
					arExpoMember.setMemberId(item.getString("id"));
					arExpoMember.setLogo(item.getString("logo"));
					arExpoMember.setMemberName(item.getString("name"));
					arExpoMember.setZoneId(item.getString("zone"));
					arExpoMember.setStandID(item.getString("stand"));
					arExpoMember.setFloorId(item.getString("floor"));
					arExpoMember.setPaid(item.getInt("paid"));
					arExpoMember.setCategoriesEng(item.getString("location_eng"));
					arExpoMember.setAddressEng(item.getString("address_eng"));
					arExpoMember.setDescriptionEng(item.getString("description_eng"));
					arExpoMember.setCategoriesRus(item.getString("location_rus"));
					arExpoMember.setAddressRus(item.getString("address_rus"));
					arExpoMember.setDescriptionRus(item.getString("description_rus"));
					list.add(arExpoMember);
				}
				return list;
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		    return null;
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<?> result) {
		super.onPostExecute(result);
	}
}
