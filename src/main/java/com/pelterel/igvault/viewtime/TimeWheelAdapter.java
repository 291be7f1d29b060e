/*
 * Supplies a wheel with 24 fixed duration labels, from 15 minutes up to 6 hours in 15-minute
 * steps, drawn with the inherited text-adapter code and the timelayout layout. The wheel reads the
 * item count from getItemsCount and each label from getItemText, so the array alone sets both what
 * is shown and how many items there are.
 */
package com.pelterel.igvault.viewtime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelterel.igvault.R;

public class TimeWheelAdapter extends AbstractWheelTextAdapter 
{
	
	// Duration labels shown on the wheel
	private String durations[] =
		new String[] {  "0 hour 15 minutes", 
		                "0 hour 30 minutes",
		                "0 hour 45 minutes", 
		                "1 hour 0 minutes", 
		                "1 hour 15 minutes", 
		                "1 hour 30 minutes", 
		                "1 hour 45 minutes", 
		                "2 hour 0 minutes", 
		                "2 hour 15 minutes", 
		                "2 hour 30 minutes",
		                "2 hour 45 minutes", 
		                "3 hour 0 minutes",
		                "3 hour 15 minutes",
		                "3 hour 30 minutes", 
		                "3 hour 45 minutes", 
		                "4 hour 0 minutes",
		                "4 hour 15 minutes",
		                "4 hour 30 minutes",
		                "4 hour 45 minutes",  
		                "5 hour 0 minutes",
		                "5 hour 15 minutes",
		                "5 hour 30 minutes",
		                "5 hour 45 minutes",
		                "6 hour 0 minutes"};
	
	/**
	 * Constructor
	 */
	public TimeWheelAdapter(Context context) 
	{
		super(context, R.layout.timelayout, 0);
		
		setItemTextResource(R.id.time_name);
	}

	@Override
    public View getItem(int index, View cachedView, ViewGroup parent) 
	{
        return super.getItem(index, cachedView, parent);
    }
	
	@Override
	public int getItemsCount() 
	{
		return durations.length;
	}
	
	@Override
	protected CharSequence getItemText(int index) 
	{	
		// Valid indexes are 0 to 23; any other index throws ArrayIndexOutOfBoundsException.
		return durations[index];
	}
}
