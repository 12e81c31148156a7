/*
 * Holds a nested tree of plain data: an outer object with a total count and one DataBean, which
 * holds names, ids, a single fstRoute item and several lists of items, function entries and tags.
 * Item_WAH entries extend VisualType and carry their own grandchildItems list of Item_JT, so items
 * nest three levels deep: DataBean, then Item_WAH, then Item_JT. Nothing here computes, sorts or
 * validates. Each setter stores exactly what it receives, and each getter hands back that same
 * reference. Object and list fields stay null and int fields stay 0 until a setter runs, so
 * readers walking the tree must expect nulls at every level.
 */
package com.jalroza.entity;

import com.jalroza.banner.VisualType;
import com.jalroza.global.ItemType;

import java.util.List;

/**
 * Root of the tree. getData returns null until setData has been called, so code that walks into
 * DataBean must check it first.
 */
public class GlobalHomeBaseInfo {

    /**
     * Stored as given. Nothing ties it to the size of any list under data, so it can disagree with
     * them.
     */
    private int total;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Builds the text through DataBean.toString, so one call prints the nested tree. A null data
     * is concatenated as the bare word null rather than throwing.
     */
    @Override
    public String toString() {
        return "GlobalHomeBaseInfo{" +
                "total=" + total +
                ", data=" + data +
                '}';
    }

