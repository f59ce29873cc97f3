/*
 * Shows a list of pictures in a full-screen pager, with a title, a "shown/count" index, an
 * optional strip of caption tags and an optional line about an entrusted house. init reads the
 * extras, builds the tags, then starts the pager at startPosition. Each page change goes through
 * showPosition, which needs tags and showTags to be settled first. Each ImageTapEvent on the RxBus
 * flips both bars, and onDestroy ends that subscription.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ImageBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.ImageTapEvent;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.adapter.ImagePagerAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Full-screen image browser. Extras: {@code IMAGE_DATA_KEY} (the ImageBean list), the first picture
 * as {@code DEFAULT_POSITION_KEY} (index) or {@code target_image} (an ImageBean of the list, found
 * by its address), {@code toolbartitle} (title; else the shown picture's caption),
 * {@code show_tags} (a strip of the captions; a tap jumps to that group's first picture and the
 * position counts within the group), {@code entrust_post} (the owner's entrusted house, shown
 * under the pictures). {@code HOUSE_TYPE_KEY} (2 house model, 5 comment and news pictures) asks
 * for nothing different. A single tap on a picture hides or shows the bars.
 */
public class ImageBrowseActivity extends BaseActivity {
    public static final String IMAGE_DATA_KEY = "IMAGE_DATA_KEY";
    public static final String DEFAULT_POSITION_KEY = "DEFAULT_POSITION_KEY";
    public static final String TARGET_IMAGE_KEY = "target_image";
    public static final String SHOW_TAGS_KEY = "show_tags";
    public static final String TITLE_KEY = "toolbartitle";
    public static final String ENTRUST_POST_KEY = "entrust_post";

    /**
     * Bar views toggled together by toggleBars; the tag strip and info line stay hidden unless
     * buildTags or showEntrustPost reveal them.
     */
    private ViewPager image_browse_vp;
    private View image_browse_top;
    private View image_browse_bottom;
    private View image_browse_tags_sv;
    private LinearLayout image_browse_tags;
    private TextView image_browse_index;
    private TextView image_browse_info;

    private ArrayList<ImageBean> images;
    /** Distinct captions in order of first appearance, and where each group starts. */
    private final List<String> tags = new ArrayList<>();
    private final List<Integer> tagStarts = new ArrayList<>();
    /**
     * Starts as the extra but is cleared by buildTags when no picture has a caption, so
     * showPosition then counts over the whole list.
     */
    private boolean showTags;
    private String fixedTitle;
    /**
     * Null when init finishes early on an empty list, which is why onDestroy checks it.
     */
    private Subscription tapSubscription;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        // The toolbar's own title is blanked so only center_title, filled by showPosition, carries
        // the text.
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        image_browse_vp = findViewById(R.id.image_browse_vp);
        image_browse_top = findViewById(R.id.image_browse_top);
        image_browse_bottom = findViewById(R.id.image_browse_bottom);
        image_browse_tags_sv = findViewById(R.id.image_browse_tags_sv);
        image_browse_tags = findViewById(R.id.image_browse_tags);
        image_browse_index = findViewById(R.id.image_browse_index);
        image_browse_info = findViewById(R.id.image_browse_info);

        // A missing or empty list ends the activity at once, before any view is filled or the bus
        // is subscribed.
        images = getIntent().getParcelableArrayListExtra(IMAGE_DATA_KEY);
        if (images == null || images.isEmpty()) {
            toast("暂无图片");
            finish();
            return;
        }
        fixedTitle = getIntent().getStringExtra(TITLE_KEY);
        showTags = getIntent().getBooleanExtra(SHOW_TAGS_KEY, false);
        // Takes null when the extra is absent, which leaves the info line hidden.
        showEntrustPost((OwnerPostBo) getIntent().getSerializableExtra(ENTRUST_POST_KEY));
        // Tags must exist before the first showPosition call, which highlights a tag and counts
        // within its group.
        if (showTags) {
            buildTags();
        }

        image_browse_vp.setAdapter(new ImagePagerAdapter(image_browse_vp, images, this));
        image_browse_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // The explicit showPosition call also fills the labels when the pager is already on that
        // page and reports no change, as with position 0.
        int position = startPosition();
        image_browse_vp.setCurrentItem(position, false);
        showPosition(position);

