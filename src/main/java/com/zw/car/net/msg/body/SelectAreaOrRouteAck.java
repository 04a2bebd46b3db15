/*
 * Builds the reply to an area or route query: a 1-byte type, a 4-byte total, then each entry of
 * the list picked by the type, encoded back to back with no separator or per-entry prefix. Types 1
 * to 4 each pick one list; any other type writes only the 5-byte header.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

import java.util.List;

public class SelectAreaOrRouteAck implements MessagePart {
    private int selectType;//查询区域或路线类型
    private int selectNum;//查询区域或路线总数

    // 以下属性只有 circleAreas、rectAreas、polygonAreas、routeInfos 中的一个值会被初始化
    private List<CircleAreaSettingInfo> circleAreas;
    private List<RectAreaSettingInfo> rectAreas;
    private List<PolygonAreaSettingInfo> polygonAreas;
    private List<RouteSettingInfo> routeInfos;

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public List<CircleAreaSettingInfo> getCircleAreas() {
        return circleAreas;
    }

    public void setCircleAreas(List<CircleAreaSettingInfo> circleAreas) {
        this.circleAreas = circleAreas;
    }

    public List<RectAreaSettingInfo> getRectAreas() {
        return rectAreas;
    }

    public void setRectAreas(List<RectAreaSettingInfo> rectAreas) {
        this.rectAreas = rectAreas;
    }

    public List<PolygonAreaSettingInfo> getPolygonAreas() {
        return polygonAreas;
    }

    public void setPolygonAreas(List<PolygonAreaSettingInfo> polygonAreas) {
        this.polygonAreas = polygonAreas;
    }

    public List<RouteSettingInfo> getRouteInfos() {
        return routeInfos;
    }

    public void setRouteInfos(List<RouteSettingInfo> routeInfos) {
        this.routeInfos = routeInfos;
    }

    @Override
    public void encode(ByteBuf output) {

        output.writeByte(this.selectType);
        // The total is written as set, not taken from the list size, so callers must keep it equal
        // to the number of entries they supply.
        output.writeInt(this.selectNum);

        // The list for the chosen type must be non-null, since the loop throws otherwise, while an
        // empty list writes nothing after the header. For example, type 2 with two rectangles
        // whose names are 4 bytes each gives 5 + 2 × 47 = 99 bytes.
        if(this.selectType == 1){// 圆形区域
            for(CircleAreaSettingInfo info: this.circleAreas)
                info.encode(output);
        }else if (this.selectType == 2){//矩形区域
            for(RectAreaSettingInfo info: this.rectAreas)
                info.encode(output);
        }else if (this.selectType == 3){//多边形区域
            for(PolygonAreaSettingInfo info: this.polygonAreas)
                info.encode(output);
        }else if (this.selectType == 4){//路线
            for(RouteSettingInfo info: this.routeInfos)
                info.encode(output);
        }

    }
}
