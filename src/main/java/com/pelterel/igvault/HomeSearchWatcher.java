/*
 * Filters the home search list as the user types. Non-empty text shows the clear icon, keeps the
 * searchItems whose service name starts with the text ignoring case, and shows them through a new
 * ServiceListAdapter with a "no result" empty view. Empty text hides the icon, blanks the empty
 * view and shows an adapter over null. Only onTextChanged does any work.
 */
package com.pelterel.igvault;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelterel.igvault.entity.GameService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.ServiceListAdapter;

class HomeSearchWatcher implements TextWatcher {
	final HomeActivity homeActivity;

	HomeSearchWatcher(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {

			homeActivity.imageDeletePic.setVisibility(View.VISIBLE);
			Pattern pattern = null;
			String key = s.toString();
			// Case-insensitive prefix match on the service name, the typed text taken literally
			try {
				pattern = Pattern.compile("^(?i)" + Pattern.quote(key));
			} catch (PatternSyntaxException t) {
				// Text that does not compile gives no matches instead of an error.
				pattern = null;
			}
			// A fresh result list is built on every keystroke; searchItems itself is only read.
			List<GameService> searcheditems = new ArrayList<GameService>();
			for (int i = 0; i < homeActivity.searchItems.size(); i++) {
				GameService item = homeActivity.searchItems.get(i);
				if (pattern != null) {
					// With the ^ anchor, find only matches at the start, so "war" matches
					// "Warlords" but not "Old War".
					Matcher m = pattern.matcher(item.getServicename());
					if (m.find()) {
						searcheditems.add(item);
					}
				}

			}
			homeActivity.empty.setText(R.string.no_result);
			homeActivity.autocompleAdapter = new ServiceListAdapter(
					homeActivity, searcheditems);

			homeActivity.homeListView.setAdapter(homeActivity.autocompleAdapter);
			// The empty view is made visible and registered with the list, which then shows or
			// hides it depending on whether the adapter has rows.
			homeActivity.empty.setVisibility(View.VISIBLE);
			homeActivity.homeListView.setEmptyView(homeActivity.empty);

		} else {
			homeActivity.empty.setVisibility(View.VISIBLE);
			homeActivity.imageDeletePic.setVisibility(View.GONE);
			// Blank text keeps the empty view in place but with nothing in it, so clearing the box
			// shows no "no result" message.
			homeActivity.empty.setText("");
			homeActivity.homeListView.setEmptyView(homeActivity.empty);
			homeActivity.autocompleAdapter = new ServiceListAdapter(
					homeActivity, null);
			homeActivity.homeListView.setAdapter(homeActivity.autocompleAdapter);

		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

}
