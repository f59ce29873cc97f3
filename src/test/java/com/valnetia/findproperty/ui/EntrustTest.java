/*
 * Robolectric tests for the owner side of the app: the owner centre, publishing a property,
 * finding a property by phone, entrust details, certification, photo booking and the sell form.
 * Each test seeds JSON records into the fake server's store, starts or follows activities, taps
 * views, and runs queued main-looper work with idle(). It then checks views, toasts, dialogs or
 * the records the app wrote back. Robolectric does not carry a result from one activity to the one
 * that started it, so tests copy the result code and intent across with receiveResult. The shared
 * helpers are seedEntrust, openDetail, currentEntrusts, chooseEstate, pick and connect.
 */
package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.FabuPostActivity;
import com.valnetia.findproperty.ui.activity.OwnerCenterActivity;
import com.valnetia.findproperty.ui.activity.QueryEstateActivity;
import com.valnetia.findproperty.ui.activity.TradEventActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J48–J50, J53: owner centre, publishing, finding one's property by phone, trade events. */
public class EntrustTest extends AppTestBase {

    /**
     * The owner starts with no entrusts. A property is then filed only under the owner's phone,
     * and the owner proves that phone with an SMS code. After that the property must appear in the
     * owner's list.
     */
    @Test
    public void j48_j50_ownerWithoutEntrustsFindsTheirPropertyByPhone() {
        logIn("13800030001");
        OwnerCenterActivity centre = start(OwnerCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), OwnerCenterActivity.class));
        // This runs before anything is seeded, so the centre must show its empty-state text.
        assertTrue(visible(findText(centre.getWindow().getDecorView(), "当前暂无委托")));
        // the agency keeps a property under the owner's phone, linked to no user yet
        com.google.gson.JsonObject owned = seedEntrust(50001, 2);
        owned.remove("UserId");
        // OwnerPhone must equal the signed-in number, or the phone lookup below has nothing to
        // match.
        owned.addProperty("OwnerPhone", "13800030001");
        com.google.gson.JsonObject owner = new com.google.gson.JsonObject();
        owner.addProperty("Phone", "13800030001");
        // The test also stores an owner record with the same phone. The j50 test stores neither
        // record and gets the failure dialog.
        server.store.add("owners", owner);
        findText(centre.getWindow().getDecorView(), "通过手机号查询房源").performClick();
        // The tap must start the query screen for a result. The recorded intent is used twice: to
        // launch that screen by hand, and to route its result back to the centre.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(centre).getNextStartedActivityForResult();
        QueryEstateActivity query = start(QueryEstateActivity.class, asked.intent);
        ((EditText) query.findViewById(R.id.phone)).setText("13800030001");
        query.findViewById(R.id.get_code).performClick();
        idle();
        ((EditText) query.findViewById(R.id.code)).setText(server.store.lastCode("13800030001"));
        query.findViewById(R.id.submit).performClick();
        idle();
        // Moves the looper clock on two seconds, so delayed work posted after submit runs before
        // the query screen's result is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Hands the query screen's result code and intent to the centre, which then reloads its
        // list on idle.
        org.robolectric.Shadows.shadowOf(centre).receiveResult(asked.intent, org.robolectric.Shadows.shadowOf(query).getResultCode(),
                org.robolectric.Shadows.shadowOf(query).getResultIntent());
        idle();
        assertTrue(visible(findText(currentEntrusts(centre), "滨江花园")));
    }

    /**
     * Covers the publish form from start to finish: its validation, saving and restoring a draft,
     * publishing, clearing the draft, and a second rental listing under a typed estate name.
     */
    @Test
    public void j49_publishFormTakesTheUsersPhoneAndNeedsAnEstate() {
        logIn("13800030002");
        FabuPostActivity form = start(FabuPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), FabuPostActivity.class));
        // The contact phone is filled in from the signed-in session.
        assertEquals("13800030002", ((TextView) form.findViewById(R.id.phone)).getText().toString());
        form.findViewById(R.id.submit).performClick();
        idle();
        // Submitting with no estate must fail with a toast and leave the form open.
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        chooseEstate(form, "滨江花园", false);
        assertEquals("滨江花园", ((TextView) form.findViewById(R.id.village_name)).getText().toString());
        // Nothing is tapped to open the building picker here, so it must already be showing after
        // the estate is chosen. pick fails its isShowing check otherwise.
        pick("1号楼");
        // Giving the room field focus and then idling is what opens the room-number picker.
        form.findViewById(R.id.room_no).requestFocus();
        idle();
        pick("101");
        form.findViewById(R.id.room_type).performClick();
        pick("1室");
        ((EditText) form.findViewById(R.id.room_area)).setText("."); // on the way to ".5"
        ((EditText) form.findViewById(R.id.room_area)).setText("80");
        // Moving focus off the area field triggers the estimate. The pattern accepts a value like
        // "85.3万" but rejects "0万".
        form.findViewById(R.id.room_price).requestFocus();
        idle();
        assertTrue(((TextView) form.findViewById(R.id.suggest_price)).getText().toString().matches("房屋估价:[1-9][0-9.]*万"));
        ((EditText) form.findViewById(R.id.room_price)).setText("620");
        // Both gender buttons are tapped, so the restored draft must keep the later one,
        // female_btn.
        form.findViewById(R.id.male_btn).performClick();
        form.findViewById(R.id.female_btn).performClick();
        // Back with unsaved input asks whether to save. Tapping the dialog's submit saves the
        // draft.
        form.onBackPressed();
        idle();
        findText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "是否保存已填写的数据？");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // A fresh form instance must reload the saved draft.
        FabuPostActivity again = start(FabuPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), FabuPostActivity.class));
        assertEquals("the draft is restored", "101", ((TextView) again.findViewById(R.id.room_no)).getText().toString());
        assertEquals("its price in 万元, as typed", "620", ((TextView) again.findViewById(R.id.room_price)).getText().toString());
        assertTrue("the form of address as chosen last", again.findViewById(R.id.female_btn).isSelected());
        ((EditText) again.findViewById(R.id.name)).setText("陈先生");
        again.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // Publishing moves on to the owner centre. The new listing shows there with its price in
        // 万, exactly as typed.
        OwnerCenterActivity centre = follow(again, OwnerCenterActivity.class);
        assertTrue(visible(findText(currentEntrusts(centre), "滨江花园")));
        assertTrue("a sale is shown in 万 as typed", visible(findText(currentEntrusts(centre), "620万")));
        FabuPostActivity next = start(FabuPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), FabuPostActivity.class));
        // Once a draft is published it is gone, so the next form opens with an empty room field.
        assertEquals("the published draft is not restored", "", ((TextView) next.findViewById(R.id.room_no)).getText().toString());
        // an estate not in the list, typed after a pick from it, is filed under the typed name
        chooseEstate(next, "滨江花园", false);
        // Lets delayed work from the first pick run before the search screen is opened again.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        chooseEstate(next, "梅岭北苑", true);
        ((EditText) next.findViewById(R.id.village_address)).setText("梅岭北路8号");
        ((EditText) next.findViewById(R.id.building_no)).setText("5号楼");
        ((EditText) next.findViewById(R.id.room_no)).setText("302");
        next.findViewById(R.id.room_type).performClick();
        pick("1室");
        ((EditText) next.findViewById(R.id.room_area)).setText("60");
        // Switching to rent makes the price a monthly rent in yuan, which is why 8800 is a
        // plausible value.
        next.findViewById(R.id.rent_btn).performClick();
        ((EditText) next.findViewById(R.id.room_price)).setText("8800");
        ((EditText) next.findViewById(R.id.name)).setText("陈先生");
        // kept as a draft, a rent comes back per month
        next.onBackPressed();
        // Saves this rental as a draft. The restart below checks that the price, its rent label
        // and the hidden sale estimate come back.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        next = start(FabuPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), FabuPostActivity.class));
        assertEquals("8800", ((TextView) next.findViewById(R.id.room_price)).getText().toString());
        assertEquals("期望租金(元/月)", ((TextView) next.findViewById(R.id.price_title)).getText().toString());
        assertFalse("no sale estimate", visible(next.findViewById(R.id.suggest_price)));
        // The restored rental draft is submitted without retyping anything, and it must land in
        // the owner centre under the typed estate name.
        next.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(visible(findText(currentEntrusts(follow(next, OwnerCenterActivity.class)), "梅岭北苑")));
    }

    /** Picks the estate in the publish form's search: the first suggestion, or the typed name as a new estate. */
    private void chooseEstate(FabuPostActivity form, String name, boolean typed) {
        // The estate row opens the search screen, which is followed as the next started activity.
        form.findViewById(R.id.village_ly).performClick();
        com.valnetia.findproperty.ui.activity.SearchActivity search = follow(form, com.valnetia.findproperty.ui.activity.SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText(name);
        // Lets the suggestion list fill before its first row is clicked.
        idle();
        if (typed) {
            // search_custom keeps the text as a new estate, not a listed one. The address field is
            // typed by hand afterwards.
            search.findViewById(R.id.search_custom).performClick();
        } else {
            ((android.widget.ListView) search.findViewById(R.id.suggest_list)).performItemClick(null, 0, 0);
        }
        // As in the phone query, the search screen's result is copied back into the form by hand,
        // then idled so the form applies it.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(form).receiveResult(asked.intent, org.robolectric.Shadows.shadowOf(search).getResultCode(),
                org.robolectric.Shadows.shadowOf(search).getResultIntent());
        idle();
    }

    /** Chooses the first entry of the open picker after checking it shows the label. */
    private static void pick(String label) {
        // Works on the most recently shown dialog, so a picker must have been opened just before
        // this call.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker's first child holds the wheels. Its first wheel's first value is compared
        // with the label, which also checks that the expected picker is the one open.
        android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(R.id.optionspicker)).getChildAt(0);
        assertEquals(label, ((android.widget.NumberPicker) wheels.getChildAt(0)).getDisplayedValues()[0]);
        // The confirm button is found by its tag "submit" in the dialog window, not by a view id.
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        idle();
    }

    /**
     * A verified phone that has no property behind it gets the failure dialog, and the query
     * screen stays open.
     */
    @Test
    public void j50_phoneWithNoPropertyFindsNothing() {
        logIn("13800030003");
        QueryEstateActivity query = start(QueryEstateActivity.class, new Intent(RuntimeEnvironment.getApplication(), QueryEstateActivity.class));
        ((EditText) query.findViewById(R.id.phone)).setText("13800030003");
        query.findViewById(R.id.get_code).performClick();
        idle();
        ((EditText) query.findViewById(R.id.code)).setText(server.store.lastCode("13800030003"));
        query.findViewById(R.id.submit).performClick();
        idle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("绑定失败", ((TextView) result.findViewById(R.id.result_txt)).getText().toString());
        assertFalse(query.isFinishing());
    }

    /**
     * The number is rejected on the device before any code is requested.
     */
    @Test
    public void j50_phoneMustBeAMobileNumber() {
        logIn("13800030004");
        QueryEstateActivity query = start(QueryEstateActivity.class, new Intent(RuntimeEnvironment.getApplication(), QueryEstateActivity.class));
        ((EditText) query.findViewById(R.id.phone)).setText("12912345678");
        query.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after the rejection.
        assertTrue(query.findViewById(R.id.get_code).isEnabled());
    }

    /**
     * The owner changes the price and the remark, opens the info edit page, and opens a signing
     * reminder from the trade tab.
     */
    @Test
    public void j53_ownerChangesPriceAndRemarkAndSeesTradeEvents() {
        com.valnetia.findproperty.ui.activity.EntrustDetailActivity detail = openDetail("13800053001", 53001, 2);
        android.view.View root = detail.getWindow().getDecorView();
        root.findViewById(R.id.price_change).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.EntrustPriceExchangeActivity price = follow(detail, com.valnetia.findproperty.ui.activity.EntrustPriceExchangeActivity.class);
        ((EditText) price.findViewById(R.id.new_price)).setText("700");
        price.findViewById(R.id.submit).performClick();
        idle();
        // entrustID was seeded as a number. getAsString turns it into "53001" for the comparison.
        com.google.gson.JsonObject kept = server.store.find("ownerPosts", o -> "53001".equals(o.get("entrustID").getAsString())).get(0);
        // The seed price was "650", so "700" shows the change reached the stored entrust.
        assertEquals("700", kept.getAsJsonObject("entrustBaseData").get("priceValue").getAsString());
        root.findViewById(R.id.owner_remark).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.EnstrustRemarkExchangeActivity remark = follow(detail, com.valnetia.findproperty.ui.activity.EnstrustRemarkExchangeActivity.class);
        ((com.valnetia.findproperty.widgets.RemarkEditTextLayout) remark.findViewById(R.id.remark)).setText("南北通透");
        remark.findViewById(R.id.submit).performClick();
        idle();
        // Reopening the remark page checks that the saved text is loaded back into its box.
        root.findViewById(R.id.owner_remark).performClick();
        idle();
        remark = follow(detail, com.valnetia.findproperty.ui.activity.EnstrustRemarkExchangeActivity.class);
        assertEquals("the kept remark fills the box", "南北通透", ((com.valnetia.findproperty.widgets.RemarkEditTextLayout) remark.findViewById(R.id.remark)).getText());
        root.findViewById(R.id.message_change).performClick();
        idle();
        follow(detail, com.valnetia.findproperty.ui.activity.EntrustInfoExchangeActivity.class);
        // the listing's trade workflow holds a signing reminder
        com.google.gson.JsonObject part = new com.google.gson.JsonObject();
        part.addProperty("SEND_PART_CODE", "TransSign");
        part.addProperty("SEND_TIME", "2026-12-01 10:00:00");
        part.addProperty("PALCE_OF_TIME", "2026-12-05 14");
        com.google.gson.JsonObject group = new com.google.gson.JsonObject();
        // The case code "A53001" equals the adsNo that seedEntrust builds as "A" + id. That is how
        // the workflow is tied to this listing.
        group.addProperty("case_code", "A53001");
        group.addProperty("group_code", "remind");
        group.add("parts", new com.google.gson.JsonArray());
        group.getAsJsonArray("parts").add(part);
        server.store.add("tradeWorkflows", group);
        // The trade tab reads the workflows when it is tapped, so the reminder must be stored
        // before this.
        root.findViewById(R.id.tab3).performClick();
        idle();
        // The appointment line is built from PALCE_OF_TIME as a date plus an hour. It ends in a
        // clickable link to the materials.
        TextView reminder = findText(root, "预约时间：2026年12月05日14点\n所需材料：材料查看");
        ((android.text.Spanned) reminder.getText()).getSpans(0, reminder.length(), android.text.style.ClickableSpan.class)[0].onClick(reminder);
        TradEventActivity page = follow(detail, TradEventActivity.class);
        // The part code TransSign must give the event page the title 签约提醒.
        assertEquals("签约提醒", ((TextView) page.findViewById(R.id.center_title)).getText().toString());
    }

    /**
     * The owner uploads certification photos. Submitting is refused until the ID card is added,
     * and once all three photos are sent the upload offer disappears.
     */
    @Test
    public void j51_certificationNeedsTheIdCardBeforeItIsSent() {
        logIn("13800051001");
        // Progress 2 with hasAuthentication 0 is the state that shows the upload button.
        seedEntrust(51001, 2);
        OwnerCenterActivity centre = start(OwnerCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), OwnerCenterActivity.class));
        android.view.View upload = currentEntrusts(centre).findViewById(R.id.upload_img);
        assertTrue("a successful entrust without certificates offers the upload", visible(upload));
        upload.performClick();
        com.valnetia.findproperty.ui.activity.FabuImageUploadActivity photos = follow(centre, com.valnetia.findproperty.ui.activity.FabuImageUploadActivity.class);
        photos.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请上传身份证正面图片", ShadowToast.getTextOfLatestToast());
        assertFalse(photos.isFinishing());
        // Grants camera permission so that tapping a slot goes straight to the picker instead of
        // asking for permission.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The three slots are the two ID card sides and one more image slot. Each one is filled by
        // faking the picker's result.
        for (int slot : new int[]{R.id.id_img_1, R.id.id_img_2, R.id.cz_upload_ly_1}) {
            photos.findViewById(slot).performClick();
            Intent picker = org.robolectric.Shadows.shadowOf(photos).getNextStartedActivityForResult().intent;
            // A small 40×30 JPEG is written to the cache directory. Its path is returned under
            // "selectItems", the key the upload screen reads.
            android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + slot + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            Intent chosen = new Intent().putStringArrayListExtra("selectItems", new java.util.ArrayList<>(java.util.Arrays.asList(file.getPath())));
            org.robolectric.Shadows.shadowOf(photos).receiveResult(picker, android.app.Activity.RESULT_OK, chosen);
            idle();
        }
        try {
            Thread.sleep(600); // the submit button takes one tap per half second
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        photos.findViewById(R.id.submit).performClick();
        idle();
        java.util.List<com.google.gson.JsonObject> kept = server.store.find("ownerRecommends", o -> "51001".equals(o.get("PropertyId").getAsString()));
        assertEquals(1, kept.size());
        // One recommendation record holds all three images, one per slot.
        assertEquals(3, kept.get(0).getAsJsonArray("AllAttachment").size());
        assertTrue(photos.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        centre = start(OwnerCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), OwnerCenterActivity.class));
        // Restarting the centre reloads the list, and a certified entrust must no longer offer the
        // upload.
        assertFalse("a certified entrust offers no upload", visible(currentEntrusts(centre).findViewById(R.id.upload_img)));
    }

    /**
     * The detail page shows the estate, the entrust code and the timeline. Its agent tab separates
     * an agent still on staff from one who has left.
     */
    @Test
    public void j52_entrustRowOpensItsDetailWithEstateAndCode() {
        // the entrust's agents: one of the agency's staff, and one who has left it
        for (String agent : new String[]{"staffNo:'S1001',staffName:'王磊',NewsType:1,currentProcess:'Acceptance'",
                "staffNo:'S1099',staffName:'赵强',NewsType:2,currentProcess:'LookPlan'"}) {
            // Gson's JsonParser reads these leniently, so unquoted keys and single-quoted strings
            // are accepted. The propertyId matches the entrust seeded below.
            server.store.add("entrustNews", new com.google.gson.JsonParser().parse("{propertyId:52001,dateTime:'2026-12-01 10:00:00'," + agent + "}").getAsJsonObject());
        }
        com.valnetia.findproperty.ui.activity.EntrustDetailActivity detail = openDetail("13800052001", 52001, 1);
        android.view.View root = detail.getWindow().getDecorView();
        assertTrue(visible(findText(root, "滨江花园")));
        // "WT52001" comes from seedEntrust's "WT" + id.
        assertTrue(visible(findText(root, "委托编号：WT52001")));
        assertTrue("the timeline shows the filed entrust", visible(findText(root, "房源委托申请提交成功，请等待顾问受理。")));
        // 顾问: the agent in service opens the chat, the one who left gives the app's notice
        connect(root, "赵强");
        assertEquals("经纪人已离职", ShadowToast.getTextOfLatestToast());
        connect(root, "王磊");
        // The chat target contains the agent's staff number in lower case.
        assertEquals("s_021_s1001", follow(detail, com.valnetia.findproperty.ui.activity.ConversationActivity.class)
                .getIntent().getData().getQueryParameter("targetId"));
    }

    /** Taps 咨询 on the agent's row of the 顾问 tab. */
    private static void connect(android.view.View root, String agent) {
        // Climbs from the agent's name up through its parents until one holds the connect button.
        // findViewById also checks the view itself.
        android.view.View row = findText(root, agent);
        while (row.findViewById(R.id.adviser_connect) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.adviser_connect).performClick();
        idle();
    }

    /** Signs in, keeps an entrust of the user and opens its detail from the owner centre. */
    private com.valnetia.findproperty.ui.activity.EntrustDetailActivity openDetail(String phone, int id, int progress) {
        logIn(phone);
        seedEntrust(id, progress);
        OwnerCenterActivity centre = start(OwnerCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), OwnerCenterActivity.class));
        HomeTest.tapRow(currentEntrusts(centre), "滨江花园");
        return follow(centre, com.valnetia.findproperty.ui.activity.EntrustDetailActivity.class);
    }

    /**
     * A photo shoot booked from the timeline's success card must be stored with the chosen time
     * range and the user's phone.
     */
    @Test
    public void j54_photoBookingFromTheTimelineIsKeptWithTheChosenTime() {
        com.valnetia.findproperty.ui.activity.EntrustDetailActivity detail = openDetail("13800054001", 54001, 2);
        TextView success = findText(detail.getWindow().getDecorView(), "恭喜您，房源已委托成功！");
        android.view.View row = success;
        // The success text sits inside an EnstrustPostActive widget, which holds the card's
        // buttons, so the search climbs to it.
        while (!(row instanceof com.valnetia.findproperty.widgets.EnstrustPostActive)) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.suc_btn_2).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.EnstrustPicPlanActivity plan = follow(detail, com.valnetia.findproperty.ui.activity.EnstrustPicPlanActivity.class);
        plan.findViewById(R.id.date).performClick();
        try {
            // A real sleep is used, so the sheet's delay has passed when idle runs.
            Thread.sleep(800); // the sheet opens half a second after the keyboard is hidden
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView option = findText(sheet.findViewById(android.R.id.content), "工作日");
        option.performClick();
        plan.findViewById(R.id.submit).performClick();
        idle();
        java.util.List<com.google.gson.JsonObject> kept = server.store.find("ownerBookings", b -> "54001".equals(b.get("PropertyId").getAsString()));
        assertEquals(1, kept.size());
        // The stored time range must equal the label of the option that was tapped.
        assertEquals(option.getText().toString(), kept.get(0).get("TimeRange").getAsString());
        assertEquals("13800054001", kept.get(0).get("Phone").getAsString());
    }

    /**
     * The plain sell form is filled by hand, and the test checks the stored entrust and its price
     * shown in 万.
     */
    @Test
    public void j55_sellFormFromTheEstatePageFilesTheEntrust() {
        logIn("13800055001");
        com.valnetia.findproperty.ui.activity.EntrustActivity form = start(com.valnetia.findproperty.ui.activity.EntrustActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.EntrustActivity.class));
        assertEquals("13800055001", ((TextView) form.findViewById(R.id.phone)).getText().toString());
        ((EditText) form.findViewById(R.id.village_name)).setText("滨江花园");
        ((EditText) form.findViewById(R.id.village_address)).setText("浦东新区滨江大道1号");
        ((EditText) form.findViewById(R.id.building_no)).setText("3号楼");
        ((EditText) form.findViewById(R.id.room_no)).setText("802");
        ((EditText) form.findViewById(R.id.room_area)).setText("95");
        ((EditText) form.findViewById(R.id.room_price)).setText("650");
        ((EditText) form.findViewById(R.id.name)).setText("陈先生");
        form.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        java.util.List<com.google.gson.JsonObject> kept = server.store.find("ownerPosts",
                o -> user.equalsIgnoreCase(o.get("UserId").getAsString()));
        assertEquals(1, kept.size());
        assertEquals("滨江花园", kept.get(0).get("estateName").getAsString());
        assertTrue("the price typed in 万 shows in 万", visible(findText(currentEntrusts(follow(form, OwnerCenterActivity.class)), "650万")));
    }

    /** An entrust of the signed-in user as the server keeps it after publishing (id = property id). */
    static com.google.gson.JsonObject seedEntrust(int id, int progress) {
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        com.google.gson.JsonObject base = new com.google.gson.JsonObject();
        base.addProperty("postType", "S");
        base.addProperty("adsNo", "A" + id);
        base.addProperty("buildingName", "2号楼");
        base.addProperty("doorNo", "1201");
        base.addProperty("roomCount", 2);
        base.addProperty("parlorCount", 1);
        base.addProperty("toiletCount", 1);
        base.addProperty("square", 89.5);
        base.addProperty("priceValue", "650");
        base.addProperty("latestProgress", progress);
        base.addProperty("hasAuthentication", 0);
        base.addProperty("hasPhotograph", 0);
        com.google.gson.JsonObject post = new com.google.gson.JsonObject();
        post.addProperty("UserId", user);
        post.addProperty("ownType", 1);
        post.addProperty("entrusCode", "WT" + id);
        post.addProperty("entrustID", id);
        post.addProperty("estateCode", "E1001");
        post.addProperty("estateName", "滨江花园");
        post.addProperty("propertyId", id);
        post.addProperty("processStatus", 0);
        post.add("entrustBaseData", base);
        post.add("attachments", new com.google.gson.JsonArray());
        server.store.add("ownerPosts", post);
        return post;
    }

    /** The page "我的委托" of the owner centre (the pager's first page, at its left edge). */
    private static android.view.View currentEntrusts(OwnerCenterActivity centre) {
        // A pager lays its pages out side by side, so the page now shown is the child whose left
        // edge is at 0.
        android.view.ViewGroup pager = centre.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                return pager.getChildAt(i);
            }
        }
        // No child starts at 0, so no page is laid out where it can be seen.
        throw new AssertionError("no page shown");
    }
}
