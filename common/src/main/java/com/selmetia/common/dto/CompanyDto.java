/*
 * Groups one company id with its marker and its list of buildings, forming the top of a company,
 * building and room tree.
 */
package com.selmetia.common.dto;

import java.util.ArrayList;
import java.util.List;

public class CompanyDto {
    private Integer companyId;
    private PointMarkerDto pointMarkerDto;
    private List<GisBuildingDto> builds;

    /**
     * builds starts as an empty list so buildings can be added straight away, while pointMarkerDto
     * stays null until set.
     */
    public CompanyDto(Integer companyId) {
        this.companyId = companyId;
        this.builds = new ArrayList<GisBuildingDto>();
    }

    public PointMarkerDto getPointMarkerDto() {
        return pointMarkerDto;
    }

    public void setPointMarkerDto(PointMarkerDto pointMarkerDto) {
        this.pointMarkerDto = pointMarkerDto;
    }

    public List<GisBuildingDto> getBuilds() {
        return builds;
    }

    public void setBuilds(List<GisBuildingDto> builds) {
        this.builds = builds;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

}
