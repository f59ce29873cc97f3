/*
 * Runs the agent and store screens under Robolectric against the test server, checking both what
 * the screens show and what the server stored. Each test signs in or accepts consent as it needs,
 * then starts an activity with the extras its caller would pass and clicks through it, calling
 * idle after the clicks. Rows are read from RecyclerViews after laidOut gives them a fixed 1080 by
 * 1920 layout. Server-side effects are checked by querying server.store collections with a JSON
 * predicate, reading fields through str. The face tests queue fixed JPEG pictures for the camera,
 * and takePhoto passes the camera screen's result back by hand.
 */
package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.AdviserListActivity;
import com.valnetia.findproperty.ui.activity.CommentActivity;
import com.valnetia.findproperty.ui.activity.ConsultFormActivity;
import com.valnetia.findproperty.ui.activity.EvaluationMarkActivity;
import com.valnetia.findproperty.ui.activity.LoginActivity;
import com.valnetia.findproperty.ui.activity.StoreSearchActivity;
import com.valnetia.findproperty.ui.activity.StoreSearchDetailActivity;
import com.valnetia.findproperty.ui.activity.StoreStaffListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J40, J42–J46: agent and store lists, chat gate, complaint, consult form, rating an agent. */
public class AgentsTest extends AppTestBase {

