package com.selmetia.common.accident.service;

import com.selmetia.common.dto.AccidentDto;
import com.selmetia.common.dto.EvaluationDto;
import com.selmetia.common.dto.GroupDto;
import com.selmetia.common.dto.PageBeanDto;
import com.selmetia.common.dto.ReportDto;
import com.selmetia.common.exception.WsnException;

import java.util.List;

/**
 * 事故医嘱的业务逻辑接口
 * @ClassName: IAccidentService 
 */
public interface IAccidentService {
	
	//事故报告部分
	/**
	 * 添加一条事故报告信息
	 * @Title: addAccident 
	 * @param accident 事故报告数据传输对象
	 * @return boolean
	 * @throws WsnException
	 */
	public boolean addAccident(AccidentDto accident) throws WsnException;
	
	/**
	 * 根据事故报告表的主键查询一条事故报告
	 * @param accidentDto 事故报告数据传输对象
	 * @return PageBeanDto
	 * @throws WsnException
	 */
	public PageBeanDto findAccidentById(AccidentDto accidentDto) throws WsnException;
	
	/**
	 * 根据组织机构id查询所有的事故报告信息
	 * @param group 组织机构数据传输对象
	 * @return PageBeanDto
	 * @throws WsnException
	 */
	public PageBeanDto findAccidentByGroup(GroupDto group) throws WsnException;

	/**
	 * 修改事故报告信息
	 * @param accidentDto 事故报告数据传输对象
	 * @return boolean
	 * @throws WsnException
	 */
	public boolean modifyAccident(AccidentDto accidentDto) throws WsnException;
	
	/**
	 * 删除事故报告信息
	 * @param accidentDto 事故报告数据传输对象
	 * @return boolean
	 * @throws WsnException
	 */
	public boolean deleteAccident(AccidentDto accidentDto) throws WsnException;
	
	//事故评估部分
	/**
	 * 添加一条事故评估报告
	 * @Title: addAccidentEvaluation 
	 * @param evaluation 事故评估数据传输对象
	 * @return boolean
	 * @throws WsnException
	 */
	public boolean addAccidentEvaluation(EvaluationDto evaluation) throws WsnException;
	
	/**
	 * 根据数据传输对象的主键查询一条事故评估报告
	 * @param evaluationDto 事故评估数据传输对象
	 * @return PageBeanDto
	 * @throws WsnException
	 */
	public PageBeanDto findAccidentEvaluationById(EvaluationDto evaluationDto) throws WsnException;
	
	/**
	 * 根据组织机构id查询该组织机构所有的事故评估报告
	 * @param group 组织机构数据传输对象
	 * @return PageBeanDto
	 * @throws WsnException
	 */
	public PageBeanDto findAccidentEvaluationsByGroup(GroupDto group) throws WsnException;

	/**
	 * 修改事故评估报告
	 * @Title: modifyAccidentEvaluation 
	 * @param evaluationDto 事故评估对象
	 * @return boolean
	 * @throws WsnException
	 */
	public boolean modifyAccidentEvaluation(EvaluationDto evaluationDto) throws WsnException;
	
	/**
	 * 删除一条事故评估报告的信息
	 * @param evaluationDto 事故评估数据传输对象
	 * @return boolean
	 * @throws WsnException
	 */
	public boolean deleteAccidentEvaluation(EvaluationDto evaluationDto) throws WsnException;

	
	/**
	 * 查询出所有事故报告及其评估报告的信息，用于生成报表
	 * @Title: getAccidentReports 
	 * @param list_reports 需要导出的项的重新排列好的列表
	 * @return List<ReportDto>
	 * @throws WsnException
	 */
	public List<ReportDto> getAccidentReports(List<ReportDto> list_reports) throws WsnException;
	
	/**
	 * 查询事故报告信息
	 * @param accidentDto 报告数据传输对象
	 * @return PageBeanDto
	 * @throws WsnException
	 */
	public PageBeanDto searchAccident(AccidentDto accidentDto) throws WsnException;
}
