/*
 * Draws a multi-series line chart on a Canvas. Series values are rescaled into 0..1 against a
 * shared integer range when they are set, and onLayout turns the view size into plot geometry.
 * onDraw paints the title, column names, dashed grid, axis labels, points, segments and legend
 * from those fields. It also records the x of each column of the first series, which onTouchEvent
 * hit-tests to select a column, draw a vertical marker there and report it through
 * ShowDetailListener. Series lists are overwritten in place, so they must support set.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.valnetia.findproperty.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TurmanLineChart extends View {

    private static int textNormalColor =Color.parseColor("#333333");
    private static int redColor =Color.parseColor("#ff0000");

    /**
     * One series. setLines and addLine overwrite its value list with the normalized 0..1 form, so
     * once the list is passed to the chart it no longer holds the raw values.
     */
    public static class LineEntity{
        //标题
        private String title;
        //线条颜色
        private int lineColor;
        //线条数据
        private List<Float> datas;

        public LineEntity(String title,int lineColor,List<Float> datas){
            this.title=title;
            // Titles longer than 12 characters keep their first 11 and gain "...", so a
            // 13-character title ends up 14 characters long.
            if (title.length()>12){
                this.title=this.title.substring(0,11)+"...";
            }
            this.lineColor=lineColor;
            this.datas=datas;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLineColor() {
            return lineColor;
        }

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }

        public List<Float> getDatas() {
            return datas;
        }

        public void setDatas(List datas) {
            this.datas = datas;
        }
    }

    /**
     * onTouchEvent calls onShow with the touch event and column index when a column becomes
     * selected, and calls onDismiss when the selection is cleared.
     */
    public interface ShowDetailListener{
        void onShow(MotionEvent event,int currentPosition);

        void onDismiss();
    }

    private String chartTitle;
    //整个图表的范围最小值和最大值
    private int[] rangeY={Integer.MAX_VALUE,Integer.MIN_VALUE};
    private int chartTitleColor= textNormalColor;
    private int noniusLineColor= redColor;
    /**
     * Index into noniusLines of the selected column, or -1 for none. onDraw draws the marker only
     * when this index is in range.
     */
    private int currentNoniusLocation=-1;
    private int tabTextColor= textNormalColor;
    private int labelTextColor= textNormalColor;
    private int baseLineColor= textNormalColor;
    private int viewWidth;
    private int viewHeight;
    //Y轴值差
    private int gapValue;
    //线条列表
    private List<LineEntity> lines;
    private List<String> tabNames;
    private ShowDetailListener showDetailListener;
    private String unitString="";
    //第一个的中心点
    private List<Float> noniusLines;
    //辅助线绘制类型
    private int baseLineType=0;
    //base线的宽度
    private int baseLineWidth=2;
    //纵坐标上面的线数量
    private int horLines=5;
    //0点的X坐标
    private int baseZeroX;
    //0点的y坐标
    private int baseZeroY;
    private int dotRadius;
    private int lineWidth;
    private Paint mPaint;
    private int chartTitleSize;
    private int labelTextSize;
    private int tabTextSize;
    private int tabWidth;
    private int padding;
    /**
     * Pixel height of the plot: a normalized value of 1 is drawn this far above baseZeroY.
     */
    private int chartTotal;
    /**
     * Vertical pixel distance between adjacent grid lines, found by splitting allHeightGap into
     * horLines-1 intervals.
     */
    private int gapHeight;
    private int allHeightGap;
    private int tabMarginTop;
    private int titleMarginbotoom;
    /**
     * Width in pixels reserved on the left for the axis labels; the columns start after it and the
     * padding.
     */
    private int leftTabWidth;


    public void setShowDetailListener(ShowDetailListener showDetailListener){
        this.showDetailListener=showDetailListener;
    }

    /**
     * A null or empty list leaves the current names untouched. The column width is computed in a
     * posted task from the last laid-out viewWidth, and onLayout recomputes it on later layouts.
     */
    public void setTabNames(final List<String> tabNames){
        if (tabNames==null||tabNames.size()<=0)
            return;
        this.tabNames=tabNames;
        post(()->{
            tabWidth=(viewWidth-leftTabWidth-padding*2)/tabNames.size();
            postInvalidate();
        });
    }

    public void setChartTitle(String chartTitle){
        this.chartTitle=chartTitle;
        postInvalidate();
    }

    public void setLines(List<LineEntity> lines){
        if (lines==null){
            return;
        }
        this.lines=lines;
        // The new lines replace the old ones, so the range starts again from them alone.
        rangeY=new int[]{Integer.MAX_VALUE,Integer.MIN_VALUE};

        // A value below the running minimum sets the minimum to its int part minus one, and a
        // value above the maximum sets the maximum to its int part plus one. For values 3.5 and
        // 10.2, the first value sets the range to 2..4 and the second lifts the maximum to 11.
        for (LineEntity lineEntity:lines){
            if (lineEntity.getDatas()!=null&&lineEntity.getDatas().size()>0){
                for (int i=0;i<lineEntity.getDatas().size();i++){
                    if (lineEntity.getDatas().get(i)<rangeY[0]){
                        rangeY[0]=lineEntity.getDatas().get(i).intValue();
                        rangeY[0]--;
                    }
                    if (lineEntity.getDatas().get(i)>rangeY[1]){
                        rangeY[1]=lineEntity.getDatas().get(i).intValue();
                        rangeY[1]++;
                    }
                }
            }
        }

        if (rangeY[0]==rangeY[1]){
            rangeY[1]=rangeY[1]+horLines;
        }
        // A span narrower than horLines-1 is widened upward so each grid interval covers at least
        // one unit. A single value 5 gives 4..6, which widens to 4..8 with five lines.
        if (rangeY[0]<rangeY[1]&&rangeY[1]-rangeY[0]<horLines-1){
            rangeY[1]=rangeY[0]+horLines-1;
        }

        //把数值转换为0,1为范围的浮点数
        for (LineEntity lineEntity:lines){
            if (lineEntity.getDatas()!=null&&lineEntity.getDatas().size()>0){
                for (int i=0;i<lineEntity.getDatas().size();i++){
                    float value=lineEntity.getDatas().get(i);
                    // With range 2..11, 3.5 becomes 1.5/9 (about 0.17) and 10.2 becomes about
                    // 0.91.
                    float newValue= (value-rangeY[0])*1.0f/(rangeY[1]-rangeY[0]);
                    lineEntity.getDatas().set(i,newValue);
                }
            }
        }

        // Integer step between axis labels. With 2..11 and five lines it is 9/4 = 2, so the labels
        // read 2, 4, 6, 8 and 10.
        gapValue=(rangeY[1]-rangeY[0])/(horLines -1);
        requestLayout();
        postInvalidate();
    }

    /**
     * The new line is normalized here, and lines added earlier are rescaled from the range they
     * were normalized against to the current one.
     */
    public synchronized void addLine(LineEntity line){
        // Unlike setLines, this method never resets the range, so the range only grows. It starts
        // as the MAX_VALUE/MIN_VALUE pair until the first data arrive.
        if (lines == null){
            lines=new ArrayList<>();
        }

        lines.add(line);
        // The range before this line is kept so that the other series, normalized against it, can
        // be turned back into raw values below.
        int oldMin=rangeY[0];
        int oldMax=rangeY[1];
        for (Number value:line.getDatas()){
            if (value.doubleValue()<rangeY[0]){
                rangeY[0]=value.intValue();
                rangeY[0]--;
            }
            if (value.doubleValue()>rangeY[1]){
                rangeY[1]=value.intValue();
                rangeY[1]++;
            }
        }

        if (rangeY[0]==rangeY[1]){
            rangeY[1]=rangeY[1]+horLines;
        }
        if (rangeY[0]<rangeY[1]&&rangeY[1]-rangeY[0]<horLines-1){
            rangeY[1]=rangeY[0]+horLines-1;
        }

        //把数值转换为0,1为范围的浮点数
        if (line.getDatas()!=null){
            for (int i=0;i<line.getDatas().size();i++){
                float value=line.getDatas().get(i);
                float newValue= (value-rangeY[0])*1.0f/(rangeY[1]-rangeY[0]);
                line.getDatas().set(i,newValue);
            }
        }
        // The new line is skipped because it is already normalized against the new range. Each
        // other value is denormalized with the old range and normalized with the new one. With old
        // range 2..11 and a new value 20, the maximum becomes 21, so 0.911 maps back to 10.2 and
        // then to 8.2/19, about 0.43.
        for (LineEntity other:lines){
            if (other!=line&&other.getDatas()!=null&&(oldMin!=rangeY[0]||oldMax!=rangeY[1])){
                for (int i=0;i<other.getDatas().size();i++){
                    float value=other.getDatas().get(i)*(oldMax-oldMin)+oldMin;
                    other.getDatas().set(i,(value-rangeY[0])/(rangeY[1]-rangeY[0]));
                }
            }
        }

        gapValue=(rangeY[1]-rangeY[0])/(horLines -1);
        requestLayout();
        postInvalidate();
    }

    public TurmanLineChart(Context context) {
        super(context);
        init(context,null);
    }

    public TurmanLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public TurmanLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Fixed sizes are converted from dp or sp to pixels first, so the styled attributes read
     * afterwards can override them.
     */
    private void init(Context context,AttributeSet attrs){
        int textNormalSize =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,12, getResources().getDisplayMetrics());
        leftTabWidth =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50, getResources().getDisplayMetrics());
        dotRadius =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2, getResources().getDisplayMetrics());
        lineWidth =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, getResources().getDisplayMetrics());
        labelTextSize=textNormalSize;
        tabTextSize=textNormalSize;
        chartTitleSize=textNormalSize;
        padding=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5, getResources().getDisplayMetrics());
        tabMarginTop=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15, getResources().getDisplayMetrics());
        titleMarginbotoom= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30, getResources().getDisplayMetrics());

        // Context.obtainStyledAttributes also accepts the null attribute set passed by the
        // one-argument constructor.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.TurmanLineChart);
        int n=typedArray.getIndexCount();
        // Only attributes that are actually set are visited, so each field keeps its default
        // unless its attribute appears.
        for (int i=0;i<n;i++){
            int index=typedArray.getIndex(i);
            if (index==R.styleable.TurmanLineChart_chartTitle){
                chartTitle=typedArray.getString(index);
            }else if(index==R.styleable.TurmanLineChart_chartTitleColor){
                chartTitleColor=typedArray.getColor(index,textNormalColor);
            }else if(index==R.styleable.TurmanLineChart_chartTitleSize){
                chartTitleSize=(int) typedArray.getDimension(index,textNormalSize);
            }else if(index==R.styleable.TurmanLineChart_tabTextSize){
                tabTextSize=(int) typedArray.getDimension(index,textNormalSize);
            }else if(index==R.styleable.TurmanLineChart_tabTextColor){
                tabTextColor=typedArray.getColor(index,textNormalColor);
            }else if(index==R.styleable.TurmanLineChart_labelTextColor){
                labelTextColor=typedArray.getColor(index,textNormalColor);
            }else if(index==R.styleable.TurmanLineChart_labelTextSize){
                labelTextSize=(int) typedArray.getDimension(index,textNormalSize);
            }else if(index==R.styleable.TurmanLineChart_baseLineColor){
                baseLineColor=typedArray.getColor(index,Color.parseColor("#CECECE"));
            }else if(index==R.styleable.TurmanLineChart_baseLineType){
                baseLineType=typedArray.getInt(index,0);
            }else if(index==R.styleable.TurmanLineChart_unitStr){
                unitString=typedArray.getString(index);
            }else if(index==R.styleable.TurmanLineChart_baseLineWidth){
                baseLineWidth=(int) typedArray.getDimension(index,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics()));
            }else if(index==R.styleable.TurmanLineChart_tabNames){
                String[] tabs=getResources().getStringArray(typedArray.getResourceId(index,R.array.line_chart_tabs));
                if (tabs!=null&&tabs.length>0){
                    tabNames=Arrays.asList(tabs);
                }
            }else if(index==R.styleable.TurmanLineChart_horLines){
                horLines=typedArray.getInteger(index,5);
            }else if(index==R.styleable.TurmanLineChart_schartPadding){
                padding=(int) typedArray.getDimension(index,padding);
            }else if(index==R.styleable.TurmanLineChart_nonuisLineColor){
                noniusLineColor=typedArray.getColor(index,redColor);
            }
        }
        typedArray.recycle();
        // One Paint is shared by every drawing step in onDraw, which sets color, size, stroke and
        // path effect as each step needs.
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth=right-left;
        viewHeight=bottom-top;
        // Columns share the width left after the label area and both paddings. For example, 720
        // wide with a 100 px label area and padding 10 gives 600/6 = 100 px for six names.
        if (tabNames!=null&&tabNames.size()>0){
            tabWidth=(viewWidth-leftTabWidth-padding*2)/tabNames.size();
        }
        //所有线条绘制的高度
        allHeightGap = viewHeight - tabTextSize - padding*2-chartTitleSize-tabMarginTop-titleMarginbotoom;
        //绘制单位线的间隔高度
        gapHeight = allHeightGap / (horLines - 1);
        //0的坐标
        baseZeroY = viewHeight - padding - tabMarginTop - tabTextSize;
        baseZeroX = padding+leftTabWidth;
        //绘制折线图的总高度
        chartTotal=viewHeight-padding*2-tabMarginTop-tabTextSize-titleMarginbotoom-chartTitleSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制标题
        if (!TextUtils.isEmpty(chartTitle)){
            mPaint.setColor(chartTitleColor);
            mPaint.setTextSize(chartTitleSize);
            canvas.save();
            //点X,Y坐标
            canvas.translate(padding,padding);
            // The title's baseline sits chartTitleSize below the padded top-left corner.
            canvas.drawText(chartTitle,0,chartTitleSize,mPaint);
            canvas.restore();
        }

        Rect rect=new Rect();
        //绘制tab
        if (tabNames!=null&&tabNames.size()>0){
            mPaint.setColor(tabTextColor);
            mPaint.setTextSize(tabTextSize);
            for (int i=0;i<tabNames.size();i++){
                canvas.save();
                mPaint.getTextBounds(tabNames.get(i),0,tabNames.get(i).length(),rect);
                // Each name is centred in its column using its measured text bounds, with its
                // baseline one padding above the bottom edge.
                canvas.translate((float) (baseZeroX+(tabWidth*i)+tabWidth/2.0-(rect.width()/2.0)),viewHeight-padding);
                canvas.drawText(tabNames.get(i),0,0,mPaint);
                canvas.restore();
            }
        }

        //绘制底色基准线
        mPaint.setColor(baseLineColor);
        mPaint.setPathEffect(new DashPathEffect(new float[]{8,8},0));
        mPaint.setStrokeWidth(baseLineWidth);
        for (int i=0;i< horLines;i++){
            // Line i sits horLines-1-i gaps above baseZeroY, so i = 0 is the top line and the last
            // one is the zero line. Each line runs from the centre of the first column to the
            // right padding edge.
            int baseLineY=viewHeight-padding-tabMarginTop-tabTextSize-gapHeight*(horLines -i-1);
            canvas.save();
            canvas.translate(padding+leftTabWidth+tabWidth/2,baseLineY);
            canvas.drawLine(0,0,viewWidth-padding*2-tabWidth/2-leftTabWidth,0,mPaint);
            canvas.restore();
        }
        // Clearing the dash effect keeps the marker, segments and legend solid.
        mPaint.setPathEffect(null);

        //绘制辅助线
        if (currentNoniusLocation>=0&&currentNoniusLocation<noniusLines.size()){
            mPaint.setColor(noniusLineColor);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(noniusLines.get(currentNoniusLocation),baseZeroY,noniusLines.get(currentNoniusLocation),baseZeroY-chartTotal,mPaint);
        }

        //绘制label
        mPaint.setColor(labelTextColor);
        mPaint.setTextSize(labelTextSize);
        for (int i=0;i< horLines;i++){
            // Label i is level with grid line horLines-1-i, so the labels count up from the
            // minimum in steps of gapValue.
            int labelY=viewHeight-padding-tabMarginTop-tabTextSize-gapHeight*i;
            canvas.save();
            canvas.translate(padding,labelY);
            canvas.drawText((gapValue*i+rangeY[0])+unitString,0,0,mPaint);
            canvas.restore();
        }

        if (lines!=null&&tabNames!=null){
            //绘制线条
            mPaint.setStrokeWidth(lineWidth);
            // The column positions are rebuilt on every draw because tabWidth can change between
            // layouts.
            if (noniusLines!=null){
                noniusLines.clear();
            }else{
                noniusLines=new ArrayList<>();
            }
            float moveY=-1;
            float moveX=-1;
            boolean flag=false;
            for (LineEntity line:lines){
                mPaint.setColor(line.getLineColor());
                // Points stop at whichever runs out first, the values or the column names.
                for (int i=0;i<line.getDatas().size()&&i< tabNames.size();i++){
                    //x坐标
                    float moveLeft=baseZeroX+tabWidth*i+(tabWidth/2.0f)-(dotRadius/2.0f);
                    // A normalized 0 lands on baseZeroY and a 1 lands on baseZeroY - chartTotal.
                    // The point is shifted half the dot radius left and down.
                    float moveTop=baseZeroY-chartTotal*line.getDatas().get(i)+(dotRadius/2.0f);
                    // Only the first series records column positions, so noniusLines has one entry
                    // per drawn point of that series.
                    if (!flag){
                        noniusLines.add(moveLeft);
                    }
                    canvas.save();
                    canvas.translate(moveLeft,moveTop);
                    canvas.drawPoint(0,0,mPaint);
                    canvas.drawCircle(0,0,dotRadius,mPaint);
                    canvas.restore();

                    // Segments join consecutive points of one series only. When i is 0, moveX and
                    // moveY still hold the previous series' last point, which is why that case is
                    // skipped.
                    if(i>0){
                        canvas.drawLine(moveX,moveY,moveLeft,moveTop,mPaint);
                    }
                    moveX=moveLeft;
                    moveY=moveTop;
                }
                flag=true;

            }

            //绘制差异标签
            int style=0;
            // With fewer than three series, the legend shows each title with its color dot; with
            // three or more, only the dots are drawn.
            if (lines.size()<3){
                //标题和颜色点 依次展示
                style=0;
            }else{
                //横向 依次展示
                style=1;
            }
            mPaint.setTextSize(tabTextSize);
            canvas.save();
            // The legend is laid out right to left from the padded top-right corner, last series
            // first. Each translate moves the origin further left, and the single restore undoes
            // them all.
            canvas.translate(viewWidth-padding,padding);
            for (int i=lines.size()-1;i>=0;i--){
                if (style==0){
                    // The title ends at the current origin, its dot of radius 10 is centred 15 px
                    // to its left, and 30 more pixels separate it from the next entry.
                    mPaint.getTextBounds(lines.get(i).getTitle(),0,lines.get(i).getTitle().length(),rect);
                    canvas.translate(-rect.width(),0);
                    mPaint.setColor(tabTextColor);
                    canvas.drawText(lines.get(i).getTitle(),0,tabTextSize,mPaint);
                    canvas.translate(-15,0);
                    mPaint.setColor(lines.get(i).getLineColor());
                    canvas.drawCircle(0,(tabTextSize+10)/2.0f,10,mPaint);
                    canvas.translate(-30,0);
                }else{
                    // Dot-only entries are 40 px apart, the first centred 10 px in from the padded
                    // right edge.
                    canvas.translate(-10,0);
                    mPaint.setColor(lines.get(i).getLineColor());
                    canvas.drawCircle(0,10,10,mPaint);
                    canvas.translate(-30,0);
                }
            }
            canvas.restore();
        }
    }

    /**
     * A touch within 20 px horizontally of a column position selects that column, or clears it if
     * it is already selected. A touch outside every window clears the selection. Each event
     * reaching this method is handled this way whatever its action, and the listener is told the
     * result before the redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing happens until onDraw has recorded column positions.
        if (noniusLines!=null&&noniusLines.size()>0){
            int currentTemp=-1;
            for (int i=0;i<noniusLines.size();i++){
                // When windows overlap, the lowest index wins because the loop stops at the first
                // match.
                if (event.getX()<=noniusLines.get(i)+20&&event.getX()>=noniusLines.get(i)-20){
                    if (currentNoniusLocation==i){
                        currentNoniusLocation=-1;
                    }else{
                        currentNoniusLocation=i;
                    }
                    currentTemp=currentNoniusLocation;
                    break;
                }
            }
            if (currentTemp==-1){
                currentNoniusLocation=-1;
            }

            if (currentNoniusLocation==-1){
                if (showDetailListener!=null){
                    showDetailListener.onDismiss();
                }
            }else{
                if (showDetailListener!=null){
                    showDetailListener.onShow(event,currentNoniusLocation);
                }
            }
            postInvalidate();
        }
        return super.onTouchEvent(event);
    }
}
