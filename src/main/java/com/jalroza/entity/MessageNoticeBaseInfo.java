/*
 * Holds one page of message notices as an int count and a list of DataBean records, each a plain
 * set of fields with paired getters and setters. DataBean also implements MultiItemEntity, so a
 * multi-item adapter from the imported adapter library can ask each record for its view type,
 * which getItemType derives from the type field alone. Neither class validates or converts
 * anything: every value is what the last setter call stored, or the Java default (0, 0L or null)
 * if no setter ran.
 */
package com.jalroza.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：消息通知基础信息
 */
public class MessageNoticeBaseInfo {
    /**
     * Kept apart from data: nothing here keeps it equal to data's size, and it reads 0 until
     * setTotal runs.
     */
    private int total;
    /**
     * Null until setData is called, so callers must null-check before iterating.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this bean's list.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying, so a later change to the caller's list shows up
     * here; null is accepted.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance carries no reference to an enclosing MessageNoticeBaseInfo.
     * That lets it be serialized on its own even though the outer class is not Serializable.
     * Serialization only succeeds if each Object-typed field holds null or a serializable value at
     * runtime.
     */
    public static class DataBean implements MultiItemEntity, Serializable {

        private String addrL3;//addr、L3标签短文本，即【县级市】、【区】
        private String addrL4;//addr、L4标签短文本，即【乡、镇】、【办事处】、【街道】
        /**
         * Typed as Object, like the other Object fields here, so any value type can be stored and
         * readers must check the runtime type before casting.
         */
        private Object addrL5;//addr、L5标签短文本，即【村】
        private Object addrOthers;//详细地址—除L3、L4信息外的其他详细地址
        private int addrPrefixCode;//地址前缀代码
        private String contents;//通知内容
        private long createTime;//此消息的创建时刻
        private String creatorId;//此消息记录的创建者的用戶Id
        private Object geoAreaCode;//国标地址代码
        private int hostId;//此消息记录所对应的【主体id】
        private int hostType;//此消息记录所对应的【主体类型】
        private String iconUri;//此消息记录的创建者的头像/logo的url
        private int id;
        private Object latitude;//纬度
        private Object locationCoordinateType;//位置信息的坐标类型
        private Object longitude;//经度
        private int numCreators;//该组中包含的消息记录条数
        private int rn;
        private String title;//通知的标题
        private int type;//此消息记录所属的【类型】
        private int types;//出现类型
        /**
         * A plain int with no boolean form, so an unset value reads 0, the same as an explicit 0.
         */
        private int isAlreadyRead;

        public int getIsAlreadyRead() {
            return isAlreadyRead;
        }

        public void setIsAlreadyRead(int isAlreadyRead) {
            this.isAlreadyRead = isAlreadyRead;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getIconUri() {
            return iconUri;
        }

        public void setIconUri(String iconUri) {
            this.iconUri = iconUri;
        }

        public int getHostType() {
            return hostType;
        }

        public void setHostType(int hostType) {
            this.hostType = hostType;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public Object getAddrOthers() {
            return addrOthers;
        }

        public void setAddrOthers(Object addrOthers) {
            this.addrOthers = addrOthers;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public Object getLocationCoordinateType() {
            return locationCoordinateType;
        }

        public void setLocationCoordinateType(Object locationCoordinateType) {
            this.locationCoordinateType = locationCoordinateType;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getAddrL3() {
            return addrL3;
        }

        public void setAddrL3(String addrL3) {
            this.addrL3 = addrL3;
        }

        public int getHostId() {
            return hostId;
        }

        public void setHostId(int hostId) {
            this.hostId = hostId;
        }

        public String getAddrL4() {
            return addrL4;
        }

        public void setAddrL4(String addrL4) {
            this.addrL4 = addrL4;
        }

        public Object getAddrL5() {
            return addrL5;
        }

        public void setAddrL5(Object addrL5) {
            this.addrL5 = addrL5;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getGeoAreaCode() {
            return geoAreaCode;
        }

        public void setGeoAreaCode(Object geoAreaCode) {
            this.geoAreaCode = geoAreaCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNumCreators() {
            return numCreators;
        }

        public void setNumCreators(int numCreators) {
            this.numCreators = numCreators;
        }

        public int getAddrPrefixCode() {
            return addrPrefixCode;
        }

        public void setAddrPrefixCode(int addrPrefixCode) {
            this.addrPrefixCode = addrPrefixCode;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public int getTypes() {
            return types;
        }

        public void setTypes(int types) {
            this.types = types;
        }

        @Override
        public int getItemType() {
            // Maps the type field to one of two view types. Type 7 gives 2, and every other value
            // gives 1, including the default 0 when type was never set. Any new type value
            // therefore falls into view type 1 unless this test is widened.
            return getType() == 7 ? 2 : 1;
        }
    }
}
