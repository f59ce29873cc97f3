/*
 * Robolectric tests that drive the discover tab, discover search, the loan and tax calculators,
 * the image browser and the ranking share through real activities, with the inherited server store
 * as the data source. Each test starts an activity with start, acts on its views, runs idle() so
 * queued work completes, then checks view text, toasts, started intents or the clipboard. The
 * calculator tests recompute each expected figure themselves, with pay for the equal-payment
 * formula. They read the shown figure through result, which finds a row by its label, and tab,
 * which finds a calculator form by its fragment tag.
 */
package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ImageBean;
import com.valnetia.findproperty.ui.activity.FoundSearchActivity;
import com.valnetia.findproperty.ui.activity.FoundSearchResultActivity;
import com.valnetia.findproperty.ui.activity.ImageBrowseActivity;
import com.valnetia.findproperty.ui.activity.TaxActivity;
import com.valnetia.findproperty.ui.activity.ToolActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J70–J74: the discover tab, discover search, the loan and tax calculators, the image browser. */
public class DiscoverTest extends AppTestBase {

    @Test
    public void j70_discoverTabOpensThePageThePushAsksFor() {
        // more articles of the page's column than one page holds (10)
        for (int i = 0; i < 12; i++) {
            // Each article is a deep copy of a stored cent_article, so setting fields on it leaves
            // the template row in the store unchanged.
            com.google.gson.JsonObject article = server.store.first("articles", "fxKind", "cent_article").deepCopy();
            article.addProperty("fxPicLog", "0");
            article.addProperty("fxTitle", "J70 article " + i);
            // The creation times differ by one second per copy, so no two added articles share a
            // timestamp.
            article.addProperty("fxCreatTime", String.valueOf(1700000000 + i));
            server.store.add("articles", article);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.MainTabActivity.class);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // The tab params ask for page 3 of the found tab's pager, and SELECTED_TAB_KEY 1 selects
        // that tab.
        params.put("direct", "3");
        intent.putExtra("SELECTED_TAB_KEY", 1);
        intent.putExtra("tab_params", params);
        com.valnetia.findproperty.ui.activity.MainTabActivity main = start(com.valnetia.findproperty.ui.activity.MainTabActivity.class, intent);
        android.view.View found = main.getSupportFragmentManager().findFragmentByTag(com.valnetia.findproperty.ui.fragment.FoundFragment.class.getName()).getView();
        assertEquals(3, ((android.support.v4.view.ViewPager) found.findViewById(R.id.view_pager)).getCurrentItem());
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the fragment behind pager item 3.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(com.valnetia.findproperty.ui.fragment.FoundFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
        // EasyRecyclerView wraps a RecyclerView, reached below as child 0, and its adapter holds
        // the loaded rows.
        com.jude.easyrecyclerview.EasyRecyclerView list = page.getView().findViewById(R.id.base_list);
        com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?> rows = (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter();
        for (int i = 0; i < 3; i++) {
            // the loading footer scrolled into view asks for the next page
            ((android.support.v7.widget.RecyclerView) list.getChildAt(0)).scrollToPosition(rows.getItemCount() - 1);
            idle();
        }
        // The rows are already in the adapter, so removing the added articles from the store does
        // not affect the checks below.
        server.store.remove("articles", a -> String.valueOf(a.get("fxTitle")).contains("J70 article"));
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (Object row : rows.getAllData()) {
            // HashSet.add returns false for a title it already holds, so a page appended twice
            // fails here rather than only in the count.
            assertTrue("each article once", titles.add(((com.valnetia.findproperty.api.bean.FoundListBean) row).getFxTitle()));
        }
        assertEquals(16, titles.size());
    }

    @Test
    public void j71_hotWordAndTypedWordOpenTheirResults() {
        FoundSearchActivity search = start(FoundSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), FoundSearchActivity.class));
        LinearLayout hot = search.findViewById(R.id.hot_layout);
        assertTrue("hot words from app_fx_serhot", hot.getChildCount() > 0);
        EditText box = search.findViewById(R.id.hot_search);
        box.setText("学区");
        // Sending the IME search action on the box runs the same search as pressing search on the
        // keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FoundSearchResultActivity result = follow(search, FoundSearchResultActivity.class);
        assertEquals("学区", result.getIntent().getStringExtra(FoundSearchResultActivity.SEARCH_KEYWORDS));
        TextView title = result.findViewById(R.id.item_title);
        assertEquals("学区房购买的五个误区", title.getText().toString());
        ((android.support.v7.widget.RecyclerView) ((ViewGroup) result.findViewById(R.id.base_list)).getChildAt(0)).getChildAt(0).performClick();
        Intent page = org.robolectric.Shadows.shadowOf(result).getNextStartedActivity();
        // The expected address is the test server's address with https in place of http.
        assertEquals(server.url().replace("http:", "https:") + "web/article6.html", page.getStringExtra("target_url"));
    }

