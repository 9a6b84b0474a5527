package com.selmetia.common.dto;

/**
 * 事故
 */
public class AccidentDto extends BaseDto {
}
