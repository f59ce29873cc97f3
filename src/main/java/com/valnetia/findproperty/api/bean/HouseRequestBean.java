/*
 * Carries the conditions a client sends for a house search. These cover place filters (estate
 * codes, region, cluster, rail and school IDs, a map centre with radius, a drawn shape or a
 * dragged box), range filters, tag flags, sort order and paging. Range filters are held both as
 * lists of min/max pairs and as single min and max numbers. Callers fill it through setters and
 * read it back through getters, and nothing checks that fields agree, so the list and
 * single-number forms of one range may differ. Four ID getters turn an unset value into -99.
 * Getters that return a primitive from a boxed field without a null check throw
 * NullPointerException until set.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 存储客户端搜索结果的条件
 */
public class HouseRequestBean implements Serializable {

    /**
     * 楼盘编码，只传楼盘的记录时使用，多个楼盘编码之间用英文逗号分隔。
     */
    private String EstateCodeList;

    /**
     * 楼盘ID,只传楼盘的记录时使用。
     */
    private String CommunityId;

    /**
     * 混搜加密串，用于跳转时传给服务器
     */
    private String HybridKey;

    /**
     * 地图中心点的纬度，地图找房使用
     */
    private Double Lat;
    /**
     * 地图中心点的经度，地图找房使用
     */
    private Double Lng;
    /**
     * 距离中心点的半径。
     */
    private Double Distance;
    /**
     * 人工圈，传入点阵串
     */
    private String DrawCircle;
    /**
     * 直接传区域ID，不从点阵换算
     */
    private Integer RegionId;
    /**
     * 非拼音检索词
     */
    private String Keywords;
    /**
     * 从地图找房点击聚类点
     */
    private Integer GScopeId;
    /**
     * 从地图上直接拖拽出的地图框，经度最小值
     */
    private Double MinLng;
    /**
     * 从地图上直接拖拽出的地图框，纬度最小值
     */
    private Double MinLat;
    /**
     * 从地图上直接拖拽出的地图框，经度最大值
     */
    private Double MaxLng;
    /**
     * 从地图上直接拖拽出的地图框，纬度最大值
     */
    private Double MaxLat;

    /**
     * 标题
     */
    private String Title;
    /**
     * 更多筛选中的参数
     */
    private MultiSelectorBean MultiSelector;
    /**
     * 发布时间，此字段为范围
     */
    private List<ValueIntRange> Opdate;
    /**
     * 面积范围，此字段为范围
     */
    private List<ValueIntRange> GArea;
    /**
     * 物业类型
     */
    private String PropertyType;
    /**
     * 该套户型中 0：卧室个数 1：客厅个数，如 01（一居室）， 02（二居室
     */
    private List<String> RoomCountRanges;
    /**
     * 售价范围
     */
    private List<ValueRange> SalePrice;
    /**
     * 挂牌单价
     */
    private List<ValueRange> SaleAvgPrice;
    /**
     * 房源更新时间
     */
    private List<ValueIntRange> OpdateDate;

    /**
     * Property types as a list, kept apart from the single PropertyType string and from
     * MultiSelector's PropertyTypes; no setter copies one into another.
     */
    private List<String> PropertyTypeList;

    /**
     * Interest tags; the setter keeps the caller's list itself, so later changes to that list show
     * through getInterestTag.
     */
    private List<String> InterestTag;
    /**
     * 租金范围，单位为元/月
     */
    private List<ValueRange> RentPrice;
    /**
     * 户型范围
     */
    private List<ValueIntRange> RoomCnt;

    /**
     * 排序
     */
    private String OrderByCriteria;


    /**
     * ID of one listing, read and written through getPostID and setPostID; RemovePostIds holds the
     * IDs to leave out instead.
     */
    private String PostID;



    /**
     * 返回的页大小
     */
    private Integer Count;

    /**
     * 返回图片的大图宽度
     */
    private Integer ImageWidth;

    /**
     * 返回图片的大图高度
     */
    private Integer ImageHeight;

    /**
     * Feature string stored and returned as given; nothing here parses or checks its contents.
     */
    private String Feature;