    @Test
    public void j40_agentsOfThePushedAreaAreListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdviserListActivity.class);
        intent.putExtra("GScopeId", "210101");
        AdviserListActivity list = start(AdviserListActivity.class, intent);
        RecyclerView rows = laidOut(list, R.id.adviser_list);
        // The GScopeId extra selects which agents are listed, and exactly one agent is expected
        // for this area id.
        assertEquals(1, rows.getChildCount());
        assertEquals("王磊", text(rows.getChildAt(0), R.id.adviser_name));
    }

    @Test
    public void j43_chatWithAnAgentAsksAGuestToLogIn() throws InterruptedException {
        acceptConsent();
        RuntimeEnvironment.getApplication().onCreate(); // the app started again, consent given
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdviserListActivity.class);
        intent.putExtra("GScopeId", "210101");
        AdviserListActivity list = start(AdviserListActivity.class, intent);
        // For a guest, the connect button starts the login screen instead of a chat.
        laidOut(list, R.id.adviser_list).getChildAt(0).findViewById(R.id.adviser_connect).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // the phone button dials the agent's 400 number from the server
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        laidOut(list, R.id.adviser_list).getChildAt(0).findViewById(R.id.adviser_phone).performClick();
        idle();
        assertEquals("tel:13900000001", shadowOf(list).getNextStartedActivity().getDataString());
        // After logIn, the same connect button leads to the conversation screen, whose data URI
        // carries the agent's chat target in its targetId query parameter.
        logIn("13800004300");
        laidOut(list, R.id.adviser_list).getChildAt(0).findViewById(R.id.adviser_connect).performClick();
        idle();
        assertEquals("s_021_s1001", follow(list, com.valnetia.findproperty.ui.activity.ConversationActivity.class).getIntent().getData().getQueryParameter("targetId"));
        // an error no code caught is saved once and handed on (the crash reporter's handler chains back)
        Thread worker = new Thread(() -> { throw new IllegalStateException("j43"); });
        worker.start();
        worker.join();
        assertEquals(1, com.valnetia.findproperty.CrashHandler.getInstance().getCrashDir().listFiles().length);
    }

    @Test
    public void j42_storeListOpensTheAgentsOfThatStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearchActivity.class);
        intent.putExtra(StoreSearchActivity.LATITUDE_KEY, 31.239);
        intent.putExtra(StoreSearchActivity.LONGITUDE_KEY, 121.507);
        intent.putExtra(StoreSearchActivity.SEARCH_RADIUS_KEY, 3000);
        StoreSearchActivity map = start(StoreSearchActivity.class, intent);
        // The map's list button opens the list form of the stores found around the given latitude,
        // longitude and radius extras.
        map.findViewById(R.id.store_list_btn).performClick();
        StoreSearchDetailActivity stores = follow(map, StoreSearchDetailActivity.class);
        RecyclerView rows = laidOut(stores, R.id.store_list);
        assertTrue(rows.getChildCount() > 0);
        // nearest first: the store at the centre
        assertEquals("陆家嘴店", text(rows.getChildAt(0), R.id.store_name));
        // Each store row's staff button opens that store's agent list, which is titled with the
        // store's name.
        rows.getChildAt(0).findViewById(R.id.store_staff).performClick();
        StoreStaffListActivity staff = follow(stores, StoreStaffListActivity.class);
        assertEquals("陆家嘴店", ((TextView) staff.findViewById(R.id.center_title)).getText().toString());
        RecyclerView agents = laidOut(staff, R.id.adviser_list);
        assertEquals("only the store's agents", 1, agents.getChildCount());
        assertEquals("王磊", text(agents.getChildAt(0), R.id.adviser_name));
    }

    @Test
    public void j44_complaintAboutAnAgentReachesTheServer() {
        logIn("13800004444");
        CommentActivity form = start(CommentActivity.class, complaintIntent());
        ((EditText) form.findViewById(R.id.comment_content)).setText("带看迟到一小时");
        // The form is submitted with a description. Together, the toast, the finishing form and
        // the single stored complaint show that the server accepted it.
        form.findViewById(R.id.comment_submit).performClick();
        idle();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<JsonObject> sent = server.store.find("complaints", c -> "S1001".equals(str(c, "ComplainStaffNo")));
        assertEquals(1, sent.size());
        assertEquals("带看迟到一小时", str(sent.get(0), "ComplainDescription"));
        // The phone field was never filled in, yet the stored UserMobile equals the signed-in
        // user's number.
        assertEquals("13800004444", str(sent.get(0), "UserMobile"));
    }

    @Test
    public void j44_emptyDescriptionOrBadPhoneIsRefused() {
        logIn("13800005555");
        CommentActivity form = start(CommentActivity.class, complaintIntent());
        // The first submit has an empty description. It is refused with the description prompt
        // before any phone check.
        form.findViewById(R.id.comment_submit).performClick();
        assertEquals("请填写具体情况", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.comment_content)).setText("态度差");
        ((EditText) form.findViewById(R.id.comment_phone)).setText("2380000555");
        // A number that is not a valid mobile is refused: the form stays open and the server holds
        // no complaint with that description.
        form.findViewById(R.id.comment_submit).performClick();
        idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(server.store.find("complaints", c -> "态度差".equals(str(c, "ComplainDescription"))).isEmpty());
    }

    @Test
    public void j45_consultFormIsSavedAsTheUsersIntention() {
        logIn("13800006666");
        String userId = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultFormActivity.class);
        // The form is opened as from the list, and the saved record is later found by its
        // consult_list Source.
        intent.putExtra(ConsultFormActivity.EXTRA_FROM_LIST, true);
        ConsultFormActivity form = start(ConsultFormActivity.class, intent);
        // With no area filled in, submitting is refused with the area prompt. The budget field is
        // not checked at this step.
        form.findViewById(R.id.consult_submit).performClick();
        assertEquals("请填写意向区域或小区", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.consult_area)).setText("陆家嘴");
        ((EditText) form.findViewById(R.id.consult_budget)).setText("500");
        form.findViewById(R.id.consult_submit).performClick();
        idle();
        assertTrue(form.isFinishing());
        List<JsonObject> saved = server.store.find("intentions", i -> "consult_list".equals(str(i, "Source")));
        assertEquals(1, saved.size());
        assertEquals("陆家嘴", str(saved.get(0), "PlaceHolderValue"));
        // The stored intention must carry the session user id that was read before the form
        // opened.
        assertEquals(userId, str(saved.get(0), "UserId"));
    }

    @Test
    public void j46_starsAreSentAsScoresOutOfAHundred() {
        logIn("13800007777");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.EvaluationActivity.class);
        // no services yet: the 找房评价 tab names its own kind
        assertTrue(visible(findText(start(com.valnetia.findproperty.ui.activity.EvaluationActivity.class, mine).getWindow().getDecorView(), "暂无您的找房评价")));
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        // two services of the agent waiting for the user's rating: a house hunt's and an owner's
        for (String kind : new String[]{"ProprietorOther", "Proprietor"}) {
            // Ids are 4600 plus the length of the kind, so the two records differ: ProprietorOther
            // gives 4615 and Proprietor gives 4610. Status 0 and the shared StaffNo put both
            // records in the user's list for that agent.
            server.store.add("staffEvaluations", new com.google.gson.JsonParser().parse("{UserId:'" + user + "',Id:" + (4600 + kind.length())
                    + ",Status:0,CommentType:'" + kind + "',ServiceCode:'SC46" + kind + "',StaffNo:'S1001',StaffName:'王磊'}").getAsJsonObject());
        }
        Activity list = start(com.valnetia.findproperty.ui.activity.EvaluationActivity.class, mine);
        // Only the ProprietorOther service shows on the first tab, so onlyRow's single row is that
        // service. It is also the one whose ServiceCode is looked up below.
        onlyRow(list).findViewById(R.id.evaluation).performClick();
        EvaluationMarkActivity mark = follow(list, EvaluationMarkActivity.class);
        ((RatingBar) mark.findViewById(R.id.ratingBar_attitude)).setRating(4);
        ((RatingBar) mark.findViewById(R.id.ratingBar_efficiency)).setRating(5);
        ((RatingBar) mark.findViewById(R.id.ratingBar_professional)).setRating(3);
        mark.findViewById(R.id.act_evaluation_submit).performClick();
        idle();
        List<JsonObject> sent = server.store.find("staffEvaluations", e -> "SC46ProprietorOther".equals(str(e, "ServiceCode")));
        assertEquals(1, sent.size());
        // Each star is worth 20 out of 100: 4 stars send 80, 5 send 100 and 3 send 60. The
        // efficiency bar is sent as ScoreResponse and the professional bar as ScoreProfession.
        assertEquals("80", str(sent.get(0), "ScoreAttitude"));
        assertEquals("100", str(sent.get(0), "ScoreResponse"));
        assertEquals("60", str(sent.get(0), "ScoreProfession"));
        assertTrue("success dialog after the server accepted it", ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // opened again: the service is rated, its scores come back as stars; the owner's waits on its own tab
        list = start(com.valnetia.findproperty.ui.activity.EvaluationActivity.class, mine);
        // The look button of a rated row opens the mark screen with the stored scores turned back
        // into stars, so 80 comes back as 4.
        onlyRow(list).findViewById(R.id.look).performClick();
        assertEquals(4, ((RatingBar) follow(list, EvaluationMarkActivity.class).findViewById(R.id.ratingBar_attitude)).getRating(), 0);
        ((View) findText(list.findViewById(R.id.tab_bar), "业主评价").getParent().getParent()).performClick();
        idle();
        // The owner's record still offers the evaluation button, because only the other record was
        // rated.
        assertTrue(visible(onlyRow(list).findViewById(R.id.evaluation)));
    }

    /** The one row of the shown tab of 我的评价. */
    private static View onlyRow(Activity list) {
        // The list sits inside MRecyclerView. Its inner RecyclerView is measured and laid out by
        // hand so that its rows exist to be counted.
        RecyclerView rows = ((com.valnetia.findproperty.widgets.MRecyclerView) list.findViewById(R.id.evaluation_list)).getRecyclerView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Any count other than two means either no row or more than one row is shown besides the
        // footer.
        assertEquals("one row, then the list's footer", 2, rows.getChildCount());
        return rows.getChildAt(0);
    }

    @Test
    public void j46_everyScoreIsNeeded() {
        logIn("13800008888");
        EvaluationMarkActivity mark = start(EvaluationMarkActivity.class, rateIntent());
        ((RatingBar) mark.findViewById(R.id.ratingBar_attitude)).setRating(4);
        ((RatingBar) mark.findViewById(R.id.ratingBar_professional)).setRating(3);
        mark.findViewById(R.id.act_evaluation_submit).performClick();
        idle();
        assertEquals("请为业务员服务效率打分", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.find("staffEvaluations", e -> "SC46".equals(str(e, "ServiceCode"))).isEmpty());
    }

    /** As the entrust agent list's complaint button opens it. */
    private static Intent complaintIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("show_type", "chat_type");
        intent.putExtra("StaffNo", "S1001");
        intent.putExtra("StaffName", "王磊");
        intent.putExtra("report_type", "saff");
        return intent;
    }

    /** As a row of "我的评价" opens it. */
    private static Intent rateIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationMarkActivity.class);
        intent.putExtra("StaffNo", "S1001");
        intent.putExtra("StaffName", "王磊");
        intent.putExtra("refresh_index", 0);
        intent.putExtra("words_type", "Biz");
        intent.putExtra("CommentType", "Biz");
        intent.putExtra("ServiceCode", "SC46");
        return intent;
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920. A RecyclerView creates its visible
     * rows during layout, so before this it has no children to read. If the id is not a
     * RecyclerView, the generic findViewById throws ClassCastException here.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Returns null when the field is absent or JSON null, and otherwise its string form. Numeric
     * scores therefore compare as text, such as 80.
     */
    private static String str(JsonObject o, String field) {
        return o.get(field) == null || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
    }

    /**
     * Reads the text of a TextView inside one row. It throws NullPointerException if the row has
     * no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void j41_followingAnAgentIsKeptByTheServerAndShown() {
        logIn("13800041001");
        com.valnetia.findproperty.entity.bean.StaffListBean bean = new com.valnetia.findproperty.entity.bean.StaffListBean();
        bean.setCnName("王磊");
        bean.setStaffNo("S1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.AdviserDetailActivity.class);
        intent.putExtra("adviser", bean);
        com.valnetia.findproperty.ui.activity.AdviserDetailActivity detail = start(com.valnetia.findproperty.ui.activity.AdviserDetailActivity.class, intent);
        // the agent's own sale listings, not another agent's nor the agent's rentals; the same back from the rent tab
        for (String tab : new String[]{"租房", "二手房"}) {
            ((View) findText(detail.findViewById(R.id.adviser_tab), tab).getParent().getParent()).performClick();
            idle();
        }
        // The list is switched to the rent tab and back to sale before this read. The titles come
        // from the adapter's full data, not only the laid-out rows, and their order is part of the
        // check.
        List<String> titles = new java.util.ArrayList<>();
        for (Object house : ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>)
                ((com.jude.easyrecyclerview.EasyRecyclerView) detail.findViewById(R.id.list)).getAdapter()).getAllData()) {
            titles.add(((com.valnetia.findproperty.api.bean.HouseBo) house).getTitle());
        }
        assertEquals(java.util.Arrays.asList("滨江花园 3室2厅 120平", "张江人才苑 2室1厅 78平"), titles);
        // 评价: the agent's evaluations with their stars (scores out of 100: 100, 100, 80 give 4)
        ((View) findText(detail.findViewById(R.id.adviser_tab), "评价").getParent().getParent()).performClick();
        android.view.ViewGroup stars = (android.view.ViewGroup) laidOut(detail, R.id.adviser_evaluation).getChildAt(0).findViewById(R.id.evaluate_ratingBar);
        // Children 3 and 4 of the rating widget are its fourth and fifth stars. The fourth must
        // have been built from the lit drawable and the fifth from the unlit one.
        assertEquals(android.R.drawable.star_big_on, shadowOf(((android.widget.ImageView) stars.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(android.R.drawable.star_big_off, shadowOf(((android.widget.ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());
        TextView follow = detail.findViewById(R.id.adviser_follow);
        assertEquals("关注", follow.getText().toString());
        // Following changes the button's text and stores exactly one collect record for this
        // agent. UserId is matched ignoring case.
        follow.performClick();
        idle();
        assertEquals("已关注", follow.getText().toString());
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        assertEquals(1, server.store.find("collects", c -> user.equalsIgnoreCase(str(c, "UserId"))
                && "S1001".equals(str(c, "CollectValue"))).size());
    }

    @Test
    public void j47_staffFaceIsRegisteredThenIdentifiedFromItsPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // the areas the staff card names, as the map tab stores them
        if (com.valnetia.findproperty.utils.DbUtil.countGScopes() <= 0) {
            // The bundled areas are loaded only when the table is empty, so a table already filled
            // by an earlier test is reused as it is.
            com.valnetia.findproperty.utils.DbUtil.saveGScopes(com.valnetia.findproperty.utils.AssetJsonLoader.loadGScopes(RuntimeEnvironment.getApplication()));
        }
        Activity entry = start(com.valnetia.findproperty.ui.activity.FaceDetectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.FaceDetectorActivity.class));
        // the faces held in front of the camera
        byte[] face = picture(android.graphics.Color.RED);
        // Queued pictures are cleared first, so the registration shot is the picture set just
        // below.
        facecam.FaceCamera.clearPictures();
        entry.findViewById(R.id.register_staff_face).performClick();
        Activity reg = follow(entry, com.valnetia.findproperty.ui.activity.FaceDetectorRegActivity.class);
        facecam.FaceCamera.setNextPicture(face);
        reg.findViewById(R.id.staff_face_detector).performClick();
        takePhoto(reg, com.valnetia.findproperty.ui.activity.FaceDetectExpActivity.class);
        // The avatar bitmap is 40 wide, the size of the queued picture. This shows the photo taken
        // came back to the registration screen.
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) reg.findViewById(R.id.avatar_iv)).getDrawable()).getBitmap().getWidth());
        ((EditText) reg.findViewById(R.id.staff_no)).setText("S1001");
        ((EditText) reg.findViewById(R.id.staff_name)).setText("王磊");
        reg.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Pictures are compared by reference. The registered red one must be identified with the
        // agent's name, and the blue one must fail with an empty name.
        for (byte[] shown : new byte[][]{face, picture(android.graphics.Color.BLUE)}) {
            facecam.FaceCamera.setNextPicture(shown);
            entry.findViewById(R.id.confirm_staff_face).performClick();
            Activity identify = follow(entry, com.valnetia.findproperty.ui.activity.FaceDetectIdentifyActivity.class);
            takePhoto(identify, com.valnetia.findproperty.ui.activity.FaceDetectBackExpActivity.class);
            assertEquals(shown == face ? "识别成功" : "识别失败", ((TextView) identify.findViewById(R.id.result_tv)).getText().toString());
            assertEquals(shown == face ? "王磊" : "", ((TextView) identify.findViewById(R.id.name)).getText().toString());
        }
    }

    /**
     * Builds a 40 by 40 bitmap filled with one colour and encodes it as JPEG at quality 90. These
     * bytes are what the camera hands back as its next shot.
     */
    private static byte[] picture(int color) {
        android.graphics.Bitmap face = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        face.eraseColor(color);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        face.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** The camera screen the face screen opened: a shot taken and used, its result handed back. */
    private void takePhoto(Activity from, Class<? extends Activity> cameraType) {
        // The request is read with peek, which leaves it queued, before follow takes the camera
        // screen. That way it can be paired with the camera's result below.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity camera = follow(from, cameraType);
        // The use button starts disabled and works only after a shot has been taken, so the take
        // click must come first.
        assertFalse(camera.findViewById(R.id.face_use).isEnabled());
        camera.findViewById(R.id.face_take).performClick();
        camera.findViewById(R.id.face_use).performClick();
        idle();
        // Robolectric does not deliver a finished activity's result by itself. receiveResult hands
        // the camera's result code and intent to the screen that asked for them.
        shadowOf(from).receiveResult(asked, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
    }
}
