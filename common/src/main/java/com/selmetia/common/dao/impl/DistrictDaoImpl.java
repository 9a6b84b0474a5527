/*
 * Adds no members of its own; district access comes only from the inherited BaseDAOImpl
 * operations.
 */
package com.selmetia.common.dao.impl;

import com.selmetia.common.dao.DistrictDao;

public class DistrictDaoImpl extends BaseDAOImpl implements DistrictDao{

	
}
