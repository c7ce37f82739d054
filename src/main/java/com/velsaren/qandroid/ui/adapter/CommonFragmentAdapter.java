/*
 * Pager adapter backed by parallel arrays of fragments and titles, built either from arrays or
 * from two lists. The page count comes from titles, so each title index needs a fragment at the
 * same index. removeFragments takes fragments out of the fragment manager in one transaction
 * committed immediately.
 */
package com.velsaren.qandroid.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.Iterator;
import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	private Fragment[] fragments;
	/**
	 * Its length is the page count reported to the pager.
	 */
	private String[] titles;

	public CommonFragmentAdapter(FragmentManager paramFragmentManager,
			String[] paramArrayOfString, Fragment[] paramArrayOfFragment) {
		super(paramFragmentManager);
		this.fragmentManager = paramFragmentManager;
		this.fragments = paramArrayOfFragment;
		this.titles = paramArrayOfString;
	}

	/**
	 * Copies by title count: a fragment list shorter than the title list throws
	 * IndexOutOfBoundsException, and a longer one leaves the extra array slots null and unused.
	 */
	public CommonFragmentAdapter(FragmentManager paramFragmentManager,
			List<String> paramList, List<Fragment> paramList2) {
		super(paramFragmentManager);
		this.fragmentManager = paramFragmentManager;
		this.titles = new String[paramList.size()];
		this.fragments = new Fragment[paramList2.size()];
		for (int i = 0;; i++) {
			if (i >= paramList.size()) {
				notifyDataSetChanged();
				return;
			}
			this.titles[i] = paramList.get(i);
			this.fragments[i] = paramList2.get(i);
		}
	}

	/**
	 * Null or empty input returns before a transaction is opened; otherwise all removals go into
	 * one transaction and commitNow applies it synchronously.
	 */
	public final void removeFragments(List<Fragment> paramList) {
		if ((paramList == null) || (paramList.size() == 0))
			return;
		FragmentTransaction localTransaction = this.fragmentManager.beginTransaction();
		Iterator<Fragment> localIterator = paramList.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				localTransaction.commitNow();
				return;
			}
			localTransaction.remove(localIterator.next());
		}
	}

	@Override
	public final Fragment getItem(int paramInt) {
		// Positions come from getCount, so the fragments array must be at least as long as titles.
		return this.fragments[paramInt];
	}

	@Override
	public final int getCount() {
		return this.titles.length;
	}

	@Override
	public final CharSequence getPageTitle(int paramInt) {
		return this.titles[paramInt];
	}
}
