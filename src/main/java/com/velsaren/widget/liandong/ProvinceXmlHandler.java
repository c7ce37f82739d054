package com.velsaren.widget.liandong;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the address data (assets/province_data.xml): province elements holding city elements
 * holding district elements, each with a name attribute; a district also has a zipcode.
 */
public class ProvinceXmlHandler extends DefaultHandler {

	private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel province;
	private CityModel city;

	public List<ProvinceModel> getProvinceList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// There is no endElement, so each city joins the latest province started and each district
		// the latest city, whatever the nesting. Ones before any parent are dropped.
		if ("province".equals(qName)) {
			province = new ProvinceModel(attributes.getValue("name"));
			provinceList.add(province);
		} else if ("city".equals(qName) && province != null) {
			city = new CityModel(attributes.getValue("name"));
			province.getCityList().add(city);
		} else if ("district".equals(qName) && city != null) {
			city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}
}
