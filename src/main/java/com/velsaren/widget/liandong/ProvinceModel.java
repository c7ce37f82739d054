package com.velsaren.widget.liandong;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address picker and its cities.
 */
public class ProvinceModel {
	private final String name;
	/**
	 * Returned live by getCityList, so ProvinceXmlHandler fills it in place.
	 */
	private final List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
