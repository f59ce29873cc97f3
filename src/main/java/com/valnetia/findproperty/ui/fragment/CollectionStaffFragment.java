/*
 * Shows the user's saved staff collections in a swipeable list: swiping a row offers removal, and
 * tapping a row opens the adviser detail screen. onStart replaces the subscription holder and the
 * adapter, then calls loadData(true) to request page one. The success handler appends rows,
 * advances pageIndex and sets noMoreData once the server's Total is reached, while showEmptyState
 * switches between the list and the empty layout. The collections list is shared state: the
 * adapter is built on it, every removal or append is followed by notifyDataSetChanged, and onStart
 * relies on init having created it.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.entity.bean.NewCollectionBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.ui.activity.AdviserDetailActivity;
import com.valnetia.findproperty.ui.listadapter.CollectionAgentAdapter;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CollectionStaffFragment extends BaseFragment {
    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;
    /**
     * Rows in the order the server returned them, page after page; both click handlers index into
     * it by list position.
     */
    private List<NewCollectionBean> collections;
    private CompositeSubscription mCompositeSubscription;
    private CollectionAgentAdapter staffAdapter;
    /**
     * Next page to request, starting at 1; loadData(true) resets it and each non-empty page
     * advances it.
     */
    private int pageIndex = 1;
    /**
     * Set once the rows held reach the server's Total; while it is true, loadData(false) sends
     * nothing.
     */
    private boolean noMoreData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_collection;
    }

    @Override
    protected Presenter createPresenter() {
        // There is no presenter; this fragment calls ApiService directly.
        return null;
    }

    @Override
    protected void init() {
        collections = new ArrayList<>();
        // Each row gets exactly one swipe action, so index 0 in the click listener below can only
        // mean this item.
        data_list.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // set item background
                deleteItem.setBackground(R.color.appBaseColor);
                // set item width
                deleteItem.setWidth(CommonUtils.dip2px(getActivity(), 70));
                deleteItem.setTitle(R.string.conversationlist_btn);
                // set item title color and text size
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        });
        // set SwipeListener
        data_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only swipe item created above.
                if (index == 0) {
                    // The bean is captured instead of the position, so the later removal still
                    // targets the right row if the list shifted before the response arrived.
                    final NewCollectionBean item = collections.get(position);
                    ApiService.cancelCollection(item.getId()).subscribe(new ApiTransformers.LoginExpiryAction<Integer>() {
                        @Override
                        public void handleResult(Integer i) {
                            // Drops the row that was swiped, if still listed, then
                            // refreshes. Removing the last row switches to the empty view.
                            collections.remove(item);
                            staffAdapter.notifyDataSetChanged();
                            if (collections.size() == 0) {
                                showEmptyState(true);
                            }
                        }
                    }, this::onCancelError);
                }
                // Returning false lets the list close the swipe menu after the click.
                return false;
            }

            // A failed removal leaves the row in place and only shows a failure toast.
            private void onCancelError(Throwable throwable) {
                cancelLoadingDialog();
                throwable.printStackTrace();
                toast("取消关注失败，请稍后再试");
            }
        });
        data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The detail screen receives a StaffListBean built from the collection row, and
                // the row's objectId serves as the staff number.
                StaffListBean bean = new StaffListBean();
                bean.setCnName(collections.get(position).getStaffName());
                bean.setStaffNo(collections.get(position).getObjectId());
                bean.setStoreName(collections.get(position).getStoreName());
                Intent intent = new Intent(getActivity(), AdviserDetailActivity.class);
                intent.putExtra("adviser", bean);
                CommonUtils.attachStaffNo(intent,bean.getStaffNo());
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * With setNewData true, the method restarts at page 1, clears noMoreData and empties
     * collections before requesting. With false, it continues from pageIndex and sends nothing
     * once noMoreData is set. The request is added to mCompositeSubscription, so onStart and
     * onDestroy can cancel it.
     */
    private void loadData(boolean setNewData) {
        showLoadingDialog();
        if (setNewData) {
            pageIndex = 1;
            noMoreData = false;
            collections.clear();
        }
        if (noMoreData) return;
        Map<String, String> option = new HashMap<>();
        option.put("Source", "jingjiren");
        option.put("UserId", UserSession.getInstance().getUserId());
        option.put("PageIndex", pageIndex + "");
        // Pages hold 50 rows each.
        option.put("PageCount", "50");
        mCompositeSubscription.add(ApiService.getCollectionList(option)
                .subscribe(new Action1<BaseResult<NewCollectionBean>>() {
                               @Override
                               public void call(BaseResult<NewCollectionBean> baseResult) {
                                   handleResult(baseResult);
                               }

                               public void handleResult(BaseResult<NewCollectionBean> result) {
                                   cancelLoadingDialog();
                                   // A null or empty page, while the list is not yet marked
                                   // complete, shows the empty layout without adding anything.
                                   if (!(result.Result != null && result.Result.size() != 0) && !noMoreData) {
                                       //无数据
                                       cancelLoadingDialog();
                                       showEmptyState(true);
                                       return;
                                   }
                                   collections.addAll(result.Result);
                                   staffAdapter.notifyDataSetChanged();
                                   pageIndex += 1;
                                   showEmptyState(false);
                                   // Example: with a Total of 120, successive pages bring the
                                   // count to 50, 100, then 120. Only the third page meets Total
                                   // <= size and blocks further requests.
                                   if (result.Total <= collections.size()) { //防止余数出现，显示没有下一页
                                       noMoreData = true;
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any failure hides the list and shows the empty layout, even if
                                // rows are already held.
                                cancelLoadingDialog();
                                throwable.printStackTrace();
                                showEmptyState(true);
                            }
                        })
        );
    }

    /**
     * Exactly one of the list and the empty layout is visible afterward, and each visibility
     * change is also reported to VdsAgent.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            no_data_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(no_data_layout, View.VISIBLE);
            data_list.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(data_list, View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(no_data_layout, View.GONE);
            data_list.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(data_list, View.VISIBLE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Cancels requests left from an earlier start before replacing the holder, so a late page
        // response cannot append to the fresh list.
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
        mCompositeSubscription = new CompositeSubscription();
        // The adapter is rebuilt on the same collections list with the new holder. loadData(true)
        // then clears and refills that list.
        staffAdapter = new CollectionAgentAdapter(getActivity(), collections, R.layout.list_staff_item, mCompositeSubscription);
        data_list.setAdapter(staffAdapter);
        loadData(true);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes only when the holder exists and still has subscriptions.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions())
            mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
