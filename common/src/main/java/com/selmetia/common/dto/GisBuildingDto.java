/*
 * Holds one building's title, floor count and rooms, forming the middle level between CompanyDto's
 * builds list and RoomDto entries.
 */
package com.selmetia.common.dto;

import java.util.ArrayList;
import java.util.List;

public class GisBuildingDto {
    private String buildTitle;
    private Byte floors;
    private List<RoomDto> rooms;

    /**
     * rooms starts empty so rooms can be added at once; floors is a Byte, so counts above 127
     * cannot be held.
     */
    public GisBuildingDto(String buildTitle, Byte floors) {
        this.buildTitle = buildTitle;
        this.floors = floors;
        this.rooms = new ArrayList<RoomDto>();
    }

    public String getBuildTitle() {
        return buildTitle;
    }

    public void setBuildTitle(String buildTitle) {
        this.buildTitle = buildTitle;
    }

    public Byte getFloors() {
        return floors;
    }

    public void setFloors(Byte floors) {
        this.floors = floors;
    }

    public List<RoomDto> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomDto> rooms) {
        this.rooms = rooms;
    }

}
