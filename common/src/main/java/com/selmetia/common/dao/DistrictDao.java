/*
 * Declares no methods, so implementing it obliges nothing.
 */
package com.selmetia.common.dao;

public interface DistrictDao {

}
