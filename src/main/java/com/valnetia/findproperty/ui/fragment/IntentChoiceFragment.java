/*
 * Drives one step of a multi-page intention wizard hosted by IntentSettingActivity. The page type
 * stored in the arguments picks the title, the image, the highlighted indicator dot and the list
 * of options shown. Tapping an option opens the next page with transition animations. The path
 * runs from the IDENTITY page to a price page (RENT, SELL or NEW_HOUSE), then to a room page (ROOM
 * or ROOM_NEW), then to an area fragment. On price and room pages the chosen option is first saved
 * as a SearchParam in the activity's shared searchParams map.
 */
package com.valnetia.findproperty.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.db.entity.UserIntentionData;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.widgets.IndicatorView;
import com.valnetia.findproperty.widgets.SplashMenuView;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class IntentChoiceFragment extends BaseFragment {
    /**
     * The page type codes are only compared for equality with each other, so their numeric order
     * carries no meaning in this code.
     */
    public static final String PAGE_TYPE_KEY = "PAGE_TYPE";
    public static final int RENT = 0;
    public static final int SELL = 4;
    public static final int ROOM = 1;
    public static final int ROOM_NEW = 2;
    public static final int IDENTITY = 3;
    public static final int NEW_HOUSE = 5;

    private int pageType;
    private UserIntentionData selectedIntention;
    private CompositeSubscription mCompositeSubscription;
    @BindView(R.id.sub_group)
    SplashMenuView sub_group;
    @BindView(R.id.sub_big_title)
    TextView sub_big_title;
    @BindView(R.id.img_tag)
    ImageView img_tag;
    @BindView(R.id.guide_iv)
    IndicatorView guide_iv;

    /**
     * Stores the page type in the arguments bundle so that init can read it back, including after
     * the system recreates the fragment.
     */
    public static IntentChoiceFragment newInstance(int pageType){
        IntentChoiceFragment instance = new IntentChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE_KEY, pageType);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_intent_choice;
    }

    /**
     * Holds the options shown on the current page. IDENTITY fills this list in place, while the
     * other pages replace it with a list loaded by name from the database.
     */
    List<UserIntentionData> intentionList = new ArrayList<>();

    @Override
    protected void init() {
        // Expects creation through newInstance; a missing key reads as 0, which is RENT.
        pageType = getArguments().getInt(PAGE_TYPE_KEY);
        mCompositeSubscription = new CompositeSubscription();
        // The indicator has four dots; the IDENTITY, price and room pages highlight indices 0, 1
        // and 2.
        guide_iv.setCount(4);
        if(pageType == IDENTITY) {
            sub_big_title.setText("你正在寻找");
            if (intentionList != null && intentionList.size() != 0) {
                intentionList.clear();
            }
            // These three choices are built in code rather than read from the database. They are
            // added with IDs 1, 3 and 2, and the menu shows them in that order.
            UserIntentionData userIntentionData0 = new UserIntentionData();
            userIntentionData0.setID((long) 1);
            userIntentionData0.setValue("ershoufang");
            userIntentionData0.setText("二手房");
            UserIntentionData userIntentionData1 = new UserIntentionData();
            userIntentionData1.setID((long) 2);
            userIntentionData1.setValue("zufang");
            userIntentionData1.setText("租房");
            UserIntentionData userIntentionData2 = new UserIntentionData();
            userIntentionData2.setID((long) 3);
            userIntentionData2.setValue("xinfang");
            userIntentionData2.setText("新房");
            intentionList.add(userIntentionData0);
            intentionList.add(userIntentionData2);
            intentionList.add(userIntentionData1);
            sub_group.setDataList(intentionList);
            img_tag.setImageResource(R.drawable.ic_intent_t1);
            guide_iv.setSelectIndex(0);
        } else if(pageType == RENT) {
            sub_big_title.setText("关于价格，你可以接受?");
            ((IntentSettingActivity)getActivity()).searchParams.remove("IntentionNewSell");
            if (intentionList != null && intentionList.size() != 0) {
                intentionList.clear();
            }
            intentionList = DbUtil.findUserIntentionDataByName("IntentionRent");
            sub_group.setDataList(intentionList);
            img_tag.setImageResource(R.drawable.ic_intent_t2);
            guide_iv.setSelectIndex(1);
        } else if(pageType == SELL || pageType == NEW_HOUSE) {
            sub_big_title.setText("关于价格，你可以接受?");
            if (intentionList != null && intentionList.size() != 0) {
                intentionList.clear();
            }
            intentionList = DbUtil.findUserIntentionDataByName("IntentionSell");
            // the key's presence marks the new-house flow
            if(pageType == NEW_HOUSE){
                ((IntentSettingActivity)getActivity()).searchParams.put("IntentionNewSell",null);
            } else {
                ((IntentSettingActivity) getActivity()).searchParams.remove("IntentionNewSell");
            }
            sub_group.setDataList(intentionList);
            img_tag.setImageResource(R.drawable.ic_intent_t2);
            guide_iv.setSelectIndex(1);
        } else if(pageType == ROOM || pageType == ROOM_NEW) {
            sub_big_title.setText("关于户型，你可以接受?");
            if (intentionList != null && intentionList.size() != 0) {
                intentionList.clear();
            }
            intentionList = DbUtil.findUserIntentionDataByName("IntentionRoom");
            sub_group.setDataList(intentionList);
            img_tag.setImageResource(R.drawable.ic_intent_t3);
            guide_iv.setSelectIndex(2);
        }

        // Label matches are tested before the page type. On any page, an option whose text equals
        // one of the IDENTITY labels navigates to that price page without saving anything.
        sub_group.setOnItemClickListener(new SplashMenuView.OnItemClickListener() {
            @Override
            public void itemClick(TextView item) {
                if(item.getText().equals("二手房")){
                    showFragment(IntentChoiceFragment.newInstance(SELL),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
                } else if(item.getText().equals("租房")){
                    showFragment(IntentChoiceFragment.newInstance(RENT),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
                } else if(item.getText().equals("新房")){
                    showFragment(IntentChoiceFragment.newInstance(NEW_HOUSE),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
                } else if(pageType == RENT) {
                    saveSelection();
                    showFragment(IntentChoiceFragment.newInstance(ROOM),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
                } else if(pageType == SELL) {
                    saveSelection();
                    showFragment(IntentChoiceFragment.newInstance(ROOM),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
                } else if(pageType == NEW_HOUSE){
                    saveSelection();
                    showFragment(IntentChoiceFragment.newInstance(ROOM_NEW),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
                } else if(pageType == ROOM){
                    saveSelection();
                    showFragment(new ChoiceAreaAllFragment(),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
                } else if(pageType == ROOM_NEW){
                    saveSelection();
                    showFragment(new ChoiceNewAreaAllFragment(),R.anim.intent_open,R.anim.intent_close,R.anim.intent_back_close,R.anim.intent_back_open);
                }
            }
        });
    }

    /**
     * Reads the option currently selected in the menu and drops any earlier entry stored under its
     * name. It then stores a fresh SearchParam under that same name, so revisiting a page replaces
     * the previous choice instead of adding another.
     */
    private void saveSelection() {
        selectedIntention = sub_group.getSelectedEntity();
        removeSelection(selectedIntention.getName(),null);
        String[] valstr = selectedIntention.getValue().split(",");
        if(valstr.length>0){
            SearchParam st = toSearchParam(selectedIntention);
            st.setKey(selectedIntention.getName());
            ((IntentSettingActivity)getActivity()).searchParams.put(st.getKey(), st);
        }
    }

    /**
     * With a null id the key is the intention name alone; otherwise the key is the name and the id
     * joined by a comma.
     */
    private void removeSelection(String intention,String id) {
        if(id==null) {
            ((IntentSettingActivity) getActivity()).searchParams.remove(intention);
        }else{
            ((IntentSettingActivity) getActivity()).searchParams.remove(intention+","+id);
        }
    }

    /**
     * Copies the entity's fields into a new SearchParam; the long ID is narrowed to int, and the
     * name fills both title and name.
     */
    private SearchParam toSearchParam(UserIntentionData intention) {
        SearchParam searchParam = new SearchParam();
        searchParam.setId((int) intention.getID());
        searchParam.setText(intention.getText());
        searchParam.setValue(intention.getValue());
        searchParam.setTitle(intention.getName());
        searchParam.setName(intention.getName());
        return searchParam;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once unsubscribed, a CompositeSubscription immediately unsubscribes anything added to it
        // afterwards, so this step belongs at the end of the fragment's life.
        if(mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()){
            mCompositeSubscription.unsubscribe();
        }
    }
}