    /**
     * Second level of the tree, holding seven lists. items_JT, items_FT, items_C and items_FTE all
     * use Item_WAH as their element type, while funcItems, funcItems_JT and tagFuncItems use the
     * small nested types declared further down.
     */
    public static class DataBean {
        private String name_WA;
        /**
         * Both id fields are ints, so an id that was never set reads as 0 and cannot be told apart
         * from a real id of 0.
         */
        private int id_WA;
        private int id_JT;
        private String name_JT;
        private String name_C;
        private String name_FT;
        private String intro_FT;
        private String name_FTE;
        /**
         * The four Item_WAH lists are independent references. Nothing deduplicates entries across
         * them or checks that they are disjoint.
         */
        private List<Item_WAH> items_JT;
        /**
         * Has the same element type as Item_WAH.tagFuncItems, but the two are separate lists, and
         * nothing copies tags between this level and the items.
         */
        private List<TagFuncItems> tagFuncItems;
        private List<FuncItemsBean> funcItems;
        private List<typeItem> funcItems_JT;
        /**
         * A single Item_WAH held apart from the lists. Nothing requires it to also appear in
         * items_JT, items_FT, items_C or items_FTE.
         */
        private Item_WAH fstRoute;
        private List<Item_WAH> items_FT;
        private List<Item_WAH> items_C;
        private List<Item_WAH> items_FTE;


        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes elements
         * changes this bean. Every list getter in these classes behaves the same way.
         */
        public List<Item_WAH> getItems_JT() {
            return items_JT;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show up here too. No null check is made.
         */
        public void setItems_JT(List<Item_WAH> items_JT) {
            this.items_JT = items_JT;
        }

        public List<TagFuncItems> getTagFuncItems() {
            return tagFuncItems;
        }

        public void setTagFuncItems(List<TagFuncItems> tagFuncItems) {
            this.tagFuncItems = tagFuncItems;
        }

        public int getId_JT() {
            return id_JT;
        }

        public void setId_JT(int id_JT) {
            this.id_JT = id_JT;
        }

        public String getName_FTE() {
            return name_FTE;
        }

        public void setName_FTE(String name_FTE) {
            this.name_FTE = name_FTE;
        }

        public List<Item_WAH> getItems_FTE() {
            return items_FTE;
        }

        public void setItems_FTE(List<Item_WAH> items_FTE) {
            this.items_FTE = items_FTE;
        }

        public List<typeItem> getFuncItems_JT() {
            return funcItems_JT;
        }

        public void setFuncItems_JT(List<typeItem> funcItems_JT) {
            this.funcItems_JT = funcItems_JT;
        }

        public String getName_WA() {
            return name_WA;
        }

        public void setName_WA(String name_WA) {
            this.name_WA = name_WA;
        }

        public int getId_WA() {
            return id_WA;
        }

        public void setId_WA(int id_WA) {
            this.id_WA = id_WA;
        }

        public String getName_JT() {
            return name_JT;
        }

        public void setName_JT(String name_JT) {
            this.name_JT = name_JT;
        }

        public String getName_C() {
            return name_C;
        }

        public void setName_C(String name_C) {
            this.name_C = name_C;
        }

        public String getName_FT() {
            return name_FT;
        }

        public void setName_FT(String name_FT) {
            this.name_FT = name_FT;
        }

        public String getIntro_FT() {
            return intro_FT;
        }

        public void setIntro_FT(String intro_FT) {
            this.intro_FT = intro_FT;
        }

        public Item_WAH getFstRoute() {
            return fstRoute;
        }

        public void setFstRoute(Item_WAH fstRoute) {
            this.fstRoute = fstRoute;
        }

        public List<FuncItemsBean> getFuncItems() {
            return funcItems;
        }

        public void setFuncItems(List<FuncItemsBean> funcItems) {
            this.funcItems = funcItems;
        }

        public List<Item_WAH> getItems_FT() {
            return items_FT;
        }

        public void setItems_FT(List<Item_WAH> items_FT) {
            this.items_FT = items_FT;
        }

        public List<Item_WAH> getItems_C() {
            return items_C;
        }

        public void setItems_C(List<Item_WAH> items_C) {
            this.items_C = items_C;
        }

        /**
         * Prints the scalars, fstRoute and the lists funcItems, items_FT, items_C, items_FTE and
         * funcItems_JT; items_JT and tagFuncItems are not part of the string. typeItem declares no
         * toString, so each funcItems_JT element appears in Object's default class-name-and-hash
         * form. Item_WAH elements print through whatever toString VisualType or its ancestors
         * supply.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "name_WA='" + name_WA + '\'' +
                    ", id_WA=" + id_WA +
                    ", name_JT='" + name_JT + '\'' +
                    ", name_C='" + name_C + '\'' +
                    ", name_FT='" + name_FT + '\'' +
                    ", intro_FT='" + intro_FT + '\'' +
                    ", name_FTE='" + name_FTE + '\'' +
                    ", fstRoute=" + fstRoute +
                    ", funcItems=" + funcItems +
                    ", items_FT=" + items_FT +
                    ", items_C=" + items_C +
                    ", items_FTE=" + items_FTE +
                    ", funcItems_JT=" + funcItems_JT +
                    ", id_JT=" + id_JT +
                    '}';
        }

        /**
         * One function entry in funcItems. orderNo is only stored, and nothing here sorts
         * funcItems by it, so the list keeps whatever order it was given.
         */
        public static class FuncItemsBean {
            private String iconUri;
            private int orderNo;
            private String name;
            /**
             * areaId and funcItemId are independent ints that default to 0. Nothing checks that
             * either one matches another id in the tree.
             */
            private int areaId;
            private int funcItemId;

            public String getIconUri() {
                return iconUri;
            }

            public void setIconUri(String iconUri) {
                this.iconUri = iconUri;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public int getFuncItemId() {
                return funcItemId;
            }

            public void setFuncItemId(int funcItemId) {
                this.funcItemId = funcItemId;
            }

            /**
             * Prints every field and wraps the two strings in single quotes. For example, orderNo
             * 3 and name Map give orderNo=3, name='Map', and a null name prints as name='null'.
             */
            @Override
            public String toString() {
                return "FuncItemsBean{" +
                        "iconUri='" + iconUri + '\'' +
                        ", orderNo=" + orderNo +
                        ", name='" + name + '\'' +
                        ", areaId=" + areaId +
                        ", funcItemId=" + funcItemId +
                        '}';
            }
        }

        /**
         * Pairs a tagName with a list of boxed Integer route ids. Elements may be null, and
         * unboxing a null element into an int throws NullPointerException.
         */
        public static class TagFuncItems {
            private String tagName;
            private List<Integer> travelRouteIds;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public List<Integer> getTravelRouteIds() {
                return travelRouteIds;
            }

            public void setTravelRouteIds(List<Integer> travelRouteIds) {
                this.travelRouteIds = travelRouteIds;
            }
        }

        /**
         * Entry type for funcItems_JT, holding a name, an order number and an ItemType. No
         * toString is declared here, so it prints in Object's default form.
         */
        public static class typeItem {
            private String itemName;
            private int orderNo;
            /**
             * ItemType also types Item_WAH.itemType and Item_JT.nodeType, so the same type
             * classifies entries at all three of these places.
             */
            private ItemType itemType;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }

            public ItemType getItemType() {
                return itemType;
            }

            public void setItemType(ItemType itemType) {
                this.itemType = itemType;
            }
        }

        /**
         * Item type shared by fstRoute and the four item lists. Because it extends VisualType, it
         * also carries any state that parent holds, and it owns grandchildItems, a list of Item_JT
         * for the next level down.
         */
        public static class Item_WAH extends VisualType{
            /**
             * Leaf level of the tree; in this file it is reached only through
             * Item_WAH.grandchildItems. Being a static nested class, it needs no enclosing
             * Item_WAH instance and can be created on its own.
             */
            public static class Item_JT {
                private int nodeRefId;
                private int locationCoordinateType;
                private String nodeDesp;
                private String nodeName;
                private int routeId;
                private String nodeIconUri;
                private int nodeId;
                /**
                 * dataPacketInString, longitude and latitude are typed Object, so callers must
                 * check the runtime type before treating them as text or numbers. Unlike primitive
                 * fields, they can also be null.
                 */
                private Object dataPacketInString;
                private int price;
                private String nodeIntro;
                private Object longitude;
                /**
                 * numWantToGos and wantToGoNum are separate fields with separate accessors.
                 * Setting one never updates the other, so code must read whichever one its data
                 * source actually fills.
                 */
                private int numWantToGos;
                private Object latitude;
                private ItemType nodeType;
                private int wantToGoNum;
                /**
                 * Kept as a single String. Nothing here splits it into separate tags.
                 */
                private String tags;

                public String getTags() {
                    return tags;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public int getNodeRefId() {
                    return nodeRefId;
                }

                public void setNodeRefId(int nodeRefId) {
                    this.nodeRefId = nodeRefId;
                }

                public int getLocationCoordinateType() {
                    return locationCoordinateType;
                }

                public String getNodeDesp() {
                    return nodeDesp;
                }

                public String getNodeName() {
                    return nodeName;
                }

                public void setNodeName(String nodeName) {
                    this.nodeName = nodeName;
                }

                public int getRouteId() {
                    return routeId;
                }

                public void setRouteId(int routeId) {
                    this.routeId = routeId;
                }

                public String getNodeIconUri() {
                    return nodeIconUri;
                }

                public void setNodeIconUri(String nodeIconUri) {
                    this.nodeIconUri = nodeIconUri;
                }

                public int getNodeId() {
                    return nodeId;
                }

                public void setNodeId(int nodeId) {
                    this.nodeId = nodeId;
                }

                public Object getDataPacketInString() {
                    return dataPacketInString;
                }

                public void setDataPacketInString(Object dataPacketInString) {
                    this.dataPacketInString = dataPacketInString;
                }

                public void setLocationCoordinateType(int locationCoordinateType) {
                    this.locationCoordinateType = locationCoordinateType;
                }

                public void setNodeDesp(String nodeDesp) {
                    this.nodeDesp = nodeDesp;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public String getNodeIntro() {
                    return nodeIntro;
                }

                public void setNodeIntro(String nodeIntro) {
                    this.nodeIntro = nodeIntro;
                }

                public Object getLongitude() {
                    return longitude;
                }

                public void setLongitude(Object longitude) {
                    this.longitude = longitude;
                }

                public int getNumWantToGos() {
                    return numWantToGos;
                }

                public void setNumWantToGos(int numWantToGos) {
                    this.numWantToGos = numWantToGos;
                }

                public Object getLatitude() {
                    return latitude;
                }

                public void setLatitude(Object latitude) {
                    this.latitude = latitude;
                }

                public ItemType getNodeType() {
                    return nodeType;
                }

                public void setNodeType(ItemType nodeType) {
                    this.nodeType = nodeType;
                }

                /**
                 * Prints every field except tags and wantToGoNum. nodeDesp is printed without the
                 * quotes that nodeName, nodeIconUri and nodeIntro get, so a null nodeDesp shows as
                 * nodeDesp=null while a null nodeName shows as nodeName='null'.
                 */
                @Override
                public String toString() {
                    return "Item_JT{" +
                            "nodeRefId=" + nodeRefId +
                            ", locationCoordinateType=" + locationCoordinateType +
                            ", nodeDesp=" + nodeDesp +
                            ", nodeName='" + nodeName + '\'' +
                            ", routeId=" + routeId +
                            ", nodeIconUri='" + nodeIconUri + '\'' +
                            ", nodeId=" + nodeId +
                            ", dataPacketInString=" + dataPacketInString +
                            ", price=" + price +
                            ", nodeIntro='" + nodeIntro + '\'' +
                            ", longitude=" + longitude +
                            ", numWantToGos=" + numWantToGos +
                            ", latitude=" + latitude +
                            ", nodeType=" + nodeType +
                            '}';
                }

                public int getWantToGoNum() {
                    return wantToGoNum;
                }

                public void setWantToGoNum(int wantToGoNum) {
                    this.wantToGoNum = wantToGoNum;
                }
            }


            public int getRouteId() {
                return routeId;
            }

            public void setRouteId(int routeId) {
                this.routeId = routeId;
            }

            /**
             * Per-item tag list. It is a different reference from DataBean.tagFuncItems, and no
             * code here keeps the two in step.
             */
            public List<TagFuncItems> getTagFuncItems() {
                return tagFuncItems;
            }

            public void setTagFuncItems(List<TagFuncItems> tagFuncItems) {
                this.tagFuncItems = tagFuncItems;
            }

            private String timeRanges;
            private String relationName;
            /**
             * As in Item_JT, wantToGoNum and numWantToGos are two independent counters. Neither is
             * derived from the other.
             */
            private int wantToGoNum;
            private int routeId;
            private int rn;
            private List<TagFuncItems> tagFuncItems;
            /**
             * Typed Object and null until set, so readers must check the runtime type before using
             * it as a string or a list.
             */
            private Object assSpotIdListInString;
            private String coverImgUri;
            private int itemNo;
            /**
             * introInPureText is stored separately from intro, and nothing here derives one from
             * the other, so they can differ.
             */
            private String introInPureText;
            private String intro;
            private int itemRefId;
            private int numWantToGos;
            /**
             * roughPrice and price are independent ints. Neither is computed from the other or
             * summed from the price values in grandchildItems.
             */
            private int roughPrice;
            private ItemType itemType;
            private int subjectId;
            private int id;
            private String itemName;
            private String itemResUri;
            private int price;
            /**
             * Next level down. It is null until setGrandchildItems runs, so iterate only after a
             * null check.
             */
            private List<Item_JT> grandchildItems;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCoverImgUri() {
                return coverImgUri;
            }

            public void setCoverImgUri(String coverImgUri) {
                this.coverImgUri = coverImgUri;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public int getItemNo() {
                return itemNo;
            }

            public void setItemNo(int itemNo) {
                this.itemNo = itemNo;
            }

            public ItemType getItemType() {
                return itemType;
            }

            public void setItemType(ItemType itemType) {
                this.itemType = itemType;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public int getItemRefId() {
                return itemRefId;
            }

            public void setItemRefId(int itemRefId) {
                this.itemRefId = itemRefId;
            }

            public int getRoughPrice() {
                return roughPrice;
            }

            public void setRoughPrice(int roughPrice) {
                this.roughPrice = roughPrice;
            }

            public int getNumWantToGos() {
                return numWantToGos;
            }

            public void setNumWantToGos(int numWantToGos) {
                this.numWantToGos = numWantToGos;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public List<Item_JT> getGrandchildItems() {
                return grandchildItems;
            }

            public void setGrandchildItems(List<Item_JT> grandchildItems) {
                this.grandchildItems = grandchildItems;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getRn() {
                return rn;
            }

            public void setRn(int rn) {
                this.rn = rn;
            }

            public String getIntroInPureText() {
                return introInPureText;
            }

            public void setIntroInPureText(String introInPureText) {
                this.introInPureText = introInPureText;
            }

            public String getItemResUri() {
                return itemResUri;
            }

            public void setItemResUri(String itemResUri) {
                this.itemResUri = itemResUri;
            }

            public Object getAssSpotIdListInString() {
                return assSpotIdListInString;
            }

            public void setAssSpotIdListInString(Object assSpotIdListInString) {
                this.assSpotIdListInString = assSpotIdListInString;
            }

            public int getWantToGoNum() {
                return wantToGoNum;
            }

            public void setWantToGoNum(int wantToGoNum) {
                this.wantToGoNum = wantToGoNum;
            }

            public String getRelationName() {
                return relationName;
            }

            public void setRelationName(String relationName) {
                this.relationName = relationName;
            }

            public String getTimeRanges() {
                return timeRanges;
            }

            public void setTimeRanges(String timeRanges) {
                this.timeRanges = timeRanges;
            }
        }
    }

}
