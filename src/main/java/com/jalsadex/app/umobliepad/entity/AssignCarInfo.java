/*
 * Describes one vehicle dispatch record: the trip and car, plate, seats left, status, the bound
 * device ID, creator and driver, the dispatch order's number and ID, boarding date and set-off
 * time, plus an id and a backFn string. It is either filled at once through the twenty-argument
 * constructor or built empty and filled through setters. Nothing in the class checks or links the
 * fields, and each accessor just reads or writes its own field.
 */
package com.jalsadex.app.umobliepad.entity;

public class AssignCarInfo extends BaseData {

    /**
     * Arguments are positional and mostly Strings, so swapping two of them still compiles. The
     * order is id, AK, car, travel plan, usage ID, plate, seats, status, IMEI, service ID, entity
     * name, creator ID and name, create date, driver ID, order number, order ID, begin date,
     * set-off time, backFn.
     */
    public AssignCarInfo(Long id, String aK, String assignCar, String travelPlan, String assignCarUsageId, String plateNumber, String leftSeat, String statusName, String iMEI, long serivceID, String entityName, String createUserId, String createUserName, String createDate, String driverUserId, String assignOrderNo, String assignOrderId, String beginDate, long setOffTime, String backFn) {
        this.id = id;
        AK = aK;
        AssignCar = assignCar;
        TravelPlan = travelPlan;
        AssignCarUsageId = assignCarUsageId;
        PlateNumber = plateNumber;
        LeftSeat = leftSeat;
        StatusName = statusName;
        IMEI = iMEI;
        SerivceID = serivceID;
        EntityName = entityName;
        CreateUserId = createUserId;
        CreateUserName = createUserName;
        CreateDate = createDate;
        DriverUserId = driverUserId;
        AssignOrderNo = assignOrderNo;
        AssignOrderId = assignOrderId;
        BeginDate = beginDate;
        this.setOffTime = setOffTime;
        this.backFn = backFn;
    }

    /**
     * Leaves every object field null and the two primitive longs, SerivceID and setOffTime, at 0.
     */
    public AssignCarInfo() {

    }

    private String AK;

    /**
     * 车次
     */
    private String AssignCar;

    /**
     * 行程
     */
    private String TravelPlan;

    private String AssignCarUsageId;

    /**
     * 车牌
     */
    private String PlateNumber;

    /**
     * 座位数
     */
    private String LeftSeat;

    private String StatusName;

    /**
     * 车机绑定的手机唯一ID
     */
    private String IMEI;

    /**
     * A primitive long, so an unset value reads as 0 rather than null, unlike the boxed id.
     */
    private long SerivceID;

    private String EntityName;

    private String CreateUserId;

    /**
     * 调车人名字
     */
    private String CreateUserName;

    /**
     * 创建日期
     */
    private String CreateDate;

    private String DriverUserId;

    /**
     * The order number and AssignOrderId are separate fields with separate accessors, and setting
     * one does not change the other.
     */
    private String AssignOrderNo;

    /**
     * 派车单ID
     */
    private String AssignOrderId;

    /**
     * A boxed Long, so it stays null until assigned, and unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;

    private String backFn;

    /**
     * 乘车上车时间
     */
    private String BeginDate;

    /**
     * Kept as a number while BeginDate is text. The two are set separately and nothing here keeps
     * them consistent. It reads 0 when unset.
     */
    private long setOffTime;

    public String getAK() {
        return AK;
    }

    public void setAK(String aK) {
        AK = aK;
    }

    public String getAssignCar() {
        return AssignCar;
    }

    public void setAssignCar(String assignCar) {
        AssignCar = assignCar;
    }

    public String getTravelPlan() {
        return TravelPlan;
    }

    public void setTravelPlan(String travelPlan) {
        TravelPlan = travelPlan;
    }

    public String getAssignCarUsageId() {
        return AssignCarUsageId;
    }

    public void setAssignCarUsageId(String assignCarUsageId) {
        AssignCarUsageId = assignCarUsageId;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getLeftSeat() {
        return LeftSeat;
    }

    public void setLeftSeat(String leftSeat) {
        LeftSeat = leftSeat;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String iMEI) {
        IMEI = iMEI;
    }

    public long getSerivceID() {
        return SerivceID;
    }

    public void setSerivceID(long serivceID) {
        SerivceID = serivceID;
    }

    public String getEntityName() {
        return EntityName;
    }

    public void setEntityName(String entityName) {
        EntityName = entityName;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getDriverUserId() {
        return DriverUserId;
    }

    public void setDriverUserId(String driverUserId) {
        DriverUserId = driverUserId;
    }

    public String getAssignOrderId() {
        return AssignOrderId;
    }

    public void setAssignOrderId(String assignOrderId) {
        AssignOrderId = assignOrderId;
    }

    public String getBeginDate() {
        return BeginDate;

    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public long getSetOffTime() {
        return setOffTime;
    }

    public void setSetOffTime(long setOffTime) {
        this.setOffTime = setOffTime;
    }

    public String getAssignOrderNo() {
        return AssignOrderNo;
    }

    public void setAssignOrderNo(String assignOrderNo) {
        AssignOrderNo = assignOrderNo;
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBackFn() {
        return this.backFn;
    }

    public void setBackFn(String backFn) {
        this.backFn = backFn;
    }
}
