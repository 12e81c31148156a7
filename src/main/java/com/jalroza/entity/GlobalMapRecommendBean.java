/*
 * Plain data for a list of map entries. The outer bean fulfils the IGeoArea contract, and each
 * entry fulfils IGeoLocation and IMapDialog. The outer bean keeps boundary points in its own
 * poiBean list, separate from the data list. getBoundaryPoints returns only what setBoundaryPoints
 * last stored, and nothing derives those points from the entries' coordinates. Each DataBean
 * answers the interface getters from its own fields, so several interface methods share one field.
 */
package com.jalroza.entity;

import com.jalroza.interfaces.map.IMapDialog;
import com.jalroza.tools.map.common.minterface.IGeoArea;
import com.jalroza.tools.map.common.minterface.IGeoLocation;

import java.util.List;

public class GlobalMapRecommendBean implements IGeoArea {

    private int total;
    private List<DataBean> data;

    /**
     * Null until setBoundaryPoints runs. The list is stored and returned by reference, never
     * copied.
     */
    private List<IGeoLocation> poiBean;


    @Override
    public List<IGeoLocation> getBoundaryPoints() {
        return poiBean;
    }

    @Override
    public void setBoundaryPoints(List<IGeoLocation> list) {
        this.poiBean  = list;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns 0 for every instance, whatever total or data hold.
     */
    @Override
    public int getCode() {
        return 0;
    }


    /**
     * Several interface getters read the same field. getDialogIconUri and getImageUrl both return
     * coverImgUri, and getLlName and getAddressName both return dataPacketInString, so one setter
     * changes two interface views at once.
     */
    public static class DataBean implements IGeoLocation ,IMapDialog{


        private int areaId;
        private String coverImgUri;
        private String dataPacketInString;
        private String introAudio;
        private String introAudioName;
        private String introAudioTimeLength;
        private String introInPureText;
        private String itemName;
        /**
         * latitude and longitude are doubles that default to 0.0. An entry whose coordinates were
         * never set therefore reads as the point 0,0 rather than as missing.
         */
        private double latitude;
        private int locationCoordinateType;
        private double longitude;
        private int orderNo;
        private String recommendation;
        private int refId;
        private int resType;

        @Override
        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
        @Override
        public String getIntroAudio() {
            return introAudio;
        }

        public void setIntroAudio(String introAudio) {
            this.introAudio = introAudio;
        }

        @Override
        public int getLocationCoordinateType() {
            return locationCoordinateType;
        }

        public void setLocationCoordinateType(int locationCoordinateType) {
            this.locationCoordinateType = locationCoordinateType;
        }

        public int getRefId() {
            return refId;
        }

        public void setRefId(int refId) {
            this.refId = refId;
        }

        @Override
        public String getRecommendation() {
            return recommendation;
        }

        @Override
        public String getDialogIconUri() {
            return coverImgUri;
        }

        public void setRecommendation(String recommendation) {
            this.recommendation = recommendation;
        }

        @Override
        public String getIntroAudioTimeLength() {
            return introAudioTimeLength;
        }

        public void setIntroAudioTimeLength(String introAudioTimeLength) {
            this.introAudioTimeLength = introAudioTimeLength;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }

        public void setCoverImgUri(String coverImgUri) {
            this.coverImgUri = coverImgUri;
        }

        public String getIntroAudioName() {
            return introAudioName;
        }

        public void setIntroAudioName(String introAudioName) {
            this.introAudioName = introAudioName;
        }

        public String getDataPacketInString() {
            return dataPacketInString;
        }

        public void setDataPacketInString(String dataPacketInString) {
            this.dataPacketInString = dataPacketInString;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public String getIntroInPureText() {
            return introInPureText;
        }

        public void setIntroInPureText(String introInPureText) {
            this.introInPureText = introInPureText;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public String getLlName() {
            return dataPacketInString;
        }

        /**
         * Turns refId into its decimal text. refId 305 gives "305", and an unset refId gives "0".
         */
        @Override
        public String getScenicAreaId() {
            return refId+"";
        }

        @Override
        public String getImageUrl() {
            return coverImgUri;
        }

        @Override
        public String getAddressName() {
            return dataPacketInString;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        @Override
        public int getResType() {
            return resType;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        /**
         * Returns 0 for every entry, so markers cannot be told apart by this id.
         */
        @Override
        public int getMarkerId() {
            return 0;
        }
    }
}
