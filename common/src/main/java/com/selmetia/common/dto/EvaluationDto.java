package com.selmetia.common.dto;

/**
 * 事故评估
 */
public class EvaluationDto extends BaseDto {
}