    /**
     * 按钮属性标志
     */
    private PostLabelBean PostLabel;
    /**
     * 租金范围的最小值
     */
    private Double MinRentPrice;
    /**
     * 租金范围的最大值
     */
    private Double MaxRentPrice;
    /**
     * 户型的最小值
     */
    private Double MinRoomCnt;
    /**
     * 户型的最大值
     */
    private Double MaxRoomCnt;
    /**
     * 售价范围的最小值
     */
    private Double MinSalePrice;
    /**
     * 售价范围的最大值
     */
    private Double MaxSalePrice;
    /**
     * 面积范围的最小值
     */
    private Double MinGArea;
    /**
     * 面积范围的最大值
     */
    private Double MaxGArea;
    /**
     * 最小创建时间
     */
    private Integer MinCreateTime;

    /**
     * 聚类点层级
     */
    private Integer GScopeLevel;

    /**
     * 地铁线
     */
    private Integer RailLineId;
    /**
     * 学校ID
     */
    private Integer SchoolId;
    /**
     * 地铁站ID
     */
    private Integer RailWayId;
    /**
     * 搜索及周圈半径
     */
    private Integer Round;
    /**
     * 周边地铁站点ID，多个以逗号分割
     */
    private String NearRailWayIds;
    /**
     * 父级关联ID，如线关联站点
     */
    private Integer ParentId;
    /**
     * 不允许搜索过的房源
     */
    private List<String> RemovePostIds;

    /**
     * 开始的页号
     */
    private Integer PageIndex;

    /**
     * 页大小,接口返回多少
     */
    private Integer PageCount;
    /**
     * 开始记录数
     */
    private Integer FirstIndex;

    /**
     * 租赁方式
     */
    private String RentType;

    /**
     * Listing type as a string, stored and returned unchanged, with no default when unset.
     */
    private String PostType;

    /**
     * 户型朝向
     */
    private List<String> Directions;

    /**
     * Fitment list; the later Fitment field is a separate list with its own accessors, so setting
     * one leaves the other as it was.
     */
    private List<String> Fitments;

    /**
     * 楼盘编码，搜索列表使用楼盘编码，地图找房使用大楼盘编码
     */
    private String BigEstateCode;

    /**
     * 楼盘编码，搜索列表使用楼盘编码，地图找房使用大楼盘编码
     */
    private String EstateCode;

    /**
     * 最小发布时间
     */
    private Integer MinOpdate;

    /**
     * 最大发布时间
     */
    private Integer MaxOpdate;
    /**
     * 房源状态 0表示正常,-1表示软删除,1表示隐藏
     */
    private String HouseStatus;
    /**
     * 高亮
     */
    private String HightLightFragmentSize;

    /**
     * Direction, Fitment and FloorDisplay sit beside Directions and Fitments with their own
     * getters and setters; each is stored independently, so writes to one are not seen through the
     * other.
     */
    private List<String> Direction;
    private List<String> Fitment;
    private List<String> FloorDisplay;

    /**
     * Primitive boolean, so unlike the boxed fields it starts false rather than null, and
     * isIsHasPaNo never throws.
     */
    private boolean IsHasPaNo;

    /**
     * Returns the comma-separated string as stored; splitting it into single estate codes is left
     * to whoever reads it.
     */
    public String getEstateCodeList() {
        return EstateCodeList;
    }

    public void setEstateCodeList(String estateCodeList) {
        EstateCodeList = estateCodeList;
    }

    /**
     * The accessor pair is named Community while the field is CommunityId, so code looking for
     * getCommunityId or setCommunityId finds no such method.
     */
    public String getCommunity() {
        return CommunityId;
    }

    public void setCommunity(String community) {
        this.CommunityId = community;
    }

    public String getHybridKey() {
        return HybridKey;
    }

    public void setHybridKey(String hybridKey) {
        HybridKey = hybridKey;
    }

    /**
     * Returns the boxed value, so null means no map centre was set; Lat, Lng and Distance together
     * describe the circle search.
     */
    public Double getLat() {
        return Lat;
    }

    public void setLat(Double lat) {
        Lat = lat;
    }

    public Double getLng() {
        return Lng;
    }

    public void setLng(Double lng) {
        Lng = lng;
    }

