/*
 * Bottom dialog with three linked wheels for province, city and district, filled from an XML asset
 * of nested province, city and district records. The constructor parses the asset into name arrays
 * keyed by parent name. It then fills the province wheel and cascades: updateCities reads the
 * province wheel and refills the city wheel, and updateDistricts reads the city wheel and refills
 * the district wheel. Wheel change events re-run that cascade from the wheel that moved, which
 * keeps the three selected-name fields in step with what is shown. Confirm hands those three names
 * to the listener in a map and closes the dialog.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velsaren.widget.liandong.CityModel;
import com.velsaren.widget.liandong.DistrictModel;
import com.velsaren.widget.wheel.widget.views.OnWheelChangedListener;
import com.velsaren.widget.liandong.ProvinceModel;
import com.velsaren.widget.liandong.ProvinceXmlHandler;
import com.velsaren.widget.wheel.widget.views.WheelView;
import com.velsaren.widget.wheel.widget.adapter.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class AddressPickerDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
	/**
	 * Province names in XML order; entry i is row i of the province wheel.
	 */
	private String[] provinces;
	/**
	 * Maps a province name to its city names, in the order the city wheel shows them.
	 */
	private Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/**
	 * Maps a city name to its district names. Keys are names alone, so a city name that appears
	 * under two provinces keeps the districts of the one parsed last.
	 */
	private Map<String, String[]> districtMap = new HashMap<String, String[]>();
	/**
	 * District name to district code, filled while parsing; a repeated district name keeps the
	 * last code put.
	 */
	private Map<String, String> districtCodeMap = new HashMap<String, String>();
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private String selectedProvince;
	private String selectedCity;
	/**
	 * Starts as the empty string, the same value updateDistricts uses for a city with no
	 * districts.
	 */
	private String selectedDistrict = "";
	private TextView cancelView;
	private TextView confirmView;
	private OnAddressSelectedListener callback;
	private Context context;

	public AddressPickerDialog(Context context) {
		super(context);
		this.context = context;
		
		// Must come before setContentView, because a window feature can't be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		
		setContentView(R.layout.popup_address_2);
		provinceWheel = (WheelView) findViewById(R.id.spn_address_province);
		cityWheel = (WheelView) findViewById(R.id.spn_address_cities);
		districtWheel = (WheelView) findViewById(R.id.spn_address_disctrict);
		provinceWheel = (WheelView) findViewById(R.id.spn_address_province);
		cityWheel = (WheelView) findViewById(R.id.spn_address_cities);
		districtWheel = (WheelView) findViewById(R.id.spn_address_disctrict);
		cancelView = (TextView) findViewById(R.id.cancelId);
		confirmView = (TextView) findViewById(R.id.confirmId);

		// The dialog handles the changes of all three wheels itself and tells them apart by
		// identity in onChanged.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);

		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		// The data must be loaded before the province adapter is built and before the cascade
		// below reads provinces, cityMap and districtMap.
		this.loadAddressData();

		provinceWheel.setViewAdapter(new ArrayWheelAdapter(context, provinces));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// Fills the city wheel from the first province and, through updateDistricts, fills the
		// district wheel from that province's first city.
		this.updateCities();
		this.updateDistricts();
		
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;

		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
		// Clearing the decor view padding lets the content reach the screen edges under the width
		// set below.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is a full-width sheet at the bottom of the screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Optional; with no listener set, confirm only closes the dialog.
	 */
	public final void setAddressListener(OnAddressSelectedListener callback) {
		this.callback = callback;
	}

	/**
	 * A province change cascades through cities and districts, and a city change through
	 * districts. A district change only updates the selected district name.
	 */
	@Override
	public final void onChanged(WheelView wheel, int newValue) {
		if (wheel == provinceWheel) {
			this.updateCities();
		} else if (wheel == cityWheel) {
			this.updateDistricts();
		} else if (wheel == districtWheel) {
			// newValue is the district wheel's new row, read against the selected city's entry in
			// districtMap.
			selectedDistrict = districtMap.get(selectedCity)[newValue];
			districtCodeMap.get(selectedDistrict);
		}
	}

	@Override
	public final void onClick(View v) {
		// default is listed first, but the case labels are still matched; ids other than cancel
		// and confirm reach default and do nothing.
		switch (v.getId()) {
		default:
			break;
		case R.id.cancelId:
			this.dismissIfShowing();
			break;
		case R.id.confirmId:
			// The map carries the current names under the keys province, city and district;
			// district may be the empty string for a city without districts.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("province", selectedProvince);
			map.put("city", selectedCity);
			map.put("district", selectedDistrict);
			if (callback != null) {
				callback.address(map);
			}

			// Closes only after the listener returns, so the listener runs while the dialog is
			// still showing.
			this.dismissIfShowing();
		}
	}

	/**
	 * Guards dismiss, so closing a dialog that is already hidden does nothing.
	 */
	private void dismissIfShowing() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * Reads the city wheel's row, records that city, and resets the district wheel to row 0 of
	 * that city's districts. Example: for a province with cities [A, B] and the city wheel on row
	 * 1, selectedCity becomes B and the district wheel shows B's districts from the first one.
	 */
	private void updateDistricts() {
		int idx = cityWheel.getCurrentItem();
		this.selectedCity = cityMap.get(this.selectedProvince)[idx];
		// get districts strings according to selected city
		String[] strArray = districtMap.get(this.selectedCity);
		// A city with no district entry gets a single empty entry before index 0 is read.
		if (strArray == null || strArray.length == 0) {
			strArray = new String[] { "" };
		}
		this.selectedDistrict = strArray[0];
		districtCodeMap.get(this.selectedDistrict);
		districtWheel.setViewAdapter(new ArrayWheelAdapter(context, strArray));
		districtWheel.setCurrentItem(0);
	}

	/**
	 * Records the province at the province wheel's row and refills the city wheel from it at row
	 * 0. updateDistricts then follows the new first city.
	 */
	private void updateCities() {
		int idx = provinceWheel.getCurrentItem();
		this.selectedProvince = this.provinces[idx];
		// get cities strings according to selected province
		String[] strArray = cityMap.get(this.selectedProvince);
		// A province name missing from cityMap shows a single blank city row rather than an empty
		// wheel.
		if (strArray == null) {
			strArray = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter(context, strArray));
		// Row 0 must be set before updateDistricts, which reads the city wheel's current row.
		cityWheel.setCurrentItem(0);
		this.updateDistricts();
	}

	/**
	 * Parses province_data.xml from the assets with a SAX handler, then flattens the model into
	 * provinces, cityMap, districtMap and districtCodeMap. Any failure, such as a missing asset or
	 * a parse error, is caught and printed, and whatever was filled up to that point stays.
	 */
	private void loadAddressData() {
		AssetManager am = context.getAssets();
		InputStream is = null;
		List<ProvinceModel> provinceList = null;
		try {
			is = am.open("province_data.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			parser.parse(is, handler);
			is.close();
			provinceList = handler.getProvinceList();
			// Seeds the selected names from the first province, its first city and that city's
			// first district, wherever each level has entries.
			if (null != provinceList && !provinceList.isEmpty()) {
				this.selectedProvince = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList
						.get(0).getCityList();
				if (null != cityList && !cityList.isEmpty()) {
					this.selectedCity = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList
							.get(0).getDistrictList();
					if (!districtList.isEmpty()) {
						this.selectedDistrict = districtList.get(0).getName();
						districtList.get(0);
					}
				}
			}
			provinces = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				provinces[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList
						.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList
							.get(j).getDistrictList();
					// Names and models are built side by side for each district. Only the name
					// array goes into districtMap, and each name-to-code pair goes into
					// districtCodeMap.
					String[] distrinctNameArray = new String[districtList
							.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList
										.get(k).getCode());
						districtCodeMap.put(districtList
								.get(k).getName(), districtList.get(
								k).getCode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					districtMap.put(cityNames[j], distrinctNameArray);
				}
				cityMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the confirmed choice as a map with the keys province, city and district.
	 */
	public interface OnAddressSelectedListener {
		/**
		 * 选择地址之后的回调
		 * @param addressMap
		 */
		void address(Map<String, Object> addressMap);
	}
}
