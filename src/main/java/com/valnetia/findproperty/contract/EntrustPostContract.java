/*
 * Declares the entrust-post contract. The presenter loads an activity list, uploads and deletes
 * images for a given EnstrustPostActive and entrust id, loads a post's detail and its pages, and
 * submits a post. The view's image and upload callbacks take the same EnstrustPostActive type,
 * which ties each result to the item it concerns.
 */
package com.valnetia.findproperty.contract;

import android.content.Intent;

import com.valnetia.findproperty.api.bean.ActiveImageItemBo;
import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;
import com.valnetia.findproperty.api.bean.TradeEventResponse;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.widgets.EnstrustPostActive;

import java.util.List;
import java.util.Map;

public interface EntrustPostContract {
    interface View2 extends ErrorView{
        void showActiveImages(EnstrustPostActive active,List<ActiveImageItemBo> data);
        void showUploadResult(EnstrustPostActive active,String data);
        void showPostList(List<EntrustPostActiveBo> postActiveData,int total);
        void showTradeEvent(TradeEventResponse eventData);

        void showIntentResult(Intent intent,boolean haveTranfor, String data);

        void onRequestFailed(boolean isInitPage, Throwable t);
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{
        void loadActiveList(Map<String, String> params);
        void uploadActiveImage(EnstrustPostActive active,String entrustId);
        void deleteActiveImage(EnstrustPostActive active,String entrustId);
        void loadPostDetail(String entrustId);
        void loadPostPage(String url,String params,int pageIndex);
        void submitPost(String postType);

        /**
         * Takes an Intent with a string parameter map; showIntentResult is the view method whose
         * signature also carries an Intent.
         */
        void saveActiveFromIntent(Intent intent,Map<String,String> params);
    }
}