    /**
     * Boxed and returned as is, so unlike the rail and region IDs an unset radius reads as null,
     * not -99.
     */
    public Integer getRound() {
        return Round;
    }

    public void setRound(Integer round) {
        Round = round;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * List of publish-time ranges; MinOpdate and MaxOpdate hold a single range separately and are
     * not derived from this list.
     */
    public List<ValueIntRange> getOpdate() {
        return Opdate;
    }

    public void setOpdate(List<ValueIntRange> opdate) {
        Opdate = opdate;
    }

    public Integer getGScopeLevel() {
        return GScopeLevel;
    }

    public void setGScopeLevel(Integer GScopeLevel) {
        this.GScopeLevel = GScopeLevel;
    }

    public Integer getParentId() {
        return ParentId;
    }

    public void setParentId(Integer parentId) {
        ParentId = parentId;
    }

    /**
     * Unset reads as -99 instead of null, so callers can compare against an int without a null
     * check: after setRailLineId(null) this returns -99, after setRailLineId(3) it returns 3. The
     * Integer returned is never null.
     */
    public Integer getRailLineId() {
        if (RailLineId == null)
            return -99;
        return RailLineId;
    }

    public void setRailLineId(Integer railLineId) {
        RailLineId = railLineId;
    }

    public Integer getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(Integer schoolId) {
        SchoolId = schoolId;
    }

    /**
     * Same -99 rule as getRailLineId; a caller who sets -99 on purpose gets a value that cannot be
     * told apart from unset.
     */
    public Integer getRailWayId() {
        if (RailWayId == null)
            return -99;
        return RailWayId;
    }

    public void setRailWayId(Integer railWayId) {
        RailWayId = railWayId;
    }

    public Double getDistance() {
        return Distance;
    }

    public void setDistance(Double distance) {
        Distance = distance;
    }

    public String getNearRailWayIds() {
        return NearRailWayIds;
    }

    public void setNearRailWayIds(String nearRailWayIds) {
        NearRailWayIds = nearRailWayIds;
    }

    /**
     * Returns a primitive int, so the null check must come first: unboxing a null Integer would
     * throw NullPointerException. Unset gives -99, and setRegionId(5) gives 5.
     */
    public int getRegionId() {
        if (RegionId == null)
            return -99;
        return RegionId;
    }

    public void setRegionId(Integer regionId) {
        RegionId = regionId;
    }

    /**
     * Cluster ID with the same rule: null becomes -99 before the value is unboxed to int.
     */
    public int getGScopeId() {
        if (GScopeId == null)
            return -99;
        return GScopeId;
    }

    public void setGScopeId(Integer GScopeId) {
        this.GScopeId = GScopeId;
    }

    /**
     * Unboxes the Double field, so calling this before any setMinLng call throws
     * NullPointerException; the same holds for the other three box bounds.
     */
    public double getMinLng() {
        return MinLng;
    }

    /**
     * Takes a primitive double, so through this setter a bound can be set but never cleared back
     * to null.
     */
    public void setMinLng(double minLng) {
        MinLng = minLng;
    }

    public double getMinLat() {
        return MinLat;
    }

    public void setMinLat(double minLat) {
        MinLat = minLat;
    }

    public double getMaxLng() {
        return MaxLng;
    }

    public void setMaxLng(double maxLng) {
        MaxLng = maxLng;
    }

    public double getMaxLat() {
        return MaxLat;
    }

    public void setMaxLat(double maxLat) {
        MaxLat = maxLat;
    }

    /**
     * Returns the nested multi-select filters, or null if none were set; its lists are separate
     * from the top-level Directions, Fitments and PropertyType fields.
     */
    public MultiSelectorBean getMultiSelector() {
        return MultiSelector;
    }

    public void setMultiSelector(MultiSelectorBean multiSelector) {
        MultiSelector = multiSelector;
    }

    /**
     * Unboxes MinCreateTime, so calling this before setMinCreateTime throws NullPointerException.
     */
    public int getMinCreateTime() {
        return MinCreateTime;
    }

    public void setMinCreateTime(int minCreateTime) {
        MinCreateTime = minCreateTime;
    }

    /**
     * Single lower area bound, distinct from the GArea list of ranges; it unboxes, so setMinGArea
     * must run first.
     */
    public double getMinGArea() {
        return MinGArea;
    }

    public void setMinGArea(double minGArea) {
        MinGArea = minGArea;
    }

    public double getMaxGArea() {
        return MaxGArea;
    }

    public void setMaxGArea(double maxGArea) {
        MaxGArea = maxGArea;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public String getPostType() {
        return PostType;
    }

    public void setPostType(String postType) {
        PostType = postType;
    }

    /**
     * Single rent bounds sit beside the RentPrice list, and the two forms are stored apart. Like
     * the other min and max price and room getters, this unboxes a Double that stays null until
     * its setter runs.
     */
    public double getMinRentPrice() {
        return MinRentPrice;
    }

    public void setMinRentPrice(double minRentPrice) {
        MinRentPrice = minRentPrice;
    }

    public double getMaxRentPrice() {
        return MaxRentPrice;
    }

    public void setMaxRentPrice(double maxRentPrice) {
        MaxRentPrice = maxRentPrice;
    }

    /**
     * Room count bound stored as a Double here, whereas RoomCnt ranges hold long bounds.
     */
    public double getMinRoomCnt() {
        return MinRoomCnt;
    }

    public void setMinRoomCnt(double minRoomCnt) {
        MinRoomCnt = minRoomCnt;
    }

    public double getMaxRoomCnt() {
        return MaxRoomCnt;
    }

    public void setMaxRoomCnt(double maxRoomCnt) {
        MaxRoomCnt = maxRoomCnt;
    }

    public double getMinSalePrice() {
        return MinSalePrice;
    }

    public void setMinSalePrice(double minSalePrice) {
        MinSalePrice = minSalePrice;
    }

    public double getMaxSalePrice() {
        return MaxSalePrice;
    }

    public void setMaxSalePrice(double maxSalePrice) {
        MaxSalePrice = maxSalePrice;
    }

    public String getBigEstateCode() {
        return BigEstateCode;
    }

    public void setBigEstateCode(String bigEstateCode) {
        BigEstateCode = bigEstateCode;
    }

    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    /**
     * Unboxes MinOpdate, so it throws NullPointerException when unset; kept apart from the Opdate
     * and OpdateDate range lists.
     */
    public int getMinOpdate() {
        return MinOpdate;
    }

    public void setMinOpdate(int minOpdate) {
        MinOpdate = minOpdate;
    }

    public int getMaxOpdate() {
        return MaxOpdate;
    }

    public void setMaxOpdate(int maxOpdate) {
        MaxOpdate = maxOpdate;
    }

    /**
     * Status is held as a String, so codes such as 0, -1 and 1 travel as text; nothing here checks
     * that the value is one of them.
     */
    public String getHouseStatus() {
        return HouseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        HouseStatus = houseStatus;
    }

    public String getHightLightFragmentSize() {
        return HightLightFragmentSize;
    }

    public void setHightLightFragmentSize(String hightLightFragmentSize) {
        HightLightFragmentSize = hightLightFragmentSize;
    }

    public PostLabelBean getPostLabel() {
        return PostLabel;
    }

    public void setPostLabel(PostLabelBean postLabel) {
        PostLabel = postLabel;
    }

    public boolean isIsHasPaNo() {
        return IsHasPaNo;
    }

    public void setIsHasPaNo(boolean isHasPaNo) {
        IsHasPaNo = isHasPaNo;
    }

    public String getOrderByCriteria() {
        return OrderByCriteria;
    }

    public void setOrderByCriteria(String orderByCriteria) {
        OrderByCriteria = orderByCriteria;
    }

    public String getRentType() {
        return RentType;
    }

    public void setRentType(String rentType) {
        RentType = rentType;
    }

    /**
     * Returns Integer, so an unset width reads as null, while getImageHeight returns int and
     * throws NullPointerException when ImageHeight is unset.
     */
    public Integer getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(int ImageWidth) {
        this.ImageWidth = ImageWidth;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(int ImageHeight) {
        this.ImageHeight = ImageHeight;
    }

    public String getFeature() {
        return Feature;
    }

    public void setFeature(String feature) {
        Feature = feature;
    }

    public String getDrawCircle() {
        return DrawCircle;
    }

    public void setDrawCircle(String drawCircle) {
        DrawCircle = drawCircle;
    }

    public String getPostID() {
        return PostID;
    }

    public void setPostID(String PostID) {
        this.PostID = PostID;
    }

    /**
     * StaffNo and AdsNo are plain strings with no default; their accessors below return whatever
     * was last set, or null.
     */
    private String StaffNo;

    private String AdsNo;

    public String getAdsNo() {
        return AdsNo;
    }

    public void setAdsNo(String adsNo) {
        AdsNo = adsNo;
    }

    public String getStaffNo() {
        return StaffNo;
    }

    public void setStaffNo(String staffNo) {
        StaffNo = staffNo;
    }

    /**
     * Paging values are boxed fields read as int, so getPageIndex, getPageCount, getFirstIndex and
     * getCount each throw NullPointerException until their setter has run.
     */
    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public int getFirstIndex() {
        return FirstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        FirstIndex = firstIndex;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<String> getDirections() {
        return Directions;
    }

    public void setDirections(List<String> directions) {
        Directions = directions;
    }

    /**
     * Returns the stored list itself, or null, so adding IDs to it changes this request.
     */
    public List<String> getRemovePostIds() {
        return RemovePostIds;
    }

    public void setRemovePostIds(List<String> removePostIds) {
        RemovePostIds = removePostIds;
    }

    public List<String> getRoomCountRanges() {
        return RoomCountRanges;
    }

    public void setRoomCountRanges(List<String> roomCountRanges) {
        RoomCountRanges = roomCountRanges;
    }

    public List<String> getFitments() {
        return Fitments;
    }

    public void setFitments(List<String> fitments) {
        Fitments = fitments;
    }

    public List<String> getDirection() {
        return Direction;
    }

    public void setDirection(List<String> direction) {
        Direction = direction;
    }

    public List<String> getFitment() {
        return Fitment;
    }

    public void setFitment(List<String> fitment) {
        Fitment = fitment;
    }

    public List<String> getFloorDisplay() {
        return FloorDisplay;
    }

    public void setFloorDisplay(List<String> floorDisplay) {
        FloorDisplay = floorDisplay;
    }

    /**
     * Area ranges use ValueIntRange, so their bounds are whole numbers even though MinGArea and
     * MaxGArea are doubles.
     */
    public List<ValueIntRange> getGArea() {
        return GArea;
    }

    public void setGArea(List<ValueIntRange> GArea) {
        this.GArea = GArea;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public List<String> getInterestTag() {
        return InterestTag;
    }

    public void setInterestTag(List<String> interestTag) {
        InterestTag = interestTag;
    }

    /**
     * Rent and sale price ranges use ValueRange with double bounds, unlike the whole-number area
     * and room ranges.
     */
    public List<ValueRange> getRentPrice() {
        return RentPrice;
    }

    public void setRentPrice(List<ValueRange> rentPrice) {
        RentPrice = rentPrice;
    }

    public List<ValueIntRange> getRoomCnt() {
        return RoomCnt;
    }

    public void setRoomCnt(List<ValueIntRange> roomCnt) {
        RoomCnt = roomCnt;
    }

    public List<ValueRange> getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(List<ValueRange> salePrice) {
        SalePrice = salePrice;
    }

    public List<ValueRange> getSaleAvgPrice() {
        return SaleAvgPrice;
    }

    public void setSaleAvgPrice(List<ValueRange> saleAvgPrice) {
        SaleAvgPrice = saleAvgPrice;
    }

    public List<ValueIntRange> getOpdateDate() {
        return OpdateDate;
    }

    public void setOpdateDate(List<ValueIntRange> opdateDate) {
        OpdateDate = opdateDate;
    }

    public List<String> getPropertyTypeList() {
        return PropertyTypeList;
    }

    public void setPropertyTypeList(List<String> propertyTypeList) {
        PropertyTypeList = propertyTypeList;
    }

    /**
     * Min/max pair with long bounds. The two-argument constructor takes int values and widens
     * them, so bounds beyond the int range can only be set through the setters. The no-argument
     * constructor leaves both at 0, so an untouched range reads as 0 to 0.
     */
    public static class ValueIntRange implements Serializable {
        private long MinValue;
        private long MaxValue;

        /**
         * ValueIntRange(10, 20) stores 10L and 20L; the arguments are neither checked nor swapped
         * when min exceeds max.
         */
        public ValueIntRange(int minValue, int maxValue) {
            MinValue = minValue;
            MaxValue = maxValue;
        }
        public ValueIntRange() {
        }

        public long getMinValue() {
            return MinValue;
        }

        public void setMinValue(long minValue) {
            this.MinValue = minValue;
        }

        public long getMaxValue() {
            return MaxValue;
        }

        public void setMaxValue(long maxValue) {
            this.MaxValue = maxValue;
        }
    }

    /**
     * Min/max pair with double bounds for price filters. The no-argument constructor leaves both
     * at 0.0, and new ValueRange(100.5, 200) stores 100.5 and 200.0 without checking their order.
     */
    public static class ValueRange implements Serializable{

        private double MinValue;
        private double MaxValue;

        public ValueRange() {
        }

        public ValueRange(double minValue, double maxValue) {
            MinValue = minValue;
            MaxValue = maxValue;
        }

        public double getMinValue() {
            return MinValue;
        }

        public void setMinValue(double minValue) {
            MinValue = minValue;
        }

        public double getMaxValue() {
            return MaxValue;
        }

        public void setMaxValue(double maxValue) {
            MaxValue = maxValue;
        }

    }

    /**
     * Set of yes/no listing labels plus one free string. Every flag is a primitive boolean that
     * starts false, so an untouched instance has no label switched on. IsExclusive and IsSole
     * carry the same note 独家 but are separate fields with separate accessors.
     */
    public static class PostLabelBean implements Serializable{

        private boolean IsMetro;
        private boolean IsSchool;
        private boolean IsManager;
        private boolean IsRegion; // 周边

        private boolean IsExclusive; //独家
        private boolean IsJiShou; //急售
        private boolean IsDropPrice; //降价
        private boolean IsAnyTimeSee; //随时看

        private boolean IsTop; // 置顶
        private boolean IsHot; // 推荐
        private boolean IsManWu; // 满5年
        private boolean IsManEr; // 满2年
        private boolean IsOnly; // 唯一

        private boolean IsScarce; // 稀缺
        private boolean IsKeys; // 钥匙

        /**
         * Five numbered flags whose meaning is not set here; each is independent and starts false.
         */
        private boolean Label1;
        private boolean Label2;
        private boolean Label3;
        private boolean Label4;
        private boolean Label5;
        /**
         * Free string stored beside the flags; no accessor links it to any Label flag.
         */
        private String value;

        private boolean IsVideo; // 视频
        private boolean IsUpPrice; // 涨价
        private boolean IsSole; // 独家

        /**
         * Three flags use accessors without the Is prefix (isVideo, isUpPrice, isScarce with
         * setVideo, setUpPrice, setScarce), while the rest use isIsX and setIsX, so bean-style
         * property names differ between the two groups.
         */
        public boolean isVideo() {
            return IsVideo;
        }

        public void setVideo(boolean video) {
            IsVideo = video;
        }

        public boolean isUpPrice() {
            return IsUpPrice;
        }

        public void setUpPrice(boolean upPrice) {
            IsUpPrice = upPrice;
        }

        public boolean isScarce() {
            return IsScarce;
        }

        public void setScarce(boolean scarce) {
            IsScarce = scarce;
        }


        public boolean isIsSole() {
            return IsSole;
        }

        public void setIsSole(boolean isSole) {
            IsSole = isSole;
        }

        public boolean isIsTop() {
            return IsTop;
        }

        public void setIsTop(boolean isTop) {
            IsTop = isTop;
        }

        public boolean isIsHot() {
            return IsHot;
        }

        public void setIsHot(boolean isHot) {
            IsHot = isHot;
        }

        public boolean isIsManWu() {
            return IsManWu;
        }

        public void setIsManWu(boolean isManWu) {
            IsManWu = isManWu;
        }

        public boolean isIsManEr() {
            return IsManEr;
        }

        public void setIsManEr(boolean isManEr) {
            IsManEr = isManEr;
        }

        public boolean isIsOnly() {
            return IsOnly;
        }

        public void setIsOnly(boolean isOnly) {
            IsOnly = isOnly;
        }

        public boolean isIsKeys() {
            return IsKeys;
        }

        public void setIsKeys(boolean isKeys) {
            IsKeys = isKeys;
        }

        public boolean isIsMetro() {
            return IsMetro;
        }

        public void setIsMetro(boolean isMetro) {
            IsMetro = isMetro;
        }

        public boolean isIsSchool() {
            return IsSchool;
        }

        public void setIsSchool(boolean isSchool) {
            IsSchool = isSchool;
        }

        public boolean isIsManager() {
            return IsManager;
        }

        public void setIsManager(boolean isManager) {
            IsManager = isManager;
        }

        public boolean isIsRegion() { return IsRegion; }

        public void setIsRegion(boolean isRegion) { IsRegion = isRegion; }

        public boolean isIsExclusive() { return IsExclusive; }

        public void setIsExclusive(boolean isExclusive) { IsExclusive = isExclusive; }

        public boolean isIsJiShou() {
            return IsJiShou;
        }

        public void setIsJiShou(boolean isJiShou) {
            IsJiShou = isJiShou;
        }

        public boolean isIsDropPrice() {
            return IsDropPrice;
        }

        public void setIsDropPrice(boolean isDropPrice) {
            IsDropPrice = isDropPrice;
        }

        public boolean isIsAnyTimeSee() {
            return IsAnyTimeSee;
        }

        public void setIsAnyTimeSee(boolean isAnyTimeSee) {
            IsAnyTimeSee = isAnyTimeSee;
        }

        public boolean isLabel1() {
            return Label1;
        }

        public void setLabel1(boolean label1) {
            Label1 = label1;
        }

        public boolean isLabel2() {
            return Label2;
        }

        public void setLabel2(boolean label2) {
            Label2 = label2;
        }

        public boolean isLabel3() {
            return Label3;
        }

        public void setLabel3(boolean label3) {
            Label3 = label3;
        }

        public boolean isLabel4() {
            return Label4;
        }

        public void setLabel4(boolean label4) {
            Label4 = label4;
        }

        public boolean isLabel5() {
            return Label5;
        }

        public void setLabel5(boolean label5) {
            Label5 = label5;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Groups the multi-choice filters as lists: region and cluster IDs are Integer lists, while
     * the other choices are strings. Each setter stores the given list itself, and each getter
     * returns null until set.
     */
    public static class MultiSelectorBean implements Serializable {

        private List<Integer> GscopeIds;
        private List<Integer> RegionIds;
        private List<String> PropertyTypes;
        private List<String> Directions;
        private List<String> Fitments;
        private List<String> Floors;
        private List<String> HouseStatuses;

        public List<Integer> getGscopeIds() {
            return GscopeIds;
        }

        public void setGscopeIds(List<Integer> gscopeIds) {
            GscopeIds = gscopeIds;
        }

        public List<Integer> getRegionIds() {
            return RegionIds;
        }

        public void setRegionIds(List<Integer> regionIds) {
            RegionIds = regionIds;
        }

        public List<String> getPropertyTypes() {
            return PropertyTypes;
        }

        public void setPropertyTypes(List<String> propertyTypes) {
            PropertyTypes = propertyTypes;
        }

        public List<String> getDirections() {
            return Directions;
        }

        public void setDirections(List<String> directions) {
            Directions = directions;
        }

        public List<String> getFitments() {
            return Fitments;
        }

        public void setFitments(List<String> fitments) {
            Fitments = fitments;
        }

        public List<String> getFloors() {
            return Floors;
        }

        public void setFloors(List<String> floors) {
            Floors = floors;
        }

        /**
         * Holds several status strings, while the top-level HouseStatus holds one; the two are not
         * merged.
         */
        public List<String> getHouseStatuses() {
            return HouseStatuses;
        }

        public void setHouseStatuses(List<String> houseStatuses) {
            HouseStatuses = houseStatuses;
        }


    }



}
