/*
 * Pairs a village staff presenter with its view, and both sides pass UI objects directly.
 * bindAdapter and showPushPosts each take an MRecyclerView and a PushPostAdapter, and
 * loadStaffCard and showVillageStaff each take a ViewGroup, so implementations need those widgets
 * at hand.
 */
package com.valnetia.findproperty.contract;

import android.view.ViewGroup;

import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.PushPostBean;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.ui.adapter.PushPostAdapter;
import com.valnetia.findproperty.widgets.MRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * Contract for new village staff screen.
 */
public interface NewVillageStaffContract {

    interface View2 extends ErrorView {
        void showPushPosts(List<PushPostBean> posts, MRecyclerView list, PushPostAdapter adapter);

        /**
         * Receives the staff bean together with an EstateBo and a hasHouse flag, besides the
         * target layout.
         */
        void showVillageStaff(NewVillageStaffBo staffBo, ViewGroup layoutView, EstateBo estate, boolean hasHouse);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadVillageInfo(String propertySid, String cityId);

        void bindAdapter(Map<String, String> params, MRecyclerView listView, PushPostAdapter adapter);

        void loadStaffCard(String cityId, ViewGroup layoutView);
    }
}
