/*
 * Seeds the district table with a city and nine districts under it, and commits the rows because
 * rollback is off. The city is saved on its own first. Its id is then copied into each child's
 * parentId, and the nine children are saved together in one batch. The @Before and @After methods
 * only print marker lines around the test.
 */
package com.selmetia.common.test;

import com.selmetia.common.dao.DistrictDao;
import com.selmetia.common.dao.impl.DistrictDaoImpl;
import com.selmetia.common.entity.District;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractTransactionalJUnit4SpringContextTests;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.transaction.TransactionConfiguration;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
		// SpringJUnit支持，由此引入Spring-Test框架支持！
@ContextConfiguration(locations = { "classpath:WsnCommonContext.xml" })
// 注小点1：配置要测试的Spring配置文件的位置
// 如果不配置下面配置文件的事务管理器，则默认寻找事务管理器id为：transactionManager。
@TransactionConfiguration(transactionManager = "transactionManager", defaultRollback = false)
@Transactional
public class buildDistrict extends AbstractTransactionalJUnit4SpringContextTests {
	
	// The field's type is the DistrictDao interface, but the test casts it to DistrictDaoImpl to
	// reach save and saveBatch. The cast throws ClassCastException if the injected bean is any
	// other class.
	@Resource
	private DistrictDao districtDao;
	
	 @Before
	 public void start(){
		 System.out.println("start-----------");
	 }
	 
	/**
	 * 
	 * @Description 添加一些区域基本测试信息
	 */
	 @Test
	 @Rollback(value = false)
	 public void bulidDistrict(){
		// All ten districts share the same code and an empty third argument; only the names
		// differ.
		District city = new District("无锡市","214200","");
		District chongan = new District("崇安区","214200","");
		District nanchang = new District("南长区","214200","");
		District beitang = new District("北塘区","214200","");
		District binghu = new District("滨湖区","214200","");
		District huishan = new District("惠山区","214200","");
		District xishan = new District("锡山区","214200","");
		District xinqu = new District("新区","214200","");
		District yixin = new District("宜兴市","214200","");
		District jiangyin = new District("江阴市","214200","");
		((DistrictDaoImpl)districtDao).save(city);
		// The children are collected here so they can be written with one saveBatch call instead
		// of nine separate saves.
		ArrayList<District> districts = new ArrayList<District>();
		// city was saved above, so getDistrictId returns the id that save assigned. Moving the
		// save below these lines would leave every child with an unassigned parent id.
		chongan.setParentId(city.getDistrictId());
		districts.add(chongan);
		nanchang.setParentId(city.getDistrictId());
		districts.add(nanchang);
		beitang.setParentId(city.getDistrictId());
		districts.add(beitang);
		binghu.setParentId(city.getDistrictId());
		districts.add(binghu);
		huishan.setParentId(city.getDistrictId());
		districts.add(huishan);
		xishan.setParentId(city.getDistrictId());
		districts.add(xishan);
		xinqu.setParentId(city.getDistrictId());
		districts.add(xinqu);
		yixin.setParentId(city.getDistrictId());
		districts.add(yixin);
		jiangyin.setParentId(city.getDistrictId());
		districts.add(jiangyin);
		((DistrictDaoImpl)districtDao).saveBatch(districts);
	 }
	 
	 @After
	 public void finish(){
		 System.out.println("finish-----------");
	 }
}
