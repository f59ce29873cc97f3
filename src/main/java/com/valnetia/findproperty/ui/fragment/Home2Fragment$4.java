/*
 * Receives the intention list from an RxJava stream and builds the fragment's two intention tab
 * bars from it, then selects the current intention. On an error or an empty result it switches the
 * fragment to its no-intention layout instead. The two select methods reset the fragment's paging
 * and house list before switching, and differ only in which tab bar they highlight afterwards.
 */
package com.valnetia.findproperty.ui.fragment;

import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.IntentionBo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class Home2Fragment$4 extends Subscriber {
    /**
     * Every method reads and writes state on this fragment; the subscriber holds no state of its
     * own.
     */
    final /* synthetic */ Home2Fragment this$0;

    Home2Fragment$4(Home2Fragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An error gets the same no-intention layout as an empty result.
        this.this$0.updateLayoutForIdentity(false);
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        showIntentions((ApiResponse) o);
    }

    public void showIntentions(ApiResponse<List<IntentionBo>> response) {
        // size() <= 0 covers an empty list; in all three cases intentionBos keeps its old value.
        if (response == null || response.getResult() == null || response.getResult().size() <= 0) {
            this.this$0.updateLayoutForIdentity(false);
            return;
        }
        this.this$0.intentionBos = response.getResult();
        this.this$0.updateLayoutForIdentity(true);
        int i;
        List<String> searchTabNames = new ArrayList();
        for (i = 0; i < this.this$0.intentionBos.size(); i++) {
            // untitled or default intentions get a numbered tab name
            searchTabNames.add((((IntentionBo) this.this$0.intentionBos.get(i)).getTitle() == null || "默认".equals(((IntentionBo) this.this$0.intentionBos.get(i)).getTitle())) ? "意向" + (i + 1) : ((IntentionBo) this.this$0.intentionBos.get(i)).getTitle());
        }
        // Both bars get the same names list, so tab index i maps to intentionBos.get(i) in either
        // bar.
        this.this$0.intentTabBar.setTabNames(searchTabNames);
        this.this$0.topIntentTabBar.setTabNames(searchTabNames);
        this.this$0.intentTabBar.setOnTabClickListener(IntentTabClickHandler.create(this));
        this.this$0.topIntentTabBar.setOnTabClickListener(TopIntentTabClickHandler.create(this));
        // Uses the stored intentionIndex, so a reload keeps whichever intention was selected
        // rather than jumping to the first.
        this.this$0.switchIntention(this.this$0.intentionIndex, true);
    }

    final void selectTopIntentTab(int index) {
        this.this$0.showStaffInList = false;
        this.this$0.showAdvInList = false;
        this.this$0.intentionIndex = index;
        // Reset before switchIntention runs, so it sees page 1, an empty houseBos and noMoreHouses
        // false for the newly chosen intention.
        this.this$0.housePageIndex = 1;
        this.this$0.noMoreHouses = false;
        this.this$0.houseBos.clear();
        this.this$0.switchIntention(this.this$0.intentionIndex, true);
        // Only the top bar's highlight is set here; selectIntentTab below does the same for the
        // other bar.
        this.this$0.topIntentTabBar.setIndex(this.this$0.intentionIndex);
    }

    final void selectIntentTab(int index) {
        this.this$0.showStaffInList = false;
        this.this$0.showAdvInList = false;
        this.this$0.intentionIndex = index;
        this.this$0.housePageIndex = 1;
        this.this$0.noMoreHouses = false;
        this.this$0.houseBos.clear();
        this.this$0.switchIntention(this.this$0.intentionIndex, true);
        this.this$0.intentTabBar.setIndex(this.this$0.intentionIndex);
    }
}
