/*
 * Reuses all of HouseSecondDetailFragment's loading, images, agent and estate sections, and
 * changes only the layout and the bindExtraInfo hook. The parent calls bindExtraInfo at the end of
 * bindHouse, after the shared fields are set. The hook fills the rent figures, marks the figures
 * the listing lacks as unknown, hides the sale-only blocks, and inflates the rent support stub
 * once.
 */
package com.valnetia.findproperty.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.utils.CommonUtils;

/**
 * The rental page of HouseDetail: HouseSecondDetailFragment with the rental layout, which adds the
 * rent figures (layout, rent, direction, estate, address) and the estate block.
 */
public class HouseDetailFragment extends HouseSecondDetailFragment {

    TextView detail_type;
    TextView detail_price_ud;
    TextView detail_tv_floor;
    TextView detail_tv_direction;
    TextView detail_tv_fitment;
    TextView detail_tv_year;
    TextView detail_tv_est;
    ImageView open_realscreen;
    RelativeLayout second_xiaoqu_layout;
    TextView detail_tv_address;
    TextView detail_leixing;
    TextView detail_dianti;
    TextView detail_tv_record;
    LinearLayout second_yusuan_layout;
    TextView detail_tv_yusuan;
    TextView detail_new_ban;
    TextView regcode_no;
    LinearLayout regcode_ly;
    ViewStub vs_rent_support;

    public static HouseDetailFragment newInstance(String postId, int index, String houseType) {
        HouseDetailFragment fragment = new HouseDetailFragment();
        // Uses the parent's argument keys, so the parent's init reads the post id and house type
        // unchanged.
        fragment.setArguments(arguments(postId, index, houseType));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_detail;
    }

    @Override
    protected void bindExtraInfo(HouseBo h) {
        // The house_detail_layout_full string receives the room, hall and toilet counts in that
        // order.
        detail_type.setText(getString(R.string.house_detail_layout_full, h.getRoomCount(), h.getHallCount(), h.getToiletCount()));
        // Rent is shown per month; formatting of the number is left to CommonUtils.formatPrice.
        detail_price_ud.setText(CommonUtils.formatPrice(h.getRentPrice()) + "元/月");
        detail_tv_direction.setText(emptyAsUnknown(h.getDirection()));
        detail_tv_est.setText(emptyAsUnknown(h.getEstateName()));
        // join skips empty parts, so a missing region gives just the scope and address. If every
        // part is empty, the "" result becomes the unknown text.
        detail_tv_address.setText(emptyAsUnknown(join(" ", h.getRegionName(), h.getGscopeName(), h.getAddress())));
        // The listing data has no floor, fitment, year, type or lift figures.
        detail_tv_floor.setText(R.string.house_unknown);
        detail_tv_fitment.setText(R.string.house_unknown);
        detail_tv_year.setText(R.string.house_unknown);
        detail_leixing.setText(R.string.house_unknown);
        detail_dianti.setText(R.string.house_unknown);
        // The listing number is shown in the record row, or the unknown text when it is empty.
        detail_tv_record.setText(emptyAsUnknown(h.getAdsNo()));
        detail_new_ban.setVisibility(View.GONE);
        second_yusuan_layout.setVisibility(View.GONE);
        // The registration row appears whenever the remark number is non-null, including when it
        // is an empty string.
        regcode_ly.setVisibility(h.getRemarkNo() == null ? View.GONE : View.VISIBLE);
        regcode_no.setText(h.getRemarkNo());
        open_realscreen.setVisibility(h.isVr() ? View.VISIBLE : View.GONE);
        // Tapping the estate block opens the other listings of the estate through the parent's
        // nearbyListClick.
        second_xiaoqu_layout.setOnClickListener(v -> nearbyListClick());
        // A ViewStub loses its parent once inflated, so this check stops a second bindHouse from
        // calling inflate again, which would throw.
        if (vs_rent_support.getParent() != null) {
            vs_rent_support.inflate();
        }
    }
}
