/*
 * Renders image chat messages in the chat list. newView inflates a row and stores a holder with
 * the image and progress views as the row's tag, and bindView reads that tag back, so a view must
 * come from newView before it is bound. When the message has its destruct flag set, bindView shows
 * a blurred copy of the thumbnail; otherwise it loads the thumbnail URI directly. Tapping a row
 * sends the underlying Message to the picture pager action.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.utils.BitmapUtil;

@ProviderTag(messageContent = ImageMessage.class, showReadState = true, showProgress = false)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

	private static final String TAG = "ImageMessageItemProvider";

	private static class ImageMessageHolder {
		AsyncImageView img;
		TextView progressText;
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		View result = LayoutInflater.from(context).inflate(R.layout.rc_item_image_message, null);

		ImageMessageHolder holder = new ImageMessageHolder();
		holder.progressText = (TextView) result.findViewById(R.id.rc_msg);
		holder.img = (AsyncImageView) result.findViewById(R.id.rc_img);
		result.setTag(holder);

		return result;
	}

	@Override
	public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        if(content != null) {
            Intent intent = new Intent("io.rong.imkit.intent.action.picturepagerview");
            // setPackage limits this implicit intent to activities inside the app's own package.
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra("message", message.getMessage());
            view.getContext().startActivity(intent);
        }
	}

	@Override
	public void bindView(View v, int position, ImageMessage data, UIMessage message) {
		ImageMessageHolder holder = (ImageMessageHolder) v.getTag();
		v.setBackgroundResource(R.drawable.rc_ic_bubble_pure);
		holder.img.setCornerRadius(CommonUtils.dip2px(v.getContext(),4));

        if(data.isDestruct()){
            // loadImageSync runs on the calling thread, so binding waits for the thumbnail. If it
            // returns null, the image view keeps whatever it showed before.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(data.getThumUri().toString());
            if(bitmap != null){
            	Bitmap bitmap1 = BitmapUtil.getBlurryBitmap(v.getContext(),bitmap,5f,0.25f);
                holder.img.setBitmap(bitmap1);
            }
        }else{
            holder.img.setResource(data.getThumUri());
        }

		int progress = message.getProgress();

		// The percentage shows only while sending and below 100; for example, progress 42 shows
		// "42%". Every other state hides the text, which also clears text left over from a
		// recycled row.
		if (message.getSentStatus().equals(Message.SentStatus.SENDING) && progress < 100) {
			holder.progressText.setText(progress + "%");
			holder.progressText.setVisibility(View.VISIBLE);
		} else {
			holder.progressText.setVisibility(View.GONE);
		}
	}

	@Override
	public Spannable getContentSummary(Context context, ImageMessage data) {
		return new SpannableString(context.getString(R.string.rc_message_content_image));
	}

	/**
	 * This overload returns null; the Context overload above supplies the localized label.
	 */
	@Override
	public Spannable getContentSummary(ImageMessage data) {
		return null;
	}
}
