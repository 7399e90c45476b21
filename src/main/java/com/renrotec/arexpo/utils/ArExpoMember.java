/*
 * Holds one exhibitor record: member, zone, stand and floor identifiers, a logo value, an integer
 * paid flag, and categories, address and description kept in English and Russian. ArExpoParseTask
 * fills it through the setters. The getters for the bilingual fields pick a copy by reading
 * ArExpoLauncherActivity.isRusLanguage on each call.
 */
package com.renrotec.arexpo.utils;

import com.renrotec.arexpo.ArExpoLauncherActivity;

import java.io.Serializable;

public class ArExpoMember implements Serializable {

	private static final long serialVersionUID = 1L;
	private String memberId;
	private String logo;
	private String memberName;
	private String zoneId;
	private String standID;
	private String floorId;
	/**
	 * Copied as is from the server's integer paid field; this class gives its values no meaning.
	 */
	private int paid;
	private String categoriesEng;
	private String addressEng;
	private String descriptionEng;
	/**
	 * The Russian fields have setters but no getters of their own; they are only reachable through
	 * the language-switching getters.
	 */
	private String categoriesRus;
	private String addressRus;
	private String descriptionRus;

	// All the getters and setters

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getStandID() {
		return standID;
	}

	public void setStandID(String standID) {
		this.standID = standID;
	}

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public int getPaid() {
		return paid;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public String getCategories() {
		// Read on each call like the other bilingual getters; it returns null when the chosen
		// language's setter was never called, with no fallback to the other language.
		return ArExpoLauncherActivity.isRusLanguage ?
				categoriesRus : categoriesEng;
	}

	public void setCategoriesEng(String categoriesEng) {
		this.categoriesEng = categoriesEng;
	}

	public String getAddress() {
		return ArExpoLauncherActivity.isRusLanguage ?
				addressRus : addressEng;
	}

	public void setAddressEng(String addressEng) {
		this.addressEng = addressEng;
	}

	public String getDescription() {
		return ArExpoLauncherActivity.isRusLanguage ?
				descriptionRus : descriptionEng;
	}

	public void setDescriptionEng(String descriptionEng) {
		this.descriptionEng = descriptionEng;
	}
	public void setCategoriesRus(String categoriesRus) {
		this.categoriesRus = categoriesRus;
	}

	public void setAddressRus(String addressRus) {
		this.addressRus = addressRus;
	}

	public void setDescriptionRus(String descriptionRus) {
		this.descriptionRus = descriptionRus;
	}

}
