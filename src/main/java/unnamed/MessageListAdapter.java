/*
 * Binds message rows from maps whose "obj" key holds a Gson JsonObject, and reuses row views
 * through a MessageViewHolder stored on the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelterel.igvault.R;

import java.util.HashMap;
import java.util.List;

public class MessageListAdapter extends BaseListAdapter {

	public MessageListAdapter(Context context, List<HashMap<String, Object>> data) {
		super(context, data);
	}

	public View getView( int position, View convertView, ViewGroup parent ) {

		MessageViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate( R.layout.messages_item, null);
			holder = new MessageViewHolder();
			holder.subject = (TextView) convertView.findViewById( R.id.subject );
			holder.catalog = (TextView) convertView.findViewById(  R.id.m_catalog ); 
			holder.replyCount = (TextView) convertView.findViewById( R.id.message_num );
			holder.picture = (ImageView) convertView.findViewById( R.id.pic );
			holder.lastTime = (TextView) convertView.findViewById( R.id.lasttime );
			convertView.setTag( holder );
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// subject, m_catalog, reply, lasttime and read must all be present, because a missing key
		// makes get return null and the string conversion then throws.
		JsonObject msgObj = (JsonObject) ((HashMap) data.get( position )).get( "obj" );
		holder.subject.setText( msgObj.get( "subject" ).getAsString() );
		holder.catalog.setText( msgObj.get( "m_catalog" ).getAsString() );
		holder.replyCount.setText( msgObj.get( "reply" ).getAsString() );
		holder.lastTime.setText( msgObj.get( "lasttime" ).getAsString() );

		// A read value of "0" shows member_letter1 and "1" shows member_letter2. Any other value
		// sets no image, so a reused row keeps the icon it showed last.
		if ( msgObj.get("read").getAsString().equals( "0" ) )
		{
			holder.picture.setImageResource( R.drawable.member_letter1 );
		}
		else if ( msgObj.get("read").getAsString().equals( "1" ) ) 
		{
			holder.picture.setImageResource( R.drawable.member_letter2 );
		}

		return convertView;
	}
}
