/*
 * Pages through tour resources, creating one TourFragment per position that receives its
 * ResourceHolder as the "resource" argument. The page count is the array length.
 */
package de.pelrenor.debitel.launcher.android.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import de.pelrenor.debitel.launcher.android.fragments.TourFragment;

public class ProductPagerAdapter extends FragmentStatePagerAdapter {
	
	private final TourFragment.ResourceHolder[] mResources; 

	public ProductPagerAdapter(final FragmentManager fm, final TourFragment.ResourceHolder[] resources) {
		super(fm);
		mResources = resources;
	}

	@Override
	public Fragment getItem(final int position) {
		Bundle bundle = new Bundle();
		// Passing it as an argument lets the state adapter recreate the fragment with the same
		// resource.
		bundle.putParcelable("resource", mResources[position]);
		Fragment fragment = new TourFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public int getCount() {
		return mResources.length;
	}
}
