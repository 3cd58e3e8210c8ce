/*
 * Shows one fragment at a time in a single container. The constructor adds every fragment to the
 * container hidden and then shows the first one, and setCurrentFragment later shows the chosen
 * index and hides the rest.
 */
package com.flyco.tablayout.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
	private FragmentManager fragmentManager;
	private int containerId;
	private ArrayList<Fragment> fragments;
	private int currentPosition;

	public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
		this.fragments = fragments;

		addFragments();
	}

	// Adds every fragment to the container hidden, then shows the first one
	private void addFragments() {
		for (Fragment fragment : fragments) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(containerId, fragment);
			transaction.hide(fragment);
			transaction.commit();
		}
		setCurrentFragment(0);
	}

	/**
	 * Each fragment gets its own committed transaction. An index outside the list hides every
	 * fragment but is still stored as currentPosition.
	 */
	public void setCurrentFragment(int index) {
		for (int i = 0; i < fragments.size(); i++) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment fragment = fragments.get(i);

			if (i == index) {
				transaction.show(fragment);
			} else {
				transaction.hide(fragment);
			}

			transaction.commit();
		}
		currentPosition = index;
	}
}
