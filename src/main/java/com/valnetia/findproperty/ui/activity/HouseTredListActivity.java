/*
 * Shows an estate's past sale deals as a vertically paged list, plus one extra row that shows
 * houses currently listed in the same estate. init reads the estate code and name from the
 * launching intent and wires a TradeListAdapter over a list it shares with the activity. It then
 * requests page 1, and asks for the next page each time a downward scroll comes to rest on the
 * last row. Each deals response is appended to that shared list; the first response with a
 * non-null result also gets a placeholder row, whose binding makes its own request and fills a
 * horizontal NearHouseAdapter. Every request's subscription goes into one CompositeSubscription,
 * which onDestroy unsubscribes.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class HouseTredListActivity extends BaseActivity {

	/**
	 * Set by the view binder; init pads it so it sits below the status bar.
	 */
	@BindView(R.id.frame_bar)
	protected FrameLayout frame_bar;
    /**
     * Wired to the back view through the binder's debounced click listener, so it acts like the
     * system back key.
     */
    @OnClick(R.id.black_back)
    protected void onBackClick() {
    	onBackPressed();
    }
    @BindView(R.id.list)
    protected RecyclerView list;
    /**
     * Holds every request subscription made on this screen, including those started from row
     * binds, so onDestroy can cancel them together. It is created in init, so loadDeals and row
     * binding must not run before init.
     */
    private CompositeSubscription mCompositeSubscription;

	private String estateCode;
	private String estateName;
	/**
	 * This is the same list object the TradeListAdapter holds and appends to, and rows are read
	 * from it by position.
	 */
	private ArrayList<DealVillageData> dealList;

	/**
	 * Next page number to request, starting at 1; it changes only in loadDeals and in that
	 * method's error handler.
	 */
	private int index = 1;
	private long loadTime = System.currentTimeMillis()/1000;

	@Override
	protected void init(Bundle savedInstanceState){

		// The top padding equals the status bar height, and each side gets 10dp converted to
		// pixels.
		int statusHight = StatusBarUtils.getStatusBarHeight(this);
		int pad = CommonUtils.dip2px(this, 10);
		frame_bar.setPadding(pad, statusHight, pad, 0);

		estateCode = getIntent().getStringExtra("estateCode");
		estateName = getIntent().getStringExtra("estateName");

		mCompositeSubscription = new CompositeSubscription();

		LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);

		// The list must exist before the adapter is built, and the adapter must be set before
		// loadDeals. onDealsLoaded reaches the adapter through list.getAdapter(), so it would fail
		// without it.
		dealList = new ArrayList<>();
		TradeListAdapter adapter = new TradeListAdapter(dealList, this);
        list.setAdapter(adapter);
		loadDeals();

		// true while the last scroll moved downwards, so paging only triggers on a downward scroll
		final boolean[] down = new boolean[1];
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();

                // A page is requested only when scrolling has stopped, the final row is fully on
                // screen and the last reported movement was downward. For example, with 11 rows
                // loaded (10 deals plus the placeholder), the last completely visible position
                // must be 10.
                if(newState == RecyclerView.SCROLL_STATE_IDLE &&
                        l.findLastCompletelyVisibleItemPosition() == l.getItemCount() - 1 &&
                        down[0]) {
                    loadDeals();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A zero or upward delta clears the flag, so reaching the bottom by scrolling up
                // does not trigger a load.
                if(dy > 0) {
                    down[0] = true;
                }
                else{
                    down[0] = false;
                }
            }
        });
	}

	private void loadDeals(){

		HashMap<String, String> param = new HashMap<>();
		// EstateCode is null when the intent lacks the extra; the page size is fixed at 10 rows.
		param.put("EstateCode", estateCode);
		// Post-increment: this request sends the current page and index advances at once, so the
		// next call asks for the following page. A failed request steps index back so that page
		// is asked for again.
		param.put("pageindex", index++ + "");
		param.put("pagecount", "10");
		param.put("PostType", "S");
		// The subscription is added to the composite, so a response that arrives after onDestroy
		// has unsubscribed is not delivered.
		mCompositeSubscription.add(ApiService.getDealList(param)
				.subscribe(this::onDealsLoaded, e -> { index--; onLoadError(e); }));
	}

	/**
	 * Ensures the placeholder is inserted only once. It is set only after a response with a
	 * non-null result, so a null body leaves it false and a later page can still add the
	 * placeholder.
	 */
	private boolean headerAdded = false;
	private void onDealsLoaded(ApiResponse<ArrayList<DealVillageData>> body){
		if(body != null && body.getResult() != null){

			if(!headerAdded){
				// placeholder entry (estate code "0") that shows the estate's house list row
				DealVillageData header = new DealVillageData();
				header.setEstateCode("0");
				// The placeholder goes at index 3, so it becomes the fourth row: with 10 results
				// it sits between the third and fourth deal. A page of 0 to 2 results gets it
				// appended at the end, so an empty first page shows only the placeholder. The
				// response's own list is changed before it is appended.
				if(body.getResult().size() < 3){
					body.getResult().add(header);
				}
				else{
					body.getResult().add(3, header);
				}

				headerAdded = true;
			}
			((TradeListAdapter)list.getAdapter()).addDeals(body.getResult());
		}
	}

	/**
	 * This only logs the error; rows already loaded stay on screen.
	 */
	private static void onLoadError(Throwable e){
		e.printStackTrace();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing the composite cancels every request still running, including the
		// house-list requests started from row binds.
		if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
			mCompositeSubscription.unsubscribe();
		}
	}

	@Override
	protected void initToolbar() {
		showToolbar(false);
		setTitle("");
	}

	@Override
	protected Presenter createPresenter() {
		// This screen has no presenter and calls ApiService directly.
		return null;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_house_tred_list;
	}

	/**
	 * Renders two kinds of row over the shared deal list: view type 1 for real deals and 0 for the
	 * placeholder whose estate code is "0".
	 */
	private class TradeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

		private ArrayList<DealVillageData> dealList;
		private Context context;

		/**
		 * Appends in place and redraws the whole list; null or empty input is ignored.
		 */
		public void addDeals(ArrayList<DealVillageData> body) {
			if(body != null && body.size() > 0){
				this.dealList.addAll(body);
				notifyDataSetChanged();
			}
		}

		public TradeListAdapter(ArrayList<DealVillageData> dealList, Context context){

			this.dealList = dealList;
			this.context = context;
		}

        @NonNull
        @Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){

			// Any view type other than 1, which here means the placeholder's 0, gets the
			// house-list layout.
			if(viewType == 1) {
				View itemView = LayoutInflater.from(context).inflate(R.layout.item_pure_trad_info, parent, false);
				return new TradeInfoViewHolder(itemView);
			}
			else{
				View itemView = LayoutInflater.from(context).inflate(R.layout.item_tred_list_info, parent, false);
				return new VillageHouseViewHolder(itemView);
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position){

			if(holder instanceof TradeInfoViewHolder){
				TradeInfoViewHolder viewHolder = (TradeInfoViewHolder)holder;
				// The row shows room, hall and toilet counts, then the area as formatted by
				// CommonUtils.formatNumber.
				viewHolder.contentText.setText(dealList.get(position).getRoomCnt() + "室" + dealList.get(position).getHallCnt() + "厅" +
						dealList.get(position).getToiletCnt() + "卫 | " + CommonUtils.formatNumber(Double.valueOf(dealList.get(position).getArea())) + "㎡");
				// getPrice()/10000 is integer division, so the remainder is dropped: 1285000 gives
				// 128 before formatting and the 万 suffix.
				viewHolder.priceText.setText(CommonUtils.formatNumber(Integer.valueOf(dealList.get(position).getPrice() / 10000)) + "万");
				viewHolder.item_title.setText(estateName);
				// Tapping the estate name opens VillageDetail for this estate.
				viewHolder.item_title.setOnClickListener(this::onTitleClick);
				double price = dealList.get(position).getPrice();
				double area = dealList.get(position).getArea();
				// The unit price is total price over area computed in doubles, e.g. 3000000 / 100
				// = 30000.0, then formatted with the 元/平 suffix.
				viewHolder.avgPriceText.setText(CommonUtils.formatUnitPrice(Double.valueOf(price / area)) + "元/平");
				// Multiplying by 1000L makes the product a long before the date is formatted.
				viewHolder.timeText.setText(DateUtils.format(dealList.get(position).getNetDealTime()*1000L, "yyyy-MM-dd"));
			}
			else{
				VillageHouseViewHolder viewHolder = (VillageHouseViewHolder)holder;
				// Each bind sets a fresh horizontal layout manager and starts a new request for up
				// to 100 of the estate's listings with 600x400 images. Any rebind of this row,
				// such as the one after addDeals calls notifyDataSetChanged, repeats the request.
				LinearLayoutManager llm = new LinearLayoutManager(context);
				llm.setOrientation(LinearLayoutManager.HORIZONTAL);
				viewHolder.houseList.setLayoutManager(llm);

				Map<String, Object> param = new HashMap<>();
				param.put("EstateCode", estateCode);
				param.put("PostType", "s");
				param.put("PageIndex", "1");
				param.put("PageCount", "100");
				param.put("ImageWidth", "600");
				param.put("ImageHeight", "400");

				// Both callbacks receive the holder, so this row can be shown or hidden when the
				// result arrives.
				mCompositeSubscription.add(ApiService.getEstatePosts(param)
						.subscribe(resp -> bindHouseList(holder, viewHolder, resp),
								e -> onHouseListError(holder, e)));
			}
		}

		@Override
		public int getItemViewType(int position){
			// The placeholder is recognised only by estate code "0"; any other code, including
			// null, makes a deal row.
			if("0".equalsIgnoreCase(dealList.get(position).getEstateCode())){
				return 0;
			}
			else{
				return 1;
			}
		}

		@Override
		public int getItemCount(){
			return dealList.size();
		}

		private class TradeInfoViewHolder extends RecyclerView.ViewHolder{

			public TextView contentText;
			public TextView priceText;
			public TextView item_title;
			public TextView avgPriceText;
			public TextView timeText;

			public TradeInfoViewHolder(View itemView){
				super(itemView);

				contentText = (TextView) itemView.findViewById(R.id.item_content);
				priceText = (TextView)itemView.findViewById(R.id.item_price);
				item_title = (TextView)itemView.findViewById(R.id.item_title);
				avgPriceText = (TextView)itemView.findViewById(R.id.item_avg_price);
				timeText = (TextView)itemView.findViewById(R.id.item_time);
			}
		}

		private class VillageHouseViewHolder extends RecyclerView.ViewHolder{

			public RecyclerView houseList;
			public LinearLayout parent;
			public FrameLayout goListLayout;

			public VillageHouseViewHolder(View itemView){
				super(itemView);

				houseList = (RecyclerView)itemView.findViewById(R.id.item_house_list);
				parent = (LinearLayout)itemView.findViewById(R.id.parent);
				goListLayout = (FrameLayout)itemView.findViewById(R.id.item_golist);
			}
		}

        /**
         * Calls the VdsAgent click hook first, then opens the estate detail screen with the code
         * under ESTATE_CODE_KEY.
         */
        private void onTitleClick(View v) {
        	VdsAgent.lambdaOnClick(v);
        	Intent intent = new Intent(HouseTredListActivity.this, VillageDetail.class);
        	intent.putExtra("ESTATE_CODE_KEY", estateCode);
        	startActivity(intent);
        }

        private void bindHouseList(RecyclerView.ViewHolder holder, VillageHouseViewHolder viewHolder, ApiResponse<ArrayList<HouseBo>> resp){

            // A non-empty result shows the row and fills it. A null or empty result hides the row
            // with GONE, so it takes no space in the list.
            if(resp.getResult() != null && resp.getResult().size() > 0) {

                viewHolder.parent.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.parent, View.VISIBLE);
                viewHolder.houseList.setAdapter(new NearHouseAdapter(resp.getResult(), context));

                // The more-listings link opens HouseList filtered to this estate. It passes a
                // one-entry map keyed "EstateCode", holding a SearchParam with the estate code as
                // value and the name as text and title.
                viewHolder.goListLayout.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    Intent intent = new Intent(HouseTredListActivity.this, HouseList.class);
                    intent.putExtra("HOUSE_TYPE_KEY", 0);
                    intent.putExtra("hide_header", true);

                    HashMap<String, SearchParam> param = new HashMap<>();
                    SearchParam param2 = new SearchParam();
                    param2.setPara("");
                    param2.setText(estateName);
                    param2.setValue(estateCode);
                    param2.setTitle(estateName);
                    param2.setName("cestcode");
                    param2.setKey("EstateCode");
                    param.put(param2.getKey(), param2);
                    intent.putExtra("SEARCH_PARAM_KEY", param);
                    startActivity(intent);
                });
            }
            else{
                LinearLayout parent = ((VillageHouseViewHolder)holder).parent;
                parent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(parent, View.GONE);
            }
        }

        /**
         * On failure the row is hidden rather than left showing an empty strip.
         */
        private void onHouseListError(RecyclerView.ViewHolder holder, Throwable e){

            VillageHouseViewHolder viewHolder = (VillageHouseViewHolder) holder;
            viewHolder.parent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.parent, View.GONE);
            e.printStackTrace();
        }
	}

	/**
	 * Horizontal list of listings inside the placeholder row; a new instance is built for each
	 * successful house-list response.
	 */
	private class NearHouseAdapter extends RecyclerView.Adapter{

        private ArrayList<HouseBo> houses;
		private Context context;
		// 加载图片的加载器
        private DrawableRequestBuilder<GlideUrl> imageRequest;

		public NearHouseAdapter(ArrayList<HouseBo> houses, Context context){

            this.houses = houses;
			this.context = context;

			// The context is cast to Activity, so it must be one; TradeListAdapter passes the
			// activity itself.
			imageRequest = GlideHelper.buildRequest((Activity) context);
		}

		@NonNull
        @Override
		public NearHouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){

			View itemView = LayoutInflater.from(context).inflate(R.layout.item_near_house, parent, false);
			return new NearHouseViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){

			bindHouse((NearHouseViewHolder)holder, position);
		}

		public void bindHouse(@NonNull NearHouseViewHolder holder, final int position){
			// Both branches set the tag's visibility, so a recycled view does not keep the
			// previous listing's state. The tag shows only when the keywords contain a fixed
			// marker.
			if(!TextUtils.isEmpty(houses.get(position).getKeyWords())){
				if (houses.get(position).getKeyWords().contains("中原精选")){
					holder.tagLayout.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(holder.tagLayout, View.VISIBLE);
				} else {
					holder.tagLayout.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(holder.tagLayout, View.GONE);
				}
            } else {
				holder.tagLayout.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.tagLayout, View.GONE);
			}

            // 显示图片
            String imageUrl =
                    "https://images.example/ctpostimage/agency/"
                            + houses.get(position).getFullImagePath() + "_640x310_c"
                            + houses.get(position).getDefaultImageExt();
            // The path gets a 640x310 size suffix and the listing's own extension. An empty path
            // switches to a fixed default image instead.
            if(TextUtils.isEmpty(houses.get(position).getFullImagePath())) {
                imageUrl = "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png";
            }
            GlideHelper.load(new GlideHelper.GlideRequest(imageRequest, imageUrl)
                    .into(holder.item_img));

            // The line shows rooms, halls, formatted area and facing direction, separated by bars.
            holder.contentText.setText(houses.get(position).getRoomCount() + "室" +
                    houses.get(position).getHallCount() + "厅 | " +
                    CommonUtils.formatDouble(Double.valueOf(houses.get(position).getGArea())) +
                    "㎡ | " +
                    houses.get(position).getDirection());
            // The sale price is cast to float before dividing, so decimals survive: 2350000 gives
            // 235.0 before formatting with 万.
            holder.priceText.setText(CommonUtils.formatFloat(
                    (float)houses.get(position).getSalePrice() / 10000) +
                    "万");
            holder.avgPriceText.setText(CommonUtils.formatFloat(
                    (float)houses.get(position).getUnitSalePrice()) +
                    "元/平");

            // The listener captures this bind's position and passes that listing's post id to
            // HouseDetail under HOUSE_ID_KEY.
            holder.parent.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                Intent intent = new Intent(context, HouseDetail.class);
                intent.putExtra("HOUSE_TYPE_KEY", 0);
                intent.putExtra("HOUSE_ID_KEY", houses.get(position).getPostId());
                getOuterActivity().startActivity(intent);
            });
        }

		@Override
		public int getItemCount(){
			return houses.size();
		}

		private class NearHouseViewHolder extends RecyclerView.ViewHolder {

			public LinearLayout tagLayout;
			public ImageView item_img;
			public TextView contentText;
			public TextView priceText;
			public TextView avgPriceText;
			public LinearLayout parent;

			public NearHouseViewHolder(View itemView){
				super(itemView);

				tagLayout = (LinearLayout) itemView.findViewById(R.id.item_tag);
				item_img = (ImageView) itemView.findViewById(R.id.item_img);
				contentText = (TextView) itemView.findViewById(R.id.item_content);
				priceText = (TextView)itemView.findViewById(R.id.item_price_1);
				avgPriceText = (TextView)itemView.findViewById(R.id.item_price_2);
				parent = (LinearLayout)itemView.findViewById(R.id.parent);
			}
		}

		/**
		 * Lets the click listener start activities from the enclosing activity rather than through
		 * the stored context.
		 */
		private HouseTredListActivity getOuterActivity() {
			return HouseTredListActivity.this;
		}
    }
}
