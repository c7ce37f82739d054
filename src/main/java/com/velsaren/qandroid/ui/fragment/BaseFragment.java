package com.velsaren.qandroid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;

/**
 * Base of the user-centre fragment, in the manner of BaseFragmentActivity: the layout
 * getLayoutId() is inflated, then initView() and initData() run; onSuccess takes the answers of
 * its requests.
 */
public abstract class BaseFragment extends Fragment {

	public Activity context;
	public View rootView;

	/**
	 * Taken from getActivity(), not the Context passed in; null before attach.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so findViewById works in initView and initData; before it,
		// rootView is null.
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}

	public abstract int getLayoutId();

	public abstract void initView();

	public abstract void initData();

	public abstract void onSuccess(HttpAction action, JSON data);

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}
}
