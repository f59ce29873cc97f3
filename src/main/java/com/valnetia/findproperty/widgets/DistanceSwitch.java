/*
 * Builds a vertical distance picker from an inflated layout: a phased seek bar with one step per
 * label, a column of tick lines and a column of clickable label views. Labels and tick colour come
 * from styled attributes, with three built-in labels as a fallback. Tick lines and labels are
 * created in posted runnables so their containers' heights are used for spacing. Whether the seek
 * bar is dragged or setCurrentIndex is called, the selected label is disabled and the listener
 * gets the index and the label count.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.widgets.seekbar.PhasedSeekBar;
import com.valnetia.findproperty.widgets.seekbar.SimplePhasedAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 距离切换
 */
public class DistanceSwitch extends LinearLayout {

    private int selectColor;
    private String[] tags;

    /**
     * Starts from the styled attribute and changes only in setCurrentIndex, not when the seek bar
     * is dragged.
     */
    private int currentIndex=0;

    private OnDistanceChangeEvent onDistanceChangeEvent;

    public void setOnDistanceChangeEvent(OnDistanceChangeEvent onDistanceChangeEvent) {
        this.onDistanceChangeEvent = onDistanceChangeEvent;
    }

    private PhasedSeekBar seekBar;
    private View markLine;
    private RelativeLayout horLayout;
    private RelativeLayout tagsLayout;
    /**
     * Empty until the runnable posted on tagsLayout runs; element i is looked up by seek bar
     * position i.
     */
    private List<TextView> tagViews=new ArrayList<>();

    public DistanceSwitch(Context context) {
        super(context);
        init(context,null);
    }

    public DistanceSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        currentIndex=0;
        View view= LayoutInflater.from(context).inflate(R.layout.switch_layout,this,true);
        seekBar=view.findViewById(R.id.seekBar);
        markLine=view.findViewById(R.id.markLine);
        horLayout=view.findViewById(R.id.horLayout);
        tagsLayout=view.findViewById(R.id.tagLayout);

        // Attributes are read by index: 0 is the start index, 1 the tick colour, 2 the label
        // array.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.DistanceSwitch);
        selectColor=typedArray.getColor(1, 0xFFF3BE55);
        currentIndex=typedArray.getInt(0,0);
        CharSequence[] textArray=typedArray.getTextArray(2);
        tags=null;
        if(textArray!=null)
        {
            tags=new String[textArray.length];
            for(int i=0;i<textArray.length;i++)
            {
                tags[i]=textArray[i].toString();
            }
        }
        typedArray.recycle();
        // From here on tags is never null.
        if(tags==null)
        {
            tags=new String[]{"500m","1000m","1500m"};
        }

        // One identical selector drawable per label, so the seek bar has as many positions as
        // there are labels.
        int[] drawable=new int[tags.length];
        Arrays.fill(drawable,R.drawable.distance_pog_selector);
        SimplePhasedAdapter adapter =new SimplePhasedAdapter(getResources(),drawable);
        seekBar.setAdapter(adapter);
        seekBar.setPosition(currentIndex);

        // Re-enables every label and disables the one at the new position; currentIndex and the
        // saved preference are left as they were.
        seekBar.setInteractionListener((previousDescription, currentDescription, position, event) -> {
            for (TextView tag:tagViews
                 ) {
                tag.setEnabled(true);
            }
            tagViews.get(position).setEnabled(false);

            if(onDistanceChangeEvent!=null)
            {
                onDistanceChangeEvent.onChange(position,tags.length);
            }
        });

        // Posted so that the height read below comes from a layout pass rather than the unmeasured
        // view.
        horLayout.post(() -> {
            // Splits the height into length-1 equal parts; for example, a height of 300px with
            // three labels gives 150, so lines go at 0 and 150 and the last one against the
            // bottom.
            int gap=horLayout.getHeight()/(tags.length-1);
            List<View> markLines=new ArrayList<>();
            for(int i=0;i<tags.length;i++)
            {
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                View line=new View(context);
                if(i==tags.length-1)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }else{
                    layoutParams.topMargin=gap*i;
                }
                layoutParams.height=CommonUtils.dip2px(context,1);
                layoutParams.width=CommonUtils.dip2px(context,10);
                line.setLayoutParams(layoutParams);
                line.setBackgroundColor(selectColor);
                horLayout.addView(line);
                markLines.add(line);
            }
        });

        tagsLayout.post(() -> {
            // For example, a height of 300px with three labels, where 10dp is 30px, gives 120, so
            // labels start at 0, 120 and 240.
            int gap=tagsLayout.getHeight()/(tags.length-1)-CommonUtils.dip2px(context,10);
            for(int i=0;i<tags.length;i++)
            {
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(CommonUtils.dip2px(context,60),CommonUtils.dip2px(context,20));
                TextView tag=new TextView(context);
                tag.setClickable(true);
                layoutParams.topMargin=gap*i;
                tag.setPadding(CommonUtils.dip2px(context,2),0,CommonUtils.dip2px(context,2),0);
                // tags are laid out from the last one down to the first
                tag.setText(tags[tags.length-i-1]);
                tag.setLayoutParams(layoutParams);
                tag.setGravity(Gravity.CENTER);
                tag.setTextColor(getResources().getColorStateList(R.color.distance_tag_text));
                tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.distance_tag_bg));

                // Copied into an effectively final local so the click lambda can capture the loop
                // value.
                int index=i;
                tag.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    setCurrentIndex(index);
                });

                tagsLayout.addView(tag);
                tagViews.add(tag);
                // Disables the label for the starting index to match the seek bar position set
                // earlier.
                if(currentIndex==i)
                {
                    tag.setEnabled(false);
                }
            }
        } );

    }

    public void setCurrentIndex(int index)
    {
        // An out-of-range index falls back to 0 and is not saved; a valid one is stored under the
        // ar_distance key.
        if(index>tags.length-1||index<0)
        {
            index=0;
        }else{
            UserPrefs.putInt("ar_distance",index);
        }
        this.currentIndex=index;
        seekBar.setPosition(index);
        // If this is called before the labels are built, only the seek bar is updated.
        if(tagViews.size()>0)
        {
            for (TextView tagView:tagViews
                 ) {
                tagView.setEnabled(true);
            }
            tagViews.get(index).setEnabled(false);
        }

        // Notified on every call, including the fallback to 0 and when the index has not changed.
        if(onDistanceChangeEvent!=null)
        {
            onDistanceChangeEvent.onChange(index,tags.length);
        }
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * Receives the selected index and the total number of steps.
     */
    public interface OnDistanceChangeEvent{
        void onChange(int currentIndex,int count);
    }
}
