package com.selmetia.common.inspection.service;

import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.InspectionDto;
import com.selmetia.common.dto.InspectionSolicitDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.UserDto;
import com.selmetia.common.exception.WsnException;

/**
 * Service contract for two kinds of inspection: common inspections carried in InspectionDto and
 * special inspections carried in InspectionSolicitDto. Each kind has its own add, modify and
 * delete, which report their outcome as a boolean. Lookups by id, by group or by user return a
 * PageBeanDto rather than a bare entity or list. Group lookups take a GroupDto and user lookups
 * take a UserDto. Every method declares WsnException, so callers must handle it.
 */
public interface IInspectionService {
	/**
     *add common inspection
     * @param dto
     * @return boolean
     * @throws WsnException
     */
	public boolean addInspection(InspectionDto dto)throws WsnException;
    /**
     *search common inspection by id
     * @param dto
     * @return pageBeanDto
     * @throws WsnException
     */
	public PageBeanDto findInspectionById(InspectionDto dto)throws WsnException;
    /**
     *search all inspections by group id
     * @param dto
     * @return pageBeanDto
     * @throws WsnException
     */
	public PageBeanDto findInspectionsByGroup(GroupDto dto)throws WsnException;
	/**
     *modify common inspection
     * @param dto
     * @return boolean
     * @throws WsnException
     */
	public boolean modifyInspection(InspectionDto dto)throws WsnException;
	/**
     *delete common inspection
     * @param dto
     * @return boolean
     * @throws WsnException
     */
	public boolean deleteInspection(InspectionDto dto)throws WsnException;
	/**
     *add special inspection
     * @param dto
     * @return boolean
     * @throws WsnException
     */
	public boolean addInspectionSolicit(InspectionSolicitDto dto)throws WsnException;
	/**
     *search special inspection by id
     * @param dto
     * @return pageBeanDto
     * @throws WsnException
     */
	public PageBeanDto findInspectionSolicitById(InspectionSolicitDto dto)throws WsnException;
	/**
     *search all special inspections by group id
     * @param dto
     * @return pageBeanDto
     * @throws WsnException
     */
	public PageBeanDto findInspectionSolicitsByGroup(GroupDto dto)throws WsnException;
	/**
     *search all special inspections by user id
     * @param dto
     * @return pageBeanDto
     * @throws WsnException
     */
	public PageBeanDto findInspectionSolicitsByUser(UserDto dto)throws WsnException;
	/**
     *modify special inspection
     * @param dto
     * @return boolean
     * @throws WsnException
     */
	public boolean modifyInspectionSolicit(InspectionSolicitDto dto)throws WsnException;
	/**
     *delete special inspection
     * @param dto
     * @return boolean
     * @throws WsnException
     */
	public boolean deleteInspectionSolicit(InspectionSolicitDto dto)throws WsnException;
	/**
     *search all special inspections by condition paging
     * @param dto
     * @return pageBeanDto
     * @throws WsnException
     */
	public PageBeanDto searchInspectionSolicit(InspectionSolicitDto dto)
			throws WsnException;
	
}