    @Test
    public void j72_loanPaymentFollowsTheFormula() {
        ToolActivity tool = start(ToolActivity.class, new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class));
        // the bar shows the screen's own centre title only, not the app's name beside it
        assertEquals("", ((android.support.v7.widget.Toolbar) tool.findViewById(R.id.toolbar)).getTitle().toString());
        View loan = tab(tool, "tab_0");
        ((EditText) loan.findViewById(R.id.loan_biz_amount_et)).setText("100");
        ((EditText) loan.findViewById(R.id.loan_biz_rate_et)).setText("4.9");
        loan.findViewById(R.id.loan_calculate).performClick();
        idle();
        // A 4.9% yearly rate gives a monthly rate of 4.9 / 1200 ≈ 0.0040833; the field takes units
        // of 10,000 yuan, so 100 means 1,000,000 over 360 months.
        double r = 4.9 / 1200;
        double pow = Math.pow(1 + r, 360);
        // Equal monthly payment, principal · r · (1+r)^360 / ((1+r)^360 − 1), is about 5,307.27
        // yuan for these inputs.
        double monthly = 1_000_000 * r * pow / (pow - 1);
        assertEquals(1_000_000, result(tool, "贷款总额(元)"), 0.01);
        assertEquals(360, result(tool, "还款月数(月)"), 0);
        assertEquals(monthly, result(tool, "首月月供(元)"), 0.01);
        // Interest is everything repaid minus the principal, about 910,617 yuan here.
        assertEquals(monthly * 360 - 1_000_000, result(tool, "支付利息(元)"), 0.01);
        assertEquals(monthly * 360, result(tool, "还款总额(元)"), 0.01);
    }

    @Test
    public void j72_combinedLoanAddsBothPartsAndNeedsBoth() throws InterruptedException {
        ToolActivity tool = start(ToolActivity.class, new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class));
        // tab_2 is the combined form, with separate amount and rate fields for the commercial and
        // fund parts.
        View loan = tab(tool, "tab_2");
        ((EditText) loan.findViewById(R.id.loan_biz_amount_et)).setText("60");
        ((EditText) loan.findViewById(R.id.loan_biz_rate_et)).setText("4.9");
        ((EditText) loan.findViewById(R.id.loan_fund_rate_et)).setText("3.25");
        loan.findViewById(R.id.loan_calculate).performClick();
        idle();
        // The fund amount is still empty, so a toast names the missing amount and the result panel
        // stays hidden.
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        assertFalse(visible(tool.findViewById(R.id.calc_result_ly)));

        ((EditText) loan.findViewById(R.id.loan_fund_amount_et)).setText("40");
        Thread.sleep(1100); // the button takes one click a second
        loan.findViewById(R.id.loan_calculate).performClick();
        idle();
        // The two parts are priced separately: pay(600,000, 4.9) ≈ 3,184.4 and pay(400,000, 3.25)
        // ≈ 1,740.8, about 4,925.2 in the first month together.
        double biz = pay(600_000, 4.9);
        double fund = pay(400_000, 3.25);
        assertEquals(1_000_000, result(tool, "贷款总额(元)"), 0.01);
        // The tolerance is 0.02 because the sum carries rounding from both parts.
        assertEquals(biz + fund, result(tool, "首月月供(元)"), 0.02);
    }

    @Test
    public void j72_secondHandTaxesFollowTheirRules() {
        TaxActivity tax = start(TaxActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaxActivity.class));
        // The price and original price are entered in units of 10,000 yuan, so 300 and 200 mean
        // 3,000,000 and 2,000,000.
        View form = tab(tax, "tab_1");
        ((EditText) form.findViewById(R.id.tax_price_et)).setText("300");
        ((EditText) form.findViewById(R.id.tax_area_et)).setText("100");
        ((EditText) form.findViewById(R.id.tax_original_price_et)).setText("200");
        ((RadioGroup) form.findViewById(R.id.tax_house_count_group)).check(R.id.tax_second_home);
        ((RadioGroup) form.findViewById(R.id.tax_held_years_group)).check(R.id.tax_held_less_2);
        form.findViewById(R.id.tax_calculate).performClick();
        idle();
        // For a second home the expected deed tax is 2%: 60,000.
        double deed = 3_000_000 * 0.02;
        // VAT is taken on the price net of 5%: 3,000,000 / 1.05 × 0.05 ≈ 142,857.14.
        double vat = 3_000_000 / 1.05 * 0.05;
        // Income tax is 20% of the gain after VAT: (1,000,000 − 142,857.14) × 0.2 ≈ 171,428.57,
        // giving a total near 374,285.71.
        double income = (3_000_000 - 2_000_000 - vat) * 0.2;
        assertEquals(deed, result(tax, "契税(元)"), 0.01);
        assertEquals(vat, result(tax, "增值税(元)"), 0.01);
        assertEquals(income, result(tax, "个人所得税(元)"), 0.01);
        assertEquals(deed + vat + income, result(tax, "税费合计(元)"), 0.02);
    }

    @Test
    public void j72_taxNeedsTheArea() {
        TaxActivity tax = start(TaxActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaxActivity.class));
        View form = tab(tax, "tab_0");
        ((EditText) form.findViewById(R.id.tax_price_et)).setText("300");
        form.findViewById(R.id.tax_calculate).performClick();
        idle();
        // With only the price filled in, the area check stops the calculation before any result is
        // shown.
        assertEquals("请输入建筑面积", ShadowToast.getTextOfLatestToast());
        assertFalse(visible(tax.findViewById(R.id.calc_result_ly)));
    }

    @Test
    public void j74_tagsJumpToTheirGroupAndCountWithinIt() {
        ArrayList<ImageBean> images = new ArrayList<>();
        images.add(new ImageBean(server.url() + "img/a.png", "客厅"));
        images.add(new ImageBean(server.url() + "img/b.png", "客厅"));
        images.add(new ImageBean(server.url() + "img/c.png", "卧室"));
        images.add(new ImageBean(server.url() + "img/d.png", "卧室"));
        images.add(new ImageBean(server.url() + "img/e.png", "卧室"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class);
        intent.putExtra("show_tags", true);
        intent.putExtra("HOUSE_TYPE_KEY", 2);
        intent.putParcelableArrayListExtra("IMAGE_DATA_KEY", images);
        // The target is the second of the two 客厅 images, so the index counts within that group and
        // shows 2/2, not 2/5.
        intent.putExtra("target_image", images.get(1));
        ImageBrowseActivity browse = start(ImageBrowseActivity.class, intent);
        TextView index = browse.findViewById(R.id.image_browse_index);
        assertEquals("2/2", index.getText().toString());
        ViewGroup tags = browse.findViewById(R.id.image_browse_tags);
        assertEquals(2, tags.getChildCount());
        // Tag 1 is the second group, 卧室; clicking it jumps to that group's first picture (1/3) and
        // puts the group name in the title.
        tags.getChildAt(1).performClick();
        idle();
        assertEquals("1/3", index.getText().toString());
        assertEquals("卧室", ((TextView) browse.findViewById(R.id.center_title)).getText().toString());
    }

    @Test
    public void j74_noPicturesClosesTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class);
        // An empty image list makes the browser show a toast and finish during start.
        intent.putParcelableArrayListExtra("IMAGE_DATA_KEY", new ArrayList<ImageBean>());
        ImageBrowseActivity browse = start(ImageBrowseActivity.class, intent);
        assertTrue(browse.isFinishing());
        assertEquals("暂无图片", ShadowToast.getTextOfLatestToast());
    }

    /** The form of the calculator tab the screen keeps under the tag. */
    private static View tab(Activity host, String tag) {
        Fragment f = ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView();
    }

    /**
     * Scans the result rows for the label and parses its value with thousands commas removed, so
     * "1,000,000.00" reads as 1000000.0; if no row has the label, the test fails with an
     * AssertionError.
     */
    private static double result(Activity host, String name) {
        LinearLayout list = host.findViewById(R.id.calc_result_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.calc_result_name)).getText().toString())) {
                return Double.parseDouble(((TextView) row.findViewById(R.id.calc_result_value)).getText().toString().replace(",", ""));
            }
        }
        throw new AssertionError("no result line " + name);
    }

    /**
     * Same equal-payment formula as the single-loan test over 360 months; ratePercent is a yearly
     * percentage, divided by 1200 to get the monthly fraction.
     */
    private static double pay(double principal, double ratePercent) {
        double r = ratePercent / 1200;
        double pow = Math.pow(1 + r, 360);
        return principal * r * pow / (pow - 1);
    }

    @Test
    public void j75_rankingShareCopiesTheLinkOfTheShownRanking() {
        com.valnetia.findproperty.ui.activity.ResouActivity ranking = start(com.valnetia.findproperty.ui.activity.ResouActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.ResouActivity.class));
        // The share menu item opens a dialog, which the shadow reports as the latest one shown.
        org.robolectric.Shadows.shadowOf(ranking).clickMenuItem(R.id.resou_share);
        idle();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Copying the link both shows the toast and dismisses the dialog, which the next two
        // checks confirm.
        findText(share.getWindow().getDecorView(), "复制链接").performClick();
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ranking.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The whole copied text is compared, so any change to the query the screen builds for the
        // shown ranking fails here.
        assertEquals("https://m.house-listing.example/loupan/rank?source=1&type=hotsale&region=0",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
