package com.velsaren.widget.liandong;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the address picker and its districts.
 */
public class CityModel {
	private final String name;
	/**
	 * Returned live by getDistrictList, so the XML handler adds districts to it directly.
	 */
	private final List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public CityModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
