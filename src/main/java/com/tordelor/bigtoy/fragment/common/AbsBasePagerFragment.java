/*
 * Base for a page fragment inside a tabbed pager. It carries one string payload that survives
 * recreation through the saved-state bundle under "strData". It also exposes onPageShown, which
 * the pager parent calls when the page is selected.
 */
package com.tordelor.bigtoy.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tordelor.bigtoy.util.Logger;

public abstract class AbsBasePagerFragment extends Fragment{
	private static final String TAG = AbsBasePagerFragment.class.getSimpleName();
	protected String stringData = null;
	protected boolean loaded = false;
	protected boolean dataReady = false;
	public void markDataReady(){
		this.dataReady = true;
	}
	public void setStringData(String data){
		Logger.logInfo(TAG, "setStringData data = " + data);
		this.stringData = data;
	}
	public void onPageShown(int position){
		
	}
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value already given through setStringData wins; the saved copy is read only when the
        // field is still null or empty.
        if(TextUtils.isEmpty(this.stringData)&& null!=savedInstanceState){
        	this.stringData = savedInstanceState.getString("strData");
        }
    }
	@Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("strData", this.stringData);
    }
}
