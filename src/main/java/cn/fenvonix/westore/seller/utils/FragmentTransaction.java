/*
 * Lets a VisibleController show or hide a support Fragment by committing a transaction on its
 * activity's FragmentManager.
 */
package cn.fenvonix.westore.seller.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.fenvonix.thbase.app.placeholder.VisibleController;

public class FragmentTransaction implements VisibleController {

	private Fragment mFragment;

	public FragmentTransaction(Fragment fragment) {
		mFragment = fragment;
	}

	@Override
	public void show() {
		// The fragment must be attached to an activity when this runs.
		FragmentManager fm = mFragment.getActivity().getSupportFragmentManager();
		fm.beginTransaction().show(mFragment).commit();
	}

	@Override
	public void hide() {
		FragmentManager fm = mFragment.getActivity().getSupportFragmentManager();
		fm.beginTransaction().hide(mFragment).commit();
	}

}
