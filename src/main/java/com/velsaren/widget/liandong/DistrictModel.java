package com.velsaren.widget.liandong;

/**
 * A district of the address picker, with its postcode.
 */
public class DistrictModel {
	private final String name;
	/**
	 * The zipcode attribute. It is null when the XML element has none.
	 */
	private final String code;

	public DistrictModel(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
