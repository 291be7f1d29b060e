/*
 * Colours price strings for display. setText greys the label up to and including the first colon
 * and makes the rest black, greying again from the first parenthesis when one sits after position
 * 0. updateText appends the quantity in parentheses and colours that part orange, or greys the
 * whole text when the quantity is 0.
 */
package com.pelterel.igvault.service;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class PriceTextStyler {

	public Spannable setText(String pricestring) {
		Spannable spanText = new SpannableString(pricestring);
		// With no colon, indexOf gives -1, so this grey span is empty and black covers the whole
		// string.
		spanText.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
				pricestring.indexOf(':') + 1,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spanText.setSpan(new ForegroundColorSpan(Color.BLACK), pricestring.indexOf(":") + 1,
				pricestring.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		if (pricestring.lastIndexOf("(") > 0) {
			spanText.setSpan(new ForegroundColorSpan(Color.GRAY),
					pricestring.indexOf('('), pricestring.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return spanText;
	}

	public Spannable updateText(int quantity, String pricestring) {
		Spannable updatetext;
		if (quantity == 0) {
			updatetext = new SpannableString(pricestring);
			updatetext.setSpan(new ForegroundColorSpan(
					Color.GRAY), 0,
					pricestring.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		} else {
			// For example, "Price:5" with quantity 2 becomes "Price:5(2)", and the orange span
			// covers indices 7 to 9; if pricestring already contains parentheses, its first pair
			// is coloured instead.
			String newstring = pricestring + "(" + quantity + ")";
			updatetext = new SpannableString(newstring);
			int start = newstring.indexOf("(");
			int end = newstring.indexOf(")");
			updatetext.setSpan(new ForegroundColorSpan(Color.rgb(252, 149, 3)),
					start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		}
		return updatetext;
	}
}