        // Events are handled on the main thread because toggleBars changes views; an error is only
        // printed.
        tapSubscription = RxBus.getInstance().toObservable(ImageTapEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> toggleBars(), Throwable::printStackTrace);
    }

    /** target_image wins over DEFAULT_POSITION_KEY; an index out of the list starts at 0. */
    private int startPosition() {
        int position = getIntent().getIntExtra(DEFAULT_POSITION_KEY, 0);
        ImageBean target = getIntent().getParcelableExtra(TARGET_IMAGE_KEY);
        if (target != null) {
            // The first picture whose address matches wins; with no match the index extra stays,
            // and an index of 7 in a list of 5 falls back to 0.
            for (int i = 0; i < images.size(); i++) {
                if (TextUtils.equals(images.get(i).getUrl(), target.getUrl())) {
                    position = i;
                    break;
                }
            }
        }
        return position < 0 || position >= images.size() ? 0 : position;
    }

    /**
     * Captions are trimmed and empty ones skipped; for captions A, A, B, A the tags are A and B,
     * starting at 0 and 2.
     */
    private void buildTags() {
        for (int i = 0; i < images.size(); i++) {
            String caption = captionOf(i);
            if (!TextUtils.isEmpty(caption) && !tags.contains(caption)) {
                tags.add(caption);
                tagStarts.add(i);
            }
        }
        if (tags.isEmpty()) {
            // With no caption at all the strip stays hidden and counting falls back to the whole
            // list.
            showTags = false;
            return;
        }
        image_browse_tags_sv.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(image_browse_tags_sv, View.VISIBLE);
        for (int i = 0; i < tags.size(); i++) {
            TextView tag = new TextView(this);
            tag.setText(tags.get(i));
            tag.setGravity(Gravity.CENTER);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = CommonUtils.dip2px(this, 10);
            tag.setPadding(padding, 0, padding, 0);
            // Copied into a final local so each click listener keeps its own group start.
            final int start = tagStarts.get(i);
            tag.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Jumping fires onPageSelected, which updates the title, highlight and index.
                image_browse_vp.setCurrentItem(start, false);
            });
            image_browse_tags.addView(tag, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private String captionOf(int position) {
        String title = images.get(position).getTitle();
        // Trimming makes " A " and "A" one group, and null becomes empty so it never matches a
        // tag.
        return title == null ? "" : title.trim();
    }

    private void showPosition(int position) {
        // A non-empty title extra overrides the per-picture caption.
        center_title.setText(TextUtils.isEmpty(fixedTitle) ? captionOf(position) : fixedTitle);
        int shown = position + 1;
        int count = images.size();
        if (showTags) {
            // An uncaptioned picture gives -1, so no tag is lit and the index keeps position+1
            // over the full list.
            int tagIndex = tags.indexOf(captionOf(position));
            for (int i = 0; i < image_browse_tags.getChildCount(); i++) {
                ((TextView) image_browse_tags.getChildAt(i)).setTextColor(i == tagIndex ? 0xFFFFFFFF : 0xFF999999);
            }
            if (tagIndex >= 0) {
                // position within the pictures of the same caption
                String caption = tags.get(tagIndex);
                shown = 0;
                count = 0;
                // The whole list is scanned because a caption's pictures need not be adjacent: for
                // A, A, B, B, B at position 3 the index reads 2/3.
                for (int i = 0; i < images.size(); i++) {
                    if (caption.equals(captionOf(i))) {
                        count++;
                        if (i <= position) {
                            shown++;
                        }
                    }
                }
            }
        }
        image_browse_index.setText(shown + "/" + count);
    }

    private void showEntrustPost(OwnerPostBo post) {
        if (post == null) {
            return;
        }
        // Pieces are joined with two spaces and trimmed, so a missing estate name leaves no
        // leading gap.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(post.getEstateName())) {
            info.append(post.getEstateName());
        }
        OwnerPostBo.EntrustBaseDataBean data = post.getEntrustBaseData();
        if (data != null) {
            // Room and parlor counts are always written when base data exists, even when they are
            // zero.
            info.append("  ").append(data.getRoomCount()).append("室").append(data.getParlorCount()).append("厅");
            if (data.getSquare() > 0) {
                info.append("  ").append(CommonUtils.formatArea(data.getSquare())).append("㎡");
            }
            if (!TextUtils.isEmpty(data.getPriceValue())) {
                // A post type of "R" gets the monthly rent unit; any other type gets the sale
                // price unit.
                info.append("  ").append(data.getPriceValue()).append("R".equals(data.getPostType()) ? "元/月" : "万");
            }
        }
        image_browse_info.setText(info.toString().trim());
        image_browse_info.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(image_browse_info, View.VISIBLE);
    }

    private void toggleBars() {
        // The top bar's state decides for both bars, so the bottom bar always ends up matching the
        // top one.
        int visibility = image_browse_top.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        image_browse_top.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(image_browse_top, visibility);
        image_browse_bottom.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(image_browse_bottom, visibility);
    }

    @Override
    protected void onDestroy() {
        if (tapSubscription != null) {
            // Without this the bus would keep calling toggleBars on a destroyed activity.
            tapSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
