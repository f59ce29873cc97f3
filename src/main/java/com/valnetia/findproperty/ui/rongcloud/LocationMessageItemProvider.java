/*
 * Renders location messages as a static map image with the place name under it. newView stores a
 * holder with the image, title and frame layout as the row tag. bindView loads the map through
 * Glide and sets the bubble background and the title margins according to message direction. A tap
 * opens NearbyActivity centred on the message's coordinates after they pass through
 * CommonUtils.convertLatLng.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.NearbyActivity;
import com.valnetia.findproperty.utils.CommonUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

@ProviderTag(messageContent = LocationMessage.class, showReadState = true)
public class LocationMessageItemProvider extends IContainerItemProvider.MessageProvider<LocationMessage> {

	private static final String TAG = "MyLocationMessageItemProvider";

	private static class LocationMessageHolder {
		AsyncImageView img;
		TextView title;
		FrameLayout mLayout;
	}

	@Override
	public View newView(Context context, ViewGroup parent) {
		View result = LayoutInflater.from(context).inflate(R.layout.rc_item_location_message, null);

		LocationMessageHolder holder = new LocationMessageHolder();
		holder.img = (AsyncImageView) result.findViewById(R.id.rc_img);
		holder.title = (TextView) result.findViewById(R.id.rc_content);
		holder.mLayout = (FrameLayout) result.findViewById(R.id.rc_layout);

		result.setTag(holder);
		return result;
	}

	@Override
	public void onItemClick(View view, int position, LocationMessage content, UIMessage message) {
		Intent intent = new Intent(view.getContext(), NearbyActivity.class);
		// The converted point's latitude and longitude, not the raw message values, go into the
		// extras. SHOW_NEAR_BUILDINGS is always false here.
		LatLng target = new LatLng(content.getLat(), content.getLng());
		LatLng tMap = CommonUtils.convertLatLng(target);
		intent.putExtra("LATITUDE_KEY", tMap.latitude);
		intent.putExtra("LONGITUDE_KEY", tMap.longitude);
		intent.putExtra("SHOW_NEAR_BUILDINGS", false);
		view.getContext().startActivity(intent);
	}

	@Override
	public void bindView(View v, int position, LocationMessage data, UIMessage message) {
		LocationMessageHolder holder = (LocationMessageHolder) v.getTag();
		// buildStaticMapUrl takes longitude before latitude, the reverse of the LatLng constructor
		// used in onItemClick.
		Glide.with(v.getContext())
				.load(CommonUtils.buildStaticMapUrl(data.getLng(), data.getLat(),
								300, 150, 14)).into(holder.img);

		// Keeps the title width from the inflated layout. A fresh LayoutParams on every bind stops
		// margins from the other direction carrying over on recycled rows.
		int w = holder.title.getLayoutParams().width;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;
		// Sent and received rows use different bubble drawables, and each puts the title margin on
		// the opposite side.
		if (message.getMessageDirection() == Message.MessageDirection.SEND) {
			holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
			lp.leftMargin = 0;
			// Margins are dp values scaled by screen density: at density 2.0, 12 gives 24 px and
			// 8.5 gives 17 px. The int cast truncates, so 8.5 × 1.5 = 12.75 becomes 12.
			lp.rightMargin = (int) (12 * v.getResources().getDisplayMetrics().density);
			holder.title.setLayoutParams(lp);
		} else {
			lp.leftMargin = (int) (8.5  * v.getResources().getDisplayMetrics().density);
			lp.rightMargin = 0;
			holder.title.setLayoutParams(lp);
			holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
		}
		holder.title.setText(data.getPoi());
	}

	@Override
	public Spannable getContentSummary(LocationMessage data) {
		// No Context is passed to this overload, so the label comes from RongContext's resources.
		return new SpannableString(RongContext.getInstance().getResources().getString(R.string.rc_message_content_location));
	}
}
