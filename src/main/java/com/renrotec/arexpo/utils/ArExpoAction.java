/*
 * Holds one event record with a numeric start and end, a ready-made date range text, and location,
 * event, description and organizer texts kept in both English and Russian. The parse task fills it
 * through the setters. Each language-aware getter reads ArExpoLauncherActivity.isRusLanguage on
 * every call and returns the Russian or English copy, so callers see the current language without
 * parsing again.
 */
package com.renrotec.arexpo.utils;

import com.renrotec.arexpo.ArExpoLauncherActivity;

import java.io.Serializable;

public class ArExpoAction implements Serializable{
	
	/**
	 * Explicit serialization version, so instances written and read with the same id deserialize
	 * even if fields change, and fields absent from the stream stay at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private String actionId;
	private long dateFrom;
	private long dateTo;
	private String locationEng;
	private String eventEng;
	private String descriptionEng;
	private String organizerEng;
	private String locationRus;
	private String eventRus;
	private String descriptionRus;
	private String organizerRus;
	/**
	 * Display text for the range, filled from the server's dateFromTo value and never computed
	 * here from dateFrom and dateTo.
	 */
	private String dateFromTo;

	
	// all the getters and setters
	
	public String getActionId() {
		return actionId;
	}
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	public long getDateFrom() {
		return dateFrom;
	}
	public void setDateFrom(long dateFrom) {
		this.dateFrom = dateFrom;
	}
	public long getDateTo() {
		return dateTo;
	}
	public void setDateTo(long dateTo) {
		this.dateTo = dateTo;
	}
	public String getLocation() {
		// The flag is checked at call time, so flipping it switches every bilingual getter at
		// once; there is no fallback to English when the Russian copy is null.
		return ArExpoLauncherActivity.isRusLanguage ? 
				locationRus : locationEng;
	}
	public void setLocationEng(String locationEng) {
		this.locationEng = locationEng;
	}
	public String getEvent() {
		return ArExpoLauncherActivity.isRusLanguage ? 
				eventRus : eventEng;
	}
	public void setEventEng(String eventEng) {
		this.eventEng = eventEng;
	}
	public String getDescription() {
		return ArExpoLauncherActivity.isRusLanguage ? 
				descriptionRus : descriptionEng;
	}
	public void setDescriptionEng(String descriptionEng) {
		this.descriptionEng = descriptionEng;
	}
	public String getOrganizer() {
		return ArExpoLauncherActivity.isRusLanguage ? 
				organizerRus : organizerEng;
	}
	public void setOrganizerEng(String organizerEng) {
		this.organizerEng = organizerEng;
	}
	public void setLocationRus(String locationRus) {
		this.locationRus = locationRus;
	}
	public void setEventRus(String eventRus) {
		this.eventRus = eventRus;
	}
	public void setDescriptionRus(String descriptionRus) {
		this.descriptionRus = descriptionRus;
	}
	public void setOrganizerRus(String organizerRus) {
		this.organizerRus = organizerRus;
	}
	public String getDateFromTo() {
		return dateFromTo;
	}
	public void setDateFromTo(String dateFromTo) {
		this.dateFromTo = dateFromTo;
	}
	
}
